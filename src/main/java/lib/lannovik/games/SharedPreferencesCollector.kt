/*
 * Collects SharedPreferences emissions and copies the sound, vibration and profile-photo settings
 * into the view model state. Each emission rereads all four keys, whichever key changed.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class SharedPreferencesCollector(
    private val viewModel: GameSettingsViewModel
) : FlowCollector<SharedPreferences> {
    override suspend fun emit(value: SharedPreferences) {
        applyPreferences(value)
    }

    private fun applyPreferences(sharedPreferences: SharedPreferences) {

        // Missing keys default to true, so all three toggles start out enabled.
        val isBgmEnabled =
            sharedPreferences.getBoolean("BGM_ENABLED", true)
        val isEffectSoundEnabled =
            sharedPreferences.getBoolean("EFFECT_SOUND_ENABLED", true)
        val isEffectVibrationEnabled =
            sharedPreferences.getBoolean("EFFECT_VIBRATION", true)

        // A missing or null photo URL becomes an empty string, so state never receives null from
        // here.
        val profilePhotoUrl = sharedPreferences.getString("PROFILE_PHOTO_URL", null) ?: ""

        // All four values are written in one update, so observers see them change together.
        viewModel.mutableStateFlow.update {
            it.copy(
                profilePhotoUrl = profilePhotoUrl,
                isBgmEnabled = isBgmEnabled,
                isEffectSoundEnabled = isEffectSoundEnabled,
                isEffectVibrationEnabled = isEffectVibrationEnabled
            )
        }
    }
}
