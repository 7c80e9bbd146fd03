/*
 * Builds an origin infobox view: it attaches a LayoutInfoboxOrigin to a parent, fills in the
 * header, then loads origin parts and linked words in the background and binds them to fixed card
 * slots. Only attachTo sets activity, layout and infoboxData, so it must run before applyModel,
 * setContents or any bind method; otherwise the lateinit fields throw. setContents runs two
 * phases. It first resolves origin ids into a joined part string and up to three origin cards. It
 * then resolves item ids into up to two linked-word cards, each of which opens a word popup when
 * tapped.
 */
package lib.lannovik.infobox.origin

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.util.CLog
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.InfoboxData
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.data.data3.OriginData
import lib.lannovik.infobox.BaseInfoboxSub
import lib.lannovik.learning.InfoBoxModel
import lib.lannovik.utils.UiUtil

class InfoboxOriginSub : BaseInfoboxSub {
    lateinit var activity: Activity
    lateinit var layout: LayoutInfoboxOrigin
    private lateinit var itemContent: String
    /**
     * Set only in attachTo and read by bindHeader and setContents, which run right after it.
     */
    private lateinit var infoboxData: InfoboxData
    /**
     * Replaced as a whole on the main thread when setContents finishes, so it holds only the
     * latest lookup result.
     */
    private var items: MutableList<Item3> = mutableListOf()

    private fun bindHeader() {
        val title: String = infoboxData.title
        layout.header_info.text = title
    }

    private fun openWordPopup(
        item: Item3,
        view: View
    ) {
        val bundle = Bundle()
        // The popup gets the item id and a fixed "word_popup" stage through the Bundle keys
        // "item_id" and "stage".
        bundle.putInt("item_id", item.itemIdValue)
        bundle.putString("stage", "word_popup")
        AppManager.openContentPopup(bundle)
    }

    private fun openWordPopupLinked(
        item: Item3,
        view: View
    ) {
        val bundle = Bundle()
        bundle.putInt("item_id", item.itemIdValue)
        bundle.putString("stage", "word_popup")
        AppManager.openContentPopup(bundle)
    }

