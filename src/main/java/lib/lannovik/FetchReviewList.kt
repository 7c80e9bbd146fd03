/*
 * Returns DataManager's review items, or an empty list after printing the stack trace when the
 * call throws.
 */
package lib.lannovik

import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.DateReview

fun fetchReviewList(): List<DateReview.ReviewData> {
    return try {
        DataManager.getReviewItems()
    } catch (e: Exception) {
        e.printStackTrace()
        listOf()
    }
}
