package lib.lannovik.hanja.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.snapshotFlow
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

/** 리스트 상태를 저장/복원하기 위한 Saver */
internal val stateSaver: Saver<ImmutableList<LazyListState>, Any> = listSaver(
    save = { list -> list.flatMap { listOf(it.firstVisibleItemIndex, it.firstVisibleItemScrollOffset) } },
    restore = { restored -> restored.chunked(2).map { (i, o) -> LazyListState(i, o) }.toImmutableList() }
)

/** 첫 레이아웃 완료 시까지 대기 */
private suspend fun LazyListState.awaitFirstLayout() {
    // Counts as laid out only when items are visible and the viewport has nonzero size, so an
    // empty measure pass is not taken as ready.
    snapshotFlow {
        layoutInfo.visibleItemsInfo.isNotEmpty() &&
            (layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset) > 0
    }
        .distinctUntilChanged()
        .first { it }
}

/** Pager의 첫 레이아웃 완료 시까지 대기(방어적) */
@OptIn(ExperimentalFoundationApi::class)
private suspend fun PagerState.awaitFirstLayout() {
    snapshotFlow { layoutInfo.visiblePagesInfo.isNotEmpty() }
        .distinctUntilChanged()
        .first { it }
}

/** 특정 인덱스의 항목이 준비될 때까지 대기 */
private suspend fun LazyListState.awaitItemAvailable(index: Int) {
    // Indices start at zero, so index 5 needs at least 6 items. This suspends until the count
    // grows and never finishes if it never does.
    snapshotFlow { layoutInfo.totalItemsCount }
        .distinctUntilChanged()
        .first { it > index }
}

/** 특정 페이지(index)까지 준비될 때까지 대기 */
@OptIn(ExperimentalFoundationApi::class)
private suspend fun PagerState.awaitPageAvailable(index: Int) {
    // LazyListState 버전과 동일하게 '아이템 개수'만 본다
    snapshotFlow { pageCount }
        .distinctUntilChanged()
        .first { it > index }
}

/** 첫 레이아웃 후 targetIndex 항목이 준비될 때까지 대기 */
suspend fun LazyListState.awaitListReadyFor(targetIndex: Int) {
    // Layout is awaited first so the item count below comes from a measured list.
    awaitFirstLayout()
    awaitItemAvailable(targetIndex)
}

/** index가 중앙에서 tolerancePx 이내에 보이는지 보정(애니메이션 스크롤) */
suspend fun LazyListState.centerIfNeeded(index: Int, tolerancePx: Int) {
    val layout = layoutInfo
    if (layout.totalItemsCount == 0) return

    fun viewportCenter(): Int =
        (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2

    // This reads layoutInfo again on each call, so after a scroll it sees the new positions.
    fun visible() = layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }

    // 1) 이미 보이면 미세 보정만
    visible()?.let { info ->
        val deltaToCenter = (info.offset + (info.size / 2)) - viewportCenter()
        // With a viewport of 0..1000, an item at offset 300 with size 100 has delta 350 - 500 =
        // -150, which scrolls back by 150px.
        if (kotlin.math.abs(deltaToCenter) > tolerancePx) {
            animateScrollBy(deltaToCenter.toFloat())
        }
        return
    }

    // 2) 아직 안 보이면 타겟 근처로 이동 후 미세 보정(이동 후에도 보이지 않으면 보정하지 않음)
    animateScrollToItem(index)
    // animateScrollToItem leaves the item at the start of the viewport, so it is centred again
    // here.
    visible()?.let { info ->
        val deltaToCenter = (info.offset + (info.size / 2)) - viewportCenter()
        if (kotlin.math.abs(deltaToCenter) > tolerancePx) {
            animateScrollBy(deltaToCenter.toFloat())
        }
    }
}

/** targetIndex 위치에 같은 인덱스 항목이 준비될 때까지 대기(첫 레이아웃 + 타겟 인덱스 유효성) */
@OptIn(ExperimentalFoundationApi::class)
suspend fun PagerState.awaitPagerReadyFor(targetIndex: Int) {
    awaitFirstLayout()
    awaitPageAvailable(targetIndex)
}
