package lib.lannovik.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * The result of a finished word search, shared by the game screen (which loads it) and the
 * result dialog (which shows it and submits the score).
 */
class CrosswordGameResultViewModel : ViewModel() {

    enum class Button { Share, Home, Retry, Vocabularies, LeaderBoard }

    sealed class Event {
        object ShareScreenShot : Event()
        object NavigateToHome : Event()
        object RetryGame : Event()
        object ShowVocabularies : Event()
        object NavigateToLeaderBoard : Event()
    }

    sealed class CrosswordGameResultViewModelEvent {
        object BackToMainContent : CrosswordGameResultViewModelEvent()
        object RetryGame : CrosswordGameResultViewModelEvent()
    }

    /** The words of the game with their means, for the vocabulary list. */
    val quizMap = ConcurrentHashMap<String, Triple<String, Any, Int>>()

    private val mutableResultFlow = MutableStateFlow<LCE<CrosswordGameResultDialogFragment.GameResult>>(LCE.Loading)
    val resultFlow: StateFlow<LCE<CrosswordGameResultDialogFragment.GameResult>> = mutableResultFlow.asStateFlow()

    private val mutableIsCapturing = MutableStateFlow(false)
    val isCapturing: StateFlow<Boolean> = mutableIsCapturing.asStateFlow()

    internal val eventChannel = Channel<Event>(Channel.BUFFERED)
    val eventFlow: Flow<Event> = eventChannel.receiveAsFlow()
    private val resultEventChannel = Channel<CrosswordGameResultViewModelEvent>(Channel.BUFFERED)
    val eventChannelFlow: Flow<CrosswordGameResultViewModelEvent> = resultEventChannel.receiveAsFlow()

    /** Collects [flow] into [resultFlow]; the game screen calls this before showing the dialog. */
    fun loadResultData(flow: Flow<LCE<CrosswordGameResultDialogFragment.GameResult>>) {
        viewModelScope.launch { flow.collect { mutableResultFlow.value = it } }
    }

    /** Replaces the result with the one carrying the rank change. */
    fun loadRank(result: LCE<CrosswordGameResultDialogFragment.GameResult>) {
        mutableResultFlow.value = result
    }

    fun setIsCapturing(capturing: Boolean) {
        mutableIsCapturing.value = capturing
    }

    fun onClickShowHintWords() {
        viewModelScope.launch { eventChannel.send(Event.ShowVocabularies) }
    }

    fun onClickRetryGame() {
        viewModelScope.launch { resultEventChannel.send(CrosswordGameResultViewModelEvent.RetryGame) }
    }
}
