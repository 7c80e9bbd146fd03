/*
 * Turns each emitted SharedPreferences snapshot into pause-screen state: it reads the sound,
 * vibration and expansion flags, each defaulting to true, plus the saved background type and a
 * JSON list of custom image URIs, then copies them into the model's state flow.
 */
package lib.lannovik.games.commonmistakes

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import lib.lannovik.games.EditBackgroundViewModel.BackgroundImage

internal class CommonMistakesPauseViewModelPreferenceCollector(
    private val model: CommonMistakesPauseViewModel,
) : FlowCollector<SharedPreferences> {
    override suspend fun emit(value: SharedPreferences) {
        val isBGMEnabled = value.getBoolean("BGM_ENABLED", true)
        val isEffectEnabled = value.getBoolean("EFFECT_SOUND_ENABLED", true)
        val isVibrationEnabled = value.getBoolean("EFFECT_VIBRATION", true)
        val isFeatureExpansionEnabled = value.getBoolean("FEATURE_EXPANDED", true)
        // A missing key yields Default's name; valueOf throws IllegalArgumentException for a
        // stored name that matches no BackgroundImage constant.
        val mistakeBackgroundImage: BackgroundImage =
            value.getString(
                "COMMON_MISTAKE_BACKGROUND_IMAGE_TYPE",
                BackgroundImage.Default.name,
            )?.let(BackgroundImage::valueOf) ?: BackgroundImage.Default
        // With no saved URIs json is null, Gson returns null for it, and the elvis falls back to
        // an empty list.
        val mistakeBackgroundImageUris =
            value.getString(
                "COMMON_MISTAKE_BACKGROUND_IMAGE_URIS",
                null,
            ).let { json ->
                Gson().fromJson<ArrayList<String?>>(
                    json,
                    object : TypeToken<ArrayList<String?>>() {}.type,
                )
            } ?: ArrayList()

        // A non-empty URI list forces Custom whatever the saved type is, e.g. type Default with
        // one saved URI still shows Custom.
        model._state.update {
            it.copy(
                isBgmEnabled = isBGMEnabled,
                isEffectSoundEnabled = isEffectEnabled,
                isVibrationEnabled = isVibrationEnabled,
                isSoundAndVibrationExpanded = isFeatureExpansionEnabled,
                backgroundImage = if (mistakeBackgroundImageUris.isNotEmpty()) BackgroundImage.Custom else mistakeBackgroundImage,
            )
        }
    }
}
