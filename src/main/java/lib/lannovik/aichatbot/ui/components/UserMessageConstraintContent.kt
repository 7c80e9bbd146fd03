package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil3.compose.AsyncImage

import lib.lannovik.R
import lib.lannovik.aichatbot.data.ui.Sentence
import lib.lannovik.tts.TTSManager

/**
 * Content of the user message ConstraintLayout: the TTS icon, the message text,
 * two optional sub texts and the info icon.
 */
@Composable
internal fun UserMessageConstraintContent(
    scope: ConstraintLayoutScope,
    playingText: String,
    isHighlighted: State<Boolean>,
    annotatedTextState: State<AnnotatedString>,
    sentence: Sentence,
    onHintClick: (String, InfoState, () -> Unit, () -> Unit) -> Unit,
    hintText: String,
    historyToggle: MutableState<Boolean>,
    infoPairState: State<Pair<Sentence, InfoState>>,
    historyActive: Boolean
) {
    // The five refs are taken in order: ttsImg is the play icon, buttonIcon the message text,
    // bottomGuideline the secondary text, layoutOption the tertiary text and arg the info icon.
    val refsRefs = scope.createRefs()
    val ttsImg = refsRefs.component1()
    val buttonIcon = refsRefs.component2()
    val bottomGuideline = refsRefs.component3()
    val layoutOption = refsRefs.component4()
    val arg = refsRefs.component5()
    // The packed vertical chain stacks message text, secondary text and tertiary text with no gaps
    // spread between them, so they move as one block.
    scope.createVerticalChain(
        buttonIcon,
        bottomGuideline,
        layoutOption,
        chainStyle = ChainStyle.Packed
    )
    // The packed horizontal chain sets the play icon, message text and info icon side by side as
    // one centered group.
    scope.createHorizontalChain(ttsImg, buttonIcon, arg, chainStyle = ChainStyle.Packed)
    val modifier = Modifier
    val constrainAs = with(scope) {
        modifier.constrainAs(ttsImg) {
            top.linkTo(buttonIcon.top)
        }
    }
    Column(modifier = constrainAs) {
        val collectAsStateWithLifecycle = TTSManager.stateFlow.collectAsStateWithLifecycle()
        val lambdaRef = collectAsStateWithLifecycle.value
        // Keyed on the current playback state, so the derived state is rebuilt whenever TTSManager
        // emits a new value.
        val rememberedValue2 = remember(lambdaRef) {
            derivedStateOf {
                val playbackState = collectAsStateWithLifecycle.value
                // True only while this exact text is being spoken.
                playbackState.isPlaying && playbackState.text == playingText
            }
        }
        val modifier2 = modifier.padding(end = 8.dp)
        // The tint applies while this message plays or is highlighted; null leaves the drawable's
        // own colors.
        val join = if (rememberedValue2.value || isHighlighted.value) {
            ColorFilter.tint(Color(4278239221))
        } else {
            null
        }
        AsyncImage(
            model = R.drawable.img_ai_chat_play_tts,
            contentDescription = null,
            modifier = modifier2,
            colorFilter = join
        )
    }
    // Reading isHighlighted inside composed dims the message text to half opacity while it is
    // highlighted.
    val composed = with(scope) {
        modifier.constrainAs(buttonIcon) {
            bottom.linkTo(bottomGuideline.top)
            end.linkTo(arg.start)
        }
    }.composed { Modifier.alpha(if (isHighlighted.value) 0.5f else 1f) }
    Column(modifier = composed) {
        Text(
            text = annotatedTextState.value,
            style = LocalTextStyle.current.copy(
                color = Color(4279375385),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp
            )
        )
    }
    val composed2 = with(scope) {
        modifier.constrainAs(bottomGuideline) {
            top.linkTo(buttonIcon.bottom)
            bottom.linkTo(layoutOption.top)
            start.linkTo(ttsImg.end)
            end.linkTo(arg.start)
        }
    }.composed { Modifier.alpha(if (isHighlighted.value) 0.5f else 1f) }
    Column(modifier = composed2) {
        // The flag and length are checked before the star character is removed, so a text of only
        // stars still shows the spacer and an empty line.
        if (sentence.isSecondaryTextVisible && sentence.secondaryText.length > 0) {
            Spacer(modifier.height(10.dp))
            val replace = sentence.secondaryText.replace("\u2605", "")
            Text(
                text = replace,
                style = LocalTextStyle.current.copy(
                    color = Color(4286219154),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.01).em,
                    lineHeight = 20.sp
                )
            )
        }
    }
    val composed3 = with(scope) {
        modifier.constrainAs(layoutOption) {
            top.linkTo(bottomGuideline.bottom)
            start.linkTo(ttsImg.end)
            end.linkTo(arg.start)
        }
    }.composed { Modifier.alpha(if (isHighlighted.value) 0.5f else 1f) }
    Column(modifier = composed3) {
        val replace2 = sentence.tertiaryText.replace("\u2605", "")
        // Here stars are removed before the length check, so a text of only stars shows nothing.
        if (sentence.isTertiaryTextVisible && replace2.length > 0) {
            Spacer(modifier.height(10.dp))
            Text(
                text = replace2,
                style = LocalTextStyle.current.copy(
                    color = Color(4279375385),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.01).em,
                    lineHeight = 20.sp
                )
            )
        }
    }
    // The offset moves the info icon 6dp right and 4dp down after layout without shifting the
    // other chained views.
    val offset = with(scope) {
        modifier.constrainAs(arg) {
            bottom.linkTo(buttonIcon.bottom)
        }
    }.offset(x = 6.dp, y = 4.dp)
    Column(modifier = offset, verticalArrangement = Arrangement.Bottom) {
        // One interaction source serves whichever icon is shown; with indication null no ripple is
        // drawn.
        val rememberedValue7 = remember { MutableInteractionSource() }
        when (infoPairState.value.second) {
            InfoState.History -> {
                // A 26dp circle with 5.5dp padding leaves 15dp for the icon.
                var modifier3 = modifier.size(26.dp)
                if (historyActive) {
                    modifier3 = modifier3.border(width = 1.dp, color = Color(4278239221), shape = CircleShape)
                }
                val padding = modifier3.background(
                    color = Color.White,
                    shape = CircleShape
                ).clickable(
                    interactionSource = rememberedValue7,
                    indication = null
                ) {
                    // Only History passes a callback that flips historyToggle; the other states
                    // pass no-ops.
                    onHintClick(
                        hintText,
                        InfoState.History,
                        { historyToggle.value = !historyToggle.value },
                        {},
                    )
                }.padding(5.5.dp)
                AsyncImage(
                    model = R.drawable.ic_noti_interval,
                    contentDescription = null,
                    modifier = padding
                )
            }

            InfoState.Correction -> {
                val modifier4 = if (sentence.showInfoBorder) {
                    modifier.border(width = 1.dp, color = Color(4293537069), shape = CircleShape)
                } else {
                    modifier
                }
                // Clickable comes after padding here, so only the inner icon area takes taps.
                // History and Tip apply clickable before padding, so their whole circle is
                // tappable.
                val padding2 = modifier4.background(Color.White, CircleShape)
                    .padding(start = 5.5.dp, top = 5.5.dp, end = 10.dp, bottom = 5.5.dp)
                    .clickable(
                        interactionSource = rememberedValue7,
                        indication = null
                    ) { onHintClick(hintText, InfoState.Correction, {}, {}) }
                AsyncImage(
                    model = R.drawable.ic_ai_chat_correction,
                    contentDescription = null,
                    modifier = padding2
                )
            }

            InfoState.Tip -> {
                val modifier5 = if (sentence.showInfoBorder) {
                    modifier.border(width = 1.dp, color = Color(4278238587), shape = CircleShape)
                } else {
                    modifier
                }
                val padding3 = modifier5.background(Color.White, CircleShape).clickable(
                    interactionSource = rememberedValue7,
                    indication = null
                ) {
                    onHintClick(
                        hintText,
                        InfoState.Tip,
                        {},
                        {},
                    )
                }.padding(5.5.dp)
                AsyncImage(
                    model = R.drawable.ic_ai_chat_tip,
                    contentDescription = null,
                    modifier = padding3
                )
            }

            // Nothing is drawn, but the empty column stays in the horizontal chain.
            InfoState.None -> {
            }
        }
    }
}
