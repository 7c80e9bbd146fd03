package lib.lannovik.games

class CategoryAdjuster(private val categoryIds: List<Int>) : suspend (List<GameCategory>) -> List<GameCategory> {
    override suspend fun invoke(categories: List<GameCategory>): List<GameCategory> {
        return categories.map { category ->
            val adjustedMostStudiedId = GetAdjustedMostStudiedCategory().adjustMostStudiedCategory(false)
            val adjustedLastStudiedId = GetAdjustedLastStudiedCategory().adjustLastStudiedCategory(false)

            when (category) {
                is GameCategory.Beginner -> category.copy(
                    usable = categoryIds.containsAll(category.categoryPairs.map { it.first }),
                    mostStudied = adjustedMostStudiedId == -1,
                    lastStudied = adjustedLastStudiedId == -1
                )
                is GameCategory.Normal -> category.copy(
                    usable = categoryIds.contains(category.id),
                    mostStudied = adjustedMostStudiedId == category.id,
                    lastStudied = adjustedLastStudiedId == category.id
                )
            }
        }
    }
}
