package lib.page.core.briefing

import androidx.compose.runtime.Composable

/**
 * Light card that is bookmarked only; read and selected are left at their defaults.
 */
internal object BriefingCardBookmarkedPreview {
    val lambda:
            @Composable
            () -> Unit =
        {
            val a = lib.page.core.briefing.sampleArticle()
            val c = BriefingColors.lightColors
            BriefingArticleCard(article = a, colors = c, isBookmarked = true, onClick = {})
        }
}
