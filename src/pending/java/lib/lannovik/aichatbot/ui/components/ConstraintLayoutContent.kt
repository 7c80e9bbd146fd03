/*
 * Renders one chat sentence row as the content of a ConstraintLayout. It places a play icon, the
 * main text, an optional sub text, an optional extra text and a status badge through five
 * references joined into one vertical and one horizontal chain. The class holds the states,
 * channel and callbacks it is handed, and invoke reads them during composition. The row therefore
 * follows the TTS state, highlight state, annotated text and info state. Each pass marks the
 * layout trigger and composition source, resets the scope, builds the references and chains, emits
 * the children and finally registers a side effect built from the scope, both MutableState values
 * and the channel.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.em
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil3.compose.AsyncImage

import kotlinx.coroutines.channels.Channel

import lib.lannovik.R
import lib.lannovik.aichatbot.data.ui.Sentence
import lib.lannovik.tts.TTSManager

/**
 * Holds the states, scope and callbacks that invoke reads; the constructor itself does no work, so
 * every effect happens only when invoke runs inside a composition.
 */
class ConstraintLayoutContent(
    private val layoutTrigger: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val firstState: MutableState<Any>,
    private val secondState: MutableState<Any>,
    private val sentenceId: String,
    private val highlightState: State<Boolean>,
    private val annotatedTextState: State<AnnotatedString>,
    private val sentence: Sentence,
    private val onHint: Function4<*, *, *, *, *>,
    private val hintText: String,
    private val dismissState: MutableState<Boolean>,
    private val infoPairState: State<Pair<*, InfoState>>,
    private val isHistoryHighlighted: Boolean,
) {
    /**
     * Must be called from a composable context inside the ConstraintLayout that owns scope, since
     * it creates references on that scope and constrains its children with them.
     */
    @Composable
    operator fun invoke() {
        // Mark this pass as a content recomposition before the children are laid out again
        layoutTrigger.value = Unit
        // Only an Unknown source is replaced, so a source already recorded before this pass is
        // left as it is.
        if (compositionSource.value === CompositionSource.Unknown)
            compositionSource.value = CompositionSource.Content
        // Clears what the previous pass created on the scope, so the references and chains below
        // start fresh instead of being added on top of the old ones.
        scope.reset()
        // As the constrainAs calls below show, ref1 is the play icon, ref2 the main text, ref3 the
        // sub text, ref4 the extra text and ref5 the badge.
        val (ref1, ref2, ref3, ref4, ref5) = scope.createRefs()
        // Packed stacks the main text, sub text and extra text directly under one another. When a
        // sub or extra text is hidden, its Column stays in the chain but has no children.
        scope.createVerticalChain(
            ref2, ref3, ref4,
            chainStyle = ChainStyle.Packed,
        )
        // ref2 belongs to both chains, so the icon, the text column and the badge sit side by side
        // as one packed row, and the main text links the row to the vertical stack.
        scope.createHorizontalChain(
            ref1, ref2, ref5,
            chainStyle = ChainStyle.Packed,
        )
        // The icon's placement comes from ConstrainBlockIcon, remembered with ref2 as key so the
        // same block is reused until ref2 changes.
        Column(
            with(scope) { Modifier.constrainAs(ref1, remember(ref2) { ConstrainBlockIcon(ref2) }) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Collects the shared TTS state only while the lifecycle is at least started; each new
            // value triggers recomposition.
            val currentTtsState = TTSManager.stateFlow.collectAsStateWithLifecycle()
            // Keying remember on the current TTS value rebuilds the derived state each time that
            // value changes. IsPlayingPredicate gets the sentence id and the TTS state, and its
            // Boolean result drives the tint below.
            val state = remember(currentTtsState.value) {
                derivedStateOf(IsPlayingPredicate(sentenceId, currentTtsState))
            }

            // The icon is tinted with the accent color when either the derived playing state or
            // highlightState is true; for example, playing false with highlighted true still
            // tints. With both false no filter is applied and the drawable keeps its own colors.
            AsyncImage(
                model = R.drawable.img_ai_chat_play_tts,
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp),
                colorFilter = (if (state.value || highlightState.value) ColorFilter.tint(
                    Color(0xFF00BFF5)
                ) else null)
            )
        }
        // Constraints come from ConstrainBlockText with ref3 and ref5; composed builds the
        // modifier from AlphaModifierFactory separately for this element, with highlightState
        // passed in.
        Column(
            with(scope) { Modifier.constrainAs(ref2, remember(ref3, ref5) { ConstrainBlockText(ref3, ref5) }) }
                .composed(factory = AlphaModifierFactory(highlightState)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val text = annotatedTextState.value
            Text(
                text = text,
                style = LocalTextStyle.current.copy(
                    color = Color(0xFF121619),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 22.sp
                )
            )
        }
        // The sub text block is constrained against all four other references through
        // ConstrainBlockSentence and gets its own modifier factory with highlightState.
        Column(
            with(scope) {
                Modifier.constrainAs(
                    ref3,
                    remember(ref2, ref4, ref1, ref5) { ConstrainBlockSentence(ref2, ref4, ref1, ref5) }
                )
            }.composed(factory = SentenceAlphaModifierFactory(highlightState)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The visibility flag and a non-empty raw subText are both required. Because stars are
            // removed only afterwards, a subText made only of stars still adds the 10.dp spacer
            // and an empty Text.
            if (sentence.isSubTextVisible && sentence.subText.length > 0) {
                Spacer(Modifier.height(10.dp))
                // Every star character is removed for display only; sentence.subText itself stays
                // unchanged because replace returns a new string.
                val text = sentence.subText.replace("★", "")
                Text(
                    text = text,
                    style = LocalTextStyle.current.copy(
                        color = Color(0xFF7A8392),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = (-0.01).em,
                        lineHeight = 20.sp
                    )
                )
            }
        }
        // Constraints come from ConstrainBlockTranslation with ref3, ref1 and ref5, and the
        // element gets TranslationAlphaModifierFactory with highlightState.
        Column(
            with(scope) {
                Modifier.constrainAs(
                    ref4,
                    remember(ref3, ref1, ref5) { ConstrainBlockTranslation(ref3, ref1, ref5) }
                )
            }.composed(factory = TranslationAlphaModifierFactory(highlightState)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Here stars are removed before the length check, so an extraText of "★★" becomes
            // empty and nothing is shown, not even the spacer.
            val text = sentence.extraText.replace("★", "")
            if (sentence.isExtraTextVisible && text.length > 0) {
                Spacer(Modifier.height(10.dp))
                Text(
                    text = text,
                    style = LocalTextStyle.current.copy(
                        color = Color(0xFF121619),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = (-0.01).em,
                        lineHeight = 20.sp
                    )
                )
            }
        }
        // offset moves the badge 6.dp right and 4.dp down only at placement, after the constraints
        // are solved, so its measured size and the neighbouring elements stay where the
        // constraints put them.
        Column(
            modifier = with(scope) {
                Modifier.constrainAs(ref5, remember(ref2) { ConstrainBlockOffset(ref2) })
            }.offset(
                x = 6.dp,
                y = 4.dp
            ),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            // One interaction source is remembered for the Column and shared by whichever badge
            // branch is shown; with indication set to null, no press feedback is drawn.
            val interactionSource = remember { MutableInteractionSource() }
            // Only the second part of the pair selects the badge; with None nothing is emitted and
            // the Column has no children.
            when (infoPairState.value.second) {
                InfoState.None -> Unit
                // The border turns red only when the sentence is highlighted. Padding is applied
                // before clickable, so the touch area is the inner region without the 5.5.dp and
                // 10.dp padding, while the white circle covers the padding too.
                InfoState.Correction -> {
                    AsyncImage(
                        model = R.drawable.ic_ai_chat_correction,
                        contentDescription = null,
                        modifier = Modifier
                            .then(
                                if (sentence.isHighlighted) Modifier.border(
                                    width = 1.dp,
                                    color = Color(0xFFEA2D2D),
                                    shape = CircleShape
                                ) else Modifier
                            )
                            .background(
                                color = Color(0xFFFFFFFF),
                                shape = CircleShape
                            )
                            .then(
                                Modifier
                                    .padding(
                                        start = 5.5.dp,
                                        top = 5.5.dp,
                                        end = 10.dp,
                                        bottom = 5.5.dp
                                    )
                                    .then(
                                        Modifier
                                            .clickable(
                                                interactionSource = interactionSource,
                                                indication = null,
                                                onClick = remember(onHint, hintText) {
                                                    // Remembered with onHint and hintText as keys, so
                                                    // the same click handler instance is kept across
                                                    // recompositions until one of them changes.
                                                    ClickBlock(
                                                        onHint,
                                                        hintText
                                                    )
                                                }
                                            )
                                    )
                            )
                    )
                }
                // Unlike the correction badge, clickable comes before padding here, so the 5.5.dp
                // padding is part of the touch area; the border turns green when the sentence is
                // highlighted.
                InfoState.Tip -> {
                    AsyncImage(
                        model = R.drawable.ic_ai_chat_tip,
                        contentDescription = null,
                        modifier = Modifier
                            .then(
                                if (sentence.isHighlighted) Modifier.border(
                                    width = 1.dp,
                                    color = Color(0xFF00BD7B),
                                    shape = CircleShape
                                ) else Modifier
                            )
                            .background(
                                color = Color(0xFFFFFFFF),
                                shape = CircleShape
                            )
                            .then(
                                Modifier
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = null,
                                        onClick = remember(onHint, hintText) {
                                            TipClickBlock(
                                                onHint,
                                                hintText
                                            )
                                        }
                                    )
                                    .then(
                                        Modifier
                                            .padding(5.5.dp)
                                    )
                            )
                    )
                }
                // The size is fixed at 26.dp before border, background and padding, so the whole
                // circle including padding stays 26.dp. The border follows isHistoryHighlighted
                // from the constructor, not sentence.isHighlighted.
                InfoState.History -> {
                    AsyncImage(
                        model = R.drawable.ic_noti_interval,
                        contentDescription = null,
                        modifier = Modifier
                            .size(26.dp)
                            .then(
                                if (isHistoryHighlighted)
                                    Modifier.border(
                                        width = 1.dp,
                                        color = Color(0xFF00BFF5),
                                        shape = CircleShape
                                    )
                                else
                                    Modifier
                            )
                            .background(
                                color = Color(0xFFFFFFFF),
                                shape = CircleShape
                            )
                            .then(
                                Modifier
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = null,
                                        onClick = remember(dismissState, onHint, hintText) {
                                            // The handler also receives dismissState, which is one
                                            // of the remember keys, so passing a different
                                            // MutableState instance yields a new handler.
                                            DismissAndSelectBlock(
                                                onHint,
                                                hintText,
                                                dismissState
                                            )
                                        }
                                    )
                                    .then(
                                        Modifier
                                            .padding(5.5.dp)
                                    )
                            )
                    )
                }
            }
        }
        // SideEffect runs after each composition of this content that is applied. The effect
        // object is remembered with scope and channel as keys and is also built with both
        // MutableState values, so the same object runs on every pass until scope or channel
        // changes.
        SideEffect(
            effect = remember(scope, channel) {
                ConstraintLayoutSideEffect(
                    scope,
                    firstState,
                    secondState,
                    channel
                )
            },
        )
    }
}
