/*
 * Exposes two situation lists, each re-sorted whenever its repository flow or the stored sort
 * order emits. The sort order is read from preferences and defaults to LATEST. setSortOrder only
 * writes the preference, so the lists change once that write makes the preferences flow emit
 * again. Each flow keeps its upstream alive for five seconds after the last collector leaves, and
 * the lists start empty until data arrives.
 */
package lib.lannovik.aichatbot.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import lib.lannovik.aichatbot.data.database.AiSituation
import lib.lannovik.aichatbot.data.preferences.ChatSettingsPreferencesRepository
import lib.lannovik.aichatbot.repository.AiChatRepository

class SituationHistoryViewModel(
    private val repository: AiChatRepository,
    private val preferencesRepository: ChatSettingsPreferencesRepository,
) : ViewModel() {

    /**
     * Declared before both lists because property initializers run top to bottom; moved below
     * them, combine would receive null.
     */
    val sortOrder: StateFlow<SortOrder> =
        preferencesRepository.getSortOrderFlow()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SortOrder.LATEST)

    val recentSituations: StateFlow<ImmutableList<AiSituation>> = combine(
        repository.observeRecentSituations(),
        sortOrder,
    ) { situations, order ->
        sortSituations(situations, order).toImmutableList()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), persistentListOf())

    val favoriteSituations: StateFlow<ImmutableList<AiSituation>> = combine(
        repository.observeSituations(),
        sortOrder,
    ) { situations, order ->
        sortSituations(situations, order).toImmutableList()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), persistentListOf())

    /**
     * sortedWith returns a new list and is stable, so situations the comparator ranks equal keep
     * their repository order.
     */
    private fun sortSituations(situations: List<AiSituation>, order: SortOrder): List<AiSituation> =
        when (order) {
            SortOrder.LATEST -> situations.sortedWith(SituationLatestComparator())
            SortOrder.OLDEST -> situations.sortedWith(SituationOldestComparator())
            SortOrder.MOST -> situations.sortedWith(SituationMostComparator())
            SortOrder.LEAST -> situations.sortedWith(SituationLeastComparator())
        }

    fun setSortOrder(order: SortOrder) {
        viewModelScope.launch {
            preferencesRepository.saveSortOrder(order)
        }
    }
}
