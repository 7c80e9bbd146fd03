/*
 * Watches a list's first visible index and offset, and passes each real change to
 * handleScrollPosition, which updates the shared MutableStates. snapshotFlow reads the position
 * again whenever the list scrolls. distinctUntilChanged drops small moves within the same item,
 * and collectLatest handles the newest pair. The call keeps collecting until its coroutine is
 * cancelled.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

private fun visibleItemPosition(lazyListState: LazyListState): Pair<Int, Int> {
    return lazyListState.firstVisibleItemIndex to lazyListState.firstVisibleItemScrollOffset
}

private fun isSamePosition(prev: Pair<Int, Int>, curr: Pair<Int, Int>): Boolean {
    val (prevIndex, prevOffset) = prev
    val (currIndex, currOffset) = curr
    val offsetDiff = abs(prevOffset - currOffset)
    // After (2, 100), the pair (2, 108) is dropped, while (2, 110) or (3, 0) passes. The check is
    // against the last pair emitted, so small steps emit once they add up to 10.
    return prevIndex == currIndex && offsetDiff < 10
}

suspend fun observeScrollPosition(
    lazyListState: LazyListState,
    lastFirstVisibleIndex: MutableState<Int>,
    lastFirstVisibleOffset: MutableState<Int>,
    contentOffset: MutableState<Float>,
    bottomBarHeightPx: MutableState<Float>
) {
    snapshotFlow {
        visibleItemPosition(lazyListState = lazyListState)
    }
        .distinctUntilChanged { prev, curr ->
            isSamePosition(prev, curr)
        }.collectLatest { pair ->
            handleScrollPosition(
                pair = pair,
                lastFirstVisibleIndex = lastFirstVisibleIndex,
                lastFirstVisibleOffset = lastFirstVisibleOffset,
                contentOffset = contentOffset,
                bottomBarHeightPx = bottomBarHeightPx
            )
        }
}
