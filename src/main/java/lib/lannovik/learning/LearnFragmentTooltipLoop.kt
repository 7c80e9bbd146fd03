/*
 * Shows the tooltip for five seconds when the stored count is 3 to 5, then raises the count. Calls
 * from a popup skip all of this. Hiding and incrementing run under NonCancellable, so cancellation
 * cannot stop them.
 */
package lib.lannovik.learning

import android.view.View
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun learnFragmentTooltipLoop(fragment: LearnFragment) {
    if (fragment.fromPopup) return

    val count = withContext(Dispatchers.IO) {
        lib.lannovik.delivery.others.createCountForCommonMistakes()
    }
    // The tooltip is shown for five seconds only while the count is between 3 and 5
    if (count in 3..5) {
        runCatching {
            fragment._binding?.tooltip?.visibility = View.VISIBLE
        }
        try {
            // Cancellation while waiting is swallowed, so the tooltip is still hidden and the
            // count still goes up.
            delay(5000L)
        } catch (_: CancellationException) {
        } catch (th: Throwable) {
            withContext(NonCancellable) {
                learnFragmentTooltipHide(fragment)
            }
            // Any other failure hides the tooltip and rethrows, which skips the increment.
            throw th
        }
        withContext(NonCancellable) {
            learnFragmentTooltipHide(fragment)
        }
    }

    withContext(Dispatchers.IO + NonCancellable) {
        learnFragmentIncrementCount()
    }
}
