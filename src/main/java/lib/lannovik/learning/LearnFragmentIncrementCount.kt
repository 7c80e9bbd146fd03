/*
 * Adds one to the shared-preference count under DeliveryOthersActivity's key, starting from zero
 * and ignoring any failure.
 */
package lib.lannovik.learning

import lib.page.core.SharedPreferenceManager
import lib.lannovik.delivery.others.DeliveryOthersActivity

fun learnFragmentIncrementCount() {
    try {
        val key = DeliveryOthersActivity.keyCreateCountForCommonMistakes
        var count = SharedPreferenceManager.getInt(key, 0)
        SharedPreferenceManager.putInt(key, ++count)
    } catch (_: Throwable) {
    }
}
