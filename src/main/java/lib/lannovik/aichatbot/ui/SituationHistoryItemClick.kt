/*
 * Handles a tap on a situation history entry. It logs an event named after the current tab, then
 * puts the tapped AiSituation into pendingSituation for whoever observes it.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import lib.page.core.util.EventLogger
import lib.lannovik.aichatbot.data.database.AiSituation

internal class SituationHistoryItemClick(
    private val item: AiSituation,
    private val tabState: MutableIntState,
    private val pendingSituation: MutableState<AiSituation?>
) {

    fun onItemClick() {
        // Tab index 0 counts as recent; any other value, not only 1, logs as favorite.
        val eventAction = if (tabState.intValue == 0) {
            "ai_chat_situation_history_recent_item"
        } else {
            "ai_chat_situation_history_favorite_item"
        }
        EventLogger.sendEventLog(eventAction)
        pendingSituation.value = item
    }
}
