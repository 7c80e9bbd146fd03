/*
 * Waits until the category rows include the row at the effect's targetIndex, then animates that
 * row's own LazyListState back to item 0. Since snapshotFlow emits on change, an index past the
 * end keeps it suspended until that row appears. Any other effect type makes the cast throw.
 */
package lib.lannovik.hanja.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

suspend fun scrollCategoryListToTop(
    state: State<CategoryListviewState>,
    effect: CategoryListViewModel.SideEffect
) {
    val listState: LazyListState = snapshotFlow { state.getCategoryRowItems() }
        .filter { it.isNotEmpty() }
        .mapNotNull { rowItems ->
            val targetIndex = (effect as CategoryListViewModel.SideEffect.ScrollCategoryListToTop).targetIndex
            rowItems.getOrNull(targetIndex)
        }
        .first()

    listState.awaitListReadyFor(0)
    listState.animateScrollToItem(0)
}
