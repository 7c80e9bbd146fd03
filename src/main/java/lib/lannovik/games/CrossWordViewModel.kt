package lib.lannovik.games

import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lib.page.core.SharedPreferenceManager

/**
 * The view model of the word-search screens (time attack, infinity and its review stage). It holds
 * the tutorial flags and the best score, the meaning lists of the board and the words found, and
 * sends the screens' dialog requests as [Event]s, each screen acting on the ones it shows.
 */
class CrossWordViewModel internal constructor(
    internal val gameSettingRepository: GameSettingRepository,
) : ViewModel() {

    enum class TutorialType { TimeAttack, Infinity }

    data class State(
        val showTimeAttackTutorial: Boolean? = null,
        val showInfinityTutorial: Boolean = false,
        val bestScore: Int = 0,
        val level: Int = 0,
    )

    sealed class Event {
        data class ShowTutorialDialog(val tutorialType: TutorialType) : Event()
        object ShowContinueDialog : Event()
        data class ShowResultDialog(
            val isNewBest: Boolean,
            val bestScore: Long,
            val elapsedMillis: Long,
            val data: LeaderBoardActivity.ScoreData,
        ) : Event()
        object ShowPauseDialog : Event()
        object ShowNewSeasonDialog : Event()
        data class ShowHintWordsDialog(val bundle: Bundle) : Event()
        data class ShowInfinityGameChangeLevelDialog(
            val canClaimReward: Boolean,
            val shouldShowNativeAd: Boolean,
        ) : Event()
        object ShowInfinityGameResetLevelDialog : Event()
        object ShowInfinityGameReviewStageConfirmDialog : Event()
        object StopInfinityGameReviewStageConfirmDialog : Event()
    }

    val sharedPreferences: SharedPreferences = SharedPreferenceManager.getPreferences()

    internal val mutableStateFlow = MutableStateFlow(State())
    val stateFlow: StateFlow<State> = mutableStateFlow.asStateFlow()

    internal val eventChannel = Channel<Event>(Channel.BUFFERED)
    val event: Flow<Event> = eventChannel.receiveAsFlow()

    /** Words found in this game, in the order found. */
    val correctWords = MutableStateFlow<List<String>>(emptyList())
    /** The two columns of the meaning list under the board. */
    val oddMeanMap = MutableStateFlow<List<WordMean>>(emptyList())
    val evenMeanMap = MutableStateFlow<List<WordMean>>(emptyList())

    /** Set once the continue offer was taken, so a second time-out ends the game. */
    var shouldSkipContinue = false

    init {
        viewModelScope.launch { updateScoreTutorialState(sharedPreferences, this@CrossWordViewModel) }
        viewModelScope.launch {
            stateFlow.map { TimeAttackStateFilter.accept(it) }.filterNotNull().distinctUntilChanged()
                .collect { collectTimeAttackState(it, sharedPreferences, this@CrossWordViewModel) }
        }
        viewModelScope.launch {
            stateFlow.map { InfinityStateFilter.accept(it) }.distinctUntilChanged()
                .collect { collectInfinityState(it, this@CrossWordViewModel) }
        }
    }

    fun addCorrectWord(word: String) = correctWords.update { it + word }

    fun updateOddMeans(block: (List<WordMean>) -> List<WordMean>) = oddMeanMap.update(block)

    fun updateEvenMeans(block: (List<WordMean>) -> List<WordMean>) = evenMeanMap.update(block)

    fun updateBestScore(score: Int) = mutableStateFlow.update { it.copy(bestScore = score) }

    fun updateLevel(level: Int) = mutableStateFlow.update { it.copy(level = level) }

    private fun send(event: Event) {
        viewModelScope.launch { eventChannel.send(event) }
    }

    fun showTutorialDialog(type: TutorialType) = send(Event.ShowTutorialDialog(type))
    fun showNewSeasonDialog() = send(Event.ShowNewSeasonDialog)
    fun showContinueDialog() = send(Event.ShowContinueDialog)
    fun showPauseDialog() = send(Event.ShowPauseDialog)
    fun showResultDialog(isNewBest: Boolean, bestScore: Long, elapsedMillis: Long, data: LeaderBoardActivity.ScoreData) =
        send(Event.ShowResultDialog(isNewBest, bestScore, elapsedMillis, data))

    /** The level picker offers the tutorial reward only when opened from the tutorial. */
    fun showInfinityGameSelectLevelDialog(fromTutorial: Boolean) =
        send(Event.ShowInfinityGameChangeLevelDialog(canClaimReward = fromTutorial, shouldShowNativeAd = !fromTutorial))

    fun showInfinityGameResetLevelDialog() = send(Event.ShowInfinityGameResetLevelDialog)
    fun showSkipReviewStageConfirmDialog() = send(Event.ShowInfinityGameReviewStageConfirmDialog)
    fun showStopReviewStageConfirmDialog() = send(Event.StopInfinityGameReviewStageConfirmDialog)
}
