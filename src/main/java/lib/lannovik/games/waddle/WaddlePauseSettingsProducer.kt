/*
 * Turns preference changes into a stream: the current preferences are sent once at start and again
 * on every change.
 */
package lib.lannovik.games.waddle

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import lib.page.core.SharedPreferenceManager

internal suspend fun ProducerScope<SharedPreferences>.observeSharedPreferences() {
    val sp = SharedPreferenceManager.getPreferences()
    val listener =
        SharedPreferences.OnSharedPreferenceChangeListener { prefs, _ ->
            trySend(prefs)
        }
    // Registering before the first send means no change between the two is missed.
    sp.registerOnSharedPreferenceChangeListener(listener)
    // 最初の値を emit
    trySend(sp)

    // Keeps the producer open until cancelled, then removes the listener.
    awaitClose {
        sp.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
