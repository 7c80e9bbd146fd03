/*
 * Builds a themed box of five item rows from an inflated layout, keeping direct references to each
 * row's views so callers can fill them in. Construction runs bindViews, which sizes and orients
 * this view, looks up every child, and then calls applyTheme, so the views are styled before
 * anyone else sees them. applyTheme reads its colours, drawables and icon from ThemeManager and
 * can be called again later to restyle. When attached, the row arrow icons are mirrored if the
 * parent is laid out right to left.
 */
package lib.lannovik.infobox.antonym

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import lib.page.core.util.CLog
import lib.lannovik.R
import lib.lannovik.ThemeManager

class LayoutInfoboxAntonym(context: Context) : LinearLayout(context) {
    private val mContext: Context = context
    /**
     * With a non-null root, View.inflate attaches the layout to this view and returns that root,
     * so root is this view itself. It must stay declared above the init block so it is set before
     * bindViews runs.
     */
    private val root = inflate(context, R.layout.infobox_antonym, this) as LinearLayout

    private lateinit var container: LinearLayout
    internal lateinit var header_info: TextView
    internal lateinit var text_item_content: TextView
    internal lateinit var mark_antonym: TextView
    internal lateinit var text_link_content: TextView
    internal lateinit var item_infobox1: LinearLayout
    internal lateinit var divider_infobox_item1: View
    internal lateinit var text_content1: TextView
    internal lateinit var text_grammer1: TextView
    internal lateinit var text_mean1: TextView
    internal lateinit var image_more1: ImageView
    /**
     * Unlike the other row fields this one is nullable, so a row layout lacking container_infobox
     * can still be bound.
     */
    internal var container_infobox1: LinearLayout? = null
    internal lateinit var item_infobox2: LinearLayout
    internal lateinit var divider_infobox_item2: View
    internal lateinit var text_content2: TextView
    internal lateinit var text_grammer2: TextView
    internal lateinit var text_mean2: TextView
    internal lateinit var image_more2: ImageView
    internal var container_infobox2: LinearLayout? = null
    internal lateinit var item_infobox3: LinearLayout
    internal lateinit var divider_infobox_item3: View
    internal lateinit var text_content3: TextView
    internal lateinit var text_grammer3: TextView
    internal lateinit var text_mean3: TextView
    internal lateinit var image_more3: ImageView
    internal var container_infobox3: LinearLayout? = null
    internal lateinit var item_infobox4: LinearLayout
    internal lateinit var divider_infobox_item4: View
    internal lateinit var text_content4: TextView
    internal lateinit var text_grammer4: TextView
    internal lateinit var text_mean4: TextView
    internal lateinit var image_more4: ImageView
    internal var container_infobox4: LinearLayout? = null
    internal lateinit var item_infobox5: LinearLayout
    internal lateinit var divider_infobox_item5: View
    internal lateinit var text_content5: TextView
    internal lateinit var text_grammer5: TextView
    internal lateinit var text_mean5: TextView
    internal lateinit var image_more5: ImageView
    internal var container_infobox5: LinearLayout? = null

    init {
        bindViews()
    }

    /**
     * Every lateinit field is assigned here, and applyTheme depends on them. Reading any of those
     * fields before this finishes throws UninitializedPropertyAccessException.
     */
    fun bindViews() {
        // Because root is this view, these three settings apply to the component itself: full
        // parent width, height fitted to content, children stacked vertically and centred.
        root.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER

        container = root.findViewById<LinearLayout>(R.id.container)
        header_info = root.findViewById<TextView>(R.id.header_info)
        text_item_content = root.findViewById<TextView>(R.id.text_item_content)
        mark_antonym = root.findViewById<TextView>(R.id.mark_antonym)
        text_link_content = root.findViewById<TextView>(R.id.text_link_content)
        item_infobox1 = root.findViewById<LinearLayout>(R.id.item_infobox1)
        // All five rows reuse the same child ids, so each lookup is scoped to its own
        // item_infoboxN. Searching from root would return the first row's view for every row.
        divider_infobox_item1 = item_infobox1.findViewById<View>(R.id.divider_infobox_item)
        text_content1 = item_infobox1.findViewById<TextView>(R.id.text_content)
        text_grammer1 = item_infobox1.findViewById<TextView>(R.id.text_grammer)
        text_mean1 = item_infobox1.findViewById<TextView>(R.id.text_mean)
        image_more1 = item_infobox1.findViewById<ImageView>(R.id.image_more)
        container_infobox1 = item_infobox1.findViewById<LinearLayout>(R.id.container_infobox)
        item_infobox2 = root.findViewById<LinearLayout>(R.id.item_infobox2)
        divider_infobox_item2 = item_infobox2.findViewById<View>(R.id.divider_infobox_item)
        text_content2 = item_infobox2.findViewById<TextView>(R.id.text_content)
        text_grammer2 = item_infobox2.findViewById<TextView>(R.id.text_grammer)
        text_mean2 = item_infobox2.findViewById<TextView>(R.id.text_mean)
        image_more2 = item_infobox2.findViewById<ImageView>(R.id.image_more)
        container_infobox2 = item_infobox2.findViewById<LinearLayout>(R.id.container_infobox)
        item_infobox3 = root.findViewById<LinearLayout>(R.id.item_infobox3)
        divider_infobox_item3 = item_infobox3.findViewById<View>(R.id.divider_infobox_item)
        text_content3 = item_infobox3.findViewById<TextView>(R.id.text_content)
        text_grammer3 = item_infobox3.findViewById<TextView>(R.id.text_grammer)
        text_mean3 = item_infobox3.findViewById<TextView>(R.id.text_mean)
        image_more3 = item_infobox3.findViewById<ImageView>(R.id.image_more)
        container_infobox3 = item_infobox3.findViewById<LinearLayout>(R.id.container_infobox)
        item_infobox4 = root.findViewById<LinearLayout>(R.id.item_infobox4)
        divider_infobox_item4 = item_infobox4.findViewById<View>(R.id.divider_infobox_item)
        text_content4 = item_infobox4.findViewById<TextView>(R.id.text_content)
        text_grammer4 = item_infobox4.findViewById<TextView>(R.id.text_grammer)
        text_mean4 = item_infobox4.findViewById<TextView>(R.id.text_mean)
        image_more4 = item_infobox4.findViewById<ImageView>(R.id.image_more)
        container_infobox4 = item_infobox4.findViewById<LinearLayout>(R.id.container_infobox)
        item_infobox5 = root.findViewById<LinearLayout>(R.id.item_infobox5)
        divider_infobox_item5 = item_infobox5.findViewById<View>(R.id.divider_infobox_item)
        text_content5 = item_infobox5.findViewById<TextView>(R.id.text_content)
        text_grammer5 = item_infobox5.findViewById<TextView>(R.id.text_grammer)
        text_mean5 = item_infobox5.findViewById<TextView>(R.id.text_mean)
        image_more5 = item_infobox5.findViewById<ImageView>(R.id.image_more)
        container_infobox5 = item_infobox5.findViewById<LinearLayout>(R.id.container_infobox)

        // Theming runs last because it writes to the views found above.
        applyTheme()
    }

