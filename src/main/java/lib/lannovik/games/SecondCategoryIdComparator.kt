/*
 * Sorts GameCategory values by id, smallest first, through compareValues.
 */
package lib.lannovik.games

class SecondCategoryIdComparator : Comparator<GameCategory> {
    override fun compare(a: GameCategory, b: GameCategory): Int {
        // Ascending by id.
        return compareValues(a.id, b.id)
    }
}
