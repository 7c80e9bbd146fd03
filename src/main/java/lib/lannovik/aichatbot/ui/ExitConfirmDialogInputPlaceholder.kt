/*
 * Draws a text field's inner content, with a grey hint emitted before it while the current text is
 * empty. The text arrives as state holding a lambda, so each recomposition reads the latest value.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import lib.lannovik.R

class ExitConfirmDialogInputPlaceholder(
    private val text: State<() -> CharSequence>,
) {
    @Composable
    fun drawInputPlaceholder(
        innerTextField: @Composable () -> Unit,
    ) {
        // Reading value and then invoking it yields the text at this moment; any non-empty text
        // hides the hint.
        if (text.value.invoke().isEmpty()) {
            Text(
                text = stringResource(R.string.txt_ai_input_hint_text),
                style = LocalTextStyle.current.copy(
                    color = Color(0xff8f96a1),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = (-0.01).em,
                    lineHeight = 24.sp,
                ),
            )
        }
        // Drawn in both cases, so the field itself never disappears when the hint shows.
        innerTextField()
    }
}
