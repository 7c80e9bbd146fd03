/*
 * Within a producer scope, sends each changed MAIN_SHOW_COUNT preference value to the flow, and
 * unregisters the listener when the flow closes; the current value is not sent up front.
 */
package lib.lannovik

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import lib.page.core.SharedPreferenceManager

private suspend fun ProducerScope<Int>.observeShowCount() {

    val shareprer = SharedPreferenceManager.getPreferences()
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        when(key) {
            "MAIN_SHOW_COUNT" -> {
                val value = sharedPreferences.getInt(key, 0)
                // trySend does not suspend inside the callback and drops the value if the channel
                // cannot accept it.
                trySend(value)
            }
        }
    }

    shareprer.registerOnSharedPreferenceChangeListener(listener)

    awaitClose {
        shareprer.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
