package lib.lannovik.games

/**
 * Level -1 selects the Beginner category; any other level selects each Normal category whose id
 * equals it.
 */
internal fun List<GameCategory>.adjustForLevel(level: Int): List<GameCategory> {
    return map { category ->
        val adjustedMostStudied = GetAdjustedMostStudiedCategory().adjustMostStudiedCategory(false)
        val adjustedLastStudied = GetAdjustedLastStudiedCategory().adjustLastStudiedCategory(false)
        when (category) {
            is GameCategory.Beginner -> {
                category.copy(
                    isSelected = level == -1,
                    isMostStudied = adjustedMostStudied == -1,
                    isLastStudied = adjustedLastStudied == -1,
                )
            }
            is GameCategory.Normal -> {
                category.copy(
                    isSelected = level == category.id,
                    isMostStudied = adjustedMostStudied == category.id,
                    isLastStudied = adjustedLastStudied == category.id,
                )
            }
        }
    }
}
