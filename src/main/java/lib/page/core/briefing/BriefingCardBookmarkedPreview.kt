/*
 * Holds a composable lambda drawing the sample article card in light colors with isBookmarked set
 * to true.
 */
package lib.page.core.briefing

import androidx.compose.runtime.Composable

internal object BriefingCardBookmarkedPreview {
    val lambda:
            @Composable
            () -> Unit =
        {
            BriefingArticleCard(article = sampleArticle(), colors = BriefingColors.lightColors, isBookmarked = true, onClick = {})
        }
}
