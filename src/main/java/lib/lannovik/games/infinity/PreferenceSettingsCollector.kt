/*
 * Copies each shared-preferences snapshot it receives into the pause view model's state: sound,
 * vibration, speech, feature-expansion and background-image settings, each read with a default
 * value. The update uses a compare-and-set retry, so state writes made at the same time are not
 * lost.
 */
package lib.lannovik.games.infinity

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector
import lib.lannovik.games.EditBackgroundViewModel

internal class PreferenceSettingsCollector(private val model: InfinityGamePauseViewModel) :
    FlowCollector<SharedPreferences> {
    override suspend fun emit(value: SharedPreferences) {
        this.updateUiState(value)
    }

    private fun updateUiState(preferences: SharedPreferences) {
        val bgmEnabled = preferences.getBoolean("BGM_ENABLED", true)
        val savedEffectSoundEnabled =
            preferences.getBoolean("EFFECT_SOUND_ENABLED", true)
        val effectVibration =
            preferences.getBoolean("EFFECT_VIBRATION", true)
        val ttsEnabled = preferences.getBoolean("TTS_ENABLED", true)
        val featureExpanded = preferences.getBoolean(
            "FEATURE_EXPANDED",
            true
        )
        val backgroundImageType =
            preferences.getString("INFINITY_BACKGROUND_IMAGE_TYPE", "Default")
        // valueOf throws IllegalArgumentException for a string that matches no constant, so the
        // stored value must be a constant's exact name, as saveBackgroundImageType writes it.
        var backgroundImage =
            backgroundImageType?.let { EditBackgroundViewModel.BackgroundImage.valueOf(it) }
                ?: EditBackgroundViewModel.BackgroundImage.Default
        val uris = preferences.getString("backgroundImageUris", null)
        // A missing key yields null from Gson and so an empty list; a JSON array of strings yields
        // those URIs.
        val backgroundImageUris: ArrayList<String> = Gson().fromJson(
            uris,
            object : TypeToken<ArrayList<String>>() {}.type
        )
            ?: arrayListOf()

        var isSuccess = false
        while (!isSuccess) {
            val state = model.mutableStateFlow.value

            // Any saved URI forces Custom, whatever type was stored.
            if (backgroundImageUris.isNotEmpty()) {
                backgroundImage = EditBackgroundViewModel.BackgroundImage.Custom
            }

            // This fails if another writer changed the state after it was read; the loop then
            // rereads the state and copies it again, keeping that writer's other fields.
            isSuccess = model.mutableStateFlow.compareAndSet(
                state,
                state.copy(
                    bgmEnabled = bgmEnabled,
                    effectSoundEnabled = savedEffectSoundEnabled,
                    effectVibration = effectVibration,
                    ttsEnabled = ttsEnabled,
                    backgroundImageType = backgroundImage,
                    featureExpanded = featureExpanded
                )
            )
        }
    }
}
