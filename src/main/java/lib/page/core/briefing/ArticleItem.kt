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
    private val color: Color,
    private val color1: Color,
    private val color2: Color,
    private val color3: Color,
    private val color4: Color,
    private val f: Float,
    private val color5: Color,
    private val i: Int,
    private val function: (Any?, Any?) -> Unit,
    private val onSelect: (BriefingArticle) -> Unit,
    private val state: MutableState<Any?>,
) {
    @Composable
    fun LazyItemScope.renderArticleItem() {
        val articleId = article.id
        // Reading the shared state here makes this item recompose whenever the selected id
        // changes.
        val selectedId by state
        // Only the article whose id equals the selected id is shown as translating.
        val isSelected = articleId == selectedId
        BriefingArticleCard(
            article = article,
            colors = colors,
            isFirst = isFirst,
            isLast = isLast,
            isHighlighted = isHighlighted,
            isTranslating = isSelected,
            brush = brush,
            cardColor = color,
            titleColor = color1,
            secondaryTextColor = color2,
            bulletColor = color3,
            accentColor = color4,
            highlightAlpha = f,
            tagTextColor = color5,
            maxRelatedQuestions = i,
            onRelatedQuestionClick = function,
            onClick = { onSelect(article) },
        )
    }
}
