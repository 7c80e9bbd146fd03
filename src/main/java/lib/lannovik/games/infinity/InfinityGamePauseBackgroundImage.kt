/*
 * Stores the chosen background-image type, logs an analytics event for it and, for Custom, sends
 * the SelectImages event through the view model's channel.
 */
package lib.lannovik.games.infinity

import androidx.core.content.edit
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.lannovik.games.EditBackgroundViewModel

internal suspend fun saveBackgroundImageType(
    backgroundImage: EditBackgroundViewModel.BackgroundImage,
    model: InfinityGamePauseViewModel
) {
    val preferences = SharedPreferenceManager.getPreferences()
    when (backgroundImage) {
        EditBackgroundViewModel.BackgroundImage.Default -> EventLogger.sendEventLog("game_infinite_settings_default")
        EditBackgroundViewModel.BackgroundImage.Custom -> EventLogger.sendEventLog("game_infinite_settings_custom_image")
    }
    preferences.edit(commit = true) {
        putString(
            "INFINITY_BACKGROUND_IMAGE_TYPE",
            backgroundImage.name
        )
        // Default also drops saved URIs, because the settings collector turns the type back into
        // Custom whenever that list is non-empty.
        if (backgroundImage == EditBackgroundViewModel.BackgroundImage.Default) {
            putString("backgroundImageUris", null)
        }
    }
    // send suspends until the channel accepts the event, so callers must run this inside a
    // coroutine.
    if (backgroundImage == EditBackgroundViewModel.BackgroundImage.Custom) {
        model.eventChannel.send(InfinityGamePauseViewModel.Event.SelectImages)
    }
}
