/*
 * Lays out one user chat message inside a ConstraintLayout scope supplied by the caller: a play
 * icon, the main annotated text, two optional sub texts stacked under it, and an info icon. The
 * five refs are joined into a packed vertical chain and a packed horizontal chain, and each child
 * is then placed with constrainAs. TTSManager's stateFlow decides whether the play icon is tinted.
 * isHighlighted also tints the icon and halves the opacity of the three texts. A tap on the info
 * icon is passed to onHintClick with the hint text, the InfoState and two callbacks.
 */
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
    // The five refs are taken in order: ttsImg is the play icon, textRef the message text,
    // secondaryTextRef the secondary text, tertiaryTextRef the tertiary text and infoIconRef the info icon.
    val refs = scope.createRefs()
    val ttsImg = refs.component1()
    val textRef = refs.component2()
    val secondaryTextRef = refs.component3()
    val tertiaryTextRef = refs.component4()
    val infoIconRef = refs.component5()
    // The packed vertical chain keeps the three text blocks together as one group. A hidden sub
    // text leaves an empty Column, so the group shrinks to the main text.
    scope.createVerticalChain(
        textRef,
        secondaryTextRef,
        tertiaryTextRef,
        chainStyle = ChainStyle.Packed
    )
    // The packed horizontal chain puts the play icon, the text and the info icon side by side with
    // no free space between them.
    scope.createHorizontalChain(ttsImg, textRef, infoIconRef, chainStyle = ChainStyle.Packed)
    val modifier = Modifier
    val ttsImgModifier = with(scope) {
        // The play icon's top is tied to the text's top, so on a multi-line message it lines up
        // with the first line rather than the middle.
        modifier.constrainAs(ttsImg) {
            top.linkTo(textRef.top)
        }
    }
    Column(modifier = ttsImgModifier) {
        val ttsState = TTSManager.stateFlow.collectAsStateWithLifecycle()
        val currentTtsState = ttsState.value
        // The key is the current state value, so the derived state is rebuilt whenever the flow
        // emits. It is true only while TTS is playing and the playing text equals playingText. For
        // example, if "Hi" is playing and playingText is "Hello", it is false and the icon stays
        // untinted.
        val isPlaying = remember(currentTtsState) {
            derivedStateOf {
                val playbackState = ttsState.value
                playbackState.isPlaying && playbackState.text == playingText
            }
        }
        val iconModifier = modifier.padding(end = 8.dp)
        // The icon is tinted when this message is playing or highlighted. A null filter keeps the
        // drawable's own colours.
        val colorFilter = if (isPlaying.value || isHighlighted.value) {
            ColorFilter.tint(Color(4278239221))
        } else {
            null
        }
        AsyncImage(
            model = R.drawable.img_ai_chat_play_tts,
            contentDescription = null,
            modifier = iconModifier,
            colorFilter = colorFilter
        )
    }
    // The text has no start link; its horizontal place comes from the chain. The alpha is read
    // inside composed, so a change to isHighlighted updates the opacity (0.5 highlighted, 1
    // otherwise).
    val textModifier = with(scope) {
        modifier.constrainAs(textRef) {
            bottom.linkTo(secondaryTextRef.top)
            end.linkTo(infoIconRef.start)
        }
    }.composed { Modifier.alpha(if (isHighlighted.value) 0.5f else 1f) }
    Column(modifier = textModifier) {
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
    val secondaryTextModifier = with(scope) {
        modifier.constrainAs(secondaryTextRef) {
            top.linkTo(textRef.bottom)
            bottom.linkTo(tertiaryTextRef.top)
            start.linkTo(ttsImg.end)
            end.linkTo(infoIconRef.start)
        }
    }.composed { Modifier.alpha(if (isHighlighted.value) 0.5f else 1f) }
    Column(modifier = secondaryTextModifier) {
        // The emptiness check runs on the raw secondaryText, before the ★ characters are removed.
        if (sentence.isSecondaryTextVisible && sentence.secondaryText.length > 0) {
            // The 10dp gap is added only together with the text, so a hidden sub text takes no
            // vertical space.
            Spacer(modifier.height(10.dp))
            // Every U+2605 black star character is removed before display.
            val secondaryText = sentence.secondaryText.replace("\u2605", "")
            Text(
                text = secondaryText,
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
    val tertiaryTextModifier = with(scope) {
        modifier.constrainAs(tertiaryTextRef) {
            top.linkTo(secondaryTextRef.bottom)
            start.linkTo(ttsImg.end)
            end.linkTo(infoIconRef.start)
        }
    }.composed { Modifier.alpha(if (isHighlighted.value) 0.5f else 1f) }
    Column(modifier = tertiaryTextModifier) {
        val tertiaryText = sentence.tertiaryText.replace("\u2605", "")
        // Here the emptiness check runs after the stars are stripped, so a value made only of ★
        // characters shows nothing and adds no spacer.
        if (sentence.isTertiaryTextVisible && tertiaryText.length > 0) {
            Spacer(modifier.height(10.dp))
            Text(
                text = tertiaryText,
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
    // The info icon's bottom is aligned with the main text's bottom. The offset moves only where
    // it is drawn (6dp right, 4dp down), not the position the constraints compute.
    val infoIconModifier = with(scope) {
        modifier.constrainAs(infoIconRef) {
            bottom.linkTo(textRef.bottom)
        }
    }.offset(x = 6.dp, y = 4.dp)
    Column(modifier = infoIconModifier, verticalArrangement = Arrangement.Bottom) {
        // One remembered interaction source serves whichever branch is shown. Each clickable
        // passes indication = null, so taps show no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        when (infoPairState.value.second) {
            InfoState.History -> {
                // The history icon sits in a fixed 26dp circle. The coloured ring is added only
                // while historyActive is true.
                var historyModifier = modifier.size(26.dp)
                if (historyActive) {
                    historyModifier = historyModifier.border(width = 1.dp, color = Color(4278239221), shape = CircleShape)
                }
                val historyIconModifier = historyModifier.background(
                    color = Color.White,
                    shape = CircleShape
                ).clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // The third argument flips historyToggle and the fourth does nothing. Whether
                    // either one runs is up to onHintClick.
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
                    modifier = historyIconModifier
                )
            }

            InfoState.Correction -> {
                // The red-toned ring is drawn only when the sentence asks for an info border.
                val correctionModifier = if (sentence.showInfoBorder) {
                    modifier.border(width = 1.dp, color = Color(4293537069), shape = CircleShape)
                } else {
                    modifier
                }
                // With no fixed size, the shape follows the image plus its uneven padding (10dp on
                // the end), so CircleShape gives a pill when the result is wider than tall.
                // Padding comes before clickable, so only the inner image area takes taps.
                val correctionIconModifier = correctionModifier.background(Color.White, CircleShape)
                    .padding(start = 5.5.dp, top = 5.5.dp, end = 10.dp, bottom = 5.5.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) { onHintClick(hintText, InfoState.Correction, {}, {}) }
                AsyncImage(
                    model = R.drawable.ic_ai_chat_correction,
                    contentDescription = null,
                    modifier = correctionIconModifier
                )
            }

            InfoState.Tip -> {
                // The tip variant uses its own ring colour, also only when showInfoBorder is set.
                val tipModifier = if (sentence.showInfoBorder) {
                    modifier.border(width = 1.dp, color = Color(4278238587), shape = CircleShape)
                } else {
                    modifier
                }
                // As in the history branch, clickable comes before padding, so the padded area is
                // part of the tap target.
                val tipIconModifier = tipModifier.background(Color.White, CircleShape).clickable(
                    interactionSource = interactionSource,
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
                    modifier = tipIconModifier
                )
            }

            // With no icon the Column stays empty, and the info ref takes no space in the
            // horizontal chain.
            InfoState.None -> {
            }
        }
    }
}
