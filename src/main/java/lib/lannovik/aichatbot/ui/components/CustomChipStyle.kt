/*
 * Builds the modifier chain for a custom-topic chip: an animated rounded border, inner padding, a
 * press-dimming alpha and a click handler. The selected flag drives only the border animation. A
 * click always writes this chip's text into the shared state through CustomTopicClickAction and
 * never clears it.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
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

internal class CustomChipStyle(
    private val selected: Boolean,
    private val text: String,
    private val state: MutableState<String>,
) {
    @Composable
    operator fun invoke(base: Modifier): Modifier {
        // Remembered so the same interaction source survives recomposition and the pressed state
        // keeps tracking the clickable attached below.
        val interactionSource = remember { MutableInteractionSource() }

        val isPressed = interactionSource.collectIsPressedAsState()
        val borderWidth = animateDpAsState(if (selected) 1.5.dp else 1.dp)
        val borderColor = animateColorAsState(if (selected) Color(0xFF00BFF5) else Color(0xFFE2E6EB))

        // The border comes first, so it wraps the padded area. Clickable is attached after the
        // padding, so only the region inside the 14dp by 10dp inset receives taps.
        var modifier = base.border(readDp(borderWidth), readColor(borderColor), RoundedCornerShape(40.dp))
        modifier = modifier.padding(horizontal = 14.dp, vertical = 10.dp)
        // Press feedback is this instant drop to 0.7 rather than an animation, because the ripple
        // indication is disabled below.
        modifier = modifier.alpha(if (readBoolean(isPressed)) 0.7f else 1.0f)

        // Keyed on text only, so the same action instance is reused across recompositions until
        // the text changes.
        val onClickValue = remember(text) { CustomTopicClickAction(text, state) }

        return modifier.clickable(interactionSource = interactionSource, indication = null, onClick = onClickValue)
    }

    companion object {
        private fun readBoolean(
            state: State<Boolean>,
        ): Boolean = state.value

        private fun readDp(state: State<Dp>): Dp = state.value

        private fun readColor(
            state: State<Color>,
        ): Color = state.value
    }
}
