/*
 * Feeds a channel-based flow with the app's SharedPreferences: it sends the current instance once
 * right away and again on each change, and it unregisters the listener when the channel closes.
 */
package lib.lannovik.games.commonmistakes

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import lib.page.core.SharedPreferenceManager

internal suspend fun ProducerScope<SharedPreferences>.observePreferences() {
    val preference = SharedPreferenceManager.getPreferences()

    val listener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, _ ->
            trySend(sharedPreferences)
        }
    preference.registerOnSharedPreferenceChangeListener(listener)

    trySend(preference)

    awaitClose {
        preference.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
