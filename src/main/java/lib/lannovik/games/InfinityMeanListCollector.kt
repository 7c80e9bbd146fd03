/*
 * Diffs each emitted list of word meanings against the previous emission, held in copyOfState, and
 * applies the difference to the horizontal row evenWordMeanList. Each emission runs in a fixed
 * order: it appends views for new words, scrolls to and removes views for dropped words, moves
 * children into the incoming order, refreshes changed texts and resets margins. It then stores the
 * list and passes the first newly added word to setupBanner. Views are matched to words by their
 * tag, while the activity's meanViewMap and addedMeanViewMap are keyed by the lowercased word.
 */
package lib.lannovik.games

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import lib.page.core.util.EventLogger
import lib.page.core.util.UiUtil
import lib.page.core.util.ViewExtensions
import lib.lannovik.R
import lib.lannovik.databinding.GameCrossItemMeanInfinityBinding

/**
 * Both Ref holders are passed in, so their values outlive a single emit and are read back on the
 * next emission.
 */
internal class InfinityMeanListCollector<T>(
    private val firstKey: Ref.ObjectRef<String>,
    private val copyOfState: Ref.ObjectRef<List<WordMean>?>,
    private val activity: AlphaCrossInfinityActivity
) : FlowCollector<List<WordMean>> {
    override suspend fun emit(value: List<WordMean>) {
        // Cleared on every emission, so it ends up holding the first word newly inserted by this
        // emission, and it stays cleared when no word is new.
        firstKey.element = ""
        // A null previous state counts as empty, so on the first emission every word is inserted
        // and nothing is removed.
        val existingMeans = copyOfState.element ?: emptyList()
        val existingMap = existingMeans.associateBy { it.word }
        // If a word appears twice, the later WordMean wins but the word keeps its first position,
        // so duplicates yield a single view.
        val newMap = value.associateBy { it.word }

        // --- Render in incoming order (do NOT sort by key) ---
        val orderedNew: List<Pair<Int, Pair<String, WordMean>>> =
            newMap.toList().mapIndexed { idx, kv -> idx to kv } // idx = target slot, kv.first = key, kv.second = WordMean

        // --- Insert items that are new ---
        val newMeanPairs = orderedNew.filter { (_, kv) -> kv.first !in existingMap.keys }
        for (pair in newMeanPairs.map { it.second }.toList()) {

            val meanKey = pair.first
            if (firstKey.element.isEmpty())  firstKey.element = meanKey
            val meanToCreate = pair.second


            // New views are appended at the end. The reorder pass below moves them into place.
            val itemView = GameCrossItemMeanInfinityBinding.inflate(
                activity.layoutInflater, activity.binding.evenWordMeanList, false
            ).apply {
                // An out-of-range meanIndex gives null text instead of throwing.
                textViewMean.text = meanToCreate.means.toList().getOrNull(meanToCreate.meanIndex)
                // The tag is the word as given, not lowercased; every later lookup in this
                // collector finds views by this tag.
                root.tag = meanToCreate.word
                refreshImage.visibility = View.GONE
                ViewExtensions.onThrottleClick(textViewMean) { view ->
                    onMeanClicked(activity, meanToCreate, view)
                }

                executePendingBindings()
            }

            activity.meanViewMap[meanToCreate.word.lowercase()] = itemView.root
            activity.addedMeanViewMap[meanToCreate.word.lowercase()] = itemView.root

            activity.binding.evenWordMeanList.addView(itemView.root)

        }

        // --- Remove items no longer present, scrolling to each one first ---
        val removedMeans = existingMap.filterKeys { it !in newMap.keys }.values.toList()
        for (removedMean in removedMeans) {
            val view = activity.binding.evenWordMeanList.findViewWithTag<View>(removedMean.word) as LinearLayout
            // Scrolls so that the item's left margin edge sits at the start of the visible area.
            activity.binding.attrField
                .scrollTo(
                    view.left - ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0),
                    0
                )
            // Suspends for 100 ms per removed word so the scroll shows before the view disappears;
            // the rest of this emission waits on it.
            delay(100)

            activity.meanViewMap.remove(removedMean.word.lowercase())
            activity.binding.evenWordMeanList.removeView(view)
        }

        // --- Reorder children to match incoming order without animation ---
        // Children that exist in both sets, used for the text update below.
        val existingKeys = existingMap.keys
        val orderedExisting: List<Pair<Int, Pair<String, WordMean>>> =
            orderedNew.filter { (_, kv) -> kv.first in existingKeys }

        // Example: children [A,B] and incoming [B,C,A] become [A,B,C] after insertion; slot 0
        // moves B to give [B,A,C], slot 1 moves C to give [B,C,A], and slot 2 finds A already in
        // place.
        for ((targetIndex, kv) in orderedNew) {
            val (_, meanPair) = kv
            val tagKey = meanPair.word

            // find current child index by tag
            val group = activity.binding.evenWordMeanList
            val currentIndex = group.children.indexOfFirst { it.tag == tagKey }
            if (currentIndex == -1 || currentIndex == targetIndex) continue

            // move child without animation (remove then add at target)
            val child = activity.binding.evenWordMeanList.findViewWithTag<View>(meanPair.word) as LinearLayout

            // A moved child also gets its text refreshed from the incoming WordMean.
            val newTextView = child.findViewById<TextView>(R.id.text_view_mean)
            newTextView.text = meanPair.means.toList().getOrNull(meanPair.meanIndex)
            activity.binding.evenWordMeanList.removeViewAt(currentIndex)

            activity.binding.evenWordMeanList.addView(child, targetIndex)


            // reset any animation-driven properties
            child.translationX = 0f
            child.scaleX = 1f
            child.scaleY = 1f
            child.alpha = 1f

            child.invalidate()
        }

        // --- Update texts that changed on retained items ---
        val existingMeanPair = orderedExisting.filter { (_, kv) ->
            val oldMean = existingMap[kv.second.word]
            // Only retained words whose WordMean differs by equals from the previous emission get
            // their text rewritten.
            oldMean != null && oldMean != kv.second
        }
        for (meanPair1 in existingMeanPair.map { it.second }) {
            val meanToUpdate = meanPair1.second
            val newMeanItemView =
                activity.binding.evenWordMeanList.findViewWithTag<View>(meanToUpdate.word) as LinearLayout



            val newTextView = newMeanItemView.findViewById<TextView>(R.id.text_view_mean)
            newTextView.text = meanToUpdate.means.toList().getOrNull(meanToUpdate.meanIndex)
        }


        // first child gets a wider start margin, the last one an end margin
        for ((index, pair) in activity.binding.evenWordMeanList.children.withIndex()) {
            // A single child only takes this branch, so it gets the 20 start margin and keeps its
            // existing end margin; middle children have their end margin reset to 0.
            if (index == 0) {
                (pair.layoutParams as LinearLayout.LayoutParams).apply {
                    this.setMarginStart(UiUtil.getPixel(20))
                }.also { pair.layoutParams =
                    it }

            } else if (index == activity.binding.evenWordMeanList.childCount - 1) {
                (pair.layoutParams as LinearLayout.LayoutParams).apply {
                    this.setMarginStart(UiUtil.getPixel(12))
                    this.setMarginEnd(UiUtil.getPixel(20))
                }.also { pair.layoutParams =
                    it }

            } else {
                (pair.layoutParams as LinearLayout.LayoutParams).apply {
                    this.setMarginStart(UiUtil.getPixel(12))
                    this.setMarginEnd(0)
                }.also { pair.layoutParams =
                    it }

            }
        }

        // --- Update baseline state and banner focus ---
        copyOfState.element = value
        // copyOfState is stored first so the next emission diffs against this list.
        activity.setupBanner(firstKey.element)
    }


    companion object {
        private fun onMeanClicked(
            activity: AlphaCrossInfinityActivity,
            meanToCreate: WordMean,
            view: View
        ) {
            EventLogger.sendEventLog("word_search_infinite_click_mean")
            // The lowercased word matches the key form used by meanViewMap.
            activity.showInfo(meanToCreate.word.lowercase(), true)
        }

    }
}
