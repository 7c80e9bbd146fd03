package lib.lannovik

import androidx.fragment.app.Fragment
import lib.lannovik.dailyfeed.AllLearnedException
import lib.lannovik.dailyfeed.DailyFeedManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.data.user.EditedItems
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.data.user.UserDBHelper
import lib.page.core.SharedPreferenceManager

/**
 * Moves through the study list (the selected categories, a learn-level list, or the repeat window) and
 * hands each item to the subclass: onItemChanged, which by default calls onUpdateContent.
 */
abstract class BaseItemController {

    enum class Move { CURRENT, NEXT, PRE }

    private var fragment: Fragment? = null
    private var item: Item3? = null

    open fun attachFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    open fun onUpdateContent(item: Item3?) {}
    open fun onItemChanged(item: Item3?) = onUpdateContent(item)
    open fun onReset() {}
    open fun showCategoryDialog() {}

    fun getCurrentItem(): Item3? = item
    fun setCurrentItem(item: Item3?) { this.item = item }
    fun getItem(): Item3? = item
    fun setItem(item: Item3?) = setCurrentItem(item)

    /** The session decides the list: typeOne is a learn-level list, anything else the selected categories. */
    fun load(move: Move) {
        if (DataManager.sessionId == EditedItems.Type.typeOne) moveLearnLevel(move) else moveCategory(move)
    }

    fun reload() {
        onReset()
        load(Move.CURRENT)
    }

    fun resume() = load(Move.CURRENT)

    fun moveCategory(move: Move) {
        val next = try {
            val feed = DailyFeedManager.getInstance()
            when {
                move == Move.CURRENT -> LannoVikItemManger.getCurrentItem() ?: LannoVikItemManger.initCurrentItem()
                feed.isRepeatOn -> {
                    // Inside the repeat window the cards move as usual; past its last card it starts again at its
                    // first unlearned card (previousItem), before its first card at its last unlearned one (nextItem).
                    val step = runCatching { if (move == Move.NEXT) LannoVikItemManger.goNext() else LannoVikItemManger.goPrev() }.getOrNull()
                    val pos = step?.let { feed.getItemId(it) }
                    when {
                        move == Move.NEXT && (pos == null || pos > feed.getItemId(feed.lastItem)) -> feed.previousItem
                        move == Move.PRE && (pos == null || pos < feed.getItemId(feed.firstItem)) -> feed.nextItem
                        else -> step
                    }
                }
                move == Move.NEXT -> LannoVikItemManger.goNext()
                else -> LannoVikItemManger.goPrev()
            }
        } catch (e: NoSuchElementException) {
            // Next at the last card: the finish dialog offers the category again from its first card to study, or
            // another category.
            if (move == Move.NEXT) DailyFeedManager.showFinishCategoryDialog(object : DailyFeedManager.DialogfinishCategoryListener {
                override fun onConfirm() {
                    LannoVikItemManger.setCurrentItem(LannoVikItemManger.loadFirstItem())
                    moveCategory(Move.CURRENT)
                }
                override fun onReset() = showCategoryDialog()
                override fun onCancel() {}
            })
            null
        } catch (e: AllLearnedException) {
            // Every card of the repeat window is learned: the user is told so.
            DailyFeedManager.showAllLearnedDialog {}
            null
        }
        if (next == null) {
            if (move == Move.CURRENT) showCategoryDialog()
            return
        }
        LannoVikItemManger.setCurrentItem(next)
        DataManager.updateCurrentCategory("", next.categoryId, next.itemIdValue)
        onItemChanged(next)
    }

    fun moveLearnLevel(move: Move) {
        val ids = EditedDataManager.getItemIds()
        if (ids.isEmpty()) {
            showCategoryDialog()
            return
        }
        val index = when (move) {
            Move.CURRENT -> DataManager.editIndex
            Move.NEXT -> DataManager.editIndex + 1
            Move.PRE -> DataManager.editIndex - 1
        }.coerceIn(0, ids.size - 1)
        DataManager.setEditLevels("", index)
        onItemChanged(LannoVikItemManger.findItemById(ids[index]) ?: return)
    }

    fun prepareItem(item: Item3) = LannoVikItemManger.setCurrentItem(item)
    fun saveCurrentItem(item: Item3) = prepareItem(item)

    fun loadMode(): String = AppManager.mode ?: SettingDataManager.studyMode

    fun loadPrevItem(): Int? = SharedPreferenceManager.getInt(PREV_ITEM_KEY, -1).takeIf { it != -1 }
    fun loadPrevItemId(): Int? = loadPrevItem()

    fun saveHistory(mode: String, item: Item3) {
        DataManager.addHistory("main", mode, item)
        UserDBHelper.getInstance().updateProgress(item)
        SharedPreferenceManager.putInt(PREV_ITEM_KEY, item.itemIdValue)
    }

    fun addHistory(mode: String, item: Item3) = saveHistory(mode, item)

    companion object {
        private const val PREV_ITEM_KEY = "PREV_HISTORY_ITEM"
    }
}
