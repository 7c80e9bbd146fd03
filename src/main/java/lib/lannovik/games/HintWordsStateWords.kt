/*
 * Projects a model state to its hint word list, for use with map.
 */
package lib.lannovik.games

internal class HintWordsStateWords : suspend (HintWordsViewModel.State) -> List<HintWord> {

    override suspend fun invoke(state: HintWordsViewModel.State): List<HintWord> {
        return state.hintWords
    }
}
