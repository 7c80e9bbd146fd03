/*
 * Reconciles the activity's horizontal mean list with each emitted list of WordMean, matching
 * views to entries by word. Each emission inserts views for new words, removes views for words
 * that vanished, moves every view to its new index, refreshes changed texts and reapplies edge
 * margins. State between emissions lives in two Ref holders: previousMeans keeps the last list for
 * the next diff, and firstWord holds the first word inserted by this emission. That word is passed
 * to showInfo at the end of the pass.
 */
package lib.lannovik.games

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import lib.page.core.util.EventLogger
import lib.page.core.util.UiUtil
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.R
import lib.lannovik.databinding.GameCrossItemMeanInfinityBinding

internal class ReviewMeanListCollector(
    private val firstWord: Ref.ObjectRef<String>,
    private val previousMeans: Ref.ObjectRef<List<WordMean>?>,
    private val activity: AlphaCrossReviewInfinityActivity,
) : FlowCollector<List<WordMean>> {
    override suspend fun emit(value: List<WordMean>) {
        updateMeanList(value)
    }

    private suspend fun updateMeanList(meanList: List<WordMean>) {
        // This is reset on every emission, so it only ever names a word inserted now. If nothing
        // is inserted, showInfo receives an empty string.
        firstWord.element = ""
        val beforeMeanList = previousMeans.element ?: emptyList()
        // associateBy keeps the last entry for a duplicated word, so a repeated word ends up with
        // a single view.
        val beforeKeys = beforeMeanList.associateBy { it.word }
        val newAnswers = meanList.associateBy { it.word }
        // The positions follow the map's first-occurrence order, not the raw list. For example,
        // [a, b, a2] with a2.word == a gives a at 0 and b at 1, where a maps to a2.
        val indexedAnswers = newAnswers.toList()
            .mapIndexed { idx, pair -> idx to pair }
        // These are the words that were absent from the previous list. Dropping the index leaves
        // (word, WordMean) pairs, which are destructured as (k, v) below.
        val insertedAnswers = indexedAnswers
            .filter { (_, word) -> beforeKeys.keys.contains(word.first).not() }
            .map { it.second }

        // New views are appended at the end. Every word is moved to its index below.
        insertedAnswers.forEach { (k, v) ->
            if (firstWord.element.isEmpty()) {
                firstWord.element = k
            }

            val binding = GameCrossItemMeanInfinityBinding.inflate(activity.layoutInflater, activity.binding.evenWordMeanList, false).apply {
                // The visible mean is chosen by meanIndex, and an out-of-range index leaves the
                // text null.
                textViewMean.text = v.means.toList().getOrNull(v.meanIndex)
                // The exact-case tag is what findViewWithTag and the reorder lookup match on,
                // while both activity maps use lowercase keys.
                root.tag = v.word
                refreshImage.isVisible = false

                textViewMean.onThrottleClick {
                    onMeanClick(activity, v, it)
                }
                executePendingBindings()
            }
            activity.meanViewMap[v.word.lowercase()] = binding.root
            activity.addedMeanViewMap[v.word.lowercase()] = binding.root

            activity.binding.evenWordMeanList.addView(binding.root)
        }

        val deleteAnswers = beforeKeys.filter { (k, _) -> indexedAnswers.map { it.second.first }.contains(k).not() }.toList().map { it.second }
        deleteAnswers.forEach { v ->
            val removedView = activity.binding.evenWordMeanList.findViewWithTag<LinearLayout>(v.word)
            // Scrolls so the removed view's left edge, minus its left margin, sits at the start.
            // It then waits 100 ms before removing the view, which suspends the whole update.
            activity.binding.attrField.scrollTo(removedView.left - ((removedView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0), 0)
            delay(100)
            activity.meanViewMap.remove(v.word.lowercase())
            activity.binding.evenWordMeanList.removeView(removedView)
        }

        // These are the words present in both lists, and they are the candidates for a text
        // refresh below.
        val inSameKeys = indexedAnswers.filter { beforeKeys.get(it.second.first) != null }
        // Runs in ascending target order, so each move lands after the earlier ones are settled.
        // For example, children [b, a] with target [a, b]: a is found at 1, removed and inserted
        // at 0, and b is then already at 1.
        indexedAnswers.forEach { pair ->
            val view = activity.binding.evenWordMeanList
            val idx = view.children.indexOfFirst { childView ->
                childView.tag == pair.second.second.word
            }
            if (idx != -1 && idx != pair.first) {
                val txtV = activity.binding.evenWordMeanList.findViewWithTag<LinearLayout>(pair.second.second.word)
                txtV.findViewById<TextView>(R.id.text_view_mean).text = pair.second.second.means.toList().getOrNull(pair.second.second.meanIndex)
                activity.binding.evenWordMeanList.removeViewAt(idx)
                activity.binding.evenWordMeanList.addView(txtV, pair.first)
                txtV.apply {
                    translationX = 0f
                    scaleX = 1f
                    scaleY = 1f
                    alpha = 1f
                    invalidate()
                }
            }
        }

        // Selects shared words whose WordMean is not equal to the previous one. Their text is
        // refreshed even when the view did not move.
        val explainModeNews = inSameKeys
            .filter { pair ->
                beforeKeys[pair.second.first]?.let { word ->
                    word != pair.second.second
                } ?: false
            }
            .map { it.second.second }

        explainModeNews.forEach { word ->
            val txtV = activity.binding.evenWordMeanList.findViewWithTag<LinearLayout>(word.word)
            txtV.findViewById<TextView>(R.id.text_view_mean).text = word.means.toList().getOrNull(word.meanIndex)
        }

        val v = activity.binding.evenWordMeanList
        // The first child gets getPixel(20) on the left, the last gets getPixel(12) on the left
        // and getPixel(20) on the right, and the others get 12 and 0. A single child takes only
        // the first branch, so its right margin is unchanged.
        for (i in 0 until v.childCount) {
            val x = v.getChildAt(i)
            if (i == 0) {
                with(x.layoutParams as LinearLayout.LayoutParams) {
                    setMargins(UiUtil.getPixel(20), topMargin, rightMargin, bottomMargin)
                    x.layoutParams = this
                }
            } else if (i == v.childCount - 1) {
                with(x.layoutParams as LinearLayout.LayoutParams) {
                    setMargins(UiUtil.getPixel(12), topMargin, UiUtil.getPixel(20), bottomMargin)
                    x.layoutParams = this
                }
            } else {
                with(x.layoutParams as LinearLayout.LayoutParams) {
                    setMargins(UiUtil.getPixel(12), topMargin, 0, bottomMargin)
                    x.layoutParams = this
                }
            }
        }

        // This is stored only after the views match the new list, so the next emission diffs
        // against it.
        previousMeans.element = meanList

        activity.binding.attrField.isVisible = false
        activity.binding.infoLayout.isVisible = true
        activity.binding.emptyInfo.isVisible = false
        activity.showInfo(firstWord.element.lowercase())
    }

    /**
     * Logs the click and opens the info for the tapped word, passing true as the extra argument.
     */
    private fun onMeanClick(activity: AlphaCrossReviewInfinityActivity, mean: WordMean, view: View) {
        EventLogger.sendEventLog("word_search_infinite_click_mean")
        activity.showInfo(mean.word.lowercase(), true)
    }
}
