/*
 * Feeds a producer channel with the shared preferences: it sends them once at start, again on each
 * change to backgroundImageUris, and unregisters the listener when the channel closes.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import lib.page.core.SharedPreferenceManager

/**
 * SharedPreference 갱신시 이벤트 전달
 */
class SharedPreferencesFlowProducer {
    suspend operator fun invoke(coroutineScope: ProducerScope<SharedPreferences>) {
        val preferences = SharedPreferenceManager.getPreferences()
        val keys = listOf(
            "backgroundImageUris"
        )
        fun notifyIfBackgroundChanged(
            keys: List<String>,
            coroutineScope: ProducerScope<SharedPreferences>,
            prefs: SharedPreferences,
            key: String?,
        ) {
            if (key in keys) {
                // trySend never suspends, so the listener callback does not block; if the channel
                // is full or closed, this update is dropped.
                coroutineScope.trySend(prefs)
            }
        }

        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            notifyIfBackgroundChanged(keys, coroutineScope, prefs, key)
        }
        coroutineScope.trySend(preferences)
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // awaitClose keeps this call suspended until the channel closes or collection is
        // cancelled, so the listener stays registered only while it is collected.
        coroutineScope.awaitClose {
            unregisterListener(preferences, listener)
        }
    }

    private fun unregisterListener(
        preferences: SharedPreferences,
        listener: SharedPreferences.OnSharedPreferenceChangeListener,
    ) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
