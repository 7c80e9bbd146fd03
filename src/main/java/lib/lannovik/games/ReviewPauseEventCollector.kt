/*
 * Reacts to button events from the crossword pause dialog on behalf of
 * AlphaCrossReviewInfinityActivity, one event per emit. The caller's onClose callback runs for
 * Close, GoToHome and offline Restart, and is passed to restartGame when the network is available.
 * Every branch except ShowLeaderBoard dismisses the pause dialog, directly or through the
 * activity.
 */
package lib.lannovik.games

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import lib.lannovik.AppManager
import org.greenrobot.eventbus.EventBus

internal class ReviewPauseEventCollector(
    private val onClose: () -> Unit,
    private val activity: AlphaCrossReviewInfinityActivity,
) : FlowCollector<CrosswordGamePauseViewModel.Event> {
    override suspend fun emit(value: CrosswordGamePauseViewModel.Event) {
        handlePauseEvent(value)
    }

    private suspend fun handlePauseEvent(
        event: CrosswordGamePauseViewModel.Event,
    ) {
        when (event) {
            CrosswordGamePauseViewModel.Event.Close -> {
                onClose()
                activity.dismissPauseDialog()
            }

            // Opens the main screen in lock mode before tearing down, then marks the result as
            // cancelled, finishes and posts ChooseCloseEvent.
            CrosswordGamePauseViewModel.Event.GoToHome -> {
                AppManager.instance.openMainInLockMode(activity)
                onClose()
                activity.dismissPauseDialog()
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
                EventBus.getDefault().post(ChooseCloseEvent())
            }

            CrosswordGamePauseViewModel.Event.ReplayTutorial -> {
                activity.dismissPauseDialog()
                activity.adController?.pause()
                activity._viewModel.showTutorialDialog(CrossWordViewModel.TutorialType.Infinity)
            }

            is CrosswordGamePauseViewModel.Event.Restart -> {
                // When online, the restart is switched to the Main dispatcher; when offline, the
                // activity finishes and a NoInternetEvent is posted instead.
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

            // The pause dialog stays open while the leaderboard is shown.
            CrosswordGamePauseViewModel.Event.ShowLeaderBoard -> {
                activity.startActivity(
                    Intent(
                        activity,
                        LeaderBoardActivity::class.java,
                    )
                )
            }
        }
    }
}
