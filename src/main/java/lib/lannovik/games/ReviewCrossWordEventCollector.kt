/*
 * Turns CrossWordViewModel events into dialogs, toasts and screen changes for
 * AlphaCrossReviewInfinityActivity. ReviewCrossWordEventCollector receives each event through emit
 * and checks the fragment manager for a fragment under the dialog's tag before adding a dialog, so
 * a second event does not stack a duplicate. Button events from the pause dialog go to
 * onPauseDialogEvent, and a confirm click in the stop-review dialog goes to
 * onReviewStageConfirmed, which leaves for the game chooser. Dialog shows are wrapped in
 * runCatching, so an exception thrown while showing is swallowed instead of ending the collecting
 * coroutine.
 */
package lib.lannovik.games

import android.content.Intent
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import lib.page.core.gallery.GalleryPickerActivity
import lib.page.core.util.EventLogger
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.games.infinity.InfinityGamePauseDialogFragment
import lib.lannovik.games.infinity.InfinityGamePauseViewModel
import lib.lannovik.games.infinity.InfinityGameResetDialogFragment
import lib.lannovik.games.infinity.InfinityGameSelectWordLevelDialogFragment
import lib.lannovik.games.infinity.InfinityGameTutorialFragment
import lib.lannovik.games.infinity.ReviewStageConfirmDialog
import org.greenrobot.eventbus.EventBus

/**
 * Maps each pause-dialog button to an action for the review stage; most branches dismiss the pause
 * dialog first, and Restart and ShowLeaderBoard do nothing here.
 */
private fun onPauseDialogEvent(
    pause: InfinityGamePauseDialogFragment,
    activity: AlphaCrossReviewInfinityActivity,
    event: InfinityGamePauseViewModel.Event,
) {
    // Shared by Close and GoToHome; when adController is null, the safe call skips the ad
    // entirely.
    val showInterstitialIfNeeded = {
        // 광고 노출
        activity.adController?.start(activity)
    }
    when (event) {
        InfinityGamePauseViewModel.Event.Close -> {
            showInterstitialIfNeeded()
            pause.dismiss()
        }

        InfinityGamePauseViewModel.Event.GoToHome -> {
            showInterstitialIfNeeded()
            pause.dismiss()
            activity._viewModel.showStopReviewStageConfirmDialog()
        }

        // Pauses rather than starts the ad controller, matching the pause done when the tutorial
        // event itself is handled below.
        InfinityGamePauseViewModel.Event.ReplayTutorial -> {
            pause.dismiss()
            activity.adController?.pause()
            activity._viewModel.showTutorialDialog(CrossWordViewModel.TutorialType.Infinity)
        }

        is InfinityGamePauseViewModel.Event.Restart,
        InfinityGamePauseViewModel.Event.ShowLeaderBoard -> {
            // pass
        }

        // ChangeLevel and ShowResetConfirm behave the same: the pause dialog closes and the same
        // alert toast is shown, with no level change.
        InfinityGamePauseViewModel.Event.ChangeLevel -> {
            pause.dismiss()
            Toast.makeText(
                activity,
                R.string.game_infinity_review_stage_level_change_alert,
                Toast.LENGTH_LONG
            ).show()
        }

        // The pause dialog stays open; the gallery picker gets the app locale and an image limit
        // taken from EditBackgroundActivity.MAX_COUNT, and its result returns through the
        // activity's selectImageLauncher.
        InfinityGamePauseViewModel.Event.SelectImages -> {
            activity.selectImageLauncher.launch(
                Intent(
                    activity,
                    GalleryPickerActivity::class.java
                ).also { intent ->
                    intent.putExtra(
                        "locale",
                        AppManager.instance.constants.locale
                    )
                    intent.putExtra("count", EditBackgroundActivity.MAX_COUNT)
                }
            )
        }

        InfinityGamePauseViewModel.Event.ShowResetConfirm -> {
            pause.dismiss()
            Toast.makeText(
                activity,
                R.string.game_infinity_review_stage_level_change_alert,
                Toast.LENGTH_LONG
            ).show()
        }
    }
}

/**
 * The cast is unchecked, so the caller must pass a ReviewStageConfirmDialog. The chooser screen is
 * started, a Finish event is posted on the default EventBus for its subscribers, and then this
 * activity finishes.
 */
private fun onReviewStageConfirmed(
    confirmDialog: Fragment,
    activity: AlphaCrossReviewInfinityActivity,
) {
    (confirmDialog as ReviewStageConfirmDialog).dismiss()
    activity.startActivity(
        Intent(
            activity,
            ChooseGameActivity::class.java
        )
    )
    EventBus.getDefault().post(AlphaCrossInfinityActivity.Finish())
    activity.finish()
}

/**
 * Collector for view-model events; the fragment manager passed in is the one searched for existing
 * dialogs.
 */
