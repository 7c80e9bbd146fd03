/*
 * Feeds a producer scope with the shared preferences. It sends the current preferences at once,
 * then sends them again on each change to the watched key, until the producer closes.
 */
package lib.lannovik.learning

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import lib.page.core.SharedPreferenceManager

class PreferenceChangeFlow(private val key: String) {
    suspend operator fun invoke(scope: ProducerScope<SharedPreferences>) {
        val preferences = SharedPreferenceManager.getPreferences()
        val sendPreferencesListener = sendPreferencesListener(scope)
        // Sent before registering, so the collector gets a first value even if the key never
        // changes.
        scope.trySend(preferences)
        preferences.registerOnSharedPreferenceChangeListener(sendPreferencesListener)

        // Suspends until the channel closes or is cancelled, then unregisters the listener.
        scope.awaitClose {
            preferences.unregisterOnSharedPreferenceChangeListener(sendPreferencesListener)
        }
    }

    private fun sendPreferencesListener(scope: ProducerScope<SharedPreferences>):
            SharedPreferences.OnSharedPreferenceChangeListener {
        return SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            if (key == this.key) {
                scope.trySend(sharedPreferences)
            }
        }
    }
}
