/*
 * Replaces the hint word list in the model's state flow, leaving the other state fields as they
 * were.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.update

internal class HintWordsStateListUpdater(
    private val model: HintWordsViewModel,
) : suspend (List<HintWord>) -> Unit {

    override suspend fun invoke(list: List<HintWord>) {
        model.mutableStateFlow.update { it.copy(hintWords = list) }
    }
}
