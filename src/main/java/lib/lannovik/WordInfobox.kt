/*
 * Rebuilds the infobox area below a card each time an item is bound. The old views and subs are
 * dropped, and a vertical column is added to the root. Each InfoboxData of the item then gets one
 * sub, which adds its own views to that column. The subs list keeps them in the item's order, and
 * once all are added each applies text sizes from one shared InfoBoxModel.
 */
package lib.lannovik

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import lib.lannovik.data.data3.InfoboxData
import lib.lannovik.data.data3.Item3
import lib.lannovik.infobox.BaseInfoboxSub
import lib.lannovik.infobox.InfoboxVerticalSub
import lib.lannovik.infobox.antonym.InfoboxAntonymSub
import lib.lannovik.infobox.confuse.InfoboxConfuseSub
import lib.lannovik.infobox.conju.InfoboxConjuSub
import lib.lannovik.infobox.origin.InfoboxOriginSub
import lib.lannovik.infobox.sentenceword.InfoboxSentenceWordSub
import lib.lannovik.learning.InfoBoxModel

/**
 * The details under a word, sentence or pattern card: one infobox per entry of the item's infoboxes, in
 * their order, chosen by the infobox type's name (the content db's infobox_types reference, any case).
 */
open class WordInfobox(container: View) {
    /**
     * When the container is not a ViewGroup, a new LinearLayout in its context serves as the root
     * instead.
     */
    private val root: ViewGroup = container as? ViewGroup ?: LinearLayout(container.context)
    val subs: MutableList<BaseInfoboxSub> = ArrayList()

    /**
     * Clearing comes first, so a null item, or one without infobox data, leaves the root empty
     * with its visibility unchanged.
     */
    fun bindItem(item: Item3?) {
        root.removeAllViews()
        subs.clear()
        item ?: return
        val infoboxes = item.getItemData()?.getInfoboxes() ?: return
        root.visibility = if (infoboxes.isEmpty()) View.GONE else View.VISIBLE
        val column = LinearLayout(root.context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        for (info in infoboxes) addSub(item, info, column)
        val model = InfoBoxModel()
        subs.forEach { it.applyTextSize(model) }
    }

    fun bind(item: Item3?) = bindItem(item)
    fun setItem(item: Item3?) = bindItem(item)

    private fun addSub(item: Item3, info: InfoboxData, parent: ViewGroup) {
        val content = item.getContent() ?: ""
        // Lowercasing makes "Sentence Words" and "sentence words" pick the same sub; any key not
        // listed falls through to the vertical sub.
        val key = info.getKey().lowercase()
        subs.add(when (key) {
            "antonym" -> InfoboxAntonymSub().apply { initialize(content, info, parent) }
            "confuse", "confusable" -> InfoboxConfuseSub().apply { bind(info, parent) }
            "origin" -> InfoboxOriginSub().apply { attachTo(content, info, parent) }
            "reg", "irr", "conjugation" -> InfoboxConjuSub().apply { addItem(info, parent) }
            "sentence words", "sentence_word", "words" -> InfoboxSentenceWordSub().apply { bind(key, info, parent) }
            else -> InfoboxVerticalSub().apply { addItem(info, parent) }
        })
    }
}
