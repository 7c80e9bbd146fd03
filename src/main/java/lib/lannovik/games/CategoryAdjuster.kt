/*
 * Recomputes each game category's selected, most-studied and recently-studied flags by copying the
 * entry. The most-studied and last-studied ids are fetched again for every category inside the
 * map. A Beginner entry matches them only when they equal -1, while a Normal entry matches its own
 * id.
 */
package lib.lannovik.games

/**
 * Selection follows one level: level 3 selects only the Normal entry with id 3, and level -1
 * selects the Beginner entry.
 */
internal fun List<GameCategory>.adjustForLevel(level: Int): List<GameCategory> {
    return map { category ->
        val adjustedMostStudied = GetAdjustedMostStudiedCategory().adjustMostStudiedCategory(false)
        val adjustedLastStudied = GetAdjustedLastStudiedCategory().adjustLastStudiedCategory(false)
        when (category) {
            is GameCategory.Beginner -> {
                category.copy(
                    selected = level == -1,
                    isMostStudied = adjustedMostStudied == -1,
                    isRecentlyStudied = adjustedLastStudied == -1,
                )
            }
            is GameCategory.Normal -> {
                category.copy(
                    selected = level == category.id,
                    isMostStudied = adjustedMostStudied == category.id,
                    isRecentlyStudied = adjustedLastStudied == category.id,
                )
            }
        }
    }
}

/**
 * Uses the same flag rules as adjustForLevel, except that selection comes from the held id list,
 * so several entries can be selected at once.
 */
class CategoryAdjuster(private val categoryIds: List<Int>) : suspend (List<GameCategory>) -> List<GameCategory> {
    override suspend fun invoke(categories: List<GameCategory>): List<GameCategory> {
        return categories.map { category ->
            val adjustedMostStudiedId = GetAdjustedMostStudiedCategory().adjustMostStudiedCategory(false)
            val adjustedLastStudiedId = GetAdjustedLastStudiedCategory().adjustLastStudiedCategory(false)

            when (category) {
                is GameCategory.Beginner -> category.copy(
                    selected = categoryIds.containsAll(category.categories.map { it.first }),
                    isMostStudied = adjustedMostStudiedId == -1,
                    isRecentlyStudied = adjustedLastStudiedId == -1
                )
                is GameCategory.Normal -> category.copy(
                    selected = categoryIds.contains(category.id),
                    isMostStudied = adjustedMostStudiedId == category.id,
                    isRecentlyStudied = adjustedLastStudiedId == category.id
                )
            }
        }
    }
}
