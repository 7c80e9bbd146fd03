/*
 * Turns hint-word state into lists ready for display. Each tick from the ticks flow restarts a
 * mapping of the state's words, and each word is enriched with its stored learn level and favorite
 * flag.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import lib.lannovik.data.user.EditedDataManager

internal suspend fun lastClearedAt(state: HintWordsViewModel.State) = state.lastClearedAt

private suspend fun wordsOf(state: HintWordsViewModel.State) = state.words

/**
 * A word whose item3 is null gets level 0 and is marked not favorite.
 */
private suspend fun enrichWords(words: List<HintWord>): List<HintWord> = words.map { word ->
    word.copy(
        learnLevel = word.item3?.let { EditedDataManager.getLevelOfItem(it.itemIdValue) } ?: 0,
        isFavorite = word.item3?.let { EditedDataManager.isFavorite(it.itemIdValue) } ?: false
    )
}

internal suspend fun submitWords(adapter: HintWordAdapter, words: List<HintWord>) {
    adapter.submitList(words)
}

internal fun hintWordsFlow(
    state: MutableStateFlow<HintWordsViewModel.State>,
    ticks: Flow<Long>
): Flow<List<HintWord>> {
    return ticks
        .flatMapLatest { state.map(::wordsOf).map { words -> enrichWords(words) } }
}
