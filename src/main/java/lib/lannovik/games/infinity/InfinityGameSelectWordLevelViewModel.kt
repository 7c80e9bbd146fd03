/*
 * Builds the picker's list by combining the saved level with the category list from
 * GetCategoryUseCase; the level is read from the shared preferences and re-read on every change.
 * Each category becomes an InfinityWordLevel, marked selected when its id equals the saved level,
 * and the list goes both to the StateFlow and to the adapter. Clicks only write the preference,
 * and the list redraws through the same flow.
 */
package lib.lannovik.games.infinity

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.lannovik.games.GameCategory
import lib.lannovik.games.GameSettingRepository
import lib.lannovik.games.GetCategoryUseCase

/**
 * Picks the word level of the infinite word search; the choice is kept in
 * WORD_SEARCH_INFINITY_CRR_LEVEL and OK closes the picker.
 */
class InfinityGameSelectWordLevelViewModel internal constructor(
    private val gameSettingRepository: GameSettingRepository,
    private val getCategoryUseCase: GetCategoryUseCase,
) : ViewModel() {

    data class State(val wordLevels: List<InfinityWordLevel> = emptyList())

    sealed class Event {
        object Close : Event()
    }

    internal val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()
    private val _event = Channel<Event>(Channel.BUFFERED)
    val event = _event.receiveAsFlow()

    /**
     * The click does not touch the list; the preference listener below picks up the new id and
     * rebuilds the list with the new selection.
     */
    val adapter = InfinityWordLevelAdapter(onItemClick = { id ->
        EventLogger.sendEventLog("game_infinite_select_level")
        viewModelScope.launch(Dispatchers.IO) {
            // commit = true writes synchronously, hence the IO dispatcher.
            SharedPreferenceManager.getPreferences().edit(commit = true) { putInt(LEVEL_KEY, id) }
        }
    })

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val levels = callbackFlow<SharedPreferences> {
                val preferences = SharedPreferenceManager.getPreferences()
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { changed, _ -> trySend(changed) }
                preferences.registerOnSharedPreferenceChangeListener(listener)
                trySend(preferences)
                awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
            }.map { it.resolveWordSearchInfinityLevel() }.distinctUntilChanged()
            // combine waits for a first value from both flows, then rebuilds on each new level or
            // category list. With level 3 and category ids 1 and 3, only the entry with id 3 is
            // selected.
            combine(levels, getCategoryUseCase()) { level, categories ->
                categories.map { category ->
                    when (category) {
                        is GameCategory.Beginner -> InfinityWordLevel.Beginner(category.id, category.name, level == category.id)
                        is GameCategory.Normal -> InfinityWordLevel.Normal(category.id, category.name, level == category.id)
                    }
                }
            }.collect { list ->
                _state.update { it.copy(wordLevels = list) }
                // The adapter is fed on the main thread, after the StateFlow already holds the
                // same list.
                withContext(Dispatchers.Main) { adapter.submitList(list) }
            }
        }
    }

    fun onClickOk() {
        viewModelScope.launch { _event.send(Event.Close) }
    }

    companion object {
        /**
         * The preference key that the adapter click writes the chosen id to.
         */
        const val LEVEL_KEY = "WORD_SEARCH_INFINITY_CRR_LEVEL"
    }
}

/** The picker's state with [levels] as its word levels. */
internal fun updateWordLevels(
    old: InfinityGameSelectWordLevelViewModel.State,
    levels: List<InfinityWordLevel>,
): InfinityGameSelectWordLevelViewModel.State = old.copy(wordLevels = levels)
