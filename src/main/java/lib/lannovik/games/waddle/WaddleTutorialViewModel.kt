/*
 * Handles closing the Waddle tutorial on the IO dispatcher, first reading whether this is the
 * first showing. On that first close it clears the flag and sets the eraser and bulb hint counts
 * to 3. It then sends Close with that flag through a buffered channel exposed as a flow.
 */
package lib.lannovik.games.waddle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import lib.page.core.SharedPreferenceManager

class WaddleTutorialViewModel : ViewModel() {
    sealed class Event {
        data class Close(val isFirst: Boolean): Event()
    }

    private val _event = Channel<Event>(Channel.BUFFERED)
    val event: Flow<Event> = _event.receiveAsFlow()

    fun onClickClose() {
        viewModelScope.launch(Dispatchers.IO) {
            // A missing key reads as true, so only the first close grants the hints; later closes
            // send Close(false) and leave the counts alone.
            val isFirst = SharedPreferenceManager.getBoolean("SHOW_WADDLE_TUTORIAL", true)
            if (isFirst) {
                SharedPreferenceManager.putBoolean("SHOW_WADDLE_TUTORIAL", false)
                SharedPreferenceManager.putInt("WADDLE_ERASER_HINT_COUNT", 3)
                SharedPreferenceManager.putInt("WADDLE_BULB_HINT_COUNT", 3)
            }
            _event.send(Event.Close(isFirst))
        }
    }
}
