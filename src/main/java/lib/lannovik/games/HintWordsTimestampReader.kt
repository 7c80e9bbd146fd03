/*
 * Projects a model state to its lastClearedAt value as a Long.
 */
package lib.lannovik.games

internal class HintWordsTimestampReader : suspend (HintWordsViewModel.State) -> Long {

    override suspend fun invoke(state: HintWordsViewModel.State): Long {
        return state.lastClearedAt
    }
}
