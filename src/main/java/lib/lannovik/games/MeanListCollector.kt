/*
 * Keeps a row of meaning views in step with each emitted list of WordMean by comparing it with the
 * previous list held in ref. New words get inflated views. Dropped words are scrolled to and then
 * removed. Surviving words are moved to their new positions, and entries whose meanIndex or
 * answered flag changed are updated. Views are found by the word stored in their tag, and the
 * previous list is replaced only after all view work is done.
 */
package lib.lannovik.games

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.forEachIndexed
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import lib.page.core.util.UiUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.databinding.GameCrossItemMeanBinding

internal class MeanListCollector(
    private val ref: Ref.ObjectRef<List<WordMean>?>,
    private val activity: AlphaCrossActivity
) : FlowCollector<List<WordMean>> {

    override suspend fun emit(value: List<WordMean>) {
        updateMeanViews(value)
    }

    /**
     * The word is looked up again in the view model's current oddMeanMap, so the rotation starts
     * from the latest meanIndex rather than the one captured when the view was inflated. An
     * unknown word gives index -1 and a null mean, and the list is then returned unchanged.
     */
    private fun onMeanClick(activity: AlphaCrossActivity, mean: WordMean, view: View) {
        val oddMeans = activity._viewModel.oddMeanMap.value
        val index = oddMeans.indexOfFirst { it.word == mean.word }
        val mean = oddMeans.getOrNull(index)

        activity._viewModel.updateOddMeans {
            rotateMeanIndex(mean, index, it)
        }
    }

    /**
     * Returns a new list with entry i advanced to the next meaning modulo means.size. For example,
     * with 3 means, meanIndex 2 becomes 0.
     */
    private fun rotateMeanIndex(
        mean: WordMean?,
        i: Int,
        list: List<WordMean>
    ): List<WordMean> {
        val result = list.toMutableList()
        if (mean != null) {
            result[i] = mean.copy(
                meanIndex = (mean.meanIndex + 1) % mean.means.size
            )
        }
        return result
    }

    private suspend fun updateMeanViews(value: List<WordMean>) {
        // On the first emission there is no previous list, so every word counts as added.
        val yesterdayItems = ref.element ?: listOf()
        // associateBy keeps the last entry for a repeated word, so duplicates share one view.
        val yesterdayMap = yesterdayItems.associateBy { it.word }
        val todayItems = value
        val todayMap = todayItems.associateBy { it.word }

        fun isAdded(e: Pair<Int, Pair<String, WordMean>>): Boolean {
            return !yesterdayMap.keys.contains(e.second.first)
        }

        fun isExist(e: Pair<Int, Pair<String, WordMean>>): Boolean {
            return yesterdayMap[e.second.first] != null
        }

        fun hasChanged(e: Pair<String, WordMean>): Boolean {
            val before = yesterdayMap[e.first]
            val after = e.second

            return before != null && before != after
        }

        // Only one reason is reported, and a meanIndex change takes precedence over an answered
        // change in the same emission.
        fun getHasChangeReason(e: Pair<String, WordMean>): String {
            val before = yesterdayMap[e.first]
            val after = e.second

            return if (before == null)
                ""
            else if (before.meanIndex != after.meanIndex)
                "meanIndex"
            else if (before.answered != after.answered)
                "hasAnswered"
            else
                ""
        }

        // The index is the word's position in todayMap, which follows the first occurrence order
        // in value.
        val added = todayMap.toList().mapIndexed { i, p -> Pair(i, p) }
            .filter(::isAdded).map { it.second }
        val removed = yesterdayMap.filterKeys {
            !todayMap.toList().map { u -> u.second } .map { e -> e.word }.contains(it)
        }.toList().map { it.second }
        // Pairs each surviving word with its target position, which the reorder loop below uses.
        val exists = todayMap.toList().mapIndexed { i, p -> Pair(i, p) }
            .filter(::isExist)
        val changesFromYesterdayWithLabel = exists.map {
            val changed = hasChanged(it.second)
            val reason = getHasChangeReason(it.second)
            Triple(changed, reason, it)
        }
        val changes = changesFromYesterdayWithLabel.filter { it.first }

        // New views are appended at the end, and the reorder loop places existing views among
        // them.
        added.forEach {
            val mean = it.second
            GameCrossItemMeanBinding.inflate(
                activity.layoutInflater,
                activity.binding.oddWordMeanList,
                false
            ).also { binding ->
                binding.textViewMean.text = mean.means.toList().getOrNull(mean.meanIndex)
                binding.refreshImage.visibility =
                    if (mean.means.size <= 1) View.GONE else View.VISIBLE
                // The tag holds the word as given, while meanViewMap is keyed by the lowercased
                // word.
                binding.root.tag = mean.word
                binding.root.onThrottleClick {
                    onMeanClick(activity, mean, it)
                }
                binding.executePendingBindings()
                activity.meanViewMap[mean.word.lowercase()] = binding.root
                activity.binding.oddWordMeanList.addView(binding.root)
            }
        }

        // Each removal scrolls attrField to the view's left edge minus its left margin and waits
        // 100 ms before removing it. Emission therefore suspends for 100 ms per removed word.
        removed.forEach {
            val view = activity.binding.oddWordMeanList.findViewWithTag<LinearLayout>(it.word)
            activity.binding.attrField.scrollTo(
                view.left - ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0),
                0
            )
            delay(100)
            activity.binding.oddWordMeanList.removeView(view)
        }

        exists.forEach {
            val e = it.second.second
            // newIndex is the word's position in the new list, and lastIndex is its current child
            // position. A word that is missing or already in place is skipped.
            val newIndex = it.first
            val lastIndex = activity.binding.oddWordMeanList.children.map { v ->
                v.tag
            }.indexOfFirst { it == e.word }
            if (lastIndex == -1 || newIndex == lastIndex)
                return@forEach
            val v = activity.binding.oddWordMeanList.findViewWithTag<LinearLayout>(
                e.word
            )
            val textViewMean = v.findViewById<TextView>(R.id.text_view_mean)
            textViewMean.text = e.means.toList().getOrNull(e.meanIndex)
            activity.binding.oddWordMeanList.removeViewAt(lastIndex)
            activity.binding.oddWordMeanList.addView(
                v, newIndex
            )
            // The moved view's transform is reset and its alpha is recomputed from answered.
            v.apply {
                translationX = 0f
                scaleX = 1f
                scaleY = 1f
                alpha = if (e.answered) 0.2f else 1f
                invalidate()
            }
        }

        changes.forEach {
            val e = it.third.second.second
            val v = activity.binding.oddWordMeanList.findViewWithTag<LinearLayout>(
                e.word
            )
            // An empty reason updates nothing, for example when only some other field of the entry
            // changed.
            when (it.second) {
                "meanIndex" -> {
                    val textViewMean = v.findViewById<TextView>(R.id.text_view_mean)
                    textViewMean.text = e.means.toList().getOrNull(e.meanIndex)
                }
                "hasAnswered" -> {
                    // Every answered view is dimmed, but only the one matching the last correct
                    // word, compared in lowercase, is disabled.
                    v.isEnabled = v.tag != activity._lastCorrectWord?.lowercase()
                    v.alpha = 0.2f
                }
            }

        }

        // Margins are recomputed on every emission because children may have moved. The first
        // child gets a 20 dp start margin, the last gets 12 dp start and 20 dp end, and all others
        // get 12 dp start. A single child takes the first branch, so it gets no end margin.
        activity.binding.oddWordMeanList.forEachIndexed { i, v ->
            when (i) {
                0 -> {
                    (v.layoutParams as LinearLayout.LayoutParams).also {
                        val dp20 = UiUtil.getPixel(20)
                        val oldTopMargin = it.topMargin
                        val oldBottomMargin = it.bottomMargin

                        it.marginStart = dp20
                        it.topMargin = oldTopMargin
                        it.marginEnd = 0
                        it.bottomMargin = oldBottomMargin

                        v.layoutParams = it
                    }
                }
                activity.binding.oddWordMeanList.childCount - 1 -> {
                    (v.layoutParams as LinearLayout.LayoutParams).also {
                        val d12 = UiUtil.getPixel(12)
                        val dp20 = UiUtil.getPixel(20)
                        val oldTopMargin = it.topMargin
                        val oldBottomMargin = it.bottomMargin

                        it.marginStart = d12
                        it.topMargin = oldTopMargin
                        it.marginEnd = dp20
                        it.bottomMargin = oldBottomMargin

                        v.layoutParams = it
                    }
                }
                else -> {
                    (v.layoutParams as LinearLayout.LayoutParams).also {
                        val dp12 = UiUtil.getPixel(12)
                        val oldTopMargin = it.topMargin
                        val oldBottomMargin = it.bottomMargin

                        it.marginStart = dp12
                        it.topMargin = oldTopMargin
                        it.marginEnd = 0
                        it.bottomMargin = oldBottomMargin

                        v.layoutParams = it
                    }
                }
            }
        }

        // A copy is stored last, so the next emission is compared against this one.
        ref.element = value.toMutableList()
    }
}
