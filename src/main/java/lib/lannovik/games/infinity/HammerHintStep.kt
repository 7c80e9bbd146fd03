package lib.lannovik.games.infinity

import android.graphics.Rect

import kotlinx.coroutines.CoroutineScope

/**
 * 망치 힌트 실행 도중.
 *
 * @param targetRect 셀 위치 사각형.
 */
suspend fun CoroutineScope.hammerHintStep(targetRect: Rect?, block: suspend CoroutineScope.(Rect) -> Unit) {
    // A null rect skips the block entirely, so nothing runs.
    targetRect ?: return
    block.invoke(this, targetRect)
}
