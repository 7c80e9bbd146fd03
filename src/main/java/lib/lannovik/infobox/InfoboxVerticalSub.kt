/*
 * Adds LayoutInfoboxVertical views to a parent and remembers each one, so applyTextSize can resize
 * all layouts added since clear was last called.
 */
package lib.lannovik.infobox

import android.util.TypedValue
import android.view.ViewGroup
import lib.lannovik.data.data3.InfoboxData
import lib.lannovik.learning.InfoBoxModel

/** Header-and-text infoboxes (vertical layout); one sub collects every entry of its keys for the item. */
class InfoboxVerticalSub : BaseInfoboxSub {
    private val layouts = ArrayList<LayoutInfoboxVertical>()

    fun addItem(infoboxData: InfoboxData, parent: ViewGroup) {
        val layout = LayoutInfoboxVertical(parent.context)
        layout.header_info.text = infoboxData.getHeader()
        layout.text_info_content.text = infoboxData.getContents()
        parent.addView(layout)
        layouts.add(layout)
    }

    /**
     * Forgets the layouts without removing them from the parent; they keep their last text size.
     */
    fun clear() = layouts.clear()

    override fun applyTextSize(model: InfoBoxModel) {
        layouts.forEach { it.text_info_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.contentTextSize) }
    }
}
