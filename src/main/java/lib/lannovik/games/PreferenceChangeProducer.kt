/*
 * Feeds a flow producer with the view model's SharedPreferences. The current instance is sent
 * first, then sent again on every change. The listener is removed once the producer's channel
 * closes.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * SharedPreferences의 변경을 관찰하는 콜드 플로우의 생산자.
 */
internal class PreferenceChangeProducer(
    private val viewModel: CrossWordViewModel,
) {

    suspend fun produce(scope: ProducerScope<SharedPreferences>) {
        // This first emission lets collectors act on the current values before any change happens.
        scope.trySend(viewModel.sharedPreferences)
        // The changed key is ignored, so each change forwards the whole preferences object.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { sp, _ ->
            forwardPreferenceChange(scope, sp)
        }
        val target = viewModel.sharedPreferences
        target.registerOnSharedPreferenceChangeListener(listener)
        // This keeps the producer suspended until the channel closes, then unregisters the
        // listener.
        scope.awaitClose { unregisterPreferenceListener(viewModel, listener) }
    }

    private fun forwardPreferenceChange(
        scope: ProducerScope<SharedPreferences>,
        preferences: SharedPreferences,
    ) {
        scope.trySend(preferences)
    }

    private fun unregisterPreferenceListener(
        model: CrossWordViewModel,
        listener: SharedPreferences.OnSharedPreferenceChangeListener,
    ) {
        model.sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
