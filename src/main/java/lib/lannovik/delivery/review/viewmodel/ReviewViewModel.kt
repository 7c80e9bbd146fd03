package lib.lannovik.delivery.review.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.DateReview
import lib.lannovik.data.user.ReviewItem
import lib.lannovik.data.user.UserDBHelper
import lib.lannovik.delivery.others.DeliveryOthersActivity
import lib.lannovik.delivery.review.ReviewHolderItem
import lib.lannovik.moreinfo.dao.PreferenceUtils
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import java.util.Date

/**
 * The review list of one type (today, yesterday, week, month, study list or interval). The items are
 * shown in rounds of [PAGE_SIZE]; each item starts covered. When a round is all uncovered the next
 * round follows; after the last one the review is complete and an ad closes it.
 */
class ReviewViewModel : ViewModel() {

    sealed class Event {
        data class ScreenCountEvent(val count: Int) : Event()
        data class ReviewItemsChangeEvent(val list: List<ReviewHolderItem>) : Event()
        data class TypeChangeEvent(val item: DateReview.Item, val count: Int) : Event()
        data class UIStateChangeEvent(val state: UIState) : Event()
        data class LoopCountEvent(val currentLoopIndex: Int, val currentLoopCount: Int) : Event()
        data class AdEvent(val type: Int, val showHiddenAd: Boolean, val isFinish: Boolean) : Event()
    }

    enum class UIState {
        STATE_LIST, STATE_EMPTY, STATE_INTERVAL_EMPTY, STATE_COMPLETE, STATE_PROGRESS_SHOW,
        STATE_PROGRESS_HIDE, STATE_LIST_REFRESH, STATE_NEXT, STATE_DONE
    }

    companion object {
        const val PAGE_SIZE = 10
        const val LOG_TYPE_AI_CHAT = "ai_chat"
    }

    private val events = Channel<Event>(Channel.UNLIMITED)
    val flowEvent: Flow<Event> = events.receiveAsFlow()

    var currentType: Int = DateReview.TYPE_TODAY
        private set
    private var session: DateReview.Item? = null
    private var rows: List<ReviewItem.Item> = emptyList()
    private var page: List<ReviewHolderItem> = emptyList()
    private var loopIndex = 0
    private var intervalOffset = 0
    private var completed = false

    private fun send(event: Event) { events.trySend(event) }
    private fun state(state: UIState) = send(Event.UIStateChangeEvent(state))

    private val loopCount get() = (rows.size + PAGE_SIZE - 1) / PAGE_SIZE

    /** Loads the review of a type for today; -1 takes the first type that is due, else today. */
    suspend fun loadTypeList(type: Int) {
        state(UIState.STATE_PROGRESS_SHOW)
        val chosen = if (type == -1) DataManager.getReviewItems().firstOrNull()?.review?.reviewType ?: DateReview.TYPE_TODAY else type
        currentType = chosen
        val item = DataManager.getReviewItem(DateReview.formatDate(Date()), chosen)
        show(item, DataManager.getIntervalReviewItems(item, 0))
    }

    /** The interval review: the last studied items, as many as the interval setting; each call after the first takes the next ones. */
    suspend fun loadIntervalList(fromBack: Boolean) {
        state(UIState.STATE_PROGRESS_SHOW)
        currentType = DateReview.INTERVAL_TYPE
        if (fromBack) intervalOffset = 0
        val item = DataManager.getReviewItem(DateReview.formatDate(Date()), DateReview.INTERVAL_TYPE)
        val count = PreferenceUtils.getReviewIntervalValue()
        val list = DataManager.getIntervalReviewItems(item, intervalOffset, count)
        if (list.isEmpty() && intervalOffset > 0) {
            state(UIState.STATE_INTERVAL_EMPTY)
            return
        }
        intervalOffset += list.size
        show(item, list)
    }

    /** Starts the interval review again from the most recent items. */
    suspend fun restart() = loadIntervalList(true)

    suspend fun changeType(type: Int) {
        if (type == DateReview.INTERVAL_TYPE) restart() else loadTypeList(type)
    }

