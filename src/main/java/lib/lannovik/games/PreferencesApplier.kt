/*
 * Reads the difficulty and the music, effect sound, vibration, speech and feature-expansion flags
 * from SharedPreferences, then writes them all into the view model's state in one update. Each
 * emitted preferences object is applied in full, whatever key changed.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PreferencesApplier(private val model: CrosswordGamePauseViewModel) : FlowCollector<SharedPreferences> {
    override suspend fun emit(preferences: SharedPreferences) {
        applyPreferences(preferences)
    }

    private suspend fun applyPreferences(preferences: SharedPreferences) {
        // A missing CROSS_DIFF gives EASY, while a stored name that matches no Difficulty constant
        // makes valueOf throw IllegalArgumentException.
        val difficultyName = preferences.getString("CROSS_DIFF", null) ?: "EASY"
        val difficulty = AlphaCrossActivity.Difficulty.valueOf(difficultyName)
        // Each flag defaults to true when its key is absent.
        val isBgmEnabled = preferences.getBoolean("BGM_ENABLED", true)
        val isEffectSoundEnabled = preferences.getBoolean("EFFECT_SOUND_ENABLED", true)
        val isEffectVibrationEnabled = preferences.getBoolean("EFFECT_VIBRATION", true)
        val isTtsEnabled = preferences.getBoolean("TTS_ENABLED", true)
        val isFeatureExpanded = preferences.getBoolean("FEATURE_EXPANDED", true)

        model.mutableStateFlow.update {
            it.copy(
                isBgmEnabled = isBgmEnabled,
                isEffectSoundEnabled = isEffectSoundEnabled,
                isEffectVibrationEnabled = isEffectVibrationEnabled,
                isTtsEnabled = isTtsEnabled,
                difficulty = difficulty,
                isFeatureExpanded = isFeatureExpanded
            )
        }
    }
}
