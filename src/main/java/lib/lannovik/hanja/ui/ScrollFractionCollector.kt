/*
 * Converts one list layout into a scrollbar progress and a thumb fraction, then passes them to the
 * wrapping flow collector. Progress adds how far the list has scrolled into the first visible item
 * to that item's index. It then divides by the number of positions the list can scroll past.
 */
package lib.lannovik.hanja.ui

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import kotlinx.coroutines.flow.FlowCollector
import lib.lannovik.hanja.ui.LazyListScrollbarAdapter.ProgressAndFraction
import kotlin.math.roundToInt

internal class ScrollFractionCollector(private val collector: FlowCollector<ProgressAndFraction>, private val adapter: LazyListScrollbarAdapter) :
    FlowCollector<LazyListLayoutInfo> {

    // 스크롤 오프셋을 8px 단위로 반올림
    private val smoothThreshold = 8f

    override suspend fun emit(value: LazyListLayoutInfo) {
        val listItemInfo = value
        val total = listItemInfo.totalItemsCount
        val visible = listItemInfo.visibleItemsInfo.size.coerceAtLeast(1)
        val firstVisibleIndex = listItemInfo.visibleItemsInfo.firstOrNull()?.index ?: 0
        val firstVisibleSize = listItemInfo.visibleItemsInfo.firstOrNull()?.size ?: 1

        val scrollOffset = adapter.state.firstVisibleItemScrollOffset
        //스크롤 미세조정치
        val normalizedScrollOffset = (scrollOffset / smoothThreshold).roundToInt() * smoothThreshold
        val offsetFraction = if (firstVisibleSize <= 0) 0f else normalizedScrollOffset / firstVisibleSize

        // For example, 50 items with 10 visible and first index 20 half scrolled give (20 + 0.5) /
        // 40 = 0.5125. The divisor is at least 1, so short lists never divide by zero.
        val maxIndex = (total - visible).coerceAtLeast(1)
        val rawProgress = if (total == 0) 0f
        else (firstVisibleIndex + offsetFraction) / maxIndex
        val progressVal = rawProgress.coerceIn(0f, 1f)

        // 항목 개수 대비 화면에 보이는 비율 (최소 2%)
        val visibleFractionVal = visible.toFloat() / total.coerceAtLeast(1)
        val clampedVisibleFraction = visibleFractionVal.coerceIn(0.02f, 1f)


        // Three decimals keep tiny layout changes from producing new pairs.
        val roundedProgress = ((progressVal * 1000f).roundToInt() / 1000f)
        val roundedVisibleFraction = clampedVisibleFraction
        val v = ProgressAndFraction(roundedProgress, roundedVisibleFraction)
        collector.emit(v)
    }
}
