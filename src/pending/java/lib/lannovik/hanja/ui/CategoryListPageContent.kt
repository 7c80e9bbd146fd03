/*
 * Renders one pager page as a scrolling category list with a scrollbar overlaid on it. For a page
 * number, the page's flattened categories and its LazyListState are looked up by index. The column
 * gets a fixed total header followed by one item per FlattenCategory, each keyed through
 * CategoryItemKey with itemLabel and typed by the element's runtime class. The scrollbar reads the
 * same list state, so it follows the column's scroll.
 */
package lib.lannovik.hanja.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import lib.lannovik.hanja.data.FlattenCategory

class CategoryListPageContent(
    private val state: CategoryListViewModel.State,
    private val listStates: ImmutableList<LazyListState>,
    private val onPageTabClick: (page: Int) -> Unit,
    private val backgroundColor: Color,
    private val textColor: Color,
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        with (scope) {
            // A page with no category entry still renders, showing only the total item.
            val list = state.flattenCategories.getOrNull(page) ?: emptyList()
            val textStyle = LocalTextStyle.current.toSpanStyle()
            // If there is no list state for this page, nothing is drawn for it, so listStates
            // needs an entry for every page shown.
            val listState = listStates.getOrNull(page) ?: return

            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Remembered on text style, list and callback, so the LazyColumn gets the same
                // content lambda until one of these changes. this@Box supplies the BoxScope handed
                // to the items.
                val lazyContent: LazyListScope.() -> Unit = remember(textStyle, list, onPageTabClick) {
                    {
                        addCategoryItems(
                            list, this@Box, backgroundColor, textStyle, textColor, onPageTabClick
                        )
                    }
                }

                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 30.dp),
                    state = listState,
                    content = lazyContent
                )

                VerticalScrollbar(
                    adapter = rememberLazyListScrollbarAdapter(listState),
                    modifier = Modifier.align(Alignment.CenterEnd),
                    style = ScrollbarStyle(
                        thickness = 12.dp,
                        shape = RoundedCornerShape(20.dp),
                        unhoverColor = Color.Transparent,
                        hoverColor = Color(android.graphics.Color.parseColor("#e0e4eb")),
                    )
                )
            }
        }
    }

    companion object {
        private fun LazyListScope.addCategoryItems(
            list: List<FlattenCategory>,
            scope: BoxScope,
            backgroundColor: Color,
            textStyle: SpanStyle,
            textColor: Color,
            onPageTabClick: (page: Int) -> Unit
        ) {
            // itemLabel keys always begin with Category, Type or Separator, so none of them can
            // equal the header's key "total".
            item(key = "total", contentType = "Total") {
                CategoryTotalItem(scope, backgroundColor, textStyle, list).renderItem(this)
            }

            // Lazy lists reject duplicate keys, so each id must be unique within its kind on a
            // page. The contentType is the element's subclass, which lets slots be reused only
            // among items of the same kind.
            items(
                count = list.size,
                key = CategoryItemKey(::itemLabel, list),
                contentType = { index -> list[index]::class },
            ) { index ->
                CategoryItemRenderer(
                    list, textColor, backgroundColor, onPageTabClick, list
                ).renderItem(
                    scope = this,
                    index = index,
                )
            }
        }

        /**
         * Builds one key per item kind. For example, a Category with id 5 gives "Category5", and a
         * Separator between 3 and 4 gives "Separator(3-4)". The when has no else, so it covers
         * every FlattenCategory subtype.
         */
        private fun itemLabel(index: Int, item: FlattenCategory): Any {
            return when (item) {
                is FlattenCategory.Data.Category -> "Category" + item.id
                is FlattenCategory.Data.Type -> "Type" + item.typeId
                is FlattenCategory.Separator -> "Separator(${item.prevId}-${item.nextId})"
            }
        }
    }
}
