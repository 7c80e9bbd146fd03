/*
 * Waits for the first non-empty category row list and takes the first row's LazyListState. After
 * awaitListReadyFor, it jumps that state to the effect's targetIndex without animation. The effect
 * must be ScrollToCategory, or the cast throws.
 */
package lib.lannovik.hanja.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

suspend fun scrollToCategory(
    state: State<CategoryListviewState>,
    effect: CategoryListViewModel.SideEffect
) {
    val listState: LazyListState = snapshotFlow { state.getCategoryRowItems() }
        .filter { it.isNotEmpty() }
        .mapNotNull { it.firstOrNull() }
        .first()

    val targetIndex = (effect as CategoryListViewModel.SideEffect.ScrollToCategory).targetIndex
    listState.awaitListReadyFor(targetIndex)
    listState.scrollToItem(targetIndex)
}
