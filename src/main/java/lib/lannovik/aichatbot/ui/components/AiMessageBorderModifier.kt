/*
 * Paints a bubble's fill and 1.5 dp gradient outline in the same shape, dimming both to 60% alpha
 * while the state is true. applyBorder reads the flag on each composition, remembers colors keyed
 * on it, then chains background before border.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class AiMessageBorderModifier(
    private val shape: RoundedCornerShape,
    private val state: State<Boolean>
) {

    @Composable
    fun Modifier.applyBorder(): Modifier {

        val isPressed = state.value

        // Keyed on the flag, so these colors are rebuilt only when it flips, not on every
        // recomposition.
        val bg = remember(isPressed) {
            if (isPressed) Color.White.copy(alpha = 0.6f)
            else Color.White
        }

        val borderBrush = remember(isPressed) {
            val base1 = Color(0xFFBFECFF)
            val base2 = Color(0xFFBFCDFF)

            Brush.linearGradient(
                colors = listOf(
                    if (isPressed) base1.copy(alpha = 0.6f) else base1,
                    if (isPressed) base2.copy(alpha = 0.6f) else base2,
                )
            )
        }

        // Background comes first so the border draws on top of the fill and is not covered by it.
        return this
            .background(bg, shape)
            .border(
                width = 1.5.dp,
                brush = borderBrush,
                shape = shape
            )
    }
}
