/*
 * Feeds the BGM_ENABLED preference into a producer channel. The current value (default true) is
 * sent first, then a change listener sends each later update of that key. The listener is
 * unregistered once the channel closes.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import lib.page.core.SharedPreferenceManager

private fun ProducerScope<Boolean>.sendBgmEnabledChange(preferences: SharedPreferences, key: String?) {
    // A change to any other key, or a null key, sends nothing.
    if (key == "BGM_ENABLED") {
        trySend(preferences.getBoolean(key, true))
    }
}

private fun removePreferenceListener(
    preferences: SharedPreferences,
    listener: SharedPreferences.OnSharedPreferenceChangeListener
) {
    preferences.unregisterOnSharedPreferenceChangeListener(listener)
}

internal suspend fun ProducerScope<Boolean>.observeBgmEnabled() {
    val preferences = SharedPreferenceManager.c()
    trySend(preferences.getBoolean("BGM_ENABLED", true))
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { shared, key ->
        sendBgmEnabledChange(shared, key)
    }
    preferences.registerOnSharedPreferenceChangeListener(listener)
    awaitClose { removePreferenceListener(preferences, listener) }
}
