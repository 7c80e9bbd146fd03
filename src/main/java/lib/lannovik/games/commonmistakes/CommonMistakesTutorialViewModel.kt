/*
 * Handles closing the common-mistakes tutorial: onClickClose reads a preference flag, clears it on
 * the first close and sends Close carrying whether that close was the first, delivered once
 * through the event flow.
 */
package lib.lannovik.games.commonmistakes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import lib.page.core.SharedPreferenceManager

class CommonMistakesTutorialViewModel : ViewModel() {

    private val _event = Channel<Event>(Channel.BUFFERED)
    val event = _event.receiveAsFlow()

    fun onClickClose() {
        viewModelScope.launch(Dispatchers.Main) {
            // An unset key defaults to true, so the first close yields isFirst = true and later
            // closes yield false.
            val isFirst = SharedPreferenceManager.getBoolean("SHOW_COMMON_MISTAKE_TUTORIAL", true)
            if (isFirst) {
                SharedPreferenceManager.putBoolean("SHOW_COMMON_MISTAKE_TUTORIAL", false)
            }

            _event.send(Event.Close(isFirst))
        }
    }

    sealed class Event {
        data class Close(val isFirst: Boolean) : Event()
    }
}
