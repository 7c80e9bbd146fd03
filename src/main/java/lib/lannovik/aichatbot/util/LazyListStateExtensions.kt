package lib.lannovik.aichatbot.util

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

/**
 * 지정한 아이템의 하단이 화면에 뷰포트 끝을 초과하면 필요한 만큼만 animateScroll
 *
 * @param index 하단을 보이게 할 아이템 인덱스
 * @param considerContentPadding true 시 LazyList contentPadding(afterContent) 영향 고려
 * @param maxIterations 레이아웃 안정 전까지 최대 반복 횟수 (안전 장치)
 */
suspend fun LazyListState.scrollItemBottomIntoView(
    index: Int,
    considerContentPadding: Boolean = true,
    maxIterations: Int = 8
) {
    var iterations = 0
    while (iterations < maxIterations) {
        val info = layoutInfo
        val viewportEnd = if (considerContentPadding) {
            // Subtract the bottom content padding so the item ends above the padded area, not
            // behind it.
            info.viewportEndOffset - info.afterContentPadding
        } else {
            info.viewportEndOffset
        }
        val item = info.visibleItemsInfo.firstOrNull { it.index == index }
        if (item == null) {
            // 아직 아이템이 렌더되지 않으면 인덱스로 이동 후 다음 반복에서 재시도
            animateScrollToItem(index)
            // Jumps count toward maxIterations, so an index that never appears still ends the
            // loop.
            iterations++
            continue
        }
        val itemBottom = item.offset + item.size
        if (itemBottom <= viewportEnd) {
            return
        }
        // Scroll only by the overflow: a bottom at 1200 with the viewport end at 1000 scrolls 200.
        val dy = (itemBottom - viewportEnd).coerceAtLeast(0).toFloat()
        // 스크롤이 전혀 되지 않으면 반복 중단
        val scrolled = animateScrollBy(dy)
        if (scrolled == 0f) {
            break
        }
        iterations++
    }
}
