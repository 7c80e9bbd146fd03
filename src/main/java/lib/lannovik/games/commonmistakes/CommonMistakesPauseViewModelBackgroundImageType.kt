/*
 * Records the background image choice for the common-mistakes pause screen: it logs an event per
 * choice, saves the type's name, clears saved image URIs when switching to Default, and for Custom
 * sends SelectImages through the model's event channel.
 */
package lib.lannovik.games.commonmistakes

import androidx.core.content.edit
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.lannovik.games.EditBackgroundViewModel.BackgroundImage

internal suspend fun selectBackgroundImageType(
    type: BackgroundImage,
    model: CommonMistakesPauseViewModel,
) {
    val preference = SharedPreferenceManager.getPreferences()
    when (type) {
        BackgroundImage.Default -> EventLogger.sendEventLog("game_mistake_settings_default")
        BackgroundImage.Custom -> EventLogger.sendEventLog("game_mistake_settings_custom_image")
    }
    // commit = true writes synchronously, so the new type is stored before SelectImages is sent.
    preference.edit(commit = true) {
        putString("COMMON_MISTAKE_BACKGROUND_IMAGE_TYPE", type.name)
        if (type == BackgroundImage.Default) {
            putString("COMMON_MISTAKE_BACKGROUND_IMAGE_URIS", null)
        }
    }
    if (type == BackgroundImage.Custom) {
        model._event.send(CommonMistakesPauseViewModel.Event.SelectImages)
    }
}
