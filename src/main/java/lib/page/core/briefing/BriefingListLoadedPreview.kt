package lib.page.core.briefing

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Light list of the loaded sample articles. The unnamed false binds by position, so it must stay
 * directly after contentPadding.
 */
internal object BriefingListLoadedPreview {
    val lambda:
            @Composable
            () -> Unit =
        {
            val articles = lib.page.core.briefing.sampleArticles()
            val c = BriefingColors.lightColors
            BriefingArticleList(
                articles = articles,
                isLoading = false,
                colors = c,
                contentPadding = PaddingValues(0.dp),
                false,
                onArticleClick = {},
            )
        }
}
