/*
 * Shows up to five word items for a hanzi infobox inside a LayoutInfoboxHanzi that is added to a
 * caller's parent view. show stores the key and data, takes the current activity, adds the layout,
 * fills the header, and then calls setContents. setContents looks up items by id on the IO
 * dispatcher and binds the first five, in order, into fixed slots through bindItem1 to bindItem5.
 * Each bind fills its slot's text through bindWordTexts, which uses buildDisplayText, and makes a
 * click on the slot open a word popup. show must run before updateTextSize or any bind, because
 * the layout and activity are lateinit and are only set there.
 */
package lib.lannovik.infobox.hanzi

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseApplication2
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

/**
 * 漢字(hanzi) / 漢字単語(hanzi_word) 用の Sub
 * - レイアウトは LayoutInfoboxHanzi を使う
 */
class InfoboxHanziSub : BaseInfoboxSub {

    /**
     * Set only in show, so reading it earlier (for example from updateTextSize) throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mLInfobox: LayoutInfoboxHanzi
    /**
     * Taken from AppManager in show; the padding values, the package name check and the coroutine
     * scope all read it.
     */
    lateinit var mActivity: Activity
    private lateinit var mInfoboxData: InfoboxData
    /**
     * Replaced in show; buildDisplayText reads it, and only "hanzi_word" changes the text it
     * builds.
     */
    private var key = "hanzi"
    /**
     * Replaced as a whole by each setContents run, never appended to.
     */
    private var items = mutableListOf<Item3>()

    /**
     * Computed once, on first use, from the screen density of mActivity, so it must not be read
     * before show. For example, a density of 2.0 gives 32 px.
     */
    private val paddingLarge: Int by lazy {
        (16 * mActivity.resources.displayMetrics.density).toInt()
    }

    /**
     * Used as the bottom padding of a slot that is not the last one; a density of 3.0 gives 30 px.
     */
    private val paddingSmall: Int by lazy {
        (10 * mActivity.resources.displayMetrics.density).toInt()
    }

    /**
     * key and data are stored before setContents runs, because buildDisplayText reads key when the
     * items are later bound.
     */
    fun show(
        key: String,
        infoboxData: InfoboxData,
        parent: ViewGroup
    ) {
        this.key = key
        mInfoboxData = infoboxData

        // The !! throws NullPointerException when AppManager has no current activity, before
        // anything is added to parent.
        mActivity = AppManager.instance.currentActivity!!
        mLInfobox = LayoutInfoboxHanzi(mActivity)
        parent.addView(mLInfobox)

        // The header is set at once, while the items arrive later from the coroutine started by
        // setContents.
        updateHeader()
        setContents()
    }

    private fun updateHeader() {
        val header = mInfoboxData.title
        mLInfobox.header_info.text = header
    }

