/*
 * Builds a rounded border modifier that follows the focus of a shared interaction source and
 * animates both its colour and its width. Because focusBorderModifier is a member extension,
 * callers need a FocusBorderFactory instance in scope, for example inside with(factory) { }.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class FocusBorderFactory(private val source: MutableInteractionSource) {
    @Composable
    fun Modifier.focusBorderModifier(): Modifier {
        // This only turns true if the text field was given this same source; otherwise the border
        // keeps its unfocused look.
        val isFocused by source.collectIsFocusedAsState()
        val composeColor by animateColorAsState(
            if (isFocused) Color(0xFF00BFF5)
            else Color(0xFFE2E6EB)
        )
        // Width goes from 1dp to 1.5dp on focus, and reading .value here recomposes on each
        // animation frame.
        return this.border(
            width = animateDpAsState(
                if (isFocused) 1.5.dp
                else 1.dp
            ).value,
            color = composeColor,
            shape = RoundedCornerShape(12.dp)
        )
    }
}
