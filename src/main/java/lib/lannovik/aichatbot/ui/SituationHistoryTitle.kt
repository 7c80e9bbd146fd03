/*
 * Shows a title read from a string resource. It is drawn at 20 sp in the same near-black as the
 * back icon, using a bundled semibold Roboto font.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import lib.lannovik.R

object SituationHistoryTitle {
    @Composable
    fun TitleContent() {
        // stringResource resolves against the current configuration, so the title follows the
        // device language.
        val txt: String = stringResource(id = R.string.txt_ai_setting_record)

        Text(
            text = txt,
            color = Color(18f / 255f, 22f / 255f, 25f / 255f),
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.roboto_semibold))
        )
    }
}
