/*
 * Fills a vertical LinearLayout with the info panels for one word item. updateItem clears the root
 * and the list of subs, and adds a summary view built from the item's first synonym. It then hands
 * each of the item's infobox entries to a sub-view chosen by the entry's key. Some keys get a new
 * sub per entry, while others reuse one long-lived sub held in a field. Every sub added is also
 * kept in subs, so applyTextSize can push the stored text size to the summary and to each sub.
 */
package lib.lannovik

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import lib.page.core.BaseApplication2
import lib.page.core.util.CLog
import lib.lannovik.data.data3.InfoboxData
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.infobox.BaseInfoboxSub
import lib.lannovik.infobox.InfoboxHorizontalSub
import lib.lannovik.infobox.InfoboxTTSSub
import lib.lannovik.infobox.InfoboxVerticalSub
import lib.lannovik.infobox.antonym.InfoboxAntonymSub
import lib.lannovik.infobox.confuse.InfoboxConfuseSub
import lib.lannovik.infobox.conju.InfoboxConjuSub
import lib.lannovik.infobox.hanzi.InfoboxHanziSub
import lib.lannovik.infobox.origin.InfoboxOriginSub
import lib.lannovik.learning.InfoBoxModel
import lib.lannovik.tts.TTSLanguage
import lib.lannovik.utils.TagsHandler

class HanjaInfobox( val root: LinearLayout ) {
    lateinit var mItem : Item3
    lateinit var itemSummary : View

    /**
     * Replaced on each updateItem with the current item's infobox entries, which are then read in
     * order.
     */
    private var infoData: List<InfoboxData> = ArrayList<InfoboxData>() //infoboxes

    /**
     * Rebuilt on every updateItem. A shared sub is added once for each entry routed to it, so it
     * can appear several times and then gets applyTextSize several times.
     */
    val subs: MutableList<BaseInfoboxSub> = ArrayList()
    /**
     * These instances live as long as this object and are reused for every item; only conjuSub is
     * explicitly cleared during updateItem.
     */
    val hanjaSub = InfoboxHorizontalSub()
    val antonymSub = InfoboxAntonymSub()
    val originSub = InfoboxOriginSub()
    val conjuSub = InfoboxConjuSub()
    val hanziSub = InfoboxHanziSub()
    val confuseSub = InfoboxConfuseSub()
    val spanishSub = InfoboxVerticalSub()

    init {
        initViews()
    }

