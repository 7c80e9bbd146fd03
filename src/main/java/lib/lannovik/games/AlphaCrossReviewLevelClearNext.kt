/*
 * Moves from the level-clear screen to the next infinity level. It logs the tap and plays a click.
 * If the screen shows a cleared category, it saves that category's id as the infinity level,
 * resets the stage and switches to normal play. Then it loads the next level on the main thread.
 */
package lib.lannovik.games

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.page.core.util.EventLogger
import lib.lannovik.games.saves.UserDataManager

class AlphaCrossReviewLevelClearNext (private val activity: AlphaCrossReviewInfinityActivity) {

    suspend fun run() {
        EventLogger.sendEventLog("game_infinite_level_clear_next")
        activity.soundPoolManager.play(SoundPoolManager.Sound.Click)

        val screenState = activity.screenState
        if (screenState is AlphaCrossReviewInfinityActivity.ScreenState.LevelClear) {
            // A null category stops everything here, so only the log and the sound happen.
            screenState.category?.let {
                UserDataManager.setWordSearchInfinityLevel(it.id)
                activity.stage.value = 0
                activity.screenState =
                    AlphaCrossReviewInfinityActivity.ScreenState.PlayGame.Normal
                // The state fields above are set first. Only then does withContext switch to Main
                // for the load, whatever dispatcher called run().
                withContext(Dispatchers.Main) {
                    loadNextInfinityLevel(activity)
                }
            }
        }
    }
}
