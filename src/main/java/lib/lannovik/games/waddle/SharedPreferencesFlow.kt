/*
 * Produces a cold flow of the preferences object. It fires once on collection and again on each
 * write to WADDLE_BACKGROUND_IMAGE_URIS, and collectors read the URIs themselves.
 */
package lib.lannovik.games.waddle

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import lib.page.core.SharedPreferenceManager

// Emits the preferences at once and again whenever the background image URIs change.
internal fun waddle_sharedPreferencesFlow(): Flow<SharedPreferences> {
    return callbackFlow {
        val prefs = SharedPreferenceManager.getPreferences()
        
        val watchedKeys = listOf("WADDLE_BACKGROUND_IMAGE_URIS")
        
        // This first send lets a new collector load the current URIs without waiting for a change.
        trySend(prefs)
        
        val listener =
            SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key -> 
                if (key in watchedKeys) trySend(sharedPreferences) 
            }
        
        // Registered only after the initial send, and kept only while the flow is collected.
        prefs.registerOnSharedPreferenceChangeListener(listener)

        awaitClose {
            // Dropping the listener here stops further sends once the collector cancels.
            prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
