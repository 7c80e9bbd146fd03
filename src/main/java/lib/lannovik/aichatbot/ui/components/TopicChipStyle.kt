/*
 * Builds the modifier chain for a predefined topic chip. Border width and color animate from the
 * selected flag, and an alpha animates from the press state. A click handler toggles the topic
 * through TopicChipClickAction. The shared string state is not read here; it is only passed on to
 * that action.
 */
package lib.lannovik.aichatbot.ui.components

import android.content.Context
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import lib.lannovik.aichatbot.data.preferences.InterestTopic

internal class TopicChipStyle(
    private val selected: Boolean,
    private val topic: InterestTopic,
    private val context: Context,
    private val state: MutableState<String>,
) {
    @Composable
    operator fun invoke(base: Modifier): Modifier {
        val interactionSource = remember { MutableInteractionSource() }

        val isPressed = interactionSource.collectIsPressedAsState()
        // A press fades the chip to 0.7 instead of jumping there, unlike CustomChipStyle.
        val alpha = animateFloatAsState(if (readBoolean(isPressed)) 0.7f else 1.0f)
        val borderColor = animateColorAsState(if (selected) Color(0xFF00BFF5) else Color(0xFFE2E6EB))
        val borderWidth = animateDpAsState(if (selected) 1.5.dp else 1.dp)

        // The pressed alpha is applied to the border color and again to the whole chip at the end,
        // so a pressed border shows at about 0.7 × 0.7 = 0.49 opacity.
        val borderedModifier = base.border(readDp(borderWidth), readColor(borderColor).copy(alpha = readAlpha(alpha)), RoundedCornerShape(40.dp))

        // Keyed on topic and context only, so the state reference stays the one captured when
        // those keys last changed.
        val onTopicClick = remember(topic, context) {
            TopicChipClickAction(topic = topic, context = context, state = state)
        }

        // Clickable comes before the padding, so the whole padded chip receives taps. Indication
        // is null because the alpha fade provides the press feedback.
        var modifier = borderedModifier.clickable(interactionSource = interactionSource, indication = null, onClick = onTopicClick)
        modifier = modifier.padding(horizontal = 14.dp, vertical = 10.dp)
        modifier = modifier.alpha(readAlpha(alpha))

        return modifier
    }

    companion object {
        private fun readBoolean(
            state: State<Boolean>,
        ): Boolean = state.value

        private fun readAlpha(
            state: State<Float>,
        ): Float = state.value

        private fun readColor(
            state: State<Color>,
        ): Color = state.value

        fun readDp(state: State<Dp>): Dp = state.value
    }
}
