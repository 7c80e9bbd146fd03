package lib.page.core.briefing

import androidx.compose.runtime.Composable

/**
 * Dark card with the sample article's tags cleared, covering a card that has no tags.
 */
internal object BriefingCardNoTagsDarkPreview {
    val lambda:
            @Composable
            () -> Unit =
        {
            val a = lib.page.core.briefing.sampleArticle().copy(tags = emptyList())
            val c = BriefingColors.darkColors
            BriefingArticleCard(article = a, colors = c, onClick = {})
        }
}
