/*
 * Reads the pause-screen settings from each emitted SharedPreferences snapshot and writes them
 * into the view model's state in one update. Every flag defaults to true when absent.
 */
package lib.lannovik.games.waddle

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import lib.lannovik.games.EditBackgroundViewModel.BackgroundImage

internal class SharedPreferencesCollector(
    private val model: WaddlePauseViewModel,
) : FlowCollector<SharedPreferences> {
    
    override suspend fun emit(sp: SharedPreferences) {
        val bgm = sp.getBoolean("BGM_ENABLED", true)
        val effectSound = sp.getBoolean("EFFECT_SOUND_ENABLED", true)
        val vibration = sp.getBoolean("EFFECT_VIBRATION", true)
        val hint = sp.getBoolean("WADDLE_SHOW_HINT", true)

        val type = sp.getString("WADDLE_BACKGROUND_IMAGE_TYPE", "Default")
        // A stored name that matches no BackgroundImage constant makes valueOf throw.
        var image = type?.let { BackgroundImage.valueOf(it) } ?: BackgroundImage.Default

        val isExpanded = sp.getBoolean("FEATURE_EXPANDED", true)
        val list = Gson().fromJson<ArrayList<String>>(
            sp.getString("WADDLE_BACKGROUND_IMAGE_URIS", null),
            WaddlePauseImageUrisType().type
        ) ?: ArrayList()
        // A stored URI list overrides the stored type: for example, type Default with one saved
        // URI still yields Custom.
        if (list.isNotEmpty()) {
            image = BackgroundImage.Custom
        }
        model._state.update {
            it.copy(bgm, effectSound, vibration, hint, image, isExpanded)
        }
    }
}

/**
 * Carries the ArrayList<String> element type to Gson, which type erasure would otherwise hide.
 */
private class WaddlePauseImageUrisType : TypeToken<ArrayList<String>>()
