/*
 * Converts each category into a level of the matching kind, keeping the list's order and size.
 * Only the selection flag depends on the saved level.
 */
package lib.lannovik.games.waddle

import lib.lannovik.games.GameCategory
import lib.lannovik.games.infinity.InfinityWordLevel

// Maps categories to levels, marking the one that matches the saved level as selected.
fun List<GameCategory>.waddle_toExecuteInitLevels(value: Int): List<lib.lannovik.games.infinity.InfinityWordLevel> {
    return map {
        // Beginner is selected only when value is -1, and a Normal only when value equals its id.
        // Value 5 selects the Normal with id 5; value -1 selects the Beginner.
        return@map when (it) {
            is GameCategory.Beginner -> InfinityWordLevel.Beginner(
                it.id,
                it.name,
                value == -1,
                false,
                false,
                it.categories,
                -1,
                false,
                0L
            )

            is GameCategory.Normal -> InfinityWordLevel.Normal(
                it.id,
                it.name,
                value == it.id,
                false,
                false,
                -1,
                false,
                0L
            )
        }
    }
}
