/*
 * Backs a dialog for resetting an infinity word search level. At creation it watches shared
 * preferences for the stored level, recomputes the matching category from the category use case
 * with most-studied and recently-studied flags, and publishes the selected one as state. The
 * cancel and reset handlers tell the screen to close through a one-shot event channel. Reset first
 * deletes the saved infinity file for the given level.
 */
package lib.lannovik.games.infinity

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.receiveAsFlow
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

class InfinityGameResetViewModel(
    private val getCategoryUseCase: GetCategoryUseCase
) : ViewModel() {

    /**
     * gameCategory stays null until a category marked selected has been found, so the UI must
     * handle the empty initial state.
     */
    data class State(
        val gameCategory: GameCategory? = null
    )

    sealed class Event {
        /**
         * shouldRestart is true only when the reset path deleted the saved level file.
         */
        data class Dismiss(val shouldRestart: Boolean) : Event()
    }

    private val _state = MutableStateFlow(State())
    /**
     * A default Channel has no buffer, so send suspends until a collector receives. receiveAsFlow
     * hands each event to one collector only once.
     */
    private val _event = Channel<Event>()
    val state = _state.asStateFlow()
    val event = _event.receiveAsFlow()

    init {
        viewModelScope.launch(Dispatchers.Default) {
            // Emits the preferences once and again on every change
            callbackFlow<SharedPreferences> {
                // Any key change in these preferences triggers an emission, not just the level
                // key. distinctUntilChanged below drops categories that repeat.
                val preferences = SharedPreferenceManager.getPreferences()
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { changedPreferences, _ ->
                    trySend(changedPreferences)
                }
                preferences.registerOnSharedPreferenceChangeListener(listener)
                // The current preferences are sent right after the listener is registered, so the
                // flow yields a value without waiting for a change.
                trySend(preferences)
                // Runs when viewModelScope is cancelled and removes the listener so the
                // preferences no longer hold it.
                awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
            }
                .flowOn(Dispatchers.Default)
                .mapLatest {
                    // Excluded levels fall back to the default level for "entr" packages
                    it.getInt(
                        "WORD_SEARCH_INFINITY_CRR_LEVEL",
                        AppManager.constants.DEFAULT_IN_BETWEEN_LEVEL
                    ).let { category ->
                        category.takeUnless {
                            // For example, with an "entr" package and a stored level in
                            // BLACK_IN_BETWEEN_LEVELS, takeUnless returns null and the elvis
                            // substitutes DEFAULT_IN_BETWEEN_LEVEL. Other packages keep any stored
                            // value.
                            AppManager.constants.packageString.startsWith("entr")
                                    && category in AppManager.constants.BLACK_IN_BETWEEN_LEVELS
                        }
                    }
                     ?: AppManager.constants.DEFAULT_IN_BETWEEN_LEVEL
                }
                .flatMapLatest { categoryId ->
                    getCategoryUseCase().mapLatest { categories ->
                        categories.map { category ->
                            val mostStudiedCategory = GetAdjustedMostStudiedCategory().adjustMostStudiedCategory(creatingNewCategory = false)
                            val lastStudiedCategory = GetAdjustedLastStudiedCategory().adjustLastStudiedCategory(creatingNewCategory = false)
                            // Beginner is matched by the id -1, and Normal by its own id. A stored
                            // level of -1 therefore selects Beginner.
                            when (category) {
                                is GameCategory.Beginner -> category.copy(
                                    selected = categoryId == -1,
                                    isMostStudied = mostStudiedCategory == -1,
                                    isRecentlyStudied = lastStudiedCategory == -1,
                                )

                                is GameCategory.Normal -> category.copy(
                                    selected = categoryId == category.id,
                                    isMostStudied = mostStudiedCategory == category.id,
                                    isRecentlyStudied = lastStudiedCategory == category.id
                                )
                            }
                        }
                    }.mapLatest {
                        // If no category matches the level, this yields null. filterNotNull then
                        // drops it, and the state keeps its previous category.
                        it.firstOrNull { category ->
                            category.selected
                        }
                    }
                }
                .filterNotNull()
                .distinctUntilChanged()
                .collectLatest { category ->
                    _state.update { it.copy(gameCategory = category) }
                }
        }
    }

    fun onClickCancel() {
        EventLogger.sendEventLog("game_infinite_reset_level_cancel")
        viewModelScope.launch(Dispatchers.Default) {
            // Sending happens in a coroutine because send suspends until the dismiss event is
            // collected.
            _event.send(Event.Dismiss(false))
        }
    }

    fun onClickReset(categoryId: Int?) {
        viewModelScope.launch(Dispatchers.Default) {
            EventLogger.sendEventLog("game_infinite_reset_level_confirm")
            // A null id still logs the confirm event but deletes nothing and sends no event, so
            // the dialog stays open.
            categoryId?.let {
                // The level id becomes the file key as a string, for example 3 becomes "3".
                // Dismiss(true) is sent only after this call returns.
                UserDataManager.deleteWordSearchInfinityFile(
                    crrLevel = it.toString()
                )
                _event.send(Event.Dismiss(true))
            }
        }
    }
}