internal class ReviewCrossWordEventCollector(
    private val activity: AlphaCrossReviewInfinityActivity,
    private val manager: FragmentManager,
) : FlowCollector<CrossWordViewModel.Event> {
    override suspend fun emit(value: CrossWordViewModel.Event) {
        handleEvent(value)
    }

    private fun handleEvent(
        event: CrossWordViewModel.Event,
    ) {
        // Events not listed fall into the final else and are ignored.
        when (event) {
            is CrossWordViewModel.Event.ShowTutorialDialog -> {
                when (event.tutorialType) {
                    CrossWordViewModel.TutorialType.Infinity -> {
                        activity.adController?.pause()
                        // The ad controller is paused even when the tutorial is already showing,
                        // but the countdown timer is paused only when a new tutorial will be
                        // shown.
                        if (manager.findFragmentByTag(activity.tutorialDialogFragmentTag) == null) {
                            // 일시정지
                            activity.countDownTimerCustom.pause()

                            // If logging or showing throws, the failure is swallowed and the timer
                            // stays paused.
                            runCatching {
                                EventLogger.sendEventLog("game_infinite_tutorial")
                                InfinityGameTutorialFragment()
                                    .show(manager, activity.tutorialDialogFragmentTag)
                            }
                        }
                    }

                    else -> {}
                }
            }

            CrossWordViewModel.Event.ShowContinueDialog -> {
                if (manager.findFragmentByTag(activity.continueDialogFragmentTag) == null)
                    runCatching {
                        activity.adController?.pause()
                        CrosswordGameContinueDialogFragment()
                            .show(manager, activity.continueDialogFragmentTag)
                    }
            }

            is CrossWordViewModel.Event.ShowResultDialog -> {
                // The existence check uses manager, while the result dialog is shown on the
                // activity's supportFragmentManager. The result data is handed to the view model
                // as a flow that emits Loading and then Content, running on the IO dispatcher.
                if (manager.findFragmentByTag(activity.resultDialogFragmentTag) == null) {
                    activity.gameResultViewModel.loadResultData(
                        flow {
                            emit(LCE.Loading)
                            // For a new best, NewBest is built with a leading 0 and false and no
                            // score is submitted; otherwise the score is submitted through
                            // ScoreConn on the IO thread before Score is built with
                            // event.bestScore.
                            val result = when (event.isNewBest) {
                                true -> {
                                    // 최고기록 보유
                                    EventLogger.sendEventLog("word_search_infinite_result_new_best")
                                    CrosswordGameResultDialogFragment.GameResult.NewBest(
                                        0,
                                        false,
                                        activity.totalScore,
                                        activity.stage.value.toInt(),
                                        activity._viewModel.correctWords.value,
                                        activity.formatMillis(event.elapsedMillis),
                                        activity.maxCombo,
                                        event.data,
                                    )
                                }

                                false -> {
                                    // 일반결과
                                    ScoreConn.submitScore(event.data)
                                    CrosswordGameResultDialogFragment.GameResult.Score(
                                        activity.totalScore,
                                        event.bestScore,
                                        activity.stage.value.toInt(),
                                        activity._viewModel.correctWords.value,
                                        activity.formatMillis(event.elapsedMillis),
                                        activity.maxCombo,
                                        event.data,
                                    )
                                }
                            }

                            // 결과 데이터 로드
                            emit(LCE.Content(result))
                        }.flowOn(Dispatchers.IO),
                    )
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
                // The timer pauses before the show attempt, so it stays paused even if showing
                // fails.
                if (manager.findFragmentByTag(activity.infinityGamePauseDialogFragmentTag) == null) {
                    // 일시정지
                    activity.countDownTimerCustom.pause()
                    runCatching {
                        activity.adController?.pause()
                        InfinityGamePauseDialogFragment().also {
                            // The listener receives the dialog instance itself, so
                            // onPauseDialogEvent can dismiss it.
                            it.setOnButtonClickedListener { event ->
                                onPauseDialogEvent(it, activity, event)
                            }
                        }
                            .show(
                                activity.supportFragmentManager,
                                activity.infinityGamePauseDialogFragmentTag
                            )
                    }
                }
            }

            is CrossWordViewModel.Event.ShowHintWordsDialog -> {
                if (manager.findFragmentByTag(activity.hintWordsDialogFragmentTag) == null) {
                    runCatching {
                        activity.adController?.pause()
                        // Adding by class with event.bundle lets the fragment manager create the
                        // hint dialog with those arguments.
                        manager.beginTransaction().apply {
                            setReorderingAllowed(true)
                            add(
                                HintWordsDialogFragment::class.java,
                                event.bundle,
                                activity.hintWordsDialogFragmentTag
                            )
                        }.commit()
                    }
                }
            }

            is CrossWordViewModel.Event.ShowInfinityGameChangeLevelDialog -> {
                if (manager.findFragmentByTag(activity.changeLevelDialogFragmentTag) == null) {
                    runCatching {
                        InfinityGameSelectWordLevelDialogFragment()
                            .show(manager, activity.changeLevelDialogFragmentTag)
                    }
                }
            }

            CrossWordViewModel.Event.ShowInfinityGameResetLevelDialog -> {
                if (manager.findFragmentByTag(activity.resetLevelDialogFragmentTag) == null) {
                    runCatching {
                        InfinityGameResetDialogFragment()
                            .show(manager, activity.resetLevelDialogFragmentTag)
                    }
                }
            }

            // Explicitly handled as a no-op.
            CrossWordViewModel.Event.ShowInfinityGameReviewStageConfirmDialog -> {
            }

            CrossWordViewModel.Event.StopInfinityGameReviewStageConfirmDialog -> {
                if (manager.findFragmentByTag(activity.stopReviewStageConfirmDialogFragmentTag) == null) {
                    runCatching {
                        manager.beginTransaction().apply {
                            setReorderingAllowed(true)
                            add(
                                ReviewStageConfirmDialog::class.java,
                                bundleOf("TYPE" to "Stop"),
                                activity.stopReviewStageConfirmDialogFragmentTag
                            )
                        }.commit()
                        // Runs the queued add immediately so the lookup below finds the new
                        // dialog; without it, findFragmentByTag would return null and no confirm
                        // listener would be attached.
                        manager.executePendingTransactions()
                        (manager.findFragmentByTag(activity.stopReviewStageConfirmDialogFragmentTag) as? ReviewStageConfirmDialog)
                            ?.let { confirmDialog ->
                                confirmDialog.setOnClickConfirm {
                                    onReviewStageConfirmed(confirmDialog, activity)
                                }
                            }
                    }
                }
            }
            else -> {}
        }
    }
}
