/*
 * Emits the preferences object instead of the counts, so collectors read both hint counts
 * themselves after any change.
 */
package lib.lannovik.games.waddle

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import lib.page.core.SharedPreferenceManager

// Emits the preferences at once and again whenever a hint count changes.
internal fun waddle_hintCountsPrefsFlow(): Flow<SharedPreferences> = callbackFlow {
    val prefs = SharedPreferenceManager.getPreferences()
    
    // Sent before any change occurs, so a new collector gets the current counts at once.
    trySend(prefs)
    // Writes to other keys are ignored and cause no emission.
    val watchedKeys = listOf("WADDLE_BULB_HINT_COUNT", "WADDLE_ERASER_HINT_COUNT")
    val listener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key -> 
            if (key in watchedKeys) trySend(sharedPreferences) 
        }
    prefs.registerOnSharedPreferenceChangeListener(listener)
    awaitClose { 
        prefs.unregisterOnSharedPreferenceChangeListener(listener) 
    }
}
