/*
 * Runs updateCategories with the view model and the given category list on the main dispatcher,
 * suspending the caller until it returns.
 */
package lib.lannovik.games

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryDispatcher(
    private val viewModel: GameSettingsViewModel
) {

    suspend operator fun invoke(categoryList: List<GameCategory>) {
        withContext(Dispatchers.Main) {
            updateCategories(viewModel, categoryList)
        }
    }
}
