/*
 * Mirrors a LazyListState into two observable float states for a scrollbar, and turns a scrollbar
 * position back into a list jump. collect must run inside composition. It launches an effect that
 * watches layout info through snapshotFlow and lets ScrollFractionCollector turn each layout into
 * a progress and fraction pair. Repeated pairs are dropped before both states are written.
 */
package lib.lannovik.hanja.ui

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transform
import kotlin.math.roundToInt

internal class LazyListScrollbarAdapter(internal val state: LazyListState) : ScrollbarAdapter {
    private val scrollOffsetState = mutableFloatStateOf(0f)

    override val scrollOffset: State<Float>
        get() = scrollOffsetState

    // 현재 항목 개수에 따른 바 비율
    private val visibleFractionState = mutableFloatStateOf(1f)

    override val visibleFraction: State<Float>
        get() = visibleFractionState

    override suspend fun scrollTo(scrollOffset: Float) {
        val info = state.layoutInfo
        val maxIndex = (info.totalItemsCount - info.visibleItemsInfo.size.coerceAtLeast(1)).coerceAtLeast(0)
        // The offset is clamped to 0..1 and scaled over the last index that can start the
        // viewport: 100 items with 10 visible give maxIndex 90, so 0.5 jumps to item 45.
        val targetIndex = (maxIndex * scrollOffset.coerceIn(0f, 1f)).roundToInt()
        state.scrollToItem(targetIndex)
    }

    @Composable
    fun collect() {
        LaunchedEffect(state) {
            snapshotFlow { state.layoutInfo }
                .transform<LazyListLayoutInfo, ProgressAndFraction> { info ->
                    ScrollFractionCollector(this, this@LazyListScrollbarAdapter).emit(info)
                }
                .distinctUntilChanged()
                .collect {
                    // Both states are written from the same pair, so the thumb size and position
                    // change together.
                    val (offset, fraction) = it
                    visibleFractionState.floatValue = fraction
                    scrollOffsetState.floatValue = offset
                }
        }
    }

    data class ProgressAndFraction(val progress: Float, val visibleFraction: Float)
}
