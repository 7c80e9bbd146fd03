/*
 * Switches the game screen to the stage-clear panel and fills it from the finished stage with its
 * number, the next stage's label, the correct-word count and the total play time. It also advances
 * the shared stage and stage-clear counters, collects the result flow on a background coroutine
 * and replays the congratulation animation. The buttons depend on the advanced stage value, either
 * going straight to the next stage or offering a review stage.
 */
package lib.lannovik.games

import android.view.View
import androidx.lifecycle.lifecycleScope
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick

suspend fun AlphaCrossInfinityActivity.showStageClear(
    adapter: HintWordAdapter,
    stageClear: AlphaCrossInfinityActivity.ScreenState.StageClear,
    resultFlow: MutableStateFlow<*>
) {
    binding.stageClearContainer.wordList.setAdapter(adapter)
    binding.stageClearContainer.currentStage.setText(stageClear.stageNumber.toString())
    binding.stageClearContainer.setNextStageName("Stage ${stageClear.stageNumber + 1}")
    // This must run before the review-turn check below, which reads the advanced value and
    // subtracts one.
    stage.update { it + 1 }
    binding.stageClearContainer.totalWordCount.setText(correctList.size.toString())
    val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    // Total time is the stored duration plus the time since currentStart, so 60000 ms stored plus
    // 5000 ms elapsed formats 65000 ms.
    binding.stageClearContainer.totalDuration.setText(
        GameUtils.formatClock(duration + (System.currentTimeMillis() - currentStart))
    )
    lifecycleScope.launch(Dispatchers.Default) { collectStageClearState(this@showStageClear, resultFlow) }

    // Applies pending binding values now, before the panel becomes visible.
    binding.stageClearContainer.executePendingBindings()

    binding.playGameContainer.visibility = View.GONE
    binding.stageClearContainer.root.visibility = View.VISIBLE
    _stageClearCount.update { it +1 }
    // Animation errors are swallowed, so a failed replay does not stop the remaining screen setup.
    runCatching {
        binding.stageClearContainer.congratulationLottie.apply {
            cancelAnimation()
            clearAnimation()
            playAnimation()
        }
    }
    binding.levelClearContainer.root.visibility = View.GONE
    // Every fifth cleared stage offers the review stage instead of going straight on.
    if ((stage.value - 1) % 5 != 0) {
        binding.stageClearContainer.nextStage.visibility = View.VISIBLE
        binding.stageClearContainer.reviewStage.visibility = View.GONE
        binding.stageClearContainer.nextStage.onThrottleClick {
            startNextStage()
        }
    } else {
        binding.stageClearContainer.reviewStage.visibility = View.VISIBLE
        // Next is shown only when loadReviewStageVisibility, run off the main thread, returns
        // true.
        binding.stageClearContainer.nextStage.visibility =
            if (withContext(Dispatchers.Default) { loadReviewStageVisibility() }) View.VISIBLE else View.GONE
        binding.stageClearContainer.reviewStage.onThrottleClick {
            // The event log, the ad and the review stage start only from inside saveUserData's
            // callback.
            saveUserData {
                EventLogger.sendEventLog("word_search_infinite_go_review_stage")
                showNativeAd(
                    "game_choose_move"
                ) { s ->
                    lifecycleScope.launch {
                        reviewStageAfterAd(this@showStageClear)
                    }
                }
            }
        }
        binding.stageClearContainer.nextStage.onThrottleClick {
            _viewModel.showSkipReviewStageConfirmDialog()
        }
    }
}
