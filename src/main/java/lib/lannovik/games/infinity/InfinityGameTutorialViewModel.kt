/*
 * Holds the tutorial's page list and current step in a StateFlow and sends one-off events through
 * a buffered channel read as a flow. The next button either advances the step and logs it, or, on
 * the last page, launches goToNextClose in viewModelScope. The previous button steps back but not
 * below zero.
 */
package lib.lannovik.games.infinity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger

/**
 * The pages of the infinite word search's tutorial. [State.level] is true on the first run,
 * when finishing it leads on to the level picker.
 */
class InfinityGameTutorialViewModel : ViewModel() {

    /**
     * level is read from preferences once, when the state is built, with true when the key has
     * never been written.
     */
    data class State(
        val level: Boolean = SharedPreferenceManager.getPreferences().getBoolean("SHOW_INFINITY_TUTORIAL", true),
        val pages: List<Int> = listOf(0, 1, 2),
        val step: Int = 0,
    )

    sealed class Event {
        /**
         * Carries two flags with the close request for whoever collects the event.
         */
        data class Close(val showTutorial: Boolean, val canClaimTutorialReward: Boolean) : Event()
        object StartGame : Event()
    }

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()
    /**
     * Buffered, so events sent while no one collects are kept; read through receiveAsFlow, each
     * event reaches one collector only.
     */
    internal val _event = Channel<Event>(Channel.BUFFERED)
    val event = _event.receiveAsFlow()

    fun onClickGoToNext(level: Boolean, pages: List<*>?, step: Int) {
        // With pages [0, 1, 2], step 2 reaches lastIndex 2 and closes, while step 1 moves on to
        // step 2; null pages count as lastIndex 0, so any step closes.
        if (step >= (pages?.lastIndex ?: 0)) {
            viewModelScope.launch { goToNextClose(level, this@InfinityGameTutorialViewModel) }
        } else {
            mutableState.update { it.copy(step = step + 1) }
            EventLogger.sendEventLog("game_infinite_tutorial_next")
        }
    }

    fun onClickGoToPrevious(step: Int) {
        // From step 0 this stays at 0.
        mutableState.update { it.copy(step = maxOf(0, step - 1)) }
    }
}
