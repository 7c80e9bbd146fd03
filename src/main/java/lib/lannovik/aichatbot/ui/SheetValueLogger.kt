/*
 * Logs one event per sheet value: Expanded logs the history-click event, and any other value,
 * Hidden included, logs the fold event.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.material3.SheetValue
import lib.page.core.util.EventLogger

internal fun logSheetValueChange(value: SheetValue) {
    when (value) {
        SheetValue.Expanded -> {
            EventLogger.sendEventLog("ai_chat_learned_history_click")
        }

        else -> {
            EventLogger.sendEventLog("ai_chat_learned_history_fold")
        }
    }
}
