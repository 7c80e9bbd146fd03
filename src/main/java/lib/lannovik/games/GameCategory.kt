/*
 * Models a game category as a sealed type with two immutable data variants, so callers can branch
 * over both. Both variants carry an id, a name, a selection flag and study-status flags.
 */
package lib.lannovik.games

sealed class GameCategory {
    abstract val id: Int
    abstract val name: String
    abstract val selected: Boolean
    abstract val isMostStudied: Boolean
    abstract val isRecentlyStudied: Boolean
    
    data class Normal(
        override val id: Int,
        override val name: String,
        override val selected: Boolean = false,
        override val isMostStudied: Boolean = false,
        override val isRecentlyStudied: Boolean = false,
    ) : GameCategory()
    
    /**
     * Beginner defaults its id to -1 and also holds a list of id and name pairs, which is empty by
     * default.
     */
    data class Beginner(
        override val id: Int = -1,
        override val name: String,
        override val selected: Boolean = false,
        override val isMostStudied: Boolean = false,
        override val isRecentlyStudied: Boolean = false,
        val categories: List<Pair<Int, String>> = emptyList()
    ) : GameCategory()
}
