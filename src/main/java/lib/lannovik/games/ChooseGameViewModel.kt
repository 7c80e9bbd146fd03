/*
 * A view model for a game-choosing screen: it holds a State snapshot in a StateFlow and sends
 * one-off navigation Events through a Channel that is exposed as a Flow. The init block starts
 * four IO coroutines. One feeds preference values to applyPreferenceFlags, two load category state
 * and status once, and the last reloads both each time folderFlow emits. Click handlers run on IO,
 * and most game modes check the network first. When online they commit their preference flags
 * before sending the navigation event; when offline they send ShowNoInternetAlert instead.
 */
package lib.lannovik.games

import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import lib.page.core.SharedPreferenceManager
import lib.lannovik.games.saves.UserDataManager

internal class ChooseGameViewModel(
    private val isNetworkAvailableUseCase: IsNetworkAvailableUseCase,
    getCategoryUseCase: GetCategoryUseCase
) : ViewModel() {
    /**
     * Immutable snapshot of the screen. All "before" flags start false, and the Waddle and
     * common-mistake statuses stay null until something supplies them.
     */
    data class State(
        val hasPlayedTimeAttackBefore: Boolean = false,
        val hasPlayedInfiniteBefore: Boolean = false,
        val hasVisitedLeaderBoardBefore: Boolean = false,
        val hasPlayedWaddleBefore: Boolean = false,
        val hasPlayedCommonMistakeBefore: Boolean = false,
        val infinityStatus: InfinityStatus = InfinityStatus(),
        val waddleStatus: WaddleStatus? = null,
        val commonMistakeStatus: CommonMistakeStatus? = null
    ) {
        /**
         * Defaults give stage 1 and zero duration, so the Infinity status is never null, unlike
         * the other two statuses.
         */
        data class InfinityStatus(
            val stage: Int = 1,
            val duration: Long = 0,
            val level: String = ""
        )

        data class WaddleStatus(
            val playCount: Int,
            val totalWordCount: Int,
            val duration: Long,
            val level: String
        )

        data class CommonMistakeStatus(
            val playCount: Int,
            val totalWordCount: Int,
            val duration: Long
        )
    }

    /**
     * Every event is a singleton object, so collectors can match on identity.
     */
    sealed class Event {
        object Back : Event()
        object GoToGameLab: Event()
        object GoToTimeAttack : Event()
        object GoToInfinite : Event()
        object GoToLeaderBoard : Event()
        object GoToWaddle : Event()
        object GoToCommonMistakes : Event()
        object GoToSettings : Event()
        object ShowNoInternetAlert : Event()
    }

    /**
     * Resolved lazily on first access, not when the view model is constructed.
     */
    internal val sharedPreferenceManager by lazy { SharedPreferenceManager.getSharedPreferences() }
    /**
     * Internal and mutable so it can be passed to the init helpers below; outside readers use the
     * read-only stateFlow.
     */
    internal val mutableStateFlow = MutableStateFlow(State())
    /**
     * A default Channel is rendezvous, so each send suspends until a collector takes the event.
     * receiveAsFlow hands each event to only one collector.
     */
    private val eventChannel = Channel<Event>()

    val stateFlow: StateFlow<State> = mutableStateFlow.asStateFlow()
    val eventFlow: Flow<Event> = eventChannel.receiveAsFlow()
    val folderFlow: SharedFlow<Unit> =
        UserDataManager.wordSearchInfinityFlow.shareIn(viewModelScope, SharingStarted.Eagerly)


    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Each value produced from observePreferenceFlags is applied to this view model in
            // emission order.
            callbackFlow { observePreferenceFlags(this@ChooseGameViewModel) }
                .flowOn(Dispatchers.IO)
                .collect { applyPreferenceFlags(this@ChooseGameViewModel, it) }
        }

        viewModelScope.launch(Dispatchers.IO) {
            initCategoryState(getCategoryUseCase, mutableStateFlow)
        }

        // A separate coroutine, so the status load runs concurrently with the state load above.
        viewModelScope.launch(Dispatchers.IO) {
            initCategoryStatus(getCategoryUseCase, mutableStateFlow)
        }

        // On each folderFlow emission, state and then status are reloaded in sequence.
        viewModelScope.launch(Dispatchers.IO) {
            folderFlow
                .collect {
                    initCategoryState(getCategoryUseCase, mutableStateFlow)
                    initCategoryStatus(getCategoryUseCase, mutableStateFlow)
                }
        }
    }

    fun onClickBack() {
        viewModelScope.launch(Dispatchers.IO) {
            eventChannel.send(Event.Back)
        }
    }

    fun onClickGoToGameLab() {
        viewModelScope.launch(Dispatchers.IO) {
            eventChannel.send(Event.GoToGameLab)
        }
    }
    fun onClickGoToTimeAttack() {
        viewModelScope.launch(Dispatchers.IO) {
            // The flag is written only when online, so an offline tap does not mark the mode as
            // played.
            if (isNetworkAvailableUseCase()) {
                // commit = true writes synchronously, so the flag is stored before the navigation
                // event is sent.
                sharedPreferenceManager.edit(commit = true) {
                    putBoolean("HAS_PLAYED_TIME_ATTACK_BEFORE", true)
                }
                eventChannel.send(Event.GoToTimeAttack)
            } else {
                eventChannel.send(Event.ShowNoInternetAlert)
            }
        }
    }

    fun onClickGoToInfinite() {
        viewModelScope.launch(Dispatchers.IO) {
            if (isNetworkAvailableUseCase()) {
                sharedPreferenceManager.edit(commit = true) {
                    putBoolean("HAS_PLAYED_INFINITE_BEFORE", true)
                }
                sharedPreferenceManager.edit(commit = true) {
                    // The Infinity tooltip counter is set to 3 on each successful entry.
                    putInt("SHOW_PLAY_INFINITE_TOOLTIP_COUNT", 3)
                }
                eventChannel.send(Event.GoToInfinite)
            } else {
                eventChannel.send(Event.ShowNoInternetAlert)
            }
        }
    }

    fun onClickGoToLeaderBoard() {
        viewModelScope.launch(Dispatchers.IO) {
            // The leaderboard needs no network check; the visit flag is always written before
            // navigating.
            sharedPreferenceManager.edit(commit = true) {
                putBoolean("HAS_VISITED_LEADER_BOARD_BEFORE", true)
            }
            eventChannel.send(Event.GoToLeaderBoard)
        }
    }

    fun onClickWaddle() {
        viewModelScope.launch(Dispatchers.IO) {
            if (isNetworkAvailableUseCase()) {
                sharedPreferenceManager.edit(commit = true) {
                    putBoolean("HAS_PLAYED_WADDLE_BEFORE", true)
                }
                sharedPreferenceManager.edit(commit = true) {
                    putInt("SHOW_PLAY_WADDLE_TOOLTIP_COUNT", 3)
                }
                eventChannel.send(Event.GoToWaddle)
            } else {
                eventChannel.send(Event.ShowNoInternetAlert)
            }
        }
    }

    /**
     * Follows the same pattern as the other modes but sends GoToCommonMistakes with the
     * common-mistake keys.
     */
    fun onClickGrammer() {
        viewModelScope.launch(Dispatchers.IO) {
            if (isNetworkAvailableUseCase()) {
                sharedPreferenceManager.edit(commit = true) {
                    putBoolean("HAS_PLAYED_COMMON_MISTAKE_BEFORE", true)
                }
                sharedPreferenceManager.edit(commit = true) {
                    putInt("SHOW_PLAY_COMMON_MISTAKE_TOOLTIP_COUNT", 3)
                }
                eventChannel.send(Event.GoToCommonMistakes)
            } else {
                eventChannel.send(Event.ShowNoInternetAlert)
            }
        }
    }

    fun onClickGoToSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            eventChannel.send(Event.GoToSettings)
        }
    }

    /**
     * Lets the UI raise the offline alert directly through the same event channel.
     */
    fun onShowNoInternetAlert() {
        viewModelScope.launch(Dispatchers.IO) {
            eventChannel.send(Event.ShowNoInternetAlert)
        }
    }
}
