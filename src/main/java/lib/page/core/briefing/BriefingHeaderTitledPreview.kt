/*
 * Holds a composable lambda drawing BriefingHeader in light colors with a fixed Korean title and
 * the timestamp string 08:00.
 */
package lib.page.core.briefing

import androidx.compose.runtime.Composable

internal object BriefingHeaderTitledPreview {
    val lambda:
            @Composable
            () -> Unit =
        {
            BriefingHeader(colors = BriefingColors.lightColors, title = "오늘의 배달", timeStamp = "08:00", onReload = {})
        }
}
