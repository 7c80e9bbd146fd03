/*
 * Feeds a producer scope with the shared preferences, sending them once at start and again after
 * each change, and unregisters the change listener when the scope closes.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import lib.page.core.SharedPreferenceManager

class PreferencesProducer : suspend (ProducerScope<SharedPreferences>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<SharedPreferences>) {
        val preferences = SharedPreferenceManager.getPreferences()

        val listener = SharedPreferences.OnSharedPreferenceChangeListener { changedPreferences, key ->
            sendPreferences(scope, changedPreferences, key)
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)

        // This runs after registration, so a change made in between still triggers a send, and
        // trySend never suspends.
        scope.trySend(preferences)

        // awaitClose suspends until the channel closes or is cancelled, then removes the listener.
        scope.awaitClose { unregisterListener(preferences, listener) }
    }

    private fun sendPreferences(
        scope: ProducerScope<SharedPreferences>,
        preferences: SharedPreferences,
        key: String?,
    ) {
        // The key is ignored, and the whole preferences object is sent again.
        scope.trySend(preferences)
    }

    private fun unregisterListener(
        preferences: SharedPreferences,
        listener: SharedPreferences.OnSharedPreferenceChangeListener,
    ) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
