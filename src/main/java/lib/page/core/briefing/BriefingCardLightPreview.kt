/*
 * Holds a composable lambda drawing the sample article card in light colors, with no state flags
 * and a no-op click.
 */
package lib.page.core.briefing

import androidx.compose.runtime.Composable

internal object BriefingCardLightPreview {
    val lambda:
            @Composable
            () -> Unit =
        {
            BriefingArticleCard(article = sampleArticle(), colors = BriefingColors.lightColors, onClick = {})
        }
}
