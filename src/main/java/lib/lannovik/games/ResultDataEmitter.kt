/*
 * Turns a result-dialog event into dialog data by emitting Loading and then Content, which holds
 * either a new-best or a plain score result built from the activity's total score, stage, word
 * count, max combo and formatted time.
 */
package lib.lannovik.games

import kotlinx.coroutines.flow.FlowCollector
import lib.page.core.util.EventLogger

internal suspend fun AlphaCrossActivity.emitResultData(
        collector: FlowCollector<LCE<CrosswordGameResultDialogFragment.GameResult>>,
        event: CrossWordViewModel.Event,
    ) {
        collector.emit(LCE.Loading)
        // The event must be ShowResultDialog; any other kind fails this cast after Loading was
        // already emitted.
        event as CrossWordViewModel.Event.ShowResultDialog
        val result =
            if (event.isNewBest) {
                EventLogger.sendEventLog("word_search_result_new_best")
                // Only the new-best branch logs an event, and its first two arguments are fixed at
                // 0 and false.
                CrosswordGameResultDialogFragment.GameResult.NewBest(
                    0,
                    false,
                    totalScore,
                    stage.value,
                    _viewModel.correctWords.value,
                    formatMillis(event.elapsedMillis),
                    maxCombo,
                    event.data
                )
            } else {
                CrosswordGameResultDialogFragment.GameResult.Score(
                    totalScore,
                    event.bestScore,
                    stage.value,
                    _viewModel.correctWords.value,
                    formatMillis(event.elapsedMillis),
                    maxCombo,
                    event.data
                )
            }
        collector.emit(LCE.Content(result))
    }
