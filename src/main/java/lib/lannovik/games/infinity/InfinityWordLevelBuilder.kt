/*
 * Turns game categories into the displayed levels for infinity word search. Each level is flagged
 * as selected, most studied or recently studied, and carries saved progress read from a file for
 * its category. A Beginner category is matched against the id -1, and a Normal one against its own
 * id.
 */
package lib.lannovik.games.infinity

import lib.lannovik.games.GameCategory
import lib.lannovik.games.GetAdjustedLastStudiedCategory
import lib.lannovik.games.GetAdjustedMostStudiedCategory
import lib.lannovik.games.saves.UserDataManager

internal suspend fun buildWordLevels(
    categories: List<GameCategory>,
    selectedId: Int,
): List<InfinityWordLevel> {

    return categories.map { category ->
        val usdm = UserDataManager
        // Both studied ids are looked up again inside the map, so a list of n categories triggers
        // n lookups of each.
        val mostStudiedId = GetAdjustedMostStudiedCategory()
            .adjustMostStudiedCategory(false)
        val lastStudiedId = GetAdjustedLastStudiedCategory()
            .adjustLastStudiedCategory(false)

        // For a category with id 5 this reads word_search_infinity_5.bin; a null result leaves
        // stage and duration null.
        val categoryData = usdm.getNewWordSearchData(
            "word_search_infinity_${category.id}.bin"
        )

        when (category) {
            is GameCategory.Beginner -> {
                // The beginner flags test for -1 instead of the category's id, so this entry is
                // selected whenever selectedId is -1.
                InfinityWordLevel.Beginner(
                    id = category.id,
                    name = category.name,

                    selected = (selectedId == -1),
                    isMostStudied = (mostStudiedId == -1),
                    isRecentlyStudied = (lastStudiedId == -1),

                    categories = category.categories,
                    stage = categoryData?.stage,
                    duration = categoryData?.duration,
                )
            }
            is GameCategory.Normal -> {
                InfinityWordLevel.Normal(
                    id = category.id,
                    name = category.name,

                    selected = (selectedId == category.id),
                    isMostStudied = (mostStudiedId == category.id),
                    isRecentlyStudied = (lastStudiedId == category.id),

                    stage = categoryData?.stage,
                    duration = categoryData?.duration,
                )
            }
        }
    }
}
