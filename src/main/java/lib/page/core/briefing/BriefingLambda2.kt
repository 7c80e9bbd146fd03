package lib.page.core.briefing

import androidx.compose.runtime.Composable

/**
 * The same header as BriefingLambda1, but in the dark palette.
 */
internal object BriefingLambda2 {
    val lambda:
            @Composable
            () -> Unit =
        {
            val c = BriefingColors.darkColors
            BriefingHeader(colors = c, onReload = {})
        }
}
