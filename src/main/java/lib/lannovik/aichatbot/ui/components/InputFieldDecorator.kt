/*
 * Shows the main input hint, taken from a string resource in a fixed colour, only while the shared
 * string state is empty. It always composes the real field after it, so editing works whether or
 * not the hint is visible.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import lib.lannovik.R

class InputFieldDecorator(private val state: MutableState<String>) {
    @Composable
    fun decorateInnerTextField(innerTextField: @Composable () -> Unit) {
        if (state.value.length == 0) {
            val placeholder = stringResource(R.string.txt_ai_chat_input_hint_text)
            val color = Color(0xFF8F96A1)
            Text(text = placeholder, color = color)
        }
        innerTextField()
    }
}
