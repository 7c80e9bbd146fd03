/*
 * Feeds preference changes into a producer channel: the preferences object is sent once at start
 * and again on every change.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import lib.page.core.SharedPreferenceManager

suspend fun ProducerScope<SharedPreferences>.observePreferences() {
    val preferences = SharedPreferenceManager.getPreferences()
    val listener = SharedPreferences.OnSharedPreferenceChangeListener(this::onPreferenceChanged)

    preferences.registerOnSharedPreferenceChangeListener(listener)

    // send initial value
    trySend(preferences)

    // Suspends until the consumer cancels, then unregisters so the listener does not outlive the
    // channel.
    awaitClose {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}

private fun ProducerScope<SharedPreferences>.onPreferenceChanged(preferences: SharedPreferences, key: String?) {
    trySend(preferences)
}
