/*
 * Feeds a producer scope with the app's SharedPreferences. It sends the current instance once,
 * then sends it again on every change the registered listener reports, until the scope closes and
 * the listener is removed.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import lib.page.core.SharedPreferenceManager

class SharedPreferencesProducer {

    suspend operator fun invoke(scope: ProducerScope<SharedPreferences>) {
        val sharedPref = SharedPreferenceManager.getPreferences()

        // The changed key is ignored; the whole preferences object is sent, so the collector
        // rereads every value.
        val preferenceChangeListener =
            SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, _ ->
                sendPreferences(scope, sharedPreferences)
            }

        // The listener is registered before the first send, so a change made right after that send
        // is still delivered.
        sharedPref.registerOnSharedPreferenceChangeListener(
            preferenceChangeListener
        )

        // trySend does not suspend; if the channel is full or closed, the value is dropped and the
        // result is ignored.
        scope.trySend(sharedPref)

        // Suspends until the scope is closed or cancelled, then unregisters the listener so it
        // stops sending into a finished scope.
        scope.awaitClose { unregisterListener(sharedPref, preferenceChangeListener) }
    }

    private fun sendPreferences(
        scope: ProducerScope<SharedPreferences>,
        sharedPreferences: SharedPreferences
    ) {
        scope.trySend(sharedPreferences)
    }

    private fun unregisterListener(
        sharedPref: SharedPreferences,
        preferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        sharedPref.unregisterOnSharedPreferenceChangeListener(
            preferenceChangeListener
        )
    }
}
