/*
 * Holds a composable lambda drawing BriefingHeader in light colors with a no-op reload and no
 * title or timestamp passed.
 */
package lib.page.core.briefing

import androidx.compose.runtime.Composable

internal object BriefingHeaderLightPreview {
    val lambda:
            @Composable
            () -> Unit =
        {
            BriefingHeader(colors = BriefingColors.lightColors, onReload = {})
        }
}
