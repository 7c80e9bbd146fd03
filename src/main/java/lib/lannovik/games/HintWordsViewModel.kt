/*
 * Builds its state from the HINT_WORDS saved-state argument and hands those words to the adapter
 * once at start. A tapped word is handled by HintWordsClickHandler inside viewModelScope. Events
 * go out through the buffered channel exposed as eventChannelFlow.
 */
package lib.lannovik.games

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The words of the game just played (argument "HINT_WORDS"), with their learn level and
 * favourite mark; a click opens the word.
 */
class HintWordsViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    data class State(
        val words: List<HintWord> = emptyList(),
        val hintWords: List<HintWord> = emptyList(),
        val loading: Boolean = false,
        val lastClearedAt: Long = 0L,
        val elapsedMillis: Long = 0L,
        val isBannerVisible: Boolean = false,
    )

    sealed class Event {
        data class GoToWordInfo(val itemId: Int) : Event()
    }

    internal val mutableStateFlow = MutableStateFlow(
        State(words = savedStateHandle.get<ArrayList<HintWord>>("HINT_WORDS") ?: emptyList())
    )
    val stateFlow: StateFlow<State> = mutableStateFlow.asStateFlow()
    internal val eventChannel = Channel<Event>(Channel.BUFFERED)
    val eventChannelFlow: Flow<Event> = eventChannel.receiveAsFlow()

    val adapter = HintWordAdapter(
        { word -> viewModelScope.launch { HintWordsClickHandler(word, this@HintWordsViewModel)(this) } },
        { _, _ -> },
        { _ -> },
    )

    init {
        // Submits the initial words only once; later changes to words in the state do not reach
        // the adapter through this call.
        viewModelScope.launch { HintWordsSubmitter(this@HintWordsViewModel)(stateFlow.value.words) }
    }
}
