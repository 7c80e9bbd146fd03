/*
 * Turns each emitted category list into its first category selected for the given level, or null.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.map

internal fun categoryFlow(
    getCategoryUseCase: GetCategoryUseCase,
    level: Int,
) = getCategoryUseCase()
    .map { categories ->
        categories.adjustForLevel(level)
    }
    .map { categories ->
        categories.firstCompletedCategory()
    }
