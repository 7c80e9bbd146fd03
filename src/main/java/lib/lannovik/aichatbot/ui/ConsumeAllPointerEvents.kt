/*
 * Consumes every pointer change of each event until cancelled, so other handlers see gestures as
 * consumed.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal suspend fun AwaitPointerEventScope.consumeAllPointerEvents() {
    while (true) {
        val event = awaitPointerEvent()
        // NOTE: 모든 포인터 이벤트 소비
        event.changes.forEach { it.consume() }
    }
}
