/*
 * Builds a vertical panel with a header and five rows of the same shape by inflating one layout
 * resource into this view. It then keeps each row's child views in fields so other code in the
 * package can fill them in. The constructor inflates the layout and calls bindViews, which looks
 * up every view and then calls applyTheme. So all fields are bound and themed before construction
 * ends. Each row is found by its own id, but its children share ids and are searched inside that
 * row, which keeps the five sets of fields apart.
 */
package lib.lannovik.infobox.hanzi

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager

/**
 * Extends LinearLayout and is itself the parent that the inflated content is attached to.
 */
class LayoutInfoboxHanzi(private val context: Context): LinearLayout(context) {
    /**
     * Used only to receive the themed background in applyTheme.
     */
    private lateinit var container: LinearLayout
    internal lateinit var header_info: TextView
    internal lateinit var item_infobox1: LinearLayout
    internal lateinit var divider_infobox_item1: View
    internal lateinit var text_content1: TextView
    internal lateinit var text_voice1: TextView
    internal lateinit var text_mean1: TextView
    internal lateinit var image_more1: ImageView
    /**
     * Unlike its siblings this is nullable, so a row layout without that id leaves it null and
     * callers must check it before use.
     */
    internal var container_infobox1: LinearLayout? = null

    internal lateinit var item_infobox2: LinearLayout
    internal lateinit var divider_infobox_item2: View
    internal lateinit var text_content2: TextView
    internal lateinit var text_voice2: TextView
    internal lateinit var text_mean2: TextView
    internal lateinit var image_more2: ImageView
    internal var container_infobox2: LinearLayout? = null

    internal lateinit var item_infobox3: LinearLayout
    internal lateinit var divider_infobox_item3: View
    internal lateinit var text_content3: TextView
    internal lateinit var text_voice3: TextView
    internal lateinit var text_mean3: TextView
    internal lateinit var image_more3: ImageView
    internal var container_infobox3: LinearLayout? = null

    internal lateinit var item_infobox4: LinearLayout
    internal lateinit var divider_infobox_item4: View
    internal lateinit var text_content4: TextView
    internal lateinit var text_voice4: TextView
    internal lateinit var text_mean4: TextView
    internal lateinit var image_more4: ImageView
    internal var container_infobox4: LinearLayout? = null

    internal lateinit var item_infobox5: LinearLayout
    internal lateinit var divider_infobox_item5: View
    internal lateinit var text_content5: TextView
    internal lateinit var text_voice5: TextView
    internal lateinit var text_mean5: TextView
    internal lateinit var image_more5: ImageView
    internal var container_infobox5: LinearLayout? = null


    /**
     * View.inflate with a non-null root attaches the content to that root and returns the root. So
     * this holds the view itself, and the cast to LinearLayout holds because the class extends
     * LinearLayout.
     */
    private val rootLayout: LinearLayout

