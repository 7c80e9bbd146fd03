/*
 * Builds an antonym infobox inside a given parent view and fills it with up to five linked words.
 * initialize must run first, because it sets the lateinit fields and the layout that every other
 * method reads. It then sets the header and calls loadLinkItems. loadLinkItems looks up each
 * linked id on an IO coroutine tied to the activity's lifecycle, then returns to the main thread
 * to write the summary line through updateTexts and fill one slot per item through showInfobox1 to
 * showInfobox5. Tapping a slot opens a content popup for that item, and applyTextSize resizes the
 * fifteen slot text views from an InfoBoxModel.
 */
package lib.lannovik.infobox.antonym

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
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
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

@StabilityInferred(parameters = 0)
class InfoboxAntonymSub : BaseInfoboxSub {
    /**
     * Created in initialize; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mLInfobox: LayoutInfoboxAntonym
    private lateinit var mInfoboxData: InfoboxData
    private lateinit var mMainItemContent: String
    /**
     * Only written on the main thread in loadLinkItems, where the whole list is replaced;
     * updateTexts and the slot loop read it from there.
     */
    private var linkItems: MutableList<Item3> = ArrayList()
    /**
     * Supplies the display density for the paddings and the lifecycle scope that loading runs in.
     */
    lateinit var mActivity: Activity

    /**
     * 16 dp in pixels, truncated by toInt; at density 2.5 this is 40 px. Being lazy, it reads the
     * density only on first use, after initialize has set mActivity.
     */
    private val paddingLarge: Int by lazy {
        (16 * mActivity.resources.displayMetrics.density).toInt()
    }

    /**
     * 10 dp in pixels; at density 1.5 this is 15 px. It is the bottom padding for every shown slot
     * except the last.
     */
    private val paddingSmall: Int by lazy {
        (10 * mActivity.resources.displayMetrics.density).toInt()
    }

    /**
     * Order matters: the fields and layout must exist before updateHeader and loadLinkItems read
     * them. The !! throws if AppManager has no current activity.
     */
    fun initialize(
        itemContent: String,
        infoboxData: InfoboxData,
        parent: ViewGroup
    ) {
        this.mInfoboxData = infoboxData
        this.mMainItemContent = itemContent
        this.mActivity = AppManager.instance.currentActivity!!
        mLInfobox = LayoutInfoboxAntonym(mActivity)
        parent.addView(mLInfobox)

        updateHeader()
        loadLinkItems()
    }

    /**
     * If the activity is not an AppCompatActivity, the safe-call chain yields null and nothing
     * loads, so the slots and summary keep the layout's state. The coroutine is cancelled when
     * that activity's lifecycle ends.
     */
    fun loadLinkItems() {
        (mActivity as? AppCompatActivity)
            ?.lifecycleScope
            ?.launch(Dispatchers.IO) {
                // Each call collects into its own list so that calling this again replaces the
                // items instead of appending duplicates.
                val found = ArrayList<Item3>()

                for (id in mInfoboxData.itemIds) {
                    // Ids the manager cannot resolve are skipped, so found can be shorter than
                    // itemIds and the slot numbers follow the order of the ids that resolved.
                    LannoVikItemManger.instance.getItemByNewId(id.toInt())?.let {
                        found.add(it)
                    }
                }

                // View changes must run on the main thread. linkItems is assigned here so it is
                // never written from the IO thread.
                withContext(Dispatchers.Main) {
                    linkItems = found
                    updateTexts()
                    // Each of the five infobox slots shows one linked item
                    linkItems.forEachIndexed { index, item ->
                        val isLastItem = index == minOf(linkItems.size, 5) - 1
                        when (index) {
                            0 -> showInfobox1(item, isLastItem)
                            1 -> showInfobox2(item, isLastItem)
                            2 -> showInfobox3(item, isLastItem)
                            3 -> showInfobox4(item, isLastItem)
                            4 -> showInfobox5(item, isLastItem)
                        }
                    }
                }
            }
    }

