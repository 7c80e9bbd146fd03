/*
 * Turns the hint count preference into a flow of the preferences object, emitting the current
 * state on collection and again each time the hint count key changes.
 */
package lib.lannovik.games.commonmistakes

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import lib.page.core.SharedPreferenceManager

val CommonMistakesActivity.hintCountFlow: Flow<SharedPreferences>
    get() = callbackFlow {
        val sharedPreferences = SharedPreferenceManager.getPreferences()

        val listener = SharedPreferences.OnSharedPreferenceChangeListener { pref, key ->
            if (key == "COMMON_MISTAKE_HINT_COUNT") {
                trySend(pref)
            }
        }

        trySend(sharedPreferences)
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)

        // Unregistering on close keeps the listener from outliving the collector.
        awaitClose {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
