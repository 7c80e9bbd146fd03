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
        val brush1 = brush
        val color1 = color
        // The qualifier is needed because the local color1 declared above shadows the constructor
        // property of the same name.
        val color21 = this@ArticleItem.color1
        // Card colours are shifted by one: property color feeds color1, color1 feeds color2, and
        // so on.
        val color3 = color2
        // Qualified for the same shadowing reason as color1 above.
        val color4 = this@ArticleItem.color3
        val color5 = this@ArticleItem.color4
        val f1 = f
        val color6 = this@ArticleItem.color5
        val i1 = i
        BriefingArticleCard(
            article = article,
            colors = colors,
            isFirst = isFirst,
            isLast = isLast,
            isHighlighted = isHighlighted,
            isTranslating = isSelected,
            brush = brush1,
            cardColor = color1,
            titleColor = color21,
            secondaryTextColor = color3,
            bulletColor = color4,
            accentColor = color5,
            highlightAlpha = f1,
            tagTextColor = color6,
            maxRelatedQuestions = i1,
            onRelatedQuestionClick = function,
            onClick = { onSelect(article) },
        )
    }
}
