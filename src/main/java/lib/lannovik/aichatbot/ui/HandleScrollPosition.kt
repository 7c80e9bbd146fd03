/*
 * Sets contentOffset to minus the bottom bar height while the list scrolls forward, or to 0
 * otherwise, then stores the new position for the next call.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.runtime.MutableState

suspend fun handleScrollPosition(
    pair: Pair<Int, Int>,
    lastFirstVisibleIndex: MutableState<Int>,
    lastFirstVisibleOffset: MutableState<Int>,
    contentOffset: MutableState<Float>,
    bottomBarHeightPx: MutableState<Float>
) {
    val firstVisibleIndex = pair.first
    val firstVisibleOffset = pair.second

    // From last (3, 40), both (3, 80) and (4, 0) count as forward, but (2, 500) resets to 0.
    val movedToPreviousItem = firstVisibleIndex == lastFirstVisibleIndex.value &&
            firstVisibleOffset > lastFirstVisibleOffset.value
    val movedToMoreDifferentItem = firstVisibleIndex > lastFirstVisibleIndex.value
    val canUpdate = movedToPreviousItem || movedToMoreDifferentItem
    if (canUpdate) {
        val targetOffset = -bottomBarHeightPx.value
        contentOffset.value = targetOffset
    } else {
        contentOffset.value = 0f
    }
    // Saved only after the comparison, so each call compares against the previous pair.
    lastFirstVisibleOffset.value = firstVisibleOffset
    lastFirstVisibleIndex.value = firstVisibleIndex
}
