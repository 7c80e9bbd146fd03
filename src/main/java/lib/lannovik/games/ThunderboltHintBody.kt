/*
 * Runs the blink action once with an empty rectangle.
 */
package lib.lannovik.games

import android.graphics.Rect
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.thunderboltHintBody(blink: suspend CoroutineScope.(Rect) -> Unit) {
    blink(Rect())
}
