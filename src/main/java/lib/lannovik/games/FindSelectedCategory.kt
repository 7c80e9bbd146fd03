package lib.lannovik.games

// Find the currently selected category from an adjusted list.
internal fun findSelectedCategory(categories: List<GameCategory>): GameCategory? {
    // The first match wins; null when none is selected, for example with an unknown id.
    return categories.firstOrNull { it.selected }
}
