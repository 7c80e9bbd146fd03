/*
 * Applies each Hanja event to the fragment's views, handling them one at a time after the first
 * hanja field is laid out. Loading reveals the main hanja layout and may request a review, quiz
 * setup computes a mode on another dispatcher before swapping animation buttons, an error reloads
 * the hanzi, and playback replays the fragment's current item.
 */
package lib.lannovik.learning.inner

import android.view.View
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import lib.page.core.util.CLog
import lib.lannovik.utils.awaitLaidOut

internal class HanjaEventCollector(
    private val fragment: HanjaFragment,
    private val webInterface: HanjaFragment.WebInterface
) : FlowCollector<HanjaFragment.Event> {
    override suspend fun emit(value: HanjaFragment.Event) {
        // Every branch waits here, so no view change below happens before hanja1Field has been
        // laid out.
        fragment.binding.hanja1Field.awaitLaidOut()
        when (value) {
            HanjaFragment.Event.LoadHanja -> {
                // Cancellation is rethrown so collection can stop; any other failure in this setup
                // is logged and the review check still runs.
                try {
                    fragment.binding.scrollView.setScrollingEnabled(true)
                    fragment.setBGColor("#88000000")
                    fragment.binding.hanja1WriteLayout.visibility = View.GONE
                    fragment.binding.hanja1MainLayout.visibility = View.VISIBLE
                    fragment.binding.hanja1MainDivider1.visibility = View.VISIBLE
                    fragment.binding.containerHanjaInfobox.visibility = View.VISIBLE
                    fragment.loadHanzi(webInterface.item.content, fragment.NORMAL_HANJA_SIZE)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    CLog.d("DEVTAG_HANJA", "loadHanja setup failed: ${e.message}")
                }
                // Sits outside the try, so a failed setup still reaches the review check.
                if (webInterface.shouldRequestReview) {
                    withContext(Dispatchers.a) {
                        fragment.requestReview()
                    }
                }

            }

            HanjaFragment.Event.InitQuiz -> {
                // Mode is computed on Dispatchers.b, then applied back in the collector's own
                // context.
                val quizMode = withContext(Dispatchers.b) {
                    QuizMode.computeQuizMode()
                }
                fragment.setQuizMode(quizMode)
                fragment.binding.run {
                    hanja1StopAnimation.visibility = View.GONE
                    hanja1WriteAnimation.visibility = View.VISIBLE
                }
            }

            HanjaFragment.Event.ErrorHanja -> {
                fragment.setBGColor("#88000000")
                // Unlike LoadHanja, this leaves layout visibility and scrolling as they are.
                fragment.loadHanzi(webInterface.item.content, fragment.NORMAL_HANJA_SIZE)
            }

            HanjaFragment.Event.PlayAnimation -> {
                CLog.d("DEVTAG_HANJA", "playAnimation")
                // Reads mItem instead of webInterface.item; a null mItem plays nothing.
                fragment.mItem?.run {
                    fragment.loadAnimation(this.content)
                }

            }
        }
    }
}
