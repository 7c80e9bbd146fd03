/*
 * Private wrapper that simply returns the result of suspendCheckDailyPopup.
 */
package lib.lannovik

private suspend fun MainActivity.deliveryExist(): Boolean = suspendCheckDailyPopup()
