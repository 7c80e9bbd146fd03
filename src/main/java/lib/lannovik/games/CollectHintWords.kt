/*
 * Turns each hint-word state into an enriched word list and forwards every result to the
 * collector; mapLatest cancels any unfinished step once a newer state arrives.
 */
package lib.lannovik.games

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun FlowCollector<List<HintWord>>.collectHintWords(
    elapsedMillis: Long,
    stateFlow: MutableStateFlow<HintWordsViewModel.State>
) {
    emitAll(stateFlow.mapLatest(::hintWordsOf).mapLatest(::enrichHintWords))
}
