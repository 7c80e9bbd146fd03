/*
 * Handles the pause dialog's button events for the infinity crossword activity. onClose is a
 * callback run whenever the pause ends, and several branches also dismiss the pause dialog through
 * the activity.
 */
package lib.lannovik.games

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import lib.lannovik.AppManager
import org.greenrobot.eventbus.EventBus

class PauseEventCollector(
    private val onClose: () -> Unit,
    val activity: AlphaCrossInfinityActivity
) :
    FlowCollector<CrosswordGamePauseViewModel.Event> {
    override suspend fun emit(value: CrosswordGamePauseViewModel.Event) {
        when (value) {
            CrosswordGamePauseViewModel.Event.Close -> {
                onClose()
                activity.dismissPauseDialog()
            }

            CrosswordGamePauseViewModel.Event.GoToHome -> {
                // The main screen is opened before this activity finishes, and ChooseCloseEvent is
                // posted afterwards on the default EventBus.
                AppManager.openMainInLockMode(activity)
                onClose()
                activity.dismissPauseDialog()
                activity.finish()
                EventBus.getDefault().post(ChooseCloseEvent())
            }

            CrosswordGamePauseViewModel.Event.ShowLeaderBoard -> {
                // The leaderboard opens over the game while the pause dialog stays open.
                val intent = Intent(activity, LeaderBoardActivity::class.java)
                activity.startActivity(intent)
            }

            is CrosswordGamePauseViewModel.Event.Restart -> {
                // With a network, restartGame runs on the main dispatcher and receives onClose to
                // call itself. Without one, the pause closes, the activity finishes and
                // NoInternetEvent is posted.
                if (GameUtils.isNetworkAvailable()) {
                    withContext(Dispatchers.Main) {
                        activity.restartGame(onClose)
                    }
                } else {
                    onClose()
                    activity.dismissPauseDialog()
                    activity.finish()
                    EventBus.getDefault().post(NoInternetEvent())
                }
            }

            CrosswordGamePauseViewModel.Event.ReplayTutorial -> {
                activity.dismissPauseDialog()
                activity.adController?.pause()
                activity._viewModel.showTutorialDialog(CrossWordViewModel.TutorialType.Infinity)
            }
        }
    }
}
