/*
 * Builds an infobox that shows a header and up to five linked word items inside a caller-supplied
 * view group. bind stores the data, takes the current activity, adds a new LayoutInfoboxConfuse to
 * the parent, sets the header and then calls loadItems. loadItems resolves item ids on a
 * background dispatcher and fills slots one to five on the main thread. Each filled slot is made
 * visible, shows the item's content, meanings and examples, and opens a content popup when
 * clicked. applyTextSizes touches layoutInfobox, so bind must run first.
 */
package lib.lannovik.infobox.confuse

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.InfoboxData
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.infobox.BaseInfoboxSub
import lib.lannovik.learning.InfoBoxModel
import lib.lannovik.utils.UiUtil

class InfoboxConfuseSub : BaseInfoboxSub {
    /**
     * Set only in bind, from AppManager.getCurrentActivity(); it is the scope owner for loading
     * and the context for the layout.
     */
    lateinit var activity: Activity
    /**
     * Filled in list order from infoboxData.itemIds, skipping ids the manager cannot resolve, so
     * slot numbers follow found items rather than id positions: ids [7, 9, 12] with 9 missing put
     * 7 in slot 1 and 12 in slot 2.
     */
    private val items = mutableListOf<Item3>()
    private lateinit var infoboxData: InfoboxData
    /**
     * Created in bind; calling applyTextSizes or any showLink method before bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layoutInfobox: LayoutInfoboxConfuse

    private fun updateHeader() {
        // 헤더 업데이트
        val header = infoboxData.header
        layoutInfobox.header_info.setText(header)
    }

    fun bind(infoboxData: InfoboxData, parent: ViewGroup) {
        this.infoboxData = infoboxData
        // The non-null assertion throws NullPointerException when no activity is current, before
        // any view is created.
        this.activity = AppManager.getCurrentActivity()!!

        layoutInfobox = LayoutInfoboxConfuse(activity)
        // The layout is attached before items load, so the header appears while the lookups are
        // still running.
        parent.addView(layoutInfobox)

        updateHeader()
        loadItems()
    }

    /**
     * If the activity is not an AppCompatActivity, the safe calls skip everything and no slot is
     * filled; otherwise the work runs in the activity's lifecycleScope and is cancelled with it.
     */
    fun loadItems() {
        (activity as? AppCompatActivity)?.lifecycleScope?.run {
            launch(Dispatchers.Default) {
                // Clearing first keeps a repeated call from appending the same items again.
                items.clear()
                infoboxData.itemIds.forEach { num ->
                    val itemId = num
                    val item = LannoVikItemManger.getItemByNewId(itemId)
                    item?.let { items.add(it) }
                }

                // View updates must run on the main thread. Missing indices are skipped by
                // getOrNull, so with three items slots four and five keep their initial state, and
                // items beyond the fifth are never shown.
                withContext(Dispatchers.Main) {
                    // Show up to five linked items
                    items.getOrNull(0)?.let { showLink1(it) }
                    items.getOrNull(1)?.let { showLink2(it) }
                    items.getOrNull(2)?.let { showLink3(it) }
                    items.getOrNull(3)?.let { showLink4(it) }
                    items.getOrNull(4)?.let { showLink5(it) }
                }
            }
        }
    }

    /**
     * The five showLink methods differ only in which slot's views they use, so a change to one
     * usually belongs in all five.
     */
    fun showLink1(linkItem: Item3) {
        layoutInfobox.item_infobox1.isVisible = true

        // The unchecked cast throws ClassCastException if the item's data is not an ItemDataWord.
        val itemDataWord = linkItem.getItemData() as ItemDataWord

        layoutInfobox.text_content1.text = linkItem.content
        // The meanings go into the grammar view and the examples into the mean view, with 2 and 3
        // passed as the counts to joinFirstWithComma.
        layoutInfobox.text_grammer1.text = UiUtil.joinFirstWithComma(itemDataWord.meanings, 2)
        layoutInfobox.text_mean1.text = UiUtil.joinFirstWithComma(itemDataWord.examples, 3)

        layoutInfobox.item_infobox1.onThrottleClick { view ->
            onLink1Click(linkItem, view)
        }
    }

    fun showLink2(linkItem: Item3) {
        layoutInfobox.item_infobox2.isVisible = true

        val itemDataWord = linkItem.getItemData() as ItemDataWord

        layoutInfobox.text_content2.text = linkItem.content
        layoutInfobox.text_grammer2.text = UiUtil.joinFirstWithComma(itemDataWord.meanings, 2)
        layoutInfobox.text_mean2.text = UiUtil.joinFirstWithComma(itemDataWord.examples, 3)

        layoutInfobox.item_infobox2.onThrottleClick { view ->
            onLink2Click(linkItem, view)
        }
    }

