package lib.lannovik.delivery.review

import lib.lannovik.data.data3.Item3

/**
 * One row of the review list: the reviewed item, its place in the list, and whether it is still
 * covered (word or meaning hidden until tapped). isNew marks a row opened from the list.
 */
data class ReviewHolderItem(
    val item: Item3,
    val index: Int,
    var isCovered: Boolean = true,
    var isTouched: Boolean = false,
    val isNew: Boolean = false,
) {
    /** The number drawn beside every fifth row (1-based). */
    fun indexLabel(): Int = index + 1
}
