/*
 * Binds the content-list rows from mItemList, which refreshData fills with a repeat range starting
 * at the daily feed's previous item or with every item. refreshData returns the row of the current
 * item. onBindViewHolder then draws each row's category header, current-item mark and main
 * content, and sets a throttled click that reports the row's ids to the listener.
 */
package lib.lannovik.learning.contentlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import lib.page.core.util.ViewExtensions
import lib.lannovik.AppCoroutineScope
import lib.lannovik.R
import lib.lannovik.dailyfeed.AllLearnedException
import lib.lannovik.dailyfeed.DailyFeedManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.SimpleItem3

class CategoryItemAdapter(item: Item3, listener: ItemClickListener) : BaseItemAdapter(item, listener) {
    var mItemList: MutableList<SimpleItem3> = mutableListOf()

    init {
        mCurrentItem = item
        mItemListener = listener
    }

    private fun updateCurrentItemMark(item: SimpleItem3) {
        val currentItem = LannoVikItemManger.getCurrentItem()
        currentItem?.run {
            // The mark shows only when both the item id and the category id match the manager's
            // current item. With no current item, the visibility is left unchanged.
            mHolder.image_current_mark.visibility = if (itemIdValue == item.itemId && categoryId == item.categoryId) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun updateHeader(position: Int, item: SimpleItem3) {
        val nextItemNumber = position + 1
        // A header starts every block of ten rows. Position 0 gives 1 % 10 == 1 and shows it,
        // position 10 gives 11 and shows it, and position 5 gives 6 and hides it.
        val isNewCategory = (nextItemNumber % 10 == 1)
        mHolder.text_category.visibility = if (isNewCategory) View.VISIBLE else View.GONE
        if (isNewCategory) {
            // The header shows the category title, the 1-based row number and the list size, for
            // example the title followed by (11 / 40).
            val text = java.lang.String.format("%s (%d / %d)", LannoVikItemManger.getCategoryById(item.categoryId).title, nextItemNumber, mItemList.size)
            mHolder.text_category.setText(text)
        }
    }

    private fun updateMainContent(item: SimpleItem3) {
        // Because runBlocking waits on join, the bind does not return until loadMainContent has
        // finished on the IO dispatcher.
        runBlocking {
            AppCoroutineScope.launch(Dispatchers.IO) {
                loadMainContent(item, this@CategoryItemAdapter)
            }.join()
        }
    }

    override fun getItemCount() = mItemList.size

    @Throws(AllLearnedException::class)
    override fun refreshData(): Int {
        mItemList.clear()
        val dfm = DailyFeedManager.getInstance()
        // In repeat mode the list holds repeatCount items from the previous item onward.
        mItemList = if (dfm.isRepeatOn) {
            LannoVikItemManger.getSimpleItemRange(dfm.getItemId(dfm.previousItem), dfm.repeatCount)
        } else {
            LannoVikItemManger.getAllSimpleItems()
        }.toMutableList()
        var selectedIdx = 0
        for ((idx, item) in mItemList.withIndex()) {
            // Only itemId is compared, not categoryId. If no row matches, the result stays 0.
            if (item.itemId == mCurrentItem.itemIdValue) {
                selectedIdx = idx
                break
            }
        }
        return selectedIdx
    }

    override fun onBindViewHolder(holder: BaseItemAdapter.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = mItemList[position]

        mHolder.category_id = item.categoryId
        mHolder.item_id = item.itemId

        updateHeader(position, item)
        updateCurrentItemMark(item)
        updateMainContent(item)

        ViewExtensions.onThrottleClick(mHolder.layout_item) {
            mItemListener?.onItemClick(item.categoryId, item.itemId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_content_list, parent, false)
        return BaseItemAdapter.ViewHolder(view)
    }
}
