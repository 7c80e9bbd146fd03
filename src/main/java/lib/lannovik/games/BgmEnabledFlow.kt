/*
 * Streams the BGM_ENABLED preference as a flow that sends the current value first, then each later
 * change, with true as the default when the key is unset.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import lib.page.core.SharedPreferenceManager

internal fun AlphaCrossActivity.bgmEnabledFlow(): Flow<Boolean> = callbackFlow {
        val sp = SharedPreferenceManager.getPreferences()

        fun send() {
            trySend(sp.getBoolean("BGM_ENABLED", true))
        }

        val listener =
            SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
                if (key == "BGM_ENABLED") trySend(preferences.getBoolean(key, true))
            }

        // Send the initial value.
        send()

        // Registered only after the first value is sent, so collectors always receive the current
        // setting before any change.
        sp.registerOnSharedPreferenceChangeListener(listener)

        // Unregisters the listener when collection ends.
        awaitClose {
            sp.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
