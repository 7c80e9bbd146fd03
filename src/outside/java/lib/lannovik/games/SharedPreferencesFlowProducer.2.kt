/*
 * Feeds the shared preferences object into a producer channel, once at start and then each time
 * the backgroundImageUris key changes, until the channel closes and the listener is removed.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import lib.page.core.SharedPreferenceManager

private fun ProducerScope<SharedPreferences>.emitOnPreferenceChange(
    keys: List<String>,
    sharedPreferences: SharedPreferences,
    key: String?,
) {
    // A null key is not in keys, so such changes send nothing; trySend does not suspend, and a
    // failed send is dropped.
    if (key in keys)
        trySend(sharedPreferences)
}

private fun unregisterPreferenceListener(
    sharedPreferences: SharedPreferences,
    listener: SharedPreferences.OnSharedPreferenceChangeListener,
) {
    sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
}

private suspend fun ProducerScope<SharedPreferences>.sharedPreferencesFlow() {
    val preferences = SharedPreferenceManager.c()
    val backgroundImageUrisKey = "backgroundImageUris"
    val keys = listOf(backgroundImageUrisKey)

    val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        emitOnPreferenceChange(keys, prefs, key)
    }

    // The first value is sent before the listener is registered, so collectors get the current
    // preferences without waiting for a change.
    trySend(preferences)
    preferences.registerOnSharedPreferenceChangeListener(listener)

    // Suspends until the channel is closed, then unregisters the listener.
    awaitClose { unregisterPreferenceListener(preferences, listener) }
}
