/*
 * Holds a composable lambda drawing the sample article card in dark colors, with tags emptied
 * through copy and both isSelected and isBookmarked true.
 */
package lib.page.core.briefing

import androidx.compose.runtime.Composable

internal object BriefingCardSelectedBookmarkedDarkPreview {
    val lambda:
            @Composable
            () -> Unit =
        {
            BriefingArticleCard(article = sampleArticle().copy(tags = emptyList()), colors = BriefingColors.darkColors, isSelected = true, isBookmarked = true, onClick = {})
        }
}
