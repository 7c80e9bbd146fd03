/*
 * Models a level list where Separator entries sit between Data rows, both marked stable for
 * Compose.
 */
package lib.lannovik.hanja.data

import androidx.compose.runtime.Immutable

@Immutable
sealed class LearnLevel {

    @Immutable
    data class Data(
        val level: Int = 0,
        val titleRes: Int = 0,
        val iconRes: Int = 0,
        val count: Int = 0,
        val isCurrent: Boolean = false
    ) : LearnLevel()

    @Immutable
    data class Separator(
        val prevId: Int,
        val nextId: Int
    ) : LearnLevel()
}