    private fun updateHeader() {
        mLInfobox.header_info.text = mInfoboxData.title
    }

    /**
     * The padding branch runs only when the package name contains the checked string. Slot 1 gets
     * full top padding, while slots 2 to 5 get zero, so space above appears only on the first
     * stacked slot. The nullable container means the padding is skipped when the layout has none.
     * itemData must be an ItemDataWord, or the cast throws ClassCastException.
     */
    fun showInfobox1(linkItem: Item3, isLastItem: Boolean) {
        if (mActivity.packageName.contains("joymemory")) {
            val bottomPadding = if (isLastItem) paddingLarge else paddingSmall
            mLInfobox.container_infobox1?.setPadding(paddingLarge, paddingLarge, paddingLarge, bottomPadding)
        }

        mLInfobox.item_infobox1.visibility = View.VISIBLE

        val word = linkItem.itemData as ItemDataWord
        mLInfobox.text_content1.text = linkItem.getContent()
        mLInfobox.text_grammer1.text = UiUtil.list2Text(word.getMeanings(), 2)
        mLInfobox.text_mean1.text = TagsHandler.instance.buildPlainSpanned(
            UiUtil.list2Text(word.getExamples(), 3)
        )

        mLInfobox.item_infobox1.onThrottleClick {
            openWordPopupFromInfobox(linkItem, it)
        }
    }

    /**
     * Same as showInfobox1, except the top padding is zero because this slot sits below another.
     */
    fun showInfobox2(linkItem: Item3, isLastItem: Boolean) {
        if (mActivity.packageName.contains("joymemory")) {
            val bottomPadding = if (isLastItem) paddingLarge else paddingSmall
            mLInfobox.container_infobox2?.setPadding(paddingLarge, 0, paddingLarge, bottomPadding)
        }

        mLInfobox.item_infobox2.visibility = View.VISIBLE

        val word = linkItem.itemData as ItemDataWord
        mLInfobox.text_content2.text = linkItem.getContent()
        mLInfobox.text_grammer2.text = UiUtil.list2Text(word.getMeanings(), 2)
        mLInfobox.text_mean2.text = TagsHandler.instance.buildPlainSpanned(
            UiUtil.list2Text(word.getExamples(), 3)
        )

        mLInfobox.item_infobox2.onThrottleClick {
            openWordPopupFromInfobox(linkItem, it)
        }
    }

    /**
     * Same layout steps as showInfobox2, applied to slot 3.
     */
    fun showInfobox3(linkItem: Item3, isLastItem: Boolean) {
        if (mActivity.packageName.contains("joymemory")) {
            val bottomPadding = if (isLastItem) paddingLarge else paddingSmall
            mLInfobox.container_infobox3?.setPadding(paddingLarge, 0, paddingLarge, bottomPadding)
        }

        mLInfobox.item_infobox3.visibility = View.VISIBLE

        val word = linkItem.itemData as ItemDataWord
        mLInfobox.text_content3.text = linkItem.getContent()
        mLInfobox.text_grammer3.text = UiUtil.list2Text(word.getMeanings(), 2)
        mLInfobox.text_mean3.text = TagsHandler.instance.buildPlainSpanned(
            UiUtil.list2Text(word.getExamples(), 3)
        )

        mLInfobox.item_infobox3.onThrottleClick {
            openWordPopupFromInfobox(linkItem, it)
        }
    }

