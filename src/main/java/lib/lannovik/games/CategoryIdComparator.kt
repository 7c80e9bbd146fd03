/*
 * Orders GameCategory values by their id field through compareValues.
 */
package lib.lannovik.games

class CategoryIdComparator : Comparator<GameCategory> {
    override fun compare(a: GameCategory, b: GameCategory): Int {
        // Ascending by id.
        return compareValues(a.id, b.id)
    }
}
