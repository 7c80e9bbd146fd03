/*
 * Draws a small secondary hint over an input while the shared string state is empty. It uses a
 * compact centred style built from the ambient LocalTextStyle. The state must be the same
 * MutableState the field edits, or the hint never hides.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import lib.lannovik.R

class AdditionalInputDecorator(private val state: MutableState<String>) {
    @Composable
    fun decorateInnerTextField(innerTextField: @Composable () -> Unit) {
        if (state.value.length == 0) {
            val additionalPlaceholder = stringResource(R.string.txt_ai_chat_input_additional_hint)
            val expression = LocalTextStyle.current.copy(
                color = Color(0xFF8F96A1),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = (-0.01).em,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp
            )
            Text(
                text = additionalPlaceholder,
                style = expression
            )
        }
        // Called on every pass, empty or not, so the editable field stays composed while the hint
        // appears and disappears.
        innerTextField()
    }
}