    /**
     * Same layout steps as showInfobox2, applied to slot 4.
     */
    fun showInfobox4(linkItem: Item3, isLastItem: Boolean) {
        if (mActivity.packageName.contains("joymemory")) {
            val bottomPadding = if (isLastItem) paddingLarge else paddingSmall
            mLInfobox.container_infobox4?.setPadding(paddingLarge, 0, paddingLarge, bottomPadding)
        }

        mLInfobox.item_infobox4.visibility = View.VISIBLE

        val word = linkItem.itemData as ItemDataWord
        mLInfobox.text_content4.text = linkItem.getContent()
        mLInfobox.text_grammer4.text = UiUtil.list2Text(word.getMeanings(), 2)
        mLInfobox.text_mean4.text = TagsHandler.instance.buildPlainSpanned(
            UiUtil.list2Text(word.getExamples(), 3)
        )

        mLInfobox.item_infobox4.onThrottleClick {
            openWordPopupFromInfobox(linkItem, it)
        }
    }

    /**
     * Slot 5 is the last one filled, so any items past the fifth are not shown in a slot.
     */
    fun showInfobox5(linkItem: Item3, isLastItem: Boolean) {
        if (mActivity.packageName.contains("joymemory")) {
            val bottomPadding = if (isLastItem) paddingLarge else paddingSmall
            mLInfobox.container_infobox5?.setPadding(paddingLarge, 0, paddingLarge, bottomPadding)
        }

        mLInfobox.item_infobox5.visibility = View.VISIBLE

        val word = linkItem.itemData as ItemDataWord
        mLInfobox.text_content5.text = linkItem.getContent()
        mLInfobox.text_grammer5.text = UiUtil.list2Text(word.getMeanings(), 2)
        mLInfobox.text_mean5.text = TagsHandler.instance.buildPlainSpanned(
            UiUtil.list2Text(word.getExamples(), 3)
        )

        mLInfobox.item_infobox5.onThrottleClick {
            openWordPopupFromInfobox(linkItem, it)
        }
    }

    companion object {
        /**
         * Passes the item's id and a "word_popup" stage in a Bundle; AppManager decides how the
         * popup is shown.
         */
        private fun openWordPopupFromInfobox(linkItem: Item3, view: View) {
            val bundle = Bundle().apply {
                putInt("item_id", linkItem.itemIdValue)
                putString("stage", "word_popup")
            }
            AppManager.instance.openContentPopup(bundle)
        }
    }

    /**
     * Joins the linked items' contents with ", ", for example ["cold", "cool"] gives "cold, cool".
     * When no items have loaded, the line is an empty string.
     */
    fun updateTexts() {
        mLInfobox.text_item_content.text = TagsHandler.instance.buildPlainSpanned(mMainItemContent)

        val linkContentBuilder = StringBuffer("")
        try {
            for (i in linkItems.indices) {
                if (i != 0) {
                    linkContentBuilder.append(", ")
                }
                linkContentBuilder.append(linkItems[i].getContent())
            }
        } catch (e: Exception) {
        }

        mLInfobox.text_link_content.text = linkContentBuilder.toString()
        mLInfobox.mark_antonym.text = "⟷"
    }

    /**
     * Sizes are in sp, so they follow the user's font scale. Content and example lines use
     * textSize, and the meanings line uses grammarTextSize. This works before loading finishes,
     * because the views exist once initialize has run.
     */
    override fun applyTextSize(model: InfoBoxModel) {
        mLInfobox.text_content1.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textSize)
        mLInfobox.text_grammer1.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.grammarTextSize)
        mLInfobox.text_mean1.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textSize)

        mLInfobox.text_content2.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textSize)
        mLInfobox.text_grammer2.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.grammarTextSize)
        mLInfobox.text_mean2.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textSize)

        mLInfobox.text_content3.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textSize)
        mLInfobox.text_grammer3.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.grammarTextSize)
        mLInfobox.text_mean3.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textSize)

        mLInfobox.text_content4.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textSize)
        mLInfobox.text_grammer4.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.grammarTextSize)
        mLInfobox.text_mean4.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textSize)

        mLInfobox.text_content5.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textSize)
        mLInfobox.text_grammer5.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.grammarTextSize)
        mLInfobox.text_mean5.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textSize)
    }
}