    private fun show(item: DateReview.Item, list: List<ReviewItem.Item>) {
        session = item
        rows = list
        loopIndex = 0
        completed = false
        send(Event.TypeChangeEvent(item, list.size))
        if (list.isEmpty()) {
            state(UIState.STATE_EMPTY)
            return
        }
        showPage()
    }

    private fun showPage() {
        page = rows.drop(loopIndex * PAGE_SIZE).take(PAGE_SIZE).mapIndexedNotNull { i, row ->
            LannoVikItemManger.findItemById(row.itemId)?.let { ReviewHolderItem(it, loopIndex * PAGE_SIZE + i) }
        }
        send(Event.ReviewItemsChangeEvent(page))
        send(Event.ScreenCountEvent(rows.count { it.isWatch == 1 }))
        send(Event.LoopCountEvent(loopIndex + 1, loopCount))
        state(UIState.STATE_LIST)
    }

    fun getRemainCoverCount(): Int = page.count { it.isCovered }

    /** Marks the row of this list position as seen (the row itself was uncovered by the tap). */
    fun addSingleStudyCount(position: Int) {
        page.firstOrNull { it.index - loopIndex * PAGE_SIZE == position }?.let { watched(it) }
        afterUncover()
    }

    private fun watched(holder: ReviewHolderItem) {
        holder.isCovered = false
        rows.getOrNull(holder.index)?.takeIf { it.isWatch == 0 }?.let {
            it.isWatch = 1
            UserDBHelper.getInstance().reviewItem.updateFlags(it)
            DataManager.incrementReviewCount()
        }
    }

    private fun afterUncover() {
        send(Event.ScreenCountEvent(rows.count { it.isWatch == 1 }))
        send(Event.LoopCountEvent(loopIndex + 1, loopCount))
        if (getRemainCoverCount() == 0) state(if (loopIndex + 1 < loopCount) UIState.STATE_NEXT else UIState.STATE_DONE)
    }

    /** Uncovers every row of the round at once. */
    fun clearCache() {
        page.filter { it.isCovered }.forEach { watched(it) }
        state(UIState.STATE_LIST_REFRESH)
        afterUncover()
    }

    /** Uncovers one covered row. */
    fun hint() {
        page.filter { it.isCovered }.randomOrNull()?.let { watched(it) }
        state(UIState.STATE_LIST_REFRESH)
        afterUncover()
    }

    /** Once a round is all uncovered: the next round, or after the last one the completion and its ad. */
    @Synchronized
    fun completeReview() {
        if (completed || page.isEmpty() || getRemainCoverCount() > 0) return
        if (loopIndex + 1 < loopCount) {
            loopIndex++
            showPage()
            return
        }
        completed = true
        state(UIState.STATE_COMPLETE)
        send(Event.AdEvent(currentType, true, false))
    }

    fun moveToNext(next: Boolean = true) {
        if (next) clearCache()
        completeReview()
    }

    /** Closes a review that shows no list (empty or complete) through its ad. */
    fun finishWithoutList() = send(Event.AdEvent(currentType, false, true))

    /** Swaps which side is covered (word or meaning) and covers the rows not yet seen again. */
    fun switchWordMean() {
        val wordMean = !PreferenceUtils.isReviewWordMean()
        SharedPreferenceManager.putBoolean("REVIEW_WORD_MEAN", wordMean)
        SharedPreferenceManager.putBoolean("COVER_MEAN_MODE", !wordMean)
        state(UIState.STATE_LIST_REFRESH)
    }

    fun getTypeString(type: Int): String = when (type) {
        DateReview.TYPE_TODAY -> "today"
        DateReview.TYPE_YESTERDAY -> "yesterday"
        DateReview.TYPE_WEEK -> "week"
        DateReview.TYPE_MONTH -> "month"
        DateReview.TYPE_STUDY -> "study"
        DateReview.INTERVAL_TYPE -> "interval"
        else -> "other"
    }

    fun leaveLog(type: String) = EventLogger.sendEventLog("review_${type}_${getTypeString(currentType)}")

    /** How often the bottom buttons were set up; the common-mistakes tooltip shows on the 3rd to 5th time. */
    fun createCountForCommonMistakes(): Int =
        SharedPreferenceManager.getInt(DeliveryOthersActivity.KEY_CREATE_COUNT_FOR_COMMON_MISTAKES, 0)
}