    /**
     * Binds nothing unless the activity is an AppCompatActivity. The work runs in lifecycleScope,
     * so it is cancelled when that activity is destroyed.
     */
    fun setContents() {

        if (mActivity is AppCompatActivity) {
            (mActivity as AppCompatActivity).lifecycleScope.launch(Dispatchers.IO) {
                // Each call collects into its own list so that a repeated call does not append to
                // the previous results.
                val found = mutableListOf<Item3>()
                val ids: List<Int> = mInfoboxData.itemIds

                // Lookups run one at a time in id order, so found keeps the order of itemIds, and
                // ids with no item are skipped. For example, with ids [7, 9, 12] and no item for
                // 9, item 7 fills slot 1 and item 12 fills slot 2.
                withContext(Dispatchers.Main) {
                    for (itemId in ids) {
                        withContext(Dispatchers.IO) {
                            LannoVikItemManger.instance.getItemByNewId(itemId)
                                ?.let { found.add(it) }
                        }
                    }

                    items = found
                    for (i in items.indices) {
                        val linkItem = items[i]
                        // The last shown item gets the larger bottom padding that closes the box.
                        val isLastItem = i == minOf(items.size, 5) - 1
                        // With 8 items, minOf gives 5, so i == 4 is the last shown item. Indices 5
                        // and above match no branch and are never shown.
                        when (i) {
                            0 -> bindItem1(linkItem, isLastItem)
                            1 -> bindItem2(linkItem, isLastItem)
                            2 -> bindItem3(linkItem, isLastItem)
                            3 -> bindItem4(linkItem, isLastItem)
                            4 -> bindItem5(linkItem, isLastItem)
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies to all five slots whether they are bound or not. Content views use contentTextSize,
     * and both the voice and meaning views use meanTextSize, all in sp.
     */
    override fun updateTextSize(model: InfoBoxModel) {
        mLInfobox.text_content1.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            model.contentTextSize
        )
        mLInfobox.text_voice1.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            model.meanTextSize
        )
        mLInfobox.text_mean1.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            model.meanTextSize
        )

        mLInfobox.text_content2.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            model.contentTextSize
        )
        mLInfobox.text_voice2.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            model.meanTextSize
        )
        mLInfobox.text_mean2.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            model.meanTextSize
        )

        mLInfobox.text_content3.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            model.contentTextSize
        )
        mLInfobox.text_voice3.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            model.meanTextSize
        )
        mLInfobox.text_mean3.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            model.meanTextSize
        )

        mLInfobox.text_content4.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            model.contentTextSize
        )
        mLInfobox.text_voice4.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            model.meanTextSize
        )
        mLInfobox.text_mean4.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            model.meanTextSize
        )

        mLInfobox.text_content5.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            model.contentTextSize
        )
        mLInfobox.text_voice5.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            model.meanTextSize
        )
        mLInfobox.text_mean5.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            model.meanTextSize
        )
    }

    /**
     * Only the first slot gets the large top padding; slots 2 to 5 use 0 at the top. Padding
     * changes only when the package name contains "joymemory", and the safe call skips it when the
     * container is null.
     */
    fun bindItem1(linkItem: Item3, isLastItem: Boolean) {
        if (mActivity.packageName.contains("joymemory")) {
            val bottomPadding = if (isLastItem) paddingLarge else paddingSmall
            mLInfobox.container_infobox1?.setPadding(paddingLarge, paddingLarge, paddingLarge, bottomPadding)
        }

        mLInfobox.item_infobox1.visibility = View.VISIBLE

        val wd = linkItem.itemData as ItemDataWord

        mLInfobox.text_content1.text = linkItem.content
        bindWordTexts(linkItem, mLInfobox.text_voice1, mLInfobox.text_mean1)

        mLInfobox.item_infobox1.onThrottleClick {
            openWordPopup1(linkItem, it)
        }
    }

    /**
     * Same as bindItem1 but with zero top padding, so it joins onto the slot above.
     */
    fun bindItem2(linkItem: Item3, isLastItem: Boolean) {
        if (mActivity.packageName.contains("joymemory")) {
            val bottomPadding = if (isLastItem) paddingLarge else paddingSmall
            mLInfobox.container_infobox2?.setPadding(paddingLarge, 0, paddingLarge, bottomPadding)
        }
        mLInfobox.item_infobox2.visibility = View.VISIBLE

        val wd = linkItem.itemData as ItemDataWord

        mLInfobox.text_content2.text = linkItem.content
        bindWordTexts(linkItem, mLInfobox.text_voice2, mLInfobox.text_mean2)

        mLInfobox.item_infobox2.onThrottleClick {
            openWordPopup2(linkItem, it)
        }
    }

    /**
     * Same binding for slot 3, with zero top padding.
     */
    fun bindItem3(linkItem: Item3, isLastItem: Boolean) {
        if (mActivity.packageName.contains("joymemory")) {
            val bottomPadding = if (isLastItem) paddingLarge else paddingSmall
            mLInfobox.container_infobox3?.setPadding(paddingLarge, 0, paddingLarge, bottomPadding)
        }

        mLInfobox.item_infobox3.visibility = View.VISIBLE

        val wd = linkItem.itemData as ItemDataWord

        mLInfobox.text_content3.text = linkItem.content
        bindWordTexts(linkItem, mLInfobox.text_voice3, mLInfobox.text_mean3)

        mLInfobox.item_infobox3.onThrottleClick {
            openWordPopup3(linkItem, it)
        }
    }

    /**
     * Same binding for slot 4, with zero top padding.
     */
    fun bindItem4(linkItem: Item3, isLastItem: Boolean) {
        if (mActivity.packageName.contains("joymemory")) {
            val bottomPadding = if (isLastItem) paddingLarge else paddingSmall
            mLInfobox.container_infobox4?.setPadding(paddingLarge, 0, paddingLarge, bottomPadding)
        }
        mLInfobox.item_infobox4.visibility = View.VISIBLE

        val wd = linkItem.itemData as ItemDataWord

        mLInfobox.text_content4.text = linkItem.content
        bindWordTexts(linkItem, mLInfobox.text_voice4, mLInfobox.text_mean4)

        mLInfobox.item_infobox4.onThrottleClick {
            openWordPopup4(linkItem, it)
        }
    }

    /**
     * Same binding for slot 5, the highest index that setContents binds.
     */
    fun bindItem5(linkItem: Item3, isLastItem: Boolean) {
        if (mActivity.packageName.contains("joymemory")) {
            val bottomPadding = if (isLastItem) paddingLarge else paddingSmall
            mLInfobox.container_infobox5?.setPadding(paddingLarge, 0, paddingLarge, bottomPadding)
        }
        mLInfobox.item_infobox5.visibility = View.VISIBLE

        val wd = linkItem.itemData as ItemDataWord

        mLInfobox.text_content5.text = linkItem.content
        bindWordTexts(linkItem, mLInfobox.text_voice5, mLInfobox.text_mean5)

        mLInfobox.item_infobox5.onThrottleClick {
            openWordPopup5(linkItem, it)
        }
    }

    /**
     * 漢字用の単語テキスト設定ロジック。
     * - displayType == 2 の場合: 意味→表示テキスト、読み→例文リスト
     * - それ以外の場合: 読み→表示テキスト、意味→例文リスト
     */
    fun bindWordTexts(
        linkItem: Item3,
        voice: TextView,
        mean: TextView
    ) {
        // Any exception while casting or formatting is printed, and the two views keep whatever
        // text they had before.
        try {
            val wd = linkItem.itemData as ItemDataWord

            // In this swapped layout, numberedMeaning is not checked. The multi-line examples go
            // through stripTags rather than buildPlainSpanned.
            if (wd.displayType == 2) {
                mean.text = TagsHandler.instance
                    .buildPlainSpanned(buildDisplayText(wd))

                if (AppManager.instance.constants.isOneLineMode()) {
                    val meanText = UiUtil.getNumberingText1ine(wd.examples)
                    voice.text = TagsHandler.instance.buildPlainSpanned(meanText)
                } else {
                    val voiceText = UiUtil.list2Text(wd.examples)
                    voice.text = TagsHandler.instance.stripTags(voiceText)
                }

            } else {
                voice.text = TagsHandler.instance
                    .buildPlainSpanned(buildDisplayText(wd))

                // numberedMeaning is checked before one-line mode, so it wins when both are set.
                if (AppManager.instance.constants.numberedMeaning) {
                    val meanText = UiUtil.getNumberingText(wd.examples)
                    mean.text = TagsHandler.instance.buildPlainSpanned(meanText)
                }
                else if (AppManager.instance.constants.isOneLineMode()) {
                    val meanText = UiUtil.getNumberingText1ine(wd.examples)
                    mean.text = TagsHandler.instance.buildPlainSpanned(meanText)
                }
                else {
                    // This multi-line case passes 3 to list2Text, while the displayType 2 branch
                    // calls it without that argument.
                    val meanText = UiUtil.list2Text(wd.examples, 3)
                    mean.text = TagsHandler.instance.buildPlainSpanned(meanText)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 共通の表示テキスト生成ロジック
     */
    fun buildDisplayText(wd: ItemDataWord): String {
        // The rules below run in order, and each later match overwrites the text. If synonyms is
        // an empty list, its text is "[]", which the last check turns into an empty string. For
        // example, when not initialized, with key "hanzi_word", synonyms [s] and phonetic p, the
        // result is "[s | p]" outside one-line mode and "[s | word]" inside it.
        var deviceText = wd.synonyms.toString()

        // Once the application is initialized, only the first synonym is shown, and the two
        // branches below no longer apply.
        if (BaseApplication2.instance2.initialized && !wd.synonyms.isEmpty()) {
            deviceText = wd.synonyms.get(0)
        }

        // Before initialization in one-line mode, the phonetic replaces the synonym list, but a
        // hanzi_word key below can still overwrite it.
        if (AppManager.instance.constants.isOneLineMode() && !BaseApplication2.instance2
                .initialized
        ) {
            deviceText = "[${wd.phonetic}]"
        }

        if (key.contentEquals("hanzi_word") && !BaseApplication2.instance2
                .initialized
        ) {
            if (!wd.synonyms.isEmpty()) {
                deviceText = "[${wd.synonyms.get(0)} | ${wd.phonetic}]"
            }

            // In one-line mode, the word takes the place of the phonetic set just above.
            if (AppManager.instance.constants.isOneLineMode() && !wd.synonyms.isEmpty()) {
                deviceText = "[${wd.synonyms.get(0)} | ${wd.word}]"
            }
        }

        // 空の "[]" は表示しない
        if (deviceText == "[]") {
            deviceText = ""
        }
        return deviceText
    }

    /**
     * Opens the content popup with the item id and the "word_popup" stage; the clicked view is not
     * put into the arguments.
     */
    private fun openWordPopup1(linkItem: Item3, v: View) {
        val args = Bundle()
        args.putInt("item_id", linkItem.itemIdValue)
        args.putString(
            "stage",
            "word_popup"
        )
        AppManager.instance.openContentPopup(args)
    }

    /**
     * Same popup arguments as openWordPopup1, used by slot 2.
     */
    private fun openWordPopup2(linkItem: Item3, v: View) {
        val args = Bundle()
        args.putInt("item_id", linkItem.itemIdValue)
        args.putString(
            "stage",
            "word_popup"
        )
        AppManager.instance.openContentPopup(args)
    }

    /**
     * Same popup arguments, used by slot 3.
     */
    private fun openWordPopup3(linkItem: Item3, v: View) {
        val args = Bundle()
        args.putInt("item_id", linkItem.itemIdValue)
        args.putString(
            "stage",
            "word_popup"
        )
        AppManager.instance.openContentPopup(args)
    }

    /**
     * Same popup arguments, used by slot 4.
     */
    private fun openWordPopup4(linkItem: Item3, v: View) {
        val args = Bundle()
        args.putInt("item_id", linkItem.itemIdValue)
        args.putString(
            "stage",
            "word_popup"
        )
        AppManager.instance.openContentPopup(args)
    }

    /**
     * Same popup arguments, used by slot 5.
     */
    private fun openWordPopup5(linkItem: Item3, v: View) {
        val args = Bundle()
        args.putInt("item_id", linkItem.itemIdValue)
        args.putString(
            "stage",
            "word_popup"
        )
        AppManager.instance.openContentPopup(args)
    }
}
