/*
 * Logs the chosen background option and stores it. For Custom, it asks the UI to pick images
 * through the view model's event channel.
 */
package lib.lannovik.games.waddle

import androidx.core.content.edit
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.lannovik.games.EditBackgroundViewModel.BackgroundImage

internal suspend fun saveBackgroundImageType(
    type: BackgroundImage,
    model: WaddlePauseViewModel,
) {
    val sp = SharedPreferenceManager.getPreferences()
    when (type) {
        BackgroundImage.Default -> {
            EventLogger.sendEventLog("game_waddle_settings_default")
        }

        BackgroundImage.Custom -> {
            EventLogger.sendEventLog("game_waddle_settings_custom_image")
        }
    }

    // Committing synchronously saves the type before SelectImages is sent. Clearing the URIs for
    // Default stops the preferences collector from forcing Custom.
    sp!!.edit(commit = true) {
        putString("WADDLE_BACKGROUND_IMAGE_TYPE", type.name)
        if (type == BackgroundImage.Default) {
            putString("WADDLE_BACKGROUND_IMAGE_URIS", null)
        }
    }
    if (type == BackgroundImage.Custom) {
        model._event.send(WaddlePauseViewModel.Event.SelectImages)
    }
}
