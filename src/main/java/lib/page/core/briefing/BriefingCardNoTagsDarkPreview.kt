/*
 * Holds a composable lambda drawing the sample article card in dark colors, using a copy of the
 * article whose tag list is empty.
 */
package lib.page.core.briefing

import androidx.compose.runtime.Composable

internal object BriefingCardNoTagsDarkPreview {
    val lambda:
            @Composable
            () -> Unit =
        {
            BriefingArticleCard(article = sampleArticle().copy(tags = emptyList()), colors = BriefingColors.darkColors, onClick = {})
        }
}
