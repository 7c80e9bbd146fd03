/*
 * Handles the next action after a level clear: logs the event and plays a click, then shows a
 * native ad whose callback passes the category id to UserDataManager, resets the stage and starts
 * the next level.
 */
package lib.lannovik.games

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.page.core.util.EventLogger
import lib.lannovik.games.AlphaCrossInfinityActivity.ScreenState
import lib.lannovik.games.SoundPoolManager.Sound
import lib.lannovik.games.saves.UserDataManager

class LevelClearNextHandler(
    private val activity: AlphaCrossInfinityActivity
) {
    operator fun invoke(scope: CoroutineScope) {
        EventLogger.sendEventLog("game_infinite_level_clear_next")
        activity.soundPoolManager.play(Sound.Click)
        // Any state other than LevelClear, or a LevelClear with a null category, returns after the
        // log and click, without the ad or any level change.
        val category = when (val state = activity.screenState) {
            is ScreenState.LevelClear -> state.category ?: return
            else -> return
        }
        val startNextLevel = {
            scope.launch(Dispatchers.Main) {
                activity.startNextLevel()
            }
        }
        activity.showNativeAd("game_choose_move") {
            UserDataManager.setWordSearchInfinityLevel(category.id)
            activity.stage.value = 0
            activity.screenState = ScreenState.PlayGame.Normal
            startNextLevel()
        }
    }
}
