/*
 * Shows the bottom tooltip briefly on some screen setups, counting setups in shared preferences
 * under a key shared with DeliveryOthersActivity. The count is read and written on the IO
 * dispatcher, and view changes run on the calling context. The increment runs after the tooltip
 * step, so the value read is the number of earlier setups.
 */
package lib.lannovik.learnstatistics

import lib.lannovik.delivery.others.DeliveryOthersActivity
import lib.page.core.SharedPreferenceManager
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal class LearnStatisticsActivityOnCreate(
    private val activity: LearnStatisticsActivity
) {
    suspend operator fun invoke() {
        val count = withContext(Dispatchers.IO) {
            createCountForCommonMistakes()
        }

        val activityBinding = activity.binding
        activityBinding.containerBottom.pulse.visibility = View.GONE

        // With a default of 0, the tooltip appears when the stored count is 3, 4 or 5, which is on
        // the fourth to sixth setups.
        if(count in 3..5){
            // 툴팁 임시로 노출
            activityBinding.containerBottom.tooltip.visibility = View.VISIBLE
            try {
                delay(5000)
            } catch (e: CancellationException) {
                // 취소되어도 아래 작업은 계속 진행
            } finally {
                // NonCancellable lets the hide run even after cancellation.
                withContext(NonCancellable) {
                    activity.binding.containerBottom.tooltip.visibility = View.GONE
                }
            }
        }

        withContext(Dispatchers.IO) {
            incrementCommonMistakesCount(count)
        }
    }

    /** How often the bottom buttons were set up (shared with the other delivery screens). */
    private fun createCountForCommonMistakes(): Int =
        SharedPreferenceManager.getInt(DeliveryOthersActivity.KEY_CREATE_COUNT_FOR_COMMON_MISTAKES, 0)

    /** Counts this setup of the bottom buttons. */
    private fun incrementCommonMistakesCount(count: Int) =
        SharedPreferenceManager.putInt(DeliveryOthersActivity.KEY_CREATE_COUNT_FOR_COMMON_MISTAKES, count + 1)
}
