/*
 * Runs the given block in this scope with a new, empty Rect as its target.
 */
package lib.lannovik.games.infinity

import android.graphics.Rect

import kotlinx.coroutines.CoroutineScope

/**
 * 섬광 힌트 구현.
 */
suspend fun CoroutineScope.thunderboltHintStep(block: suspend CoroutineScope.(Rect) -> Unit) {
    block.invoke(this, Rect())
}
