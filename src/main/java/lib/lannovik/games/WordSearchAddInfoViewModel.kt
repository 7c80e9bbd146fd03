package lib.lannovik.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import lib.lannovik.games.popup.WordSearchAddInfoActivity
import org.greenrobot.eventbus.EventBus

/**
 * The word-search reward popup. Showing the ad hands the reward request to the game screen
 * (WordSearchAddInfoActivity.RewardEvent, which shows the rewarded ad) and closes the popup;
 * the close button closes it too. Each closing event is logged by the popup under its own name.
 */
class WordSearchAddInfoViewModel : ViewModel() {
    sealed class Event {
        class ShowWrong : Event()
        class Email : Event()
        class ExternalLink : Event()
        class OpenUrl : Event()
        object Clear : Event()
    }

    private val eventChannel = Channel<Event>(Channel.BUFFERED)
    val eventChannelFlow = eventChannel.receiveAsFlow()

    fun onClickShowAd() {
        EventBus.getDefault().post(WordSearchAddInfoActivity.RewardEvent(""))
        viewModelScope.launch { eventChannel.send(Event.Email()) }
    }

    fun onClickClose() {
        viewModelScope.launch { eventChannel.send(Event.ExternalLink()) }
    }
}
