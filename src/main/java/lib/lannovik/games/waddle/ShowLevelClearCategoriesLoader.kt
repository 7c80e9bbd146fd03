/*
 * Suspends until the category flow first emits, returns that list and ignores later emissions. An
 * empty flow throws NoSuchElementException.
 */
package lib.lannovik.games.waddle

import kotlinx.coroutines.flow.first
import lib.lannovik.games.GameCategory
import lib.lannovik.games.GetCategoryUseCase

internal suspend fun WaddleActivity.waddle_loadLevelClearCategories(): List<GameCategory> {
    return GetCategoryUseCase(this)().first()
}
