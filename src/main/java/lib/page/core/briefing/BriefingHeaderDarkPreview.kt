package lib.page.core.briefing

import androidx.compose.runtime.Composable

/**
 * The same header as BriefingHeaderLightPreview, but in the dark palette.
 */
internal object BriefingHeaderDarkPreview {
    val lambda:
            @Composable
            () -> Unit =
        {
            BriefingHeader(colors = BriefingColors.darkColors, onReload = {})
        }
}
