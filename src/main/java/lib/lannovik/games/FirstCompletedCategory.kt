/*
 * Picks the first selected category, or null when none is selected.
 */
package lib.lannovik.games

internal fun List<GameCategory>.firstCompletedCategory(): GameCategory? {
    return firstOrNull {
        it.selected
    }
}
