/*
 * Returns the categories field of the given view model state.
 */
package lib.lannovik.games

class StateCategorySelector : suspend (CrosswordGamePauseViewModel.State) -> List<GameCategory> {
    override suspend fun invoke(state: CrosswordGamePauseViewModel.State): List<GameCategory> {
        return state.categories
    }
}
