package lib.lannovik.hanja.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import lib.lannovik.data.data3.CategoryType

class CategoryPageSync(
    private val listState: LazyListState,
    private val categoryItemsState: State<List<CategoryType>>,
    private val onSelectState: State<(Int) -> Unit>,
) {
    // Clamps the page to a valid item index, reports its category and scrolls the list to it.
    suspend fun invoke(index: Int) {
        // lastIndex is -1 for an empty list; raising it to 0 keeps the range valid, since coerceIn
        // throws when max is below min.
        val safeIndex = index.coerceIn(
            0,
            getCategoryItems(categoryItemsState).lastIndex.coerceAtLeast(0),
        )

        // getOrNull skips the callback when the list is empty.
        getCategoryItems(categoryItemsState)
            .getOrNull(safeIndex)
            ?.let { type ->
                getOnSelectHandler(onSelectState).invoke(type.id)
            }

        centerIfNeeded(listState, safeIndex, 0)
    }

}
