/*
 * Rebuilds the word level list each time the category flow or the saved infinity data flow emits,
 * using the latest value from each. Every rebuilt list is forwarded to this collector. Emission
 * ends only once both flows complete.
 */
package lib.lannovik.games.infinity

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import lib.lannovik.games.GetCategoryUseCase
import lib.lannovik.games.saves.UserDataManager

private suspend fun FlowCollector<List<InfinityWordLevel>>.emitWordLevels(
    selectedId: Int,
    getCategoryUseCase: GetCategoryUseCase,
) {

    val gcuFlow = getCategoryUseCase()

    val userDataFlow = UserDataManager.wordSearchInfinityFlow

    val wordLevels = gcuFlow.combine(userDataFlow) { categories, savedGames ->
        buildWordLevels(categories, selectedId)
    }
    this@emitWordLevels.emitAll(wordLevels)
}