    fun showLink3(linkItem: Item3) {
        layoutInfobox.item_infobox3.isVisible = true

        val itemDataWord = linkItem.getItemData() as ItemDataWord

        layoutInfobox.text_content3.text = linkItem.content
        layoutInfobox.text_grammer3.text = UiUtil.joinFirstWithComma(itemDataWord.meanings, 2)
        layoutInfobox.text_mean3.text = UiUtil.joinFirstWithComma(itemDataWord.examples, 3)

        layoutInfobox.item_infobox3.onThrottleClick { view ->
            onLink3Click(linkItem, view)
        }
    }

    fun showLink4(linkItem: Item3) {
        layoutInfobox.item_infobox4.isVisible = true

        val itemDataWord = linkItem.getItemData() as ItemDataWord

        layoutInfobox.text_content4.text = linkItem.content
        layoutInfobox.text_grammer4.text = UiUtil.joinFirstWithComma(itemDataWord.meanings, 2)
        layoutInfobox.text_mean4.text = UiUtil.joinFirstWithComma(itemDataWord.examples, 3)

        layoutInfobox.item_infobox4.onThrottleClick { view ->
            onLink4Click(linkItem, view)
        }
    }

    fun showLink5(linkItem: Item3) {
        layoutInfobox.item_infobox5.isVisible = true

        val itemDataWord = linkItem.getItemData() as ItemDataWord

        layoutInfobox.text_content5.text = linkItem.content
        layoutInfobox.text_grammer5.text = UiUtil.joinFirstWithComma(itemDataWord.meanings, 2)
        layoutInfobox.text_mean5.text = UiUtil.joinFirstWithComma(itemDataWord.examples, 3)

        layoutInfobox.item_infobox5.onThrottleClick { view ->
            onLink5Click(linkItem, view)
        }
    }

    /**
     * Each click handler builds the same Bundle, the item's id under "item_id" and "word_popup"
     * under "stage", and hands it to AppManager.openContentPopup.
     */
    private fun onLink1Click(linkItem: Item3, view: View) {
        val params = Bundle()
        params.putInt("item_id", linkItem.getItemIdValue())
        params.putString("stage", "word_popup")
        AppManager.openContentPopup(params)
    }

    private fun onLink2Click(linkItem: Item3, view: View) {
        val params = Bundle()
        params.putInt("item_id", linkItem.getItemIdValue())
        params.putString("stage", "word_popup")
        AppManager.openContentPopup(params)
    }

    private fun onLink3Click(linkItem: Item3, view: View) {
        val params = Bundle()
        params.putInt("item_id", linkItem.getItemIdValue())
        params.putString("stage", "word_popup")
        AppManager.openContentPopup(params)
    }

    private fun onLink4Click(linkItem: Item3, view: View) {
        val params = Bundle()
        params.putInt("item_id", linkItem.getItemIdValue())
        params.putString("stage", "word_popup")
        AppManager.openContentPopup(params)
    }

    private fun onLink5Click(linkItem: Item3, view: View) {
        val params = Bundle()
        params.putInt("item_id", linkItem.getItemIdValue())
        params.putString("stage", "word_popup")
        AppManager.openContentPopup(params)
    }

    /**
     * The content and mean lines take contentTextSize and the grammar lines take grammarTextSize,
     * all in sp units. Hidden slots are sized too, so slots shown later already carry the model's
     * sizes.
     */
    override fun applyTextSizes(model: InfoBoxModel) {
        // Link 1
        layoutInfobox.text_content1.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.contentTextSize)
        layoutInfobox.text_grammer1.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.grammarTextSize)
        layoutInfobox.text_mean1.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.contentTextSize)

        // Link 2
        layoutInfobox.text_content2.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.contentTextSize)
        layoutInfobox.text_grammer2.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.grammarTextSize)
        layoutInfobox.text_mean2.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.contentTextSize)

        // Link 3
        layoutInfobox.text_content3.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.contentTextSize)
        layoutInfobox.text_grammer3.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.grammarTextSize)
        layoutInfobox.text_mean3.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.contentTextSize)

        // Link 4
        layoutInfobox.text_content4.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.contentTextSize)
        layoutInfobox.text_grammer4.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.grammarTextSize)
        layoutInfobox.text_mean4.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.contentTextSize)

        // Link 5
        layoutInfobox.text_content5.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.contentTextSize)
        layoutInfobox.text_grammer5.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.grammarTextSize)
        layoutInfobox.text_mean5.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.contentTextSize)
    }
}
