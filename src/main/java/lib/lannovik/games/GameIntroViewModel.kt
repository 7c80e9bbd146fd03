package lib.lannovik.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The reward offer shown over the game (more time, more hints): the player takes the ad or
 * closes the offer; either way the screen ends with [GameIntroActivity.ShowResultEvent].
 */
class GameIntroViewModel : ViewModel() {

    private val eventChannel = Channel<Any>(Channel.BUFFERED)
    val eventChannelFlow: Flow<Any> = eventChannel.receiveAsFlow()

    fun onClickShowAd() {
        viewModelScope.launch { eventChannel.send(GameIntroActivity.ShowResultEvent(true)) }
    }

    /** The intro's animation has played to its end: the reward it shows is granted. */
    fun onLottieAnimationEnd() {
        viewModelScope.launch { eventChannel.send(GameIntroActivity.RewardEvent()) }
    }

    fun onClickClose() {
        viewModelScope.launch { eventChannel.send(GameIntroActivity.ShowResultEvent(false)) }
    }
}
