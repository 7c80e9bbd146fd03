/*
 * Holds a composable lambda drawing BriefingArticleList in light colors with the sample articles,
 * loading turned off and zero content padding.
 */
package lib.page.core.briefing

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal object BriefingListLoadedPreview {
    /**
     * The bare false after contentPadding is positional, so it fills whichever parameter is
     * declared right after contentPadding.
     */
    val lambda:
            @Composable
            () -> Unit =
        {
            val articles = lib.page.core.briefing.sampleArticles()
            BriefingArticleList(
                articles = articles,
                isLoading = false,
                colors = BriefingColors.lightColors,
                contentPadding = PaddingValues(0.dp),
                false,
                onArticleClick = {},
            )
        }
}
