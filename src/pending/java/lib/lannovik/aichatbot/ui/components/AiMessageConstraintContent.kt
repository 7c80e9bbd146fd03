/*
 * Builds the content of an AI message bubble inside a ConstraintLayout: a play icon on the left
 * and, to its right, a packed vertical chain of message text, translation and example. Each call
 * to invoke first records the composition in contentTracker and compositionSource, then resets the
 * scope and rebuilds every reference and constraint. The icon's tint follows the TTS playback
 * state and the press state, while the press state alone fades the three text sections. After
 * composition finishes, a ContentMeasureCallback built from the scope, startState, endState and
 * channel is run as a side effect.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import kotlinx.coroutines.channels.Channel
import lib.lannovik.R
import lib.lannovik.aichatbot.data.ui.Sentence
import lib.lannovik.tts.TTSManager

/**
 * Content of the AI message bubble's ConstraintLayout.
 *
 * Lays out a play icon next to a packed vertical chain of three sections:
 * the message text, an optional translation line and an optional example line.
 * The play icon is tinted while the message is being spoken or the bubble is pressed.
 */
internal class AiMessageConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val startState: MutableState<Any?>,
    private val endState: MutableState<*>,
    private val messageId: String,
    private val isPressedState: State<Boolean>,
    private val text: AnnotatedString,
    private val sentence: Sentence
) {
    @Composable
    operator fun invoke() {
        // Writes the tracker on every composition, so any reader of contentTracker, such as a
        // measure pass, is told when the content recomposes; whether an equal Unit write counts as
        // a change depends on the state's equality policy.
        contentTracker.value = Unit
        // Only an Unknown source is promoted to Content; any other value already set is left as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears references and helpers from the previous composition, so createRefs and
        // createVerticalChain below start fresh instead of stacking onto earlier ones.
        scope.reset()
        with(scope) {
            val (iconRef, sentenceRef, transRef, examplesRef) = createRefs()

            // Packed style keeps the three sections next to each other with no gaps between them,
            // so an empty translation or example section takes no space.
            createVerticalChain(
                sentenceRef,
                transRef,
                examplesRef,
                chainStyle = ChainStyle.Packed
            )

            Column(
                modifier = Modifier.constrainAs(iconRef) {
                    // Aligns the icon with the top of the message text, not with the chain as a
                    // whole, so it stays beside the first line.
                    top.linkTo(sentenceRef.top)
                    start.linkTo(parent.start)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val ttsStateFlow = TTSManager.instance.stateFlow
                // Collection stops while the lifecycle is below STARTED, so the icon is not
                // updated for a bubble that is not visible.
                val ttsStateFlowLifecycle = ttsStateFlow.collectAsStateWithLifecycle()
                val ttsPlaybackState = ttsStateFlowLifecycle.value
                // Keyed on the current playback value, so the derived state is rebuilt each time
                // the TTS state changes.
                val isPlayingState = remember(ttsPlaybackState) {
                    derivedStateOf(IsPlayingState(messageId, ttsStateFlowLifecycle))
                }
                // Tint is applied if either this message is playing or the bubble is pressed; null
                // leaves the image with its own colours.
                val colorFilter: ColorFilter? = if (isPlayingState.value || isPressedState.value) ColorFilter.tint(Color(0xFF00BFF5)) else null
                AsyncImage(
                    model = R.drawable.img_ai_chat_play_tts,
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp),
                    colorFilter = colorFilter
                )
            }

            Column(
                modifier = Modifier
                    .constrainAs(sentenceRef) {
                        // Width spans from the icon's end to the parent's end, so text wraps in
                        // the space left by the icon.
                        width = Dimension.fillToConstraints
                        start.linkTo(iconRef.end)
                        end.linkTo(parent.end)
                        bottom.linkTo(transRef.top)
                    }
                    .composed {
                        // The pressed state is read inside the layer block, so pressing changes
                        // only the layer's alpha and needs no new layout.
                        Modifier.graphicsLayer {
                            alpha = if (isPressedState.value) 0.5f else 1f
                        }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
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

            Column(
                modifier = Modifier
                    .constrainAs(transRef) {
                        width = Dimension.fillToConstraints
                        start.linkTo(iconRef.end)
                        end.linkTo(parent.end)
                        top.linkTo(sentenceRef.bottom)
                        bottom.linkTo(examplesRef.top)
                    }
                    .composed {
                        Modifier.graphicsLayer {
                            alpha = if (isPressedState.value) 0.5f else 1f
                        }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Hidden when the flag is off or the translation is empty; the column itself stays
                // in the chain with zero height.
                val shouldShowTranslation = sentence.showTranslation && sentence.translation.isNotEmpty()
                if (shouldShowTranslation) {
                    val translation = sentence.translation
                    // Strips every ★ character; the result is cached until the translation string
                    // changes.
                    val cleanedTranslation = remember(translation) { sentence.translation.replace("★", "") }

                    // The spacer appears only with a visible translation, so no gap is left when
                    // it is hidden.
                    Spacer(modifier = Modifier.height(8.dp))

                    androidx.compose.material3.Text(
                        text = cleanedTranslation,
                        style = LocalTextStyle.current.copy(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            color = Color(0xFF7A8392),
                            lineHeight = 20.sp,
                            letterSpacing = (-0.01).em
                        )
                    )
                }
            }

            Column(
                modifier = Modifier
                    .constrainAs(examplesRef) {
                        width = Dimension.fillToConstraints
                        start.linkTo(iconRef.end)
                        end.linkTo(parent.end)
                        top.linkTo(transRef.bottom)
                    }
                    .composed {
                        Modifier.graphicsLayer {
                            alpha = if (isPressedState.value) 0.5f else 1f
                        }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Stars are removed before the emptiness check, so an example made only of ★
                // characters is hidden.
                val cleanedExample = sentence.example.replace("★", "")
                val shouldShowExample = sentence.showExample && cleanedExample.isNotEmpty()
                if (shouldShowExample) {
                    Spacer(modifier = Modifier.height(10.dp))
                    androidx.compose.material3.Text(
                        text = cleanedExample,
                        style = LocalTextStyle.current.copy(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            color = Color(0xFF121619),
                            lineHeight = 20.sp,
                            letterSpacing = (-0.01).em
                        )
                    )
                }
            }

            // SideEffect runs after every successful composition; the callback is remembered per
            // scope and channel, so the same instance is reused until either of those changes.
            SideEffect(remember(scope, channel) { ContentMeasureCallback(scope, startState, endState, channel) })
        }
    }
}
