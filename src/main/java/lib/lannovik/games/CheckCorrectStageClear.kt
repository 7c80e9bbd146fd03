/*
 * Switches the infinite review game to its stage-clear screen. It records the cleared stage and
 * builds a hint-word adapter whose callbacks launch IO coroutines that share one MutableStateFlow.
 * It also restarts the resume-refresh and hint-collection jobs. After the summary is bound and an
 * initial load starts, only the stage-clear container stays visible and the congratulation
 * animation replays.
 */
package lib.lannovik.games

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick

/**
 * Copying the state with the current time makes it differ from the previous value, so StateFlow
 * collectors receive an update.
 */
private fun touchStateTimestamp(flow: MutableStateFlow<HintWordsViewModel.State>) {
    flow.update { state -> state.copy(lastClearedAt = System.currentTimeMillis()) }
}

private fun launchWordSelection(
    activity: AlphaCrossReviewInfinityActivity,
    word: HintWord
) {
    // The work runs on lifecycleScope, so it is cancelled with the activity's lifecycle, and
    // Dispatchers.IO keeps it off the main thread.
    activity.lifecycleScope.launch(Dispatchers.IO) {
        selectWord(word, activity)
    }
}

private fun launchHintRequest(
    activity: AlphaCrossReviewInfinityActivity,
    onClearedUpdated: () -> Unit,
    duration: Int,
    word: HintWord
) {
    activity.lifecycleScope.launch(Dispatchers.IO) {
        requestHint(word, duration, onClearedUpdated)
    }
}

private fun launchWordRemoval(
    activity: AlphaCrossReviewInfinityActivity,
    onClearedUpdated: () -> Unit,
    word: HintWord
) {
    activity.lifecycleScope.launch(Dispatchers.IO) {
        removeWord(word, onClearedUpdated)
    }
}

internal suspend fun AlphaCrossReviewInfinityActivity.showStageClear(): Result<LottieAnimationView> {
    // Send analytics event
    EventLogger.sendEventLog("word_search_infinite_done_review_stage")

    // 1. 스테이지 클리어 화면 진입
    val clearedStage = stage.value
    // Each entry of fullWordList contributes its third component, in the map's iteration order.
    val revealedWords = fullWordList.values.map { it.third }
    val stageClearState = AlphaCrossReviewInfinityActivity.ScreenState.StageClear(clearedStage, revealedWords)
    screenState = stageClearState

    // 2. 힌트 단어 상태용 StateFlow 생성
    val lastClearSignal: MutableStateFlow<HintWordsViewModel.State> = MutableStateFlow(HintWordsViewModel.State())

    val onClearedUpdated = { touchStateTimestamp(lastClearSignal) }

    // 3. 어댑터 생성
    val adapter = HintWordAdapter(
        onItemClick = { word -> launchWordSelection(this@showStageClear, word) },
        onLearnLevelClick = { duration, word -> launchHintRequest(this@showStageClear, onClearedUpdated, duration, word) },
        onFavoriteClick = { word -> launchWordRemoval(this@showStageClear, onClearedUpdated, word) }
    )

    // 4. 화면 복귀 시 갱신
    _refreshOnResumeJob?.cancel()
    _refreshOnResumeJob = null
    // Cancelling first keeps repeated calls from leaving an older refresh loop running alongside
    // this one.
    _refreshOnResumeJob = lifecycleScope.launch { refreshOnResume(onClearedUpdated) }

    // 5. 힌트 단어 수집 후 어댑터 반영
    _collectHintWordsJob?.cancel()
    _collectHintWordsJob = null
    // Each list emitted inside the flow builder goes straight to submitList, and any earlier
    // collector is cancelled first, as with the job above.
    _collectHintWordsJob = lifecycleScope.launch { kotlinx.coroutines.flow.flow<List<HintWord>> { collectHintWords(0L, lastClearSignal) }.collect { adapter.submitList(it) } }

    // 6. dataBinding 연결
    binding.stageClearContainer.wordList.adapter = adapter
    binding.stageClearContainer.reviewStage.visibility = View.GONE
    // Next: the review stage is over and the infinite word search goes on with its next stage.
    binding.stageClearContainer.nextStage.onThrottleClick { loadNextInfinityLevel(this) }

    binding.stageClearContainer.nextStageName = "Stage ${stageClearState.stage}"

    // 요약 보고
    binding.stageClearContainer.totalWordCount.text = correctList.size.toString()
    // Elapsed time is the stored duration plus the time since currentStart, so with a duration of
    // 60000 and a start 30000 ms ago, formatClock receives 90000.
    binding.stageClearContainer.totalDuration.text = GameUtils.formatClock(
        duration + (System.currentTimeMillis() - currentStart)
    )

    // 7. 초기 데이터 로드
    lifecycleScope.launch(Dispatchers.IO) { refreshStageWords(lastClearSignal) }

    // 8. UI 표시
    binding.stageClearContainer.executePendingBindings()
    binding.playGameContainer.visibility = View.GONE
    binding.stageClearContainer.root.visibility = View.VISIBLE
    binding.levelClearContainer.root.visibility = View.GONE
    // runCatching turns an exception from the Lottie calls into a failed Result, and on success
    // apply returns the view itself.
    return runCatching {
        binding.stageClearContainer.congratulationLottie.apply {
            cancelAnimation()
            clearAnimation()
            playAnimation()
        }
    }
}
