/*
 * Renders a chip's text, using white with the bold Roboto font when selected and gray with the
 * medium Roboto font otherwise. drawLabel emits a Text, so it must be called from composable code.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import lib.lannovik.R

/** Selected/unselected text labels. */
internal class ChipLabel(
    private val text: String,
    private val selected: Boolean,
) {
    @Composable
    fun drawLabel() {
        // A new FontFamily is built on every recomposition, chosen by the selected flag.
        Text(
            text = text, color = if (selected) Color.White else Color.Gray,
            fontFamily = if (selected) FontFamily(
                Font(R.font.roboto_bold)
            )
            else FontFamily(
                Font(R.font.roboto_medium)
            )
        )
    }
}
