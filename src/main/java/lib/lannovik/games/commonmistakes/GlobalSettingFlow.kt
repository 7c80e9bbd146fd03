/*
 * Exposes shared preferences as a flow that emits once on collection, and again whenever the
 * background music or effect sound key changes.
 */
package lib.lannovik.games.commonmistakes

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import lib.page.core.SharedPreferenceManager

val CommonMistakesActivity._globalSettingFlow: Flow<SharedPreferences>
    get() = callbackFlow {
        val sharedPreferences = SharedPreferenceManager.getPreferences()

        val listener = SharedPreferences.OnSharedPreferenceChangeListener { pref, key ->
            if (key in listOf(
                    "BGM_ENABLED",
                    "EFFECT_SOUND_ENABLED",
                )
            ) {
                trySend(pref)
            }
        }

        // The first send lets collectors apply the current settings before any change arrives; the
        // listener is removed when collection stops.
        trySend(sharedPreferences)
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)

        awaitClose {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
