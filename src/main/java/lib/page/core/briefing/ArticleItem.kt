/*
 * Renders one briefing article as a card in a lazy list, holding all of its styling and callbacks
 * as constructor fields. The card counts as selected when the shared selection state holds this
 * article's id, and tapping it reports the article through onSelect.
 */
package lib.page.core.briefing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

private class ArticleItem(
    private val article: BriefingArticle,
    private val colors: BriefingColors,
    private val isFirst: Boolean,
    private val isLast: Boolean,
    private val isHighlighted: Boolean,
    private val brush: Brush,
    private val cardColor: Color,
    private val titleColor: Color,
    private val secondaryTextColor: Color,
    private val bulletColor: Color,
    private val accentColor: Color,
    private val highlightAlpha: Float,
    private val tagTextColor: Color,
    private val maxRelatedQuestions: Int,
    private val onRelatedQuestionClick: (Any?, Any?) -> Unit,
    private val onSelect: (BriefingArticle) -> Unit,
    private val state: MutableState<Any?>,
) {
    @Composable
    fun LazyItemScope.renderArticleItem() {
        val articleId = article.id
        // Reading through the delegate reads state's value during composition, so any change to
        // the shared selection recomposes this item and re-evaluates isSelected.
        val selectedId by state
        // Only the item whose id equals the stored selection is marked, so at most one id matches
        // at a time.
        val isSelected = articleId == selectedId
        // The selection flag is passed to the card as isTranslating. The click is wrapped so that
        // onSelect receives this card's own article rather than an index.
        BriefingArticleCard(
            article = article,
            colors = colors,
            isFirst = isFirst,
            isLast = isLast,
            isHighlighted = isHighlighted,
            isTranslating = isSelected,
            brush = brush,
            cardColor = cardColor,
            titleColor = titleColor,
            secondaryTextColor = secondaryTextColor,
            bulletColor = bulletColor,
            accentColor = accentColor,
            highlightAlpha = highlightAlpha,
            tagTextColor = tagTextColor,
            maxRelatedQuestions = maxRelatedQuestions,
            onRelatedQuestionClick = onRelatedQuestionClick,
            onClick = { onSelect(article) },
        )
    }
}
