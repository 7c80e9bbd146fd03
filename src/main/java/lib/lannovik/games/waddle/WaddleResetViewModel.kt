/*
 * Holds the state and events for the Waddle reset-level dialog. In init, a preferences flow is
 * turned into the stored level. The level is matched against the categories from
 * getCategoryUseCase, and the selected category is published in state. Cancel and reset send
 * Dismiss events through a buffered channel. Reset first deletes the saved Waddle file for the
 * given category id.
 */
package lib.lannovik.games.waddle

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.lannovik.AppManager
import lib.lannovik.games.GameCategory
import lib.lannovik.games.GetAdjustedLastStudiedCategory
import lib.lannovik.games.GetAdjustedMostStudiedCategory
import lib.lannovik.games.GetCategoryUseCase
import lib.lannovik.games.saves.UserDataManager

class WaddleResetViewModel(
    private val getCategoryUseCase: GetCategoryUseCase
) : ViewModel() {

    data class State(
        val gameCategory: GameCategory? = null,
    )

    sealed class Event {
        data class Dismiss(val shouldRestart: Boolean) : Event()
    }
    /**
     * The buffer lets send return without waiting for a collector. With receiveAsFlow, each event
     * is delivered to only one collector.
     */
    private val _event = Channel<Event>(Channel.BUFFERED)
    private val _state = MutableStateFlow(State())

    val event = _event.receiveAsFlow()
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            getPreferences()
                .flowOn(Dispatchers.IO)
                .map {
                    // Falls back to the configured default level when the key has never been
                    // written. A stored -1 is what selects the Beginner category below.
                    it.getInt("WADDLE_CRR_LEVEL", AppManager.instance.getConstants().waddleDefaultLevel)
                }
                .transformLatest {
                    // Mark each category against the current level, then pick the current one
                    emitAll(
                        getCategoryUseCase().map { gameCategories ->
                            gameCategories.map { category ->
                                val mostStudiedCategory =
                                    GetAdjustedMostStudiedCategory().adjustMostStudiedCategory(false)
                                val lastStudiedCategory =
                                    GetAdjustedLastStudiedCategory().adjustLastStudiedCategory(false)
                                when (category) {
                                    is GameCategory.Beginner -> {
                                        // Beginner is matched by the sentinel -1 and not by an id.
                                        // For example, with level -1 the Beginner entry is
                                        // selected, and with level 5 only a Normal category whose
                                        // id is 5 is.
                                        category.copy(
                                            selected = it == -1,
                                            isMostStudied = mostStudiedCategory == -1,
                                            isRecentlyStudied = lastStudiedCategory == -1
                                        )
                                    }
                                    is GameCategory.Normal -> {
                                        // If no category matches the level, firstOrNull yields
                                        // null, and state then shows no category.
                                        val isCurrent = it == category.id
                                        val isLast = lastStudiedCategory == category.id
                                        category.copy(
                                            selected = isCurrent,
                                            isMostStudied = mostStudiedCategory == category.id,
                                            isRecentlyStudied = isLast
                                        )
                                    }
                                }
                            }.firstOrNull { it.selected }
                        }
                    )
                }
                .conflate()
                .distinctUntilChanged()
                .collectLatest { gameCategory ->
                    _state.update { it.copy(gameCategory = gameCategory) }
                }
        }
    }

    // Emits the preferences once and again on every change
    private fun getPreferences(): Flow<SharedPreferences> = callbackFlow {
        val sharedPreferences = SharedPreferenceManager.getPreferences()

        // Fires for a change to any key and resends the whole preferences object. A change to an
        // unrelated key produces an equal category, which distinctUntilChanged then drops.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, _ -> trySend(prefs) }

        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        // The initial value is sent right after registering, so the collector gets the current
        // level without waiting for the first change.
        trySend(sharedPreferences)

        // Suspends until the collector is cancelled, which happens when viewModelScope is cleared.
        // Only then is the listener unregistered.
        awaitClose {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    fun onClickCancel() {
        EventLogger.sendEventLog("game_waddle_reset_level_cancel")
        viewModelScope.launch(Dispatchers.IO) {
            // false tells the observer to close the dialog without restarting the game.
            _event.send(Event.Dismiss(false))
        }
    }

    fun onClickReset(categoryId: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            EventLogger.sendEventLog("game_waddle_reset_level_confirm")
            // With a null id, only the log is sent. No file is deleted and no Dismiss event is
            // emitted.
            categoryId?.let {
                UserDataManager.deleteWaddleFile(it.toString())

                // Sent after the deletion, so an observer that restarts on true finds the save
                // file already removed.
                _event.send(Event.Dismiss(true))
            }
        }
    }
}
