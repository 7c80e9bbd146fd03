/*
 * Turns CrossWordViewModel events into dialogs over the infinity crossword activity, and routes
 * the pause dialog's buttons back to the activity. emit hands each event to handleEvent. For most
 * dialog events, handleEvent first looks up the dialog by its tag and shows it only when none is
 * attached, so a repeated event does not stack a second copy. Showing most dialogs pauses the
 * activity's ad controller, and only the pause dialog's Close and GoToHome paths start it again.
 * Failures while showing are swallowed by runCatching.
 */
package lib.lannovik.games

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import lib.page.core.util.EventLogger
import lib.lannovik.games.infinity.InfinityGamePauseDialogFragment
import lib.lannovik.games.infinity.InfinityGamePauseViewModel
import lib.lannovik.games.infinity.InfinityGameResetDialogFragment
import lib.lannovik.games.infinity.InfinityGameSelectWordLevelDialogFragment
import lib.lannovik.games.infinity.InfinityGameTutorialFragment
import lib.lannovik.games.infinity.ReviewStageConfirmDialog

/**
 * activity supplies the dialog tags, ad controller, countdown timer and view models. manager is
 * the FragmentManager searched for existing dialogs, but the result and pause dialogs are shown on
 * activity.supportFragmentManager.
 */
class CrossWordEventCollector(
    val activity: AlphaCrossInfinityActivity,
    val manager: FragmentManager
) : FlowCollector<CrossWordViewModel.Event> {


    companion object {
        /**
         * Logs the skip, closes the confirm dialog and moves the activity to its next stage. The
         * cast throws if fragment is not a ReviewStageConfirmDialog; the review-confirm branch
         * calls this only after an is-check.
         */
        fun skipReviewStage(fragment: Fragment, activity: AlphaCrossInfinityActivity) {
            EventLogger.sendEventLog("word_search_infinite_skip_review_stage")
            val dialog = fragment as ReviewStageConfirmDialog
            dialog.dismiss()
            activity.startNextStage()
        }

        private fun onPauseDialogEvent(
            dialog: InfinityGamePauseDialogFragment,
            activity: AlphaCrossInfinityActivity,
            viewEvent: InfinityGamePauseViewModel.Event
        ) {
            // Restarts the ad controller that was paused when the pause dialog opened. Only Close
            // and GoToHome call it, so ads stay paused on every other path.
            fun releaseAd() {
                activity.adController?.start(activity)
            }

            when (viewEvent) {
                InfinityGamePauseViewModel.Event.Close -> {
                    releaseAd()
                    dialog.dismiss()
                }

                InfinityGamePauseViewModel.Event.GoToHome -> {
                    releaseAd()
                    dialog.dismiss()
                    activity.finish()
                }

                InfinityGamePauseViewModel.Event.ReplayTutorial -> {
                    dialog.dismiss()
                    // Ads stay paused, and the tutorial is requested through the view model
                    // instead of being shown here.
                    activity.adController?.pause()
                    activity._viewModel.showTutorialDialog(CrossWordViewModel.TutorialType.Infinity)
                }

                is InfinityGamePauseViewModel.Event.Restart -> {}
                InfinityGamePauseViewModel.Event.ShowLeaderBoard -> {}
                InfinityGamePauseViewModel.Event.ChangeLevel -> {
                    dialog.dismiss()
                    // Progress is saved before the level picker is requested, so the current state
                    // is stored before the player switches level.
                    activity.saveUserData()
                    activity._viewModel.showInfinityGameSelectLevelDialog(false)
                }

                // The pause dialog stays open here; the editor activity is launched from the
                // dialog without dismissing it, on the list this game's background reads.
                InfinityGamePauseViewModel.Event.SelectImages -> {
                    dialog.startActivity(Intent(activity, EditBackgroundActivity::class.java).putExtra(EditBackgroundActivity.KEY, "backgroundImageUris"))
                }


                InfinityGamePauseViewModel.Event.ShowResetConfirm -> {
                    dialog.dismiss()
                    activity._viewModel.showInfinityGameResetLevelDialog()
                }
            }
        }
    }

    private suspend fun handleEvent(event: CrossWordViewModel.Event) {
        when (event) {
            is CrossWordViewModel.Event.ShowTutorialDialog -> {
                // Only the Infinity tutorial type is handled; any other type does nothing.
                if (event.tutorialType == CrossWordViewModel.TutorialType.Infinity) {
                    // The ads are paused before the tag check, so they are paused even when a
                    // tutorial is already attached.
                    activity.adController?.pause()
                    // The elvis with also runs the block only when no fragment has the tutorial
                    // tag. The countdown timer pauses before the show call, so time does not run
                    // under the tutorial.
                    manager.findFragmentByTag(activity.tutorialDialogFragmentTag) ?: also {
                        activity.countDownTimerCustom.pause()
                        runCatching {
                            EventLogger.sendEventLog("game_infinite_tutorial")
                            InfinityGameTutorialFragment().show(
                                manager,
                                activity.tutorialDialogFragmentTag
                            )
                        }
                    }
                }
            }

            CrossWordViewModel.Event.ShowContinueDialog -> {
                manager.findFragmentByTag(activity.continueDialogFragmentTag) ?: runCatching {
                    activity.adController?.pause()
                    CrosswordGameContinueDialogFragment().show(
                        manager,
                        activity.continueDialogFragmentTag
                    )
                }
            }

            is CrossWordViewModel.Event.ShowResultDialog -> {
                // The result data is built as a cold flow that emits Loading and then one Content
                // value. It is handed to gameResultViewModel and only runs when that view model
                // collects it. The dialog is shown right after the hand-off.
                manager.findFragmentByTag(activity.resultDialogFragmentTag) ?: run {
                    flow {
                        emit(LCE.Loading)

                        // A new best gets a NewBest result that starts with the fixed values 0 and
                        // false. Only the other branch submits the score.
                        if (event.isNewBest) {
                            EventLogger.sendEventLog("word_search_infinite_result_new_best")
                            emit(
                                LCE.Content(
                                    CrosswordGameResultDialogFragment.GameResult.NewBest(
                                        0,
                                        false,
                                        activity.totalScore,
                                        activity.stage.value,
                                        activity._viewModel.correctWords.value,
                                        activity.formatMillis(event.elapsedMillis),
                                        activity.maxCombo,
                                        event.data
                                    )
                                )
                            )
                        } else {
                            // submitScore runs inside the flow, so it executes on Dispatchers.IO
                            // when the flow is collected, not when the event arrives.
                            ScoreConn.submitScore(event.data)
                            emit(
                                LCE.Content(
                                    CrosswordGameResultDialogFragment.GameResult.Score(
                                        activity.totalScore,
                                        event.bestScore,
                                        activity.stage.value,
                                        activity._viewModel.correctWords.value,
                                        activity.formatMillis(event.elapsedMillis),
                                        activity.maxCombo,
                                        event.data
                                    )
                                )
                            )
                        }

                    }
                        .flowOn(Dispatchers.IO)
                        .let { flow ->
                            activity.gameResultViewModel.loadResultData(flow)
                        }

                    runCatching {
                        activity.adController?.pause()
                        CrosswordGameResultDialogFragment().show(
                            activity.supportFragmentManager,
                            activity.resultDialogFragmentTag
                        )
                    }
                }
            }

            CrossWordViewModel.Event.ShowPauseDialog -> {
                // The timer is paused only when no pause dialog is attached yet. The click
                // listener passes this exact dialog instance to onPauseDialogEvent, so each button
                // can dismiss the dialog that raised it.
                manager.findFragmentByTag(activity.infinityGamePauseDialogFragmentTag) ?: also {
                    activity.countDownTimerCustom.pause()
                    runCatching {
                        activity.adController?.pause()
                        val dialog = InfinityGamePauseDialogFragment()
                        dialog.setOnButtonClickedListener { viewEvent ->
                            onPauseDialogEvent(dialog, activity, viewEvent)
                        }
                        dialog.show(
                            activity.supportFragmentManager,
                            activity.infinityGamePauseDialogFragmentTag
                        )
                    }
                }
            }

            is CrossWordViewModel.Event.ShowHintWordsDialog -> {
                // Ads are paused before the commit, and a failure in either step is swallowed.
                manager.findFragmentByTag(activity.hintWordsDialogFragmentTag) ?: runCatching {
                    activity.adController?.pause()
                    // Added by class with event.bundle as arguments, so the fragment manager creates
                    // the dialog and passes the arguments in.
                    manager.commit {
                        // commit is asynchronous, so the dialog is attached later on the main
                        // thread, not when this block returns.
                        setReorderingAllowed(true)
                        add(HintWordsDialogFragment::class.java, event.bundle, activity.hintWordsDialogFragmentTag)
                    }
                }
            }

            is CrossWordViewModel.Event.ShowInfinityGameChangeLevelDialog -> {
                // The event's two flags go into the argument bundle under the keys canClaimReward
                // and shouldShowNativeAd. This branch does not pause the ads.
                manager.findFragmentByTag(activity.changeLevelDialogFragmentTag) ?: runCatching {
                    manager.commit {
                        setReorderingAllowed(true)
                        add(InfinityGameSelectWordLevelDialogFragment::class.java, bundleOf(
                            "canClaimReward" to event.canClaimReward,
                            "shouldShowNativeAd" to event.shouldShowNativeAd
                        ), activity.changeLevelDialogFragmentTag)
                    }
                }
            }

            CrossWordViewModel.Event.ShowInfinityGameResetLevelDialog -> {
                // The reset dialog is shown without pausing the ads or the timer.
                manager.findFragmentByTag(activity.resetLevelDialogFragmentTag) ?: runCatching {
                    InfinityGameResetDialogFragment().show(manager, activity.resetLevelDialogFragmentTag)
                }
            }

            CrossWordViewModel.Event.ShowInfinityGameReviewStageConfirmDialog ->  {
                manager.findFragmentByTag(activity.reviewStageConfirmDialogFragmentTag) ?: runCatching {
                    manager.commit {
                        setReorderingAllowed(true)
                        add(ReviewStageConfirmDialog::class.java, bundleOf("TYPE" to "Skip"), activity.reviewStageConfirmDialogFragmentTag)
                    }
                    // This forces the asynchronous commit to run now, so the lookup below finds
                    // the new dialog and can attach the confirm listener. Without it,
                    // findFragmentByTag would still return null and no listener would be set.
                    manager.executePendingTransactions()
                    manager.findFragmentByTag(activity.reviewStageConfirmDialogFragmentTag)?.let { fragment ->
                        if (fragment is ReviewStageConfirmDialog){
                            fragment.setOnClickConfirm {
                                skipReviewStage(fragment, activity)
                            }
                        }
                    }
                }
            }
            // The stop event and any event without a branch are ignored here.
            CrossWordViewModel.Event.StopInfinityGameReviewStageConfirmDialog -> {}
            else -> {}
        }
    }

    /**
     * Events are handled one by one, in the order they are collected.
     */
    override suspend fun emit(value: CrossWordViewModel.Event) {
        handleEvent(value)
    }


}
