/*
 * Replaces only the categories field of the view model's state through update, keeping every other
 * field unchanged.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.update

class CategoryListUpdater(
    private val viewModel: GameSettingsViewModel
) {

    suspend operator fun invoke(categoryList: List<GameCategory>) {
        viewModel.mutableStateFlow.update {
            it.copy(categories = categoryList)
        }
    }
}
