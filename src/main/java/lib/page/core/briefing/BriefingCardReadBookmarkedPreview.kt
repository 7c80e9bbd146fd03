/*
 * Holds a composable lambda drawing the sample article card in light colors with both isRead and
 * isBookmarked set to true.
 */
package lib.page.core.briefing

import androidx.compose.runtime.Composable

internal object BriefingCardReadBookmarkedPreview {
    val lambda:
            @Composable
            () -> Unit =
        {
            BriefingArticleCard(article = sampleArticle(), colors = BriefingColors.lightColors, isRead = true, isBookmarked = true, onClick = {})
        }
}
