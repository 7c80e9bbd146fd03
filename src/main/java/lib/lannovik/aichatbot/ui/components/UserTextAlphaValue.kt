/*
 * Maps the boolean state to an alpha: 0.6 when true, otherwise 1.0.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.State

internal class UserTextAlphaValue(private val state: State<Boolean>) : () -> Float {
    override fun invoke(): Float = if (state.value) 0.6f else 1.0f
}
