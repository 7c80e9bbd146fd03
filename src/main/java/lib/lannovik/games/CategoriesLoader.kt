/*
 * Switches to the main dispatcher and runs a MainCategoriesUpdate built from the view model and
 * the received categories.
 */
package lib.lannovik.games

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoriesLoader(private val model: CrosswordGamePauseViewModel) : suspend (List<GameCategory>) -> Unit {
    override suspend fun invoke(categories: List<GameCategory>) {
        withContext(Dispatchers.Main, MainCategoriesUpdate(model, categories))
    }
}
