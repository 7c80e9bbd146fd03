package lib.lannovik.utils

/**
 * Hands out distinct random positions from 0 until totalItems (as OrderingSub's RandomBox does);
 * count must not exceed totalItems.
 */
class RandomBox(totalItems: Int) {
    private val items: MutableList<Int> = (0 until totalItems).toMutableList()

    fun pickIndexes(count: Int): List<Int> {
        items.shuffle()
        return items.take(count)
    }
}
