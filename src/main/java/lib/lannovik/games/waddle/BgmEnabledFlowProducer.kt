/*
 * Turns the BGM_ENABLED preference into a cold flow. Each collector reads the current value first,
 * then gets a new value from a change listener until it stops collecting.
 */
package lib.lannovik.games.waddle

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import lib.page.core.SharedPreferenceManager

// Emits the BGM setting at once and again whenever it changes.
fun waddle_bgmEnabledFlow(): Flow<Boolean> = callbackFlow {
    val prefs = SharedPreferenceManager.getPreferences()
    
    // Defaults to true when the key is not stored.
    trySend(prefs.getBoolean("BGM_ENABLED", true))
    
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        if (key == "BGM_ENABLED") {
            trySend(sharedPreferences.getBoolean("BGM_ENABLED", true))
        }
    }
    
    prefs.registerOnSharedPreferenceChangeListener(listener)
    
    awaitClose {
        // Runs when the collector cancels, so the listener stays registered only while someone is
        // collecting.
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
