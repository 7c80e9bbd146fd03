/*
 * Turns every conjugation id in an infobox's values into its own RecyclerView, backed by a
 * ConjuAdapter refreshed with that id, and appends the list to the parent. Because applyTextSize
 * is not overridden, text-size calls fall through BaseInfoboxSub to its empty updateTextSize.
 */
package lib.lannovik.infobox.conju

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.data.data3.InfoboxData
import lib.lannovik.infobox.BaseInfoboxSub

/** Conjugation tables ("reg", "irr"): one list per conjugation id in the infobox's values. */
class InfoboxConjuSub : BaseInfoboxSub {
    private val adapters = ArrayList<ConjuAdapter>()

    fun addItem(infoboxData: InfoboxData, parent: ViewGroup) {
        // Values are trimmed and non-integers are dropped, so [" 12", "x"] yields one list, for id
        // 12.
        for (conjuId in infoboxData.getValues().mapNotNull { it.trim().toIntOrNull() }) {
            val adapter = ConjuAdapter(parent.context)
            adapter.refreshData(conjuId)
            val list = RecyclerView(parent.context)
            list.layoutManager = LinearLayoutManager(parent.context)
            list.adapter = adapter
            parent.addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            adapters.add(adapter)
        }
    }

    /**
     * Drops only the adapters; lists already added remain in the parent.
     */
    fun clear() = adapters.clear()
}
