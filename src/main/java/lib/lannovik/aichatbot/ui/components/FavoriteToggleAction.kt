/*
 * Click handler that flips a shared favorite-list flag and logs an event named for the new state.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.runtime.MutableState
import lib.page.core.util.EventLogger

internal class FavoriteToggleAction(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        toggleFavoriteList()
    }

    private fun toggleFavoriteList() {
        // This check reads the old value, so true means the list is being turned off.
        if (state.value) {
            EventLogger.sendEventLog("ai_chat_generate_favorite_list_off")
        } else {
            EventLogger.sendEventLog("ai_chat_generate_favorite_list_on")
        }
        state.value = !state.value
    }
}
