/*
 * Draws a small hashtag label: the given text prefixed with "#" at 11sp. Both padding and color
 * depend on BaseApplication.cnrsMode, read during composition. Like the row content, the class is
 * a composable value whose invoke draws the tag.
 */
package lib.page.core.briefing

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lib.page.core.BaseApplication
import lib.page.core.util.CNRSApplication

internal class NewsTagContent(
    private val text: String,
    private val colors: BriefingColors,
) : @Composable () -> Unit {

    @Composable
    private fun renderTag() {
        val tagText = "#$text"

        // Readbit gets uneven vertical padding, 4dp on top and 6dp on the bottom. Every other mode
        // gets 4dp on both.
        val tagPadding = when (BaseApplication.cnrsMode) {
            CNRSApplication.Readbit -> Modifier
                .padding(horizontal = 8.dp)
                .padding(top = 4.dp, bottom = 6.dp)
            else -> Modifier
                .padding(horizontal = 8.dp, vertical = 4.dp)
        }

        val mode = BaseApplication.cnrsMode
        // Readbit and Whybit ignore the passed palette and pick one of two fixed colors from the
        // system dark-theme setting. All other modes use colors.tagText.
        val tagColor = if (mode == CNRSApplication.Readbit || mode == CNRSApplication.Whybit) {
            if (isSystemInDarkTheme()) Color(0xFFB0B3BA) else Color(0xFF6A717B)
        } else {
            colors.tagText
        }

        Text(
            text = tagText,
            modifier = tagPadding,
            color = tagColor,
            fontSize = 11.sp,
        )
    }

    @Composable
    override fun invoke() {
        renderTag()
    }
}
