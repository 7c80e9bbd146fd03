/*
 * Returns a copy of the category list in which each entry's selected, most-studied and
 * recently-studied flags are set by comparing ids against the selected id and the adjusted study
 * ids.
 */
package lib.lannovik.games

// Apply most-studied/last-studied adjustments to a set of categories.
internal fun adjustCategories(
    categories: List<GameCategory>,
    selectedCategoryId: Int,
): List<GameCategory> {
    return categories.map { category ->
        val adjustedMostStudied = GetAdjustedMostStudiedCategory().adjustMostStudiedCategory(false)
        val adjustedLastStudied = GetAdjustedLastStudiedCategory().adjustLastStudiedCategory(false)
        // Beginner matches the id -1 and Normal its own id, so selectedCategoryId 3 marks only the
        // Normal category with id 3.
        when (category) {
            is GameCategory.Beginner -> category.copy(
                selected = selectedCategoryId == -1,
                isMostStudied = adjustedMostStudied == -1,
                isRecentlyStudied = adjustedLastStudied == -1,
            )
            is GameCategory.Normal -> category.copy(
                selected = selectedCategoryId == category.id,
                isMostStudied = adjustedMostStudied == category.id,
                isRecentlyStudied = adjustedLastStudied == category.id,
            )
        }
    }
}
