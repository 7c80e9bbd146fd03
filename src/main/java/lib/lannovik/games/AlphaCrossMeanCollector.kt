/*
 * Keeps a horizontal row of meaning cells in step with each emitted list of WordMean entries by
 * diffing it against the previously rendered list. That earlier list is held in a shared Ref so
 * the next emission can compare against it. Every emission runs five passes in order: append new
 * words, scroll to and remove dropped words, move cells to their list positions, refresh changed
 * entries, then recompute margins. Tapping a cell asks the activity's view model to advance that
 * word's shown meaning.
 */
package lib.lannovik.games

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import lib.page.core.util.EventLogger
import lib.page.core.util.UiUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.databinding.GameCrossItemMeanBinding

class AlphaCrossMeanCollector(
    private val previousMeans: Ref.ObjectRef<List<WordMean>?>,
    private val activity: AlphaCrossActivity
) : FlowCollector<List<WordMean>> {
    override suspend fun emit(value: List<WordMean>) {
        this.renderMeanViews(value)
    }

    private suspend fun renderMeanViews(meanList: List<WordMean>) {
        // Both maps are keyed by word. For duplicate words, the later value wins but keeps the
        // first position, so the indexes below are map positions.
        val prevWordMeanMap = (previousMeans.element ?: listOf()).associateBy { it.word }
        val currWordMeanMap = meanList.associateBy { it.word }

        /**
         * 画面にない新しい項目を画面に追加する。
         */
        currWordMeanMap.toList()
            .mapIndexed { index, pair -> Pair(index, pair) }
            .filter { !prevWordMeanMap.keys.contains(it.second.first) }
            .map { indexed -> indexed.second }
            .forEach { wordPairMeans ->
                val wordMean = wordPairMeans.second
                // New cells are appended at the end, and the reorder pass below moves them into
                // place.
                val cell = GameCrossItemMeanBinding.inflate(
                    activity.layoutInflater,
                    activity.binding.evenWordMeanList,
                    false
                )
                // An out-of-range meanIndex yields null, which shows no text.
                cell.textViewMean.text = wordMean.means.toList().getOrNull(wordMean.meanIndex)
                // The refresh icon only appears when there is another meaning to cycle to.
                cell.refreshImage.visibility =
                    if (wordMean.means.size <= 1) View.GONE else View.VISIBLE
                // Later passes find cells by this exact-word tag, while meanViewMap is keyed by
                // the lowercased word.
                cell.root.tag = wordMean.word
                cell.root.alpha = when (wordMean.answered) {
                    true -> 0.2f
                    false -> 1.0f
                }
                cell.root.onThrottleClick {
                    onMeanClicked(activity, wordMean, it)
                }
                cell.executePendingBindings()
                activity.meanViewMap[wordMean.word.lowercase()] = cell.root
                activity.binding.evenWordMeanList.addView(cell.root)
            }

        /**
         * 画面から不要な項目を取り除く。
         * 不要項目までscroll->delay->removeで消す。
         */
        currWordMeanMap.toList()
            .mapIndexed { index, pair -> Pair(index, pair) }
            .map { indexed -> indexed.second.first }
            .let { newKeys ->
                prevWordMeanMap.filterKeys { !newKeys.contains(it) }.values.toList()
            }
            .forEach {
                val view = activity.binding.evenWordMeanList.findViewWithTag<LinearLayout>(it.word)
                val viewOffset = view.left
                val marginStartWidth =
                    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
                // Scrolls so the cell's left edge, less its start margin, sits at the left, then
                // waits before removing. Removals run one after another, so three dropped words
                // take about 300 ms.
                activity.binding.attrField.scrollTo(viewOffset - marginStartWidth, 0)
                delay(100)
                activity.binding.evenWordMeanList.removeView(view)
            }

        /**
         * 画面上にある既存の項目を走査し、Listの順番が正しくない場合に正しい位置に配置し、表示も更新する。
         */
        currWordMeanMap
            .toList()
            .mapIndexed { index, pair -> Pair(index, pair) }
            .forEach { wordPairMeans ->
                val originalIndex =
                    activity.binding.evenWordMeanList.children.indexOfFirst { path ->
                        path.tag == wordPairMeans.second.second.word
                    }
                // Child indexes shift as cells move, so each lookup sees the current order. For
                // example, with children [a,b,c] and list [c,a,b], c moves from 2 to 0, and then a
                // and b already match.
                if (originalIndex != -1 && originalIndex != wordPairMeans.first) {
                    val view =
                        activity.binding.evenWordMeanList.findViewWithTag<LinearLayout>(wordPairMeans.second.second.word)
                    view.findViewById<TextView>(R.id.text_view_mean).text =
                        wordPairMeans.second.second.means.toList().getOrNull(wordPairMeans.second.second.meanIndex)
                    activity.binding.evenWordMeanList.removeViewAt(originalIndex)
                    activity.binding.evenWordMeanList.addView(view, wordPairMeans.first)
                    view.translationX = 0.0f
                    view.scaleX = 1.0f
                    view.scaleY = 1.0f
                    view.alpha = when (wordPairMeans.second.second.answered) {
                        true -> 0.2f
                        false -> 1.0f
                    }
                    view.invalidate()
                }
            }
        /**
         * 同一位置にある対象項目の中身が変化している場合対応する
         */
        currWordMeanMap
            .toList()
            .mapIndexed { index, pair -> Pair(index, pair) }
            .map { indexed ->
                val changedContent = prevWordMeanMap[indexed.second.second.word]
                // Only words present before and now different pass the filter. A changed meanIndex
                // takes precedence over a changed answered flag, and any other difference gives an
                // empty kind that the when ignores.
                Triple(
                    changedContent != null && changedContent != indexed.second.second,
                    if (changedContent == null) "" else if (changedContent.meanIndex != indexed.second.second.meanIndex) "meanIndex" else if (changedContent.answered != indexed.second.second.answered) "hasAnswered" else "",
                    indexed
                )
            }
            .filter { it.first }
            .forEach {
                val wordMean = it.third.second.second
                val view =
                    activity.binding.evenWordMeanList.findViewWithTag<LinearLayout>(wordMean.word)
                when (it.second) {
                    "meanIndex" -> {
                        view.findViewById<TextView>(R.id.text_view_mean).text =
                            wordMean.means.toList().getOrNull(wordMean.meanIndex)
                    }
                    "hasAnswered" -> {
                        // Only the cell tagged with the lowercased last correct word is disabled,
                        // but every cell reaching here is dimmed.
                        view.isEnabled = view.tag != activity._lastCorrectWord?.lowercase()
                        view.alpha = 0.2f
                    }
                }
            }
        /**
         * Marginの修正
         */
        activity.binding.evenWordMeanList.run {
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                // For three children, start/end margins are 20/0, 12/0 and 12/20. A single child
                // gets 20/0 because the first-child rule is checked first.
                val startPaddingRate = when {
                    i == 0 -> 20
                    i == activity.binding.evenWordMeanList.childCount - 1 -> 12
                    else -> 12
                }
                val endPaddingRate = when {
                    i == 0 -> 0
                    i != activity.binding.evenWordMeanList.childCount - 1 -> 0
                    else -> 20
                }
                with(view.layoutParams as LinearLayout.LayoutParams) {
                    marginStart = UiUtil.getPixel(startPaddingRate)
                    marginEnd = if (endPaddingRate == 0) 0 else UiUtil.getPixel(endPaddingRate)
                    view.layoutParams = this
                }
            }
        }

        // Stored only after all passes, so the next emission diffs against what is now on screen.
        previousMeans.element = meanList
    }

    companion object {
        /**
         * Advances the word's meanIndex in the view model's current list, wrapping around, so with
         * three meanings index 2 becomes 0. An unknown word gives i = -1 and a null value, leaving
         * the list unchanged. The click is logged either way.
         */
        private fun onMeanClicked(
            activity: AlphaCrossActivity,
            wordMean: WordMean,
            view: View
        ) {
            val meanList = activity._viewModel.evenMeanMap.value
            val i = meanList.indexOfFirst { it.word == wordMean.word }
            val value = meanList.getOrNull(i)
            activity._viewModel.updateEvenMeans {
                // 表示index更新
                val updatingMeanMap = it.toMutableList()
                value?.let { wordMean ->
                    updatingMeanMap[i] = wordMean.copy(
                        meanIndex = (wordMean.meanIndex + 1) % wordMean.means.size
                    )
                }
                updatingMeanMap
            }
            EventLogger.sendEventLog("word_search_click_to_change_mean")
        }

    }
}
