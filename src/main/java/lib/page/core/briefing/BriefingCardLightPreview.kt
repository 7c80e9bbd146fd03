package lib.page.core.briefing

import androidx.compose.runtime.Composable

/**
 * Light card for the sample article, with its read, bookmark and selection flags left at their
 * defaults.
 */
internal object BriefingCardLightPreview {
    val lambda:
            @Composable
            () -> Unit =
        {
            val a = lib.page.core.briefing.sampleArticle()
            val c = BriefingColors.lightColors
            BriefingArticleCard(article = a, colors = c, onClick = {})
        }
}
