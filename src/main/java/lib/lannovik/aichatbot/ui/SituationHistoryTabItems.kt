/*
 * Builds the two tabs of the situation history tab row, recent at index 0 and favorite at index 1,
 * which share one MutableIntState. A tab shows as selected when the state equals its index.
 * Clicking a tab logs an event and then writes that index. Readers such as the indicator and
 * item-click logging see the new value.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import lib.page.core.util.EventLogger

internal class SituationHistoryTabItems(
    private val state: MutableIntState
) {

    @Composable
    fun TabItems() {
        Tab(
            selected = state.intValue == 0,
            onClick = { onRecentTabClick(state) },
            text = { SituationHistoryRecentTabLabel(state).RecentTabLabel() }
        )
        Tab(
            selected = state.intValue == 1,
            onClick = { onFavoriteTabClick(state) },
            text = { SituationHistoryFavoriteTabLabel(state).FavoriteTabLabel() }
        )
    }

    /**
     * The handlers take state as a parameter because companion members cannot reach the instance's
     * state field.
     */
    private companion object {
        fun onRecentTabClick(state: MutableIntState) {
            EventLogger.sendEventLog("ai_chat_situation_history_recent_tab")
            state.intValue = 0
        }

        fun onFavoriteTabClick(state: MutableIntState) {
            EventLogger.sendEventLog("ai_chat_situation_history_favorite_tab")
            state.intValue = 1
        }
    }
}