    /**
     * Has an effect only when textSizeEnabled is set. It loads the saved size into a new
     * InfoBoxModel, sets the summary text to that many dip, and passes the same model to every sub
     * in subs.
     */
    fun applyTextSize() {
        CLog.v("TRACE_0808", "HanjaInfoBox applyTextSize : $this")
        if(AppManager.instance.getConstants().textSizeEnabled) {
            CLog.d( "DEV_HANJA", "applyTextSize" )

            // 로컬에서 불러 놓은 TextSize 를 적용
            val model : InfoBoxModel = InfoBoxModel()
            model.loadTextSize()

            // itemSummary is assigned only when a summary was inflated, so this check avoids
            // reading an uninitialized lateinit.
            if( true == this::itemSummary.isInitialized ) {
                val vwSummary = itemSummary.findViewById<TextView>(R.id.text_info_content)
                CLog.e("applyTextSize : " + model.textSize)
                vwSummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.textSize.toFloat())
            }

            // 서브에서 적용
            for (sub in subs) {
                sub.applyTextSize(model)
            }
        }
    }

    protected fun initViews() {

    }

    fun resetConjuSub() {
        conjuSub.clear()
    }


    /**
     * Rebuilds the whole panel for the given item, so it can be called repeatedly with the same
     * root.
     */
    fun updateItem(item: Item3) {
        CLog.v("TRACE_0808", "HanjaInfoBox Update : $this")

        subs.clear()

        this.mItem = item

        // Requires the item's data to be an ItemDataWord; any other data type makes the cast throw
        // here, before the old views are removed.
        infoData = (mItem.getItemData() as ItemDataWord).getInfoboxes();
        root.removeAllViews()

        resetConjuSub()

        // Any exception here only skips the summary. For example, an empty synonyms list makes
        // get(0) throw, and the infoboxes below are still added.
        if( BaseApplication2.getInstance2().isInitialized ) {
            try {
                if (!item.getItemData().synonyms.get(0).isNullOrEmpty()) {
                    val containerSummary = LayoutInflater.from(root.context).inflate(R.layout.infobox_summary, null)
                    itemSummary = containerSummary
                    root.addView(containerSummary)

                    val vwSummary = containerSummary.findViewById<TextView>(R.id.text_info_content)

                    vwSummary.setText(TagsHandler.instance.buildPlainSpanned(item.getItemData().synonyms.get(0)))
                }
            } catch (ex: Exception) {
                // Skip the summary when no synonym is available
            }
        }

        // Views are appended in the order of the infobox entries, after the summary if there is
        // one.
        for (info in infoData) {


            addInfoboxSub(info)
        }


        // 업데이트 할때 마다 텍스트 사이즈 적용 해봄
        if(AppManager.instance.getConstants().textSizeEnabled) {
            applyTextSize()
        }

    }

    /**
     * Routes one entry by its key. Example keys get a new TTS sub with Chinese, UK or Japanese
     * speech, and hanja and hanzi keys get a new hanzi sub. Grammar-form, conjugation,
     * descriptive, origin and confuse keys go to the shared subs. Keys that match no branch are
     * skipped and add nothing to subs.
     */
    private fun addInfoboxSub(infoboxData: InfoboxData) {
        val key = infoboxData.getKey()
        CLog.d("DEV_LOADING", "KEY :: " + key + ", " + mItem.getContent())
        when (key) {
            "ex_ch" -> {
                val infoboxTTS = InfoboxTTSSub()
                infoboxTTS.show(infoboxData, TTSLanguage.Language.CH, root)
                subs.add(infoboxTTS)
                return
            }
            "ex_en" -> {
                val infoboxTTS = InfoboxTTSSub()
                infoboxTTS.show(infoboxData, TTSLanguage.Language.UK, root)
                subs.add(infoboxTTS)
                return
            }
            "ex_jp" -> {
                val infoboxTTS = InfoboxTTSSub()
                infoboxTTS.show(infoboxData, TTSLanguage.Language.JP, root)
                subs.add(infoboxTTS)
                return
            }
            "bin", "pl", "fem", "ger", "root", "fem_pl", "irr_pl", "irr_v" -> {
                hanjaSub.addItem(infoboxData, root)
                subs.add(hanjaSub)
                return
            }
            "reg", "irr" -> {
                conjuSub.addItem(infoboxData, root)
                subs.add(conjuSub)
                return
            }
            "comp_super", "literal", "explanation",  "case", "comp_super_irr", "hanzi_name" -> {
                spanishSub.addItem(infoboxData, root)
                subs.add(spanishSub)
                return
            }
            "antonym" -> {
                // Antonym and origin entries need the item's content; a null content makes the !!
                // throw.
                val infoboxAntonym = InfoboxAntonymSub()
                infoboxAntonym.initialize(mItem.getContent()!!, infoboxData, root)
                subs.add(infoboxAntonym)
                return
            }
            "hanja", "hanzi", "hanzi_word", "ss_hanja" -> {
                val infoboxHanzi = InfoboxHanziSub()
                infoboxHanzi.show(key, infoboxData, root)
                subs.add(infoboxHanzi)
                return
            }
            "origin" -> {
                originSub.attachTo(mItem.getContent()!!, infoboxData, root)
                subs.add(originSub)
                return
            }
            "confuse" -> {
                confuseSub.bind(infoboxData, root)
                subs.add(confuseSub)
                return
            }
        }
    }
}
