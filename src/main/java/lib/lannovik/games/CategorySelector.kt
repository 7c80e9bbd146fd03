/*
 * Returns the categories list held in the given state snapshot.
 */
package lib.lannovik.games

class CategorySelector {

    suspend operator fun invoke(state: GameSettingsViewModel.State): List<GameCategory> {
        return state.categories
    }
}
