package lib.page.core.briefing

import androidx.compose.runtime.Composable

/**
 * Dark card with no tags, both selected and bookmarked, showing the two flags together.
 */
internal object BriefingCardSelectedBookmarkedDarkPreview {
    val lambda:
            @Composable
            () -> Unit =
        {
            val a = lib.page.core.briefing.sampleArticle().copy(tags = emptyList())
            val c = BriefingColors.darkColors
            BriefingArticleCard(article = a, colors = c, isSelected = true, isBookmarked = true, onClick = {})
        }
}