    /**
     * Both link cards get the same sizes: content and meaning text use contentSize and grammar
     * text uses grammarSize, all in dp.
     */
    override fun applyModel(model: InfoBoxModel) {
        layout.text_content1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.contentSize)
        layout.text_grammer1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.grammarSize)
        layout.text_mean1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.contentSize)

        layout.text_content2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.contentSize)
        layout.text_grammer2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.grammarSize)
        layout.text_mean2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.contentSize)
    }

    fun setContents() {
        // Without an AppCompatActivity there is no lifecycleScope, so nothing loads and the origin
        // and link cards stay as the layout left them.
        val activity = activity as? AppCompatActivity ?: return
        activity.lifecycleScope.launch(Dispatchers.Default) {
            // Lookups run on Dispatchers.Default, and views are touched only inside
            // withContext(Dispatchers.Main). Each call collects into its own list so that a repeat
            // call does not append to the previous item list.
            val found = mutableListOf<Item3>()
            var originDatas = mutableListOf<OriginData>()
            val originIds: List<String> = infoboxData.originIds
            var parts: MutableList<String> = arrayListOf()

            // 1 ~ n개의 어원을 기본값으로 표시한다.
            for (id in originIds) {
                // A numeric id such as "12" is looked up as origin data, while a non-numeric id
                // such as "pre" is shown as-is in the joined text but gets no origin card.
                val idInt = id.toIntOrNull()
                CLog.d("orgin id: $idInt")
                if (idInt == null) {
                    parts.add(id)
                } else  {
                    val originData =
                        LannoVikItemManger.getOriginData(idInt)
                    // A numeric id with no origin data is dropped from both the joined text and
                    // the cards.
                    originData?.let {
                        parts.add(it.part)
                        originDatas.add(it)
                    }
                }
            }

            // Start Update UI -----------------------------------------
            withContext(Dispatchers.Main) {
                bindItemContent(parts)
                // The first three resolved origins fill the three card slots in order, and any
                // beyond that appear only in the joined part text.
                originDatas.getOrNull(0)?.let { bindOrigin1(it) }
                originDatas.getOrNull(1)?.let { bindOrigin2(it) }
                originDatas.getOrNull(2)?.let { bindOrigin3(it) }
            }
            // End Update UI -----------------------------------------

            // 연결 단어 크롤링
            for (id in infoboxData.itemIds) {
                val item =
                    LannoVikItemManger.getItemByNewId(id)
                // Ids with no matching item are skipped, so the two link cards take the first two
                // ids that resolve.
                if (item == null) {
                    continue
                }
                found.add(item)
            }

            // Start Update UI -----------------------------------------
            withContext(Dispatchers.Main) {
                items = found
                items.getOrNull(0)?.let { bindLinkItem1(it) }
                items.getOrNull(1)?.let { bindLinkItem2(it) }
            }
            // End Update UI -----------------------------------------
        }
    }

    fun bindLinkItem1(linkItem: Item3) {
        layout.item_infobox1.visibility = View.VISIBLE
        // Linked items must carry ItemDataWord data; any other type makes this cast throw.
        val itemData = linkItem.itemData as ItemDataWord
        layout.text_content1.text = linkItem.content
        layout.text_grammer1.text =
            UiUtil.joinFirstWithComma(itemData.meanings, 2)
        layout.text_mean1.text =
            UiUtil.joinFirstWithComma(itemData.examples, 3)


        layout.item_infobox1.onThrottleClick {
            openWordPopup(linkItem, it)
        }
    }

    fun bindLinkItem2(linkItem: Item3) {
        // Like bindLinkItem1 but for the second slot, and it opens the popup through
        // openWordPopupLinked.
        layout.item_infobox2.visibility = View.VISIBLE
        val itemData = linkItem.itemData as ItemDataWord
        layout.text_content2.text = linkItem.content
        layout.text_grammer2.text =
            UiUtil.joinFirstWithComma(itemData.meanings, 2)
        layout.text_mean2.text =
            UiUtil.joinFirstWithComma(itemData.examples, 3)

        layout.item_infobox2.onThrottleClick {
            openWordPopupLinked(linkItem, it)
        }
    }

    fun bindOrigin1(data: OriginData) {
        // The cards become visible only when their data exists, so unused slots keep their layout
        // visibility.
        layout.item_infobox_origin1.visibility = View.VISIBLE
        layout.text_part_origin1.text = data.part
        layout.text_era_origin1.text = data.era
        layout.text_mean_origin1.text = data.mean
    }

    fun bindOrigin2(data: OriginData) {
        layout.item_infobox_origin2.visibility = View.VISIBLE
        layout.text_part_origin2.text = data.part
        layout.text_era_origin2.text = data.era
        layout.text_mean_origin2.text = data.mean
    }

    fun bindOrigin3(data: OriginData) {
        layout.item_infobox_origin3.visibility = View.VISIBLE
        layout.text_part_origin3.text = data.part
        layout.text_era_origin3.text = data.era
        layout.text_mean_origin3.text = data.mean
    }

    fun bindItemContent(parts: List<String>) {
        val contentBuilder = StringBuffer()
        val size = parts.size
        // Parts are joined with a middle dot and no separator before the first part: ["in",
        // "spect"] gives "in·spect", and an empty list sets empty text.
        for (i in 0 until size) {
            var text = parts[i]
            if (i > 0) {
                text = "·$text"
            }
            contentBuilder.append(text)
        }
        layout.text_item_content.text = contentBuilder.toString()
    }

    fun attachTo(
        itemContent: String,
        infoboxData: InfoboxData,
        parent: ViewGroup
    ) {
        this.infoboxData = infoboxData
        this.itemContent = itemContent

        // Uses the app's current activity, and the !! throws if none is registered.
        activity = AppManager.currentActivity!!
        layout = LayoutInfoboxOrigin(activity)
        // The view is added to the parent before any binding, and the content then fills in
        // asynchronously after setContents returns.
        parent.addView(layout)

        bindHeader()
        setContents()
    }
}
