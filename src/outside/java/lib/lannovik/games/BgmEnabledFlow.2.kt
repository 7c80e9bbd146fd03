/*
 * Streams the BGM_ENABLED preference as Booleans: it sends the current value first, then sends
 * each change reported by a SharedPreferences listener, using true when the key is absent.
 * awaitClose keeps the listener registered until the producer closes.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import lib.page.core.SharedPreferenceManager

private fun emitBgmEnabledChange(
    scope: ProducerScope<Boolean>,
    preferences: SharedPreferences,
    key: String?
) {
    // The listener is called for changes to any key, so this check drops changes to other keys and
    // null keys.
    if (key == "BGM_ENABLED") {
        // trySend is used because the listener is not a suspending context.
        scope.trySend(preferences.getBoolean(key, true))
    }
}

private fun unregisterBgmListener(
    preferences: SharedPreferences,
    listener: SharedPreferences.OnSharedPreferenceChangeListener
) {
    preferences.unregisterOnSharedPreferenceChangeListener(listener)
}

internal suspend fun ProducerScope<Boolean>.emitBgmEnabledFlow() {
    val preferences = SharedPreferenceManager.getPreferences()
    trySend(preferences.getBoolean("BGM_ENABLED", true))
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { sp, key ->
        emitBgmEnabledChange(this, sp, key)
    }
    preferences.registerOnSharedPreferenceChangeListener(listener)
    awaitClose { unregisterBgmListener(preferences, listener) }
}
