/*
 * Streams the app's shared preferences, sending them once at start and again after every change
 * until the producer closes.
 */
package lib.lannovik.games.infinity

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import lib.page.core.SharedPreferenceManager

private suspend fun ProducerScope<SharedPreferences>.observePreferences() {
    val prefs = SharedPreferenceManager.getPreferences()

    val listener = SharedPreferences.OnSharedPreferenceChangeListener { p, _ ->
        trySend(p)
    }

    prefs.registerOnSharedPreferenceChangeListener(listener)
    // Because the listener is registered before this send, no change made in between is missed.
    trySend(prefs)

    awaitClose {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
