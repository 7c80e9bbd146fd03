/*
 * Sends the global preferences once at start and again after every change to any key, with no key
 * filter.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import lib.page.core.SharedPreferenceManager

internal suspend fun ProducerScope<SharedPreferences>.observeSharedPreferences() {
    val sharedPreferences = SharedPreferenceManager.getSharedPreferences()
    val prefListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        trySend(sharedPreferences)
    }
    sharedPreferences.registerOnSharedPreferenceChangeListener(prefListener)
    trySend(sharedPreferences)
    // Unregistering on close keeps the listener from outliving the collector.
    awaitClose {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(prefListener)
    }
}
