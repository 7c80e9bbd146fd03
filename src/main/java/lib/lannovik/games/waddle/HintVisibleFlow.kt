/*
 * Turns WADDLE_SHOW_HINT into a cold flow of booleans. It defaults to true when unset and stays
 * open until the collector cancels.
 */
package lib.lannovik.games.waddle

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import lib.page.core.SharedPreferenceManager

// Emits the show-hint setting at once and again whenever it changes.
internal fun waddle_hintVisibleFlow(): Flow<Boolean> = callbackFlow {
    val prefs = SharedPreferenceManager.getPreferences()
    val watchedKeys = listOf("WADDLE_SHOW_HINT")
    
    val listener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            if (key in watchedKeys)
                // Reads the new value from the preferences passed to the callback, with the same
                // true default as the initial read.
                trySend(sharedPreferences.getBoolean("WADDLE_SHOW_HINT", true))
        }
    trySend(prefs.getBoolean("WADDLE_SHOW_HINT", true))
    prefs.registerOnSharedPreferenceChangeListener(listener)
    // Unregisters on cancel, so the listener is dropped once collection ends.
    awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
}