    /**
     * Sets every themed property on every view each time it runs. A second call after a theme
     * change therefore overwrites the earlier look rather than layering on top of it.
     */
    fun applyTheme() {
        container.background = ThemeManager.getBackgroundDrawable()

        val moreIcon = ThemeManager.getMoreConjuIcon()
        // A resource id of 0 means no icon, so the icons set by the layout are kept. For example,
        // a return of 0 skips all five setImageResource calls.
        if (moreIcon > 0) {
            image_more1.setImageResource(moreIcon)
            image_more2.setImageResource(moreIcon)
            image_more3.setImageResource(moreIcon)
            image_more4.setImageResource(moreIcon)
            image_more5.setImageResource(moreIcon)
        }

        // The grammar text is the only colour picked here from two colour resources by the dark
        // flag. The other colours come ready-made from ThemeManager.
        val textColorInfoHeader = if (ThemeManager.isDarkTheme()) {
            R.color.text_info_header_dark
        } else {
            R.color.text_info_header_light
        }

        // A null theme resolves the colour resource without any theme attributes.
        text_grammer1.setTextColor(ResourcesCompat.getColor(resources, textColorInfoHeader, null))
        text_grammer2.setTextColor(ResourcesCompat.getColor(resources, textColorInfoHeader, null))
        text_grammer3.setTextColor(ResourcesCompat.getColor(resources, textColorInfoHeader, null))
        text_grammer4.setTextColor(ResourcesCompat.getColor(resources, textColorInfoHeader, null))
        text_grammer5.setTextColor(ResourcesCompat.getColor(resources, textColorInfoHeader, null))

        ThemeManager.applyInfoHeaderStyle(header_info)

        text_item_content.setTextColor(ThemeManager.getTextDetailColor())
        mark_antonym.setTextColor(ThemeManager.getThemeTextColor())
        text_link_content.setTextColor(ThemeManager.getThemeTextColor())

        // Each of the five row blocks sets the same four properties. A new per-row view added to
        // the layout needs its own line in every block.
        item_infobox1.background = ThemeManager.getInfoboxItemDrawable()
        divider_infobox_item1.setBackgroundColor(ThemeManager.getDividerListColor())
        text_content1.setTextColor(ThemeManager.getTextDetailColor())
        text_mean1.setTextColor(ThemeManager.getThemeTextColor())

        item_infobox2.background = ThemeManager.getInfoboxItemDrawable()
        divider_infobox_item2.setBackgroundColor(ThemeManager.getDividerListColor())
        text_content2.setTextColor(ThemeManager.getTextDetailColor())
        text_mean2.setTextColor(ThemeManager.getThemeTextColor())

        item_infobox3.background = ThemeManager.getInfoboxItemDrawable()
        divider_infobox_item3.setBackgroundColor(ThemeManager.getDividerListColor())
        text_content3.setTextColor(ThemeManager.getTextDetailColor())
        text_mean3.setTextColor(ThemeManager.getThemeTextColor())

        item_infobox4.background = ThemeManager.getInfoboxItemDrawable()
        divider_infobox_item4.setBackgroundColor(ThemeManager.getDividerListColor())
        text_content4.setTextColor(ThemeManager.getTextDetailColor())
        text_mean4.setTextColor(ThemeManager.getThemeTextColor())

        item_infobox5.background = ThemeManager.getInfoboxItemDrawable()
        divider_infobox_item5.setBackgroundColor(ThemeManager.getDividerListColor())
        text_content5.setTextColor(ThemeManager.getTextDetailColor())
        text_mean5.setTextColor(ThemeManager.getThemeTextColor())
    }

    /**
     * The check runs on attach, when the parent is known, because the parent's resolved layout
     * direction is not available in the constructor.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        CLog.e("layoutDirection : ${parent.layoutDirection}")
        // In right-to-left layouts, a horizontal scale of -1 mirrors each row's arrow so it points
        // the other way. In any other direction, scaleX is left as it was.
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            image_more1.scaleX = -1f
            image_more2.scaleX = -1f
            image_more3.scaleX = -1f
            image_more4.scaleX = -1f
            image_more5.scaleX = -1f
        }
    }
}
