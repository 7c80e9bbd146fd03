/*
 * Picks the user bubble's background color from a boolean state, read on each call.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

internal class UserBackgroundColor(
    private val state: State<Boolean>,
) : () -> Color {
    override fun invoke(): Color = backgroundColor()

    internal fun backgroundColor(): Color {
        val base = Color(0xFFEDF7FF).copy(alpha = 0.7f)
        val isPressed = state.value

        // copy replaces alpha rather than multiplying it, so true gives 0.6 and false keeps 0.7.
        return if (isPressed) base.copy(alpha = 0.6f) else base.copy()
    }
}
