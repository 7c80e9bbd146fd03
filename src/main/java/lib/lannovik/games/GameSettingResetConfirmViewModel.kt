/*
 * Handles the two buttons of a reset-confirmation screen and passes UI events through a channel
 * exposed as a flow. A reset deletes the user's scores by nickname and resets stored settings,
 * then signals a toast and dismissal.
 */
package lib.lannovik.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import lib.page.core.util.EventLogger
import android.util.Log

class GameSettingResetConfirmViewModel internal constructor(
    private val gameSettingRepository: GameSettingRepository,
) : ViewModel() {

    sealed class Event {
        object Dismiss : Event()
        object ShowToast : Event()
    }

    /**
     * The default capacity is rendezvous, so each send suspends until the collector takes the
     * event, and receiveAsFlow hands each event to one collector only.
     */
    private val eventChannel = Channel<Event>()
    val eventFlow = eventChannel.receiveAsFlow()

    fun onClickCancel() {
        viewModelScope.launch(Dispatchers.Main) {
            eventChannel.send(Event.Dismiss)
            EventLogger.sendEventLog("game_reset_cancel")
        }
    }

    fun onClickReset() {
        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                // The nickname is read before reset runs, so the scores are deleted for the
                // nickname in use at that moment.
                val nickName = gameSettingRepository.nickName.first()
                ScoreConn.deleteUserScoresForReset(nickName)
                gameSettingRepository.reset()
            }.onFailure {
                // Any failure in the nickname lookup, the score deletion or the reset ends here.
                // The error is logged; no toast or dismiss is sent.
                Log.e("GameSettingReset", "Game setting reset failed", it)
                return@launch
            }
            // ShowToast is sent before Dismiss, so the collector receives it before closing.
            eventChannel.send(Event.ShowToast)
            eventChannel.send(Event.Dismiss)
            EventLogger.sendEventLog("game_reset_complete")
        }
    }
}
