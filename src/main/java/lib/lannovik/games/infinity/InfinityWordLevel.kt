/*
 * A sealed type with two data-class variants for a word level. Callers can read id, name,
 * selection, study flags, stage, duration and answer counts through the shared abstract properties
 * without checking the variant. Each variant stores selection in a constructor field, selected, so
 * equality and copy() include it. Beginner also carries categories and defaults id to -1, while
 * Normal requires an id.
 */
package lib.lannovik.games.infinity

sealed class InfinityWordLevel {
    abstract val id: Int
    abstract val name: String
    abstract val isSelected: Boolean
    abstract val isMostStudied: Boolean
    abstract val isRecentlyStudied: Boolean
    /**
     * Both variants default stage and duration to null.
     */
    abstract val stage: Int?
    abstract val duration: Long?
    abstract val correctCount: Int
    abstract val totalCount: Int

    data class Beginner(
        override val id: Int = -1,
        override val name: String,
        val selected: Boolean = false,
        override val isMostStudied: Boolean = false,
        override val isRecentlyStudied: Boolean = false,
        val categories: List<Any> = emptyList(),
        override val stage: Int? = null,
        val isCleared: Boolean = false,
        override val duration: Long? = null,
        override val correctCount: Int = 0,
        override val totalCount: Int = 0,
    ) : InfinityWordLevel() {
        /**
         * Read-only view of selected; to change selection, use copy(selected = ...).
         */
        override val isSelected get() = selected
    }

    data class Normal(
        override val id: Int,
        override val name: String,
        val selected: Boolean = false,
        override val isMostStudied: Boolean = false,
        override val isRecentlyStudied: Boolean = false,
        override val stage: Int? = null,
        val isCleared: Boolean = false,
        override val duration: Long? = null,
        override val correctCount: Int = 0,
        override val totalCount: Int = 0,
    ) : InfinityWordLevel() {
        override val isSelected get() = selected
    }
}
