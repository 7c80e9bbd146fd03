/*
 * Receives view model events as a FlowCollector and opens the matching dialog for each one. Every
 * dialog branch first looks up its tag, so a repeated event while that dialog is showing opens
 * nothing new. The tutorial, pause and new-season branches pause the countdown, and the continue
 * branch does not. The result branch copies quizMap and gives the result view model a flow that
 * saves results on the IO dispatcher. Button clicks in the pause dialog go to handlePauseChoice,
 * which resumes, leaves, replays the tutorial, restarts through resumeAfterPause or opens the
 * leaderboard.
 */
package lib.lannovik.games

import android.content.Intent
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import lib.page.core.util.EventLogger
import lib.lannovik.R

import org.greenrobot.eventbus.EventBus

/**
 * Collects [CrossWordViewModel.Event]s for [AlphaCrossActivity] and shows the matching dialogs.
 */
class AlphaCrossFlowCollector(
    private val activity: AlphaCrossActivity,
    private val manager: FragmentManager
) : FlowCollector<CrossWordViewModel.Event> {

    /**
     * emit suspends until the event is handled, so a flow collected with this collector handles
     * one event at a time, in order.
     */
    override suspend fun emit(value: CrossWordViewModel.Event) {
        handleViewModelEvent(value)
    }

    private suspend fun handleViewModelEvent(event: CrossWordViewModel.Event) {
        when (event) {
            is CrossWordViewModel.Event.ShowTutorialDialog -> {
                // Only the TimeAttack tutorial type opens a dialog; any other type does nothing.
                if (event.tutorialType == CrossWordViewModel.TutorialType.TimeAttack) {
                    // The ad pause comes before the tag check, so it also happens when the
                    // tutorial dialog is already showing.
                    activity.adController?.pause()
                    if (manager.findFragmentByTag(activity.tutorialDialogFragmentTag) == null) {
                        activity.countDownTimerCustom.pause()
                        // runCatching drops any exception from show(), so a failed show leaves no
                        // dialog and nothing is reported.
                        runCatching {
                            TutorialDialogFragment().show(
                                manager,
                                activity.tutorialDialogFragmentTag
                            )
                        }
                    }
                }
            }
            // This branch pauses the ad controller but leaves the countdown running.
            CrossWordViewModel.Event.ShowContinueDialog -> {
                if (manager.findFragmentByTag(activity.continueDialogFragmentTag) == null) {
                    runCatching {
                        activity.adController?.pause()
                        CrosswordGameContinueDialogFragment().show(
                            manager,
                            activity.continueDialogFragmentTag
                        )
                    }
                }
            }
            is CrossWordViewModel.Event.ShowResultDialog -> {
                // Clearing first keeps entries from an earlier result out of the map; this copy
                // runs even when the result dialog is already showing.
                activity.gameResultViewModel.quizMap.clear()
                activity.gameResultViewModel.quizMap.putAll(activity.quizMap)

                if (manager.findFragmentByTag(activity.resultDialogFragmentTag) == null) {
                    // Saves the result off the main thread and feeds it to the result view model
                    val saveResultDataFlow = flow {
                        emit(activity.saveResultData(event))
                    }.flowOn(Dispatchers.IO)
                    activity.gameResultViewModel.loadResultData(saveResultDataFlow)
                    runCatching {
                        CrosswordGameResultDialogFragment().show(
                            activity.supportFragmentManager,
                            activity.resultDialogFragmentTag
                        )
                    }
                }
            }
            CrossWordViewModel.Event.ShowPauseDialog -> {
                if (manager.findFragmentByTag(activity.pauseDialogFragmentTag) == null) {
                    activity.countDownTimerCustom.pause()
                    runCatching {
                        activity.adController?.pause()
                        val crosswordGamePauseDialogFragment = CrosswordGamePauseDialogFragment()
                        // The listener captures this fragment instance, so handlePauseChoice
                        // dismisses the same dialog that raised the click.
                        crosswordGamePauseDialogFragment.setOnButtonClickedListener { buttonEvent ->
                            handlePauseChoice(crosswordGamePauseDialogFragment, activity, manager, buttonEvent)
                        }
                        crosswordGamePauseDialogFragment.show(
                            manager,
                            activity.pauseDialogFragmentTag
                        )
                    }
                }
            }
            // The ad pause comes before the tag check, the same as in the tutorial branch.
            CrossWordViewModel.Event.ShowNewSeasonDialog -> {
                activity.adController?.pause()
                if (manager.findFragmentByTag(activity.timeAttackNewSeasonDialogFragment) == null) {
                    activity.countDownTimerCustom.pause()
                    runCatching {
                        TimeAttackNewSeasonDialogFragment().show(
                            activity.supportFragmentManager,
                            activity.timeAttackNewSeasonDialogFragment
                        )
                    }
                }
            }
            else -> {}
        }
    }

    companion object {
        /**
         * Restarts the ad controller with the activity and resumes the countdown that the pause
         * dialog had stopped.
         */
        private fun resumeGameplay(activity: AlphaCrossActivity) {
            activity.adController?.start(activity)
            activity.countDownTimerCustom.resume()
        }

        private fun resumeAfterPause(
            event: CrosswordGamePauseViewModel.Event,
            activity: AlphaCrossActivity,
            manager: FragmentManager,
            resumeGameplay: () -> Unit,
            fragment: CrosswordGamePauseDialogFragment
        ) {
            // The network check decides whether the game is rebuilt with recreate or the activity
            // is closed. The cast holds only because this method is called from the Restart branch
            // alone, and any other event would throw ClassCastException.
            if (GameUtils.isNetworkAvailable()) {
                val restartEvent = event as CrosswordGamePauseViewModel.Event.Restart
                if (restartEvent.resetProgress) {
                    Toast.makeText(
                        activity,
                        R.string.game_time_attack_pause_restart_to_reset,
                        Toast.LENGTH_LONG
                    ).show()
                    EventLogger.sendEventLog("word_search_change_setting")
                }

                // The dialog is dismissed only if its tag is still found, and gameplay is resumed
                // before the dismiss.
                if (manager.findFragmentByTag(activity.pauseDialogFragmentTag) != null) {
                    resumeGameplay()
                    fragment.dismiss()
                }
                activity.recreate()
            } else {
                if (manager.findFragmentByTag(activity.pauseDialogFragmentTag) != null) {
                    resumeGameplay()
                    fragment.dismiss()
                }
                // With no network the activity closes, and NoInternetEvent is posted on the
                // default EventBus for any subscriber that is registered.
                activity.finish()
                EventBus.getDefault().post(NoInternetEvent())
            }

            // Music paused in the Restart branch is started again here in both branches, after
            // recreate or finish has been called.
            runCatching {
                activity.mediaPlayer?.start()
            }
        }

        private fun handlePauseChoice(
            fragment: CrosswordGamePauseDialogFragment,
            activity: AlphaCrossActivity,
            manager: FragmentManager,
            event: CrosswordGamePauseViewModel.Event
        ) {
            // Wraps the companion's resumeGameplay in a lambda so resumeAfterPause can take it as
            // a plain function parameter.
            val resumeGameplay = { AlphaCrossFlowCollector.resumeGameplay(activity) }
            when (event) {
                CrosswordGamePauseViewModel.Event.Close -> {
                    resumeGameplay()
                    fragment.dismiss()
                }
                CrosswordGamePauseViewModel.Event.GoToHome -> {
                    resumeGameplay()
                    fragment.dismiss()
                    activity.finish()
                }
                // The countdown stays paused here because resumeGameplay is not called; the
                // tutorial is requested through the view model instead.
                CrosswordGamePauseViewModel.Event.ReplayTutorial -> {
                    fragment.dismiss()
                    activity.adController?.pause()
                    activity._viewModel.showTutorialDialog(
                        CrossWordViewModel.TutorialType.TimeAttack
                    )
                }
                is CrosswordGamePauseViewModel.Event.Restart -> {
                    // The music is paused before the native ad; resumeAfterPause starts it again.
                    runCatching {
                        activity.mediaPlayer?.pause()
                    }
                    // The restart logic runs only when showNativeAd invokes this callback, so the
                    // pause dialog stays open until then.
                    activity.showNativeAd(
                        "game_choose_move"
                    ) {
                        resumeAfterPause(event, activity, manager, resumeGameplay, fragment)
                    }
                }
                CrosswordGamePauseViewModel.Event.ShowLeaderBoard -> {
                    // The pause dialog stays open and the countdown stays paused while the
                    // leaderboard activity is started from the fragment.
                    fragment.startActivity(Intent(activity, LeaderBoardActivity::class.java))
                }
            }
        }
    }
}
