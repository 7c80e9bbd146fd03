/*
 * Runs a leaderboard screen. It merges the repository's nickname and share-reward flows with score
 * lookups from ScoreConn into one immutable State, and turns button clicks into one-shot Events.
 * Four of the coroutines started in init each write a single field through update, so they don't
 * overwrite each other's changes. A fifth pushes each changed rank list into the adapter. Clicks
 * send an Event and then log it, and a successful share edits preference values directly.
 */
package lib.lannovik.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lib.page.core.util.EventLogger
import lib.page.core.SharedPreferenceManager
import lib.lannovik.games.LeaderBoardActivity.ScoreData
import lib.lannovik.games.LeaderBoardActivity.ScoreListAdapter

@OptIn(ExperimentalCoroutinesApi::class)
class LeaderBoardViewModel internal constructor(
    private val gameSettingRepository: GameSettingRepository
) : ViewModel() {
    sealed class Event {
        object Back : Event()
        object GoToSettings : Event()
        object PlayGame : Event()
        object ShareToFriends : Event()
    }

    private val mutableStateFlow = MutableStateFlow(State())
    /**
     * Channel() with no capacity is a rendezvous channel, so send suspends until a collector of
     * eventFlow takes the event, and receiveAsFlow hands each event to only one collector.
     */
    private val eventChannel: Channel<Event> = Channel()

    // Best score and rank of the current nickname
    private val scoreDataWithRank: Flow<Pair<ScoreData, Int>> =
        gameSettingRepository.nickName
            .mapLatest { userId ->
                val userScore = ScoreConn.fetchUserBestScore(userId) ?: ScoreData(nick = userId)
                // mapLatest restarts the lookup whenever the nickname changes, so myData follows
                // the newest nickname.
                val rank = ScoreConn.findUserRank(userId)
                userScore to rank
            }
            .flowOn(Dispatchers.IO)

    val adapter = ScoreListAdapter()

    val stateFlow: StateFlow<State> = mutableStateFlow.asStateFlow()
    val eventFlow: Flow<Event> = eventChannel.receiveAsFlow()

    init {
        viewModelScope.launch(Dispatchers.Default) {
            // myData stays null in State until the first lookup emits.
            scoreDataWithRank.flowOn(Dispatchers.IO).collectLatest { scoreData ->
                mutableStateFlow.update { it.copy(myData = scoreData) }
            }
        }
        viewModelScope.launch(Dispatchers.Default) {
            // first() reads the nickname once, so a later nickname change neither refetches the
            // list nor moves the isMe marks.
            val nickName = gameSettingRepository.nickName.first()
            // update retries its lambda if another coroutine changed the state in between, which
            // runs fetchTopScores again.
            mutableStateFlow.update { state ->
                val new = ScoreConn.fetchTopScores()
                    .map {
                        // With nickname "sam", only rows whose userId equals "sam" exactly get
                        // isMe = true.
                        it.copy(
                            isMe = it.userId == nickName
                        )
                    }
                state.copy(rankList = new)
            }
        }

        viewModelScope.launch(Dispatchers.Default) {
            gameSettingRepository.nickName
                .flowOn(Dispatchers.IO)
                .collectLatest { nick ->
                    mutableStateFlow.update { it.copy(nickName = nick) }
                }
        }
        viewModelScope.launch(Dispatchers.Default) {
            gameSettingRepository.isHammerRewardForShareAvailable.collectLatest { availableshared ->
                mutableStateFlow.update { it.copy(showShareBanner = availableshared) }
            }
        }
        // This runs on viewModelScope's main dispatcher, so submitList is called on the main
        // thread. distinctUntilChanged skips resubmitting when only other State fields change.
        viewModelScope.launch {
            mutableStateFlow.mapLatest { it.rankList }
                .distinctUntilChanged()
                .flowOn(Dispatchers.Default)
                .collectLatest { ranks ->
                    adapter.submitList(ranks)
                }
        }
    }

    fun onClickBack() {
        viewModelScope.launch(Dispatchers.Default) {
            // The log line runs only after the event has been received.
            eventChannel.send(Event.Back)
            EventLogger.sendEventLog("game_Leader_board_back_pressed")
        }
    }

    fun onClickPlayGame() {
        viewModelScope.launch(Dispatchers.Default) {
            eventChannel.send(Event.PlayGame)
            EventLogger.sendEventLog("game_Leader_board_play_word_search")
        }
    }

    fun onClickSettings() {
        viewModelScope.launch(Dispatchers.Default) {
            eventChannel.send(Event.GoToSettings)
            EventLogger.sendEventLog("game_Leader_board_click_to_setting")
        }
    }

    fun onClickShareToFriends() {
        viewModelScope.launch(Dispatchers.Default) {
            eventChannel.send(Event.ShareToFriends)
            EventLogger.sendEventLog("game_Leader_board_share_friend")
        }
    }

    // The share reward is given once: one hammer hint, and the share banner goes away.
    private fun shareSuccess() {
        // The flag defaults to true, so the first call on a fresh install grants the reward. For
        // example, HAMMER_HINT 2 becomes 3 and the flag turns false, after which later calls
        // return here unchanged.
        if (!SharedPreferenceManager.getBoolean("IS_HAMMER_REWARD_FOR_SHARE_AVAILABLE", true)) return
        SharedPreferenceManager.putInt("HAMMER_HINT", SharedPreferenceManager.getInt("HAMMER_HINT", 0) + 1)
        SharedPreferenceManager.putBoolean("IS_HAMMER_REWARD_FOR_SHARE_AVAILABLE", false)
    }

    fun onShareSuccess() {
        viewModelScope.launch(Dispatchers.Default) {
            // Runs on Dispatchers.Default, keeping the preference reads and writes off the main
            // thread.
            shareSuccess()
        }
    }

    /**
     * Defaults show the banner with an empty nickname and an empty list.
     */
    data class State(
        val showShareBanner: Boolean = true,
        val nickName: String = "",
        val rankList: List<ScoreData> = emptyList(),
        val myData: Pair<ScoreData, Int>? = null,
    )

}
