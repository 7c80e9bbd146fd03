/*
 * Private wrapper that simply returns the result of showDailyReview.
 */
package lib.lannovik

private suspend fun MainActivity.checkDailyReview(): Boolean = showDailyReview()