    /**
     * rootLayout must be assigned before bindViews runs, since every lookup there goes through it.
     */
    init {
        rootLayout = View.inflate(context, R.layout.infobox_linked_items, this) as LinearLayout
        bindViews()
    }
    /**
     * Reads all styling from ThemeManager each time, so calling it again after a theme change
     * repaints the panel in place.
     */
    fun applyTheme() {
        val constants = AppManager.instance.getConstants()
        // When the flag is set, the container keeps whatever background it already has. Nothing is
        // cleared here.
        if (!constants.hideInfoboxBackground) {
            container.background = ThemeManager.getBackgroundDrawable()
        }

        ThemeManager.applyInfoHeaderStyle(header_info)
        
        val moreIcon = ThemeManager.getMoreConjuIcon()
        // Resource ids are positive, so a result of 0 or below means no icon, and the five images
        // keep the ones set by the layout.
        if (moreIcon > 0) {
            image_more1.setImageResource(moreIcon)
            image_more2.setImageResource(moreIcon)
            image_more3.setImageResource(moreIcon)
            image_more4.setImageResource(moreIcon)
            image_more5.setImageResource(moreIcon)
        }

        // Themes the item dividers, texts and backgrounds according to [ThemeManager]
        item_infobox1.background = ThemeManager.getInfoboxItemDrawable()
        // Only content and meaning texts are recoloured. The voice text keeps the colour given by
        // the layout resource.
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
     * Public, so a second call repeats every lookup and then re-runs applyTheme.
     */
    fun bindViews() {
        // Inside a LinearLayout subclass, LayoutParams resolves to LinearLayout.LayoutParams. The
        // panel fills the parent's width and is as tall as its content.
        rootLayout.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT)
        rootLayout.orientation = LinearLayout.VERTICAL
        rootLayout.gravity = Gravity.CENTER
        // Kept in a private field because only applyTheme touches it.
        container = rootLayout.findViewById<LinearLayout>(R.id.container)
        header_info = rootLayout.findViewById<TextView>(R.id.header_info)

        item_infobox1 = rootLayout.findViewById<LinearLayout>(R.id.item_infobox1)
        // Searched within item_infobox1 rather than rootLayout, because all five rows reuse the
        // same child ids. A search from the root would return the first row's views every time.
        divider_infobox_item1 = item_infobox1.findViewById<View>(R.id.divider_infobox_item)
        // INVISIBLE hides the first row's divider but keeps its space, so row 1 stays the same
        // height as rows 2 to 5. Their dividers keep the visibility set in the layout.
        divider_infobox_item1.visibility = View.INVISIBLE
        text_content1 = item_infobox1.findViewById<TextView>(R.id.text_content)
        text_voice1 = item_infobox1.findViewById<TextView>(R.id.text_voice)
        text_mean1 = item_infobox1.findViewById<TextView>(R.id.text_mean)
        image_more1 = item_infobox1.findViewById<ImageView>(R.id.image_more)
        // Same per-row lookup as above. It may return null, which the nullable field allows.
        container_infobox1 = item_infobox1.findViewById<LinearLayout>(R.id.container_infobox)

        item_infobox2 = rootLayout.findViewById<LinearLayout>(R.id.item_infobox2)
        divider_infobox_item2 = item_infobox2.findViewById<View>(R.id.divider_infobox_item)
        text_content2 = item_infobox2.findViewById<TextView>(R.id.text_content)
        text_voice2 = item_infobox2.findViewById<TextView>(R.id.text_voice)
        text_mean2 = item_infobox2.findViewById<TextView>(R.id.text_mean)
        image_more2 = item_infobox2.findViewById<ImageView>(R.id.image_more)
        container_infobox2 = item_infobox2.findViewById<LinearLayout>(R.id.container_infobox)

        item_infobox3 = rootLayout.findViewById<LinearLayout>(R.id.item_infobox3)
        divider_infobox_item3 = item_infobox3.findViewById<View>(R.id.divider_infobox_item)
        text_content3 = item_infobox3.findViewById<TextView>(R.id.text_content)
        text_voice3 = item_infobox3.findViewById<TextView>(R.id.text_voice)
        text_mean3 = item_infobox3.findViewById<TextView>(R.id.text_mean)
        image_more3 = item_infobox3.findViewById<ImageView>(R.id.image_more)
        container_infobox3 = item_infobox3.findViewById<LinearLayout>(R.id.container_infobox)

        item_infobox4 = rootLayout.findViewById<LinearLayout>(R.id.item_infobox4)
        divider_infobox_item4 = item_infobox4.findViewById<View>(R.id.divider_infobox_item)
        text_content4 = item_infobox4.findViewById<TextView>(R.id.text_content)
        text_voice4 = item_infobox4.findViewById<TextView>(R.id.text_voice)
        text_mean4 = item_infobox4.findViewById<TextView>(R.id.text_mean)
        image_more4 = item_infobox4.findViewById<ImageView>(R.id.image_more)
        container_infobox4 = item_infobox4.findViewById<LinearLayout>(R.id.container_infobox)

        item_infobox5 = rootLayout.findViewById<LinearLayout>(R.id.item_infobox5)
        divider_infobox_item5 = item_infobox5.findViewById<View>(R.id.divider_infobox_item)
        text_content5 = item_infobox5.findViewById<TextView>(R.id.text_content)
        text_voice5 = item_infobox5.findViewById<TextView>(R.id.text_voice)
        text_mean5 = item_infobox5.findViewById<TextView>(R.id.text_mean)
        image_more5 = item_infobox5.findViewById<ImageView>(R.id.image_more)
        container_infobox5 = item_infobox5.findViewById<LinearLayout>(R.id.container_infobox)
        // Must come last, because applyTheme reads the lateinit fields. Called before they are
        // assigned, it would throw UninitializedPropertyAccessException.
        applyTheme()
    }
}
