/*
 * Emits the shared preferences object itself, once on collection and again whenever HAMMER_HINT or
 * THUNDER_HINT changes, so collectors read whichever hint values they need.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import lib.page.core.SharedPreferenceManager

internal fun AlphaCrossActivity.hintPreferenceObserver(): Flow<SharedPreferences> =
    callbackFlow {
        val keys =
            listOf(
                "HAMMER_HINT",
                "THUNDER_HINT",
            )
        val sp = SharedPreferenceManager.getPreferences()
        val listener =
            SharedPreferences.OnSharedPreferenceChangeListener {
                    sharedPreferences, key ->
                if (key in keys) {
                    // Sends the whole preferences object rather than the changed value, and
                    // changes to other keys are ignored.
                    trySend(sharedPreferences)
                }
            }
        trySend(sp)
        sp.registerOnSharedPreferenceChangeListener(listener)
        // Removes the listener when collection ends.
        awaitClose {
            sp.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
