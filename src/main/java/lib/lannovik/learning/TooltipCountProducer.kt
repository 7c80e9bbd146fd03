/*
 * Streams the tooltip show count into a producer channel: first the value already held in count,
 * then each later change to TOOLTIP_SHOW_COUNT in the shared preferences.
 */
package lib.lannovik.learning

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.jvm.internal.Ref
import lib.page.core.SharedPreferenceManager

private suspend fun ProducerScope<Int>.collectTooltipCount(count: Ref.IntRef) {
    val preferences = SharedPreferenceManager.getPreferences()
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
        when (key) {
            "TOOLTIP_SHOW_COUNT" -> {
                // count keeps the latest value, and a missing key reads as 0.
                count.element = preferences.getInt(key, 0)
                trySend(preferences.getInt(key, 0))
            }

            else -> { }
        }
    }
    preferences.registerOnSharedPreferenceChangeListener(listener)
    trySend(count.element)
    // Suspends until the channel closes, then removes the listener.
    awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
}
