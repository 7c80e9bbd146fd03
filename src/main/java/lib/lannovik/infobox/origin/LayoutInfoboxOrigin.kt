/*
 * Inflates a fixed layout into this custom LinearLayout, binds the child views of a header, three
 * origin rows and two infobox rows once, and colours them from ThemeManager. Construction runs
 * inflate and then initViews, which binds the header views, then the origin rows, then the infobox
 * rows, and applies the theme last. The theme methods read the lateinit fields, so they depend on
 * binding having run first. Every origin row reuses the same child ids, and so does every infobox
 * row, so those lookups are scoped to each row's container. When attached under a right-to-left
 * parent, both more icons are mirrored horizontally.
 */
package lib.lannovik.infobox.origin

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.lannovik.R
import lib.lannovik.ThemeManager

class LayoutInfoboxOrigin(context: Context) : LinearLayout(context) {

    /**
     * Holds the view returned by inflate with this as the parent, which is this layout itself, so
     * the LinearLayout cast holds.
     */
    private val root: LinearLayout
    private lateinit var container: LinearLayout
    /**
     * All lateinit fields are assigned during init through initViews, so reading one before
     * construction finishes throws UninitializedPropertyAccessException.
     */
    internal lateinit var header_info: TextView
    internal lateinit var text_item_content: TextView

    internal lateinit var item_infobox_origin1: LinearLayout

    internal lateinit var text_part_origin1: TextView
    internal lateinit var text_era_origin1: TextView
    internal lateinit var text_mean_origin1: TextView

    internal lateinit var item_infobox_origin2: LinearLayout

    internal lateinit var text_part_origin2: TextView
    internal lateinit var text_era_origin2: TextView
    internal lateinit var text_mean_origin2: TextView

    internal lateinit var item_infobox_origin3: LinearLayout

    internal lateinit var text_part_origin3: TextView
    internal lateinit var text_era_origin3: TextView
    internal lateinit var text_mean_origin3: TextView

    internal lateinit var item_infobox1: LinearLayout
    internal lateinit var divider_infobox_item1: View
    internal lateinit var text_content1: TextView
    internal lateinit var text_grammer1: TextView
    internal lateinit var text_mean1: TextView
    internal lateinit var image_more1: ImageView

    internal lateinit var item_infobox2: LinearLayout
    internal lateinit var divider_infobox_item2: View
    internal lateinit var text_content2: TextView
    internal lateinit var text_grammer2: TextView
    internal lateinit var text_mean2: TextView
    internal lateinit var image_more2: ImageView

