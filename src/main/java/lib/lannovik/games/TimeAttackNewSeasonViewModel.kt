package lib.lannovik.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lib.page.core.util.EventLogger

class TimeAttackNewSeasonViewModel internal constructor(
    private val gameSettingRepository: GameSettingRepository,
) : ViewModel() {

    data class State(
        val rankInt: Int = 0,
        val scoreData: LeaderBoardActivity.ScoreData? = null,
    )

    sealed class Event {
        object ChallengeNow : Event()
        object NextTime : Event()
        object Close : Event()
    }

    /**
     * Buffered so clicks sent before the screen collects are kept; receiveAsFlow hands each event
     * to a single collector once.
     */
    private val _event = Channel<Event>(Channel.BUFFERED)
    val event = _event.receiveAsFlow()

    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Takes only the current nickname, so a later rename does not reload this state.
            val nickName = gameSettingRepository.nickName.first()

            // Rank and score are looked up with the same nickname and applied in one update, so
            // observers never see one without the other.
            _state.update { state ->
                state.copy(
                    rankInt = ScoreConn.findUserOldSeasonRank(nickName),
                    // No record from the old season: fall back to an unranked entry for this user
                    scoreData = ScoreConn.getMyOldSeasonScore(nickName)
                        ?: LeaderBoardActivity.ScoreData(rank = -1, nickName = nickName),
                )
            }
        }
    }

    fun onClickChallengeNow() {
        viewModelScope.launch(Dispatchers.IO) {
            EventLogger.sendEventLog("time_attack_new_season_challenge_click")
            _event.send(Event.ChallengeNow)
        }
    }

    fun onClickNextTime() {
        viewModelScope.launch(Dispatchers.IO) {
            EventLogger.sendEventLog("time_attack_new_season_later_click")
            _event.send(Event.NextTime)
        }
    }

    fun onClickClose() {
        viewModelScope.launch(Dispatchers.IO) {
            _event.send(Event.Close)
        }
    }
}
