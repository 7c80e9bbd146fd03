/*
 * Runs the blink action on the given rectangle, skipping null rectangles.
 */
package lib.lannovik.games

import android.graphics.Rect
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.hammerHintBody(rect: Rect?, blink: suspend CoroutineScope.(Rect) -> Unit) {
    if (rect == null) return
    blink(rect)
}
