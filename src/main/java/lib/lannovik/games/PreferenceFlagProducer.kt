/*
 * Turns preference changes into a channel of SharedPreferences values, sending once at start and
 * again whenever one of the five game-visited flags changes.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// SharedPreferences listener producer collecting only relevant preference changes.
internal suspend fun ProducerScope<SharedPreferences>.observePreferenceFlags(viewModel: ChooseGameViewModel) {
    val prefListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        if (key in arrayOf("HAS_PLAYED_INFINITE_BEFORE",
                    "HAS_PLAYED_TIME_ATTACK_BEFORE",
                    "HAS_VISITED_LEADER_BOARD_BEFORE",
                    "HAS_PLAYED_WADDLE_BEFORE",
                    "HAS_PLAYED_COMMON_MISTAKE_BEFORE"
        )
        ) {
            // trySend does not suspend, so it can be called from the listener callback; a value
            // the channel cannot accept is not sent.
            trySend(sharedPreferences)
        }
    }
    viewModel.sharedPreferenceManager.registerOnSharedPreferenceChangeListener(prefListener)
    trySend(viewModel.sharedPreferenceManager) // emit once initially
    awaitClose {
        // Runs when the producer is closed or cancelled, removing the listener.
        viewModel.sharedPreferenceManager.unregisterOnSharedPreferenceChangeListener(prefListener)
    }
}
