package lib.lannovik.delivery.review

import android.view.View
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun showCommonMistakesTooltip(activity: ReviewActivity) {
    with(activity)
    {
        // 자주틀리는 횟수 결정
        val mistakeCount = withContext(Dispatchers.IO) { viewModel.createCountForCommonMistakes() }

        binding.containerBottom.pulse.visibility = View.GONE

        // 3~5번 틀린경우는 자주틀리는 단어시스템 표시
        if(mistakeCount in 3 .. 5)
        {
            // The tooltip appears only for counts of 3, 4 or 5.
            binding.containerBottom.tooltip.visibility = View.VISIBLE

            // 5초 후 자동으로 숨김
            try { delay(5000) }
            catch (_: CancellationException) { }
            finally {
                // NonCancellable lets hideCommonMistakesTooltip run even if cancellation cuts the
                // 5-second delay short.
                withContext(NonCancellable)
                {
                    hideCommonMistakesTooltip(activity)
                }
            }
        }

        // 자주틀리는 횟수 설정
        withContext(Dispatchers.IO)
        {
            // This runs after any tooltip wait, so it can be about five seconds late.
            incrementCommonMistakesCount(mistakeCount)
        }

    }
}
