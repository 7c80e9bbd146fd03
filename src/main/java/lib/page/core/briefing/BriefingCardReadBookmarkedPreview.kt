package lib.page.core.briefing

import androidx.compose.runtime.Composable

/**
 * Light card for the sample article, marked both read and bookmarked at once.
 */
internal object BriefingCardReadBookmarkedPreview {
    val lambda:
            @Composable
            () -> Unit =
        {
            val a = lib.page.core.briefing.sampleArticle()
            val c = BriefingColors.lightColors
            BriefingArticleCard(article = a, colors = c, isRead = true, isBookmarked = true, onClick = {})
        }
}