    init {
        // Because a parent is given, inflate adds the layout's views to this and returns this, not
        // the inflated XML root.
        root = inflate(context, R.layout.infobox_origin, this) as LinearLayout
        initViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A scaleX of -1 flips each more icon about its vertical centre so it points the other way
        // in right-to-left layouts; under a left-to-right parent the scale is left as it is.
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            image_more1.scaleX = -1f
            image_more2.scaleX = -1f
        }
    }

    fun initViews() {
        // MATCH_PARENT width and WRAP_CONTENT height make this view fill its parent horizontally
        // and be only as tall as its rows.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        root.layoutParams = params
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER

        // === Init Views ===
        // header info
        container = root.findViewById<LinearLayout>(R.id.container)
        header_info = root.findViewById<TextView>(R.id.header_info)
        text_item_content = root.findViewById<TextView>(R.id.text_item_content)

        // -- infobox origin
        bindOriginViews()

        // -- infobox
        bindInfoboxViews()

        // Apply theme
        applyTheme()
    }

    /**
     * Resets the container background, header style and header text colour, then styles both row
     * groups; it can be called again later to restyle the views already bound.
     */
    fun applyTheme() {
        container.background = ThemeManager.getBackgroundDrawable()
        ThemeManager.applyInfoHeaderStyle(header_info)
        text_item_content.setTextColor(ThemeManager.getQuizResultHeaderColor())

        applyOriginTheme()
        applyInfoboxTheme()
    }

    /**
     * Both infobox rows get the same drawable, divider colour, text colours and icon;
     * text_grammer1 and text_grammer2 are not coloured here.
     */
    fun applyInfoboxTheme() {
        item_infobox1.background = ThemeManager.getInfoboxItemDrawable()
        divider_infobox_item1.setBackgroundColor(ThemeManager.getDividerListColor())
        text_content1.setTextColor(ThemeManager.getColorStateListFromModel())
        text_mean1.setTextColor(ThemeManager.getTextDetailColorK())
        // The icon resource comes from the theme, so this call sets the drawable again each time
        // the theme is applied; the mirroring set on attach is a view scale and does not depend on
        // the drawable.
        image_more1.setImageResource(ThemeManager.getMoreConjuIcon())

        item_infobox2.background = ThemeManager.getInfoboxItemDrawable()
        divider_infobox_item2.setBackgroundColor(ThemeManager.getDividerListColor())
        text_content2.setTextColor(ThemeManager.getColorStateListFromModel())
        text_mean2.setTextColor(ThemeManager.getTextDetailColorK())
        image_more2.setImageResource(ThemeManager.getMoreConjuIcon())
    }

    /**
     * Gives each of the three origin rows the same item drawable and the part, era and detail text
     * colours.
     */
    fun applyOriginTheme() {
        item_infobox_origin1.background = ThemeManager.getInfoboxItemDrawable()
        text_part_origin1.setTextColor(ThemeManager.getTextInfoPartColor())
        text_era_origin1.setTextColor(ThemeManager.getTextInfoEraColor())
        text_mean_origin1.setTextColor(ThemeManager.getTextDetailColorK())

        item_infobox_origin2.background = ThemeManager.getInfoboxItemDrawable()
        text_part_origin2.setTextColor(ThemeManager.getTextInfoPartColor())
        text_era_origin2.setTextColor(ThemeManager.getTextInfoEraColor())
        text_mean_origin2.setTextColor(ThemeManager.getTextDetailColorK())

        item_infobox_origin3.background = ThemeManager.getInfoboxItemDrawable()
        text_part_origin3.setTextColor(ThemeManager.getTextInfoPartColor())
        text_era_origin3.setTextColor(ThemeManager.getTextInfoEraColor())
        text_mean_origin3.setTextColor(ThemeManager.getTextDetailColorK())
    }

    // -- infobox origin

    fun bindOriginViews() {
        item_infobox_origin1 = root.findViewById<LinearLayout>(R.id.item_infobox_origin1)
        // Lookups run on the row container because all three origin rows share the ids text_part,
        // text_era and text_mean; a lookup on root would find only the first match.
        text_part_origin1 = item_infobox_origin1.findViewById<TextView>(R.id.text_part)
        text_era_origin1 = item_infobox_origin1.findViewById<TextView>(R.id.text_era)
        text_mean_origin1 = item_infobox_origin1.findViewById<TextView>(R.id.text_mean)

        item_infobox_origin2 = root.findViewById<LinearLayout>(R.id.item_infobox_origin2)
        text_part_origin2 = item_infobox_origin2.findViewById<TextView>(R.id.text_part)
        text_era_origin2 = item_infobox_origin2.findViewById<TextView>(R.id.text_era)
        text_mean_origin2 = item_infobox_origin2.findViewById<TextView>(R.id.text_mean)

        item_infobox_origin3 = root.findViewById<LinearLayout>(R.id.item_infobox_origin3)
        text_part_origin3 = item_infobox_origin3.findViewById<TextView>(R.id.text_part)
        text_era_origin3 = item_infobox_origin3.findViewById<TextView>(R.id.text_era)
        text_mean_origin3 = item_infobox_origin3.findViewById<TextView>(R.id.text_mean)
    }

    // -- infobox

    fun bindInfoboxViews() {
        item_infobox1 = root.findViewById<LinearLayout>(R.id.item_infobox1)
        // The two infobox rows repeat the same child ids, so each view is found inside its own
        // row, as with the origin rows.
        divider_infobox_item1 = item_infobox1.findViewById<View>(R.id.divider_infobox_item)
        text_content1 = item_infobox1.findViewById<TextView>(R.id.text_content)
        text_grammer1 = item_infobox1.findViewById<TextView>(R.id.text_grammer)
        text_mean1 = item_infobox1.findViewById<TextView>(R.id.text_mean)
        image_more1 = item_infobox1.findViewById<ImageView>(R.id.image_more)

        item_infobox2 = root.findViewById<LinearLayout>(R.id.item_infobox2)
        divider_infobox_item2 = item_infobox2.findViewById<View>(R.id.divider_infobox_item)
        text_content2 = item_infobox2.findViewById<TextView>(R.id.text_content)
        text_grammer2 = item_infobox2.findViewById<TextView>(R.id.text_grammer)
        text_mean2 = item_infobox2.findViewById<TextView>(R.id.text_mean)
        image_more2 = item_infobox2.findViewById<ImageView>(R.id.image_more)
    }
}
