/*
 * Builds a vertical info box from the linked-items layout, with a header and five fixed item rows;
 * each row has content, grammar and meaning text, a divider and a "more" icon. The constructor
 * inflates the layout into this view, binds every child view to a field, and then styles the views
 * through ThemeManager, so all fields are usable once construction ends. When the view is attached
 * to a window, the five icons are mirrored if the parent lays out right to left.
 */
package lib.lannovik.infobox.confuse

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.lannovik.R
import lib.lannovik.ThemeManager

class LayoutInfoboxConfuse(private val context: Context): LinearLayout(context) {

    /**
     * Passing this as the parent attaches the inflated children to this view and returns the
     * parent, so root is this object; as a property initializer above init, it runs before the
     * init block.
     */
    private val root = inflate(context, R.layout.infobox_linked_items, this) as LinearLayout

    //최상단 컨테이너
    private lateinit var container: LinearLayout

    //헤더 텍스트필드
    internal lateinit var header_info: TextView

    //링크드 아이템
    internal lateinit var item_infobox1: LinearLayout
    /**
     * All five rows reuse the same child ids, so these fields are filled by searching inside their
     * own row; reading any lateinit field before bindViews has run throws.
     */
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

    internal lateinit var item_infobox3: LinearLayout
    internal lateinit var divider_infobox_item3: View
    internal lateinit var text_content3: TextView
    internal lateinit var text_grammer3: TextView
    internal lateinit var text_mean3: TextView
    internal lateinit var image_more3: ImageView

    internal lateinit var item_infobox4: LinearLayout
    internal lateinit var divider_infobox_item4: View
    internal lateinit var text_content4: TextView
    internal lateinit var text_grammer4: TextView
    internal lateinit var text_mean4: TextView
    internal lateinit var image_more4: ImageView

    internal lateinit var item_infobox5: LinearLayout
    internal lateinit var divider_infobox_item5: View
    internal lateinit var text_content5: TextView
    internal lateinit var text_grammer5: TextView
    internal lateinit var text_mean5: TextView
    internal lateinit var image_more5: ImageView

    init {
        // Because root is this view, these params, the orientation and the gravity apply to the
        // info box itself: full parent width and height that wraps the content.
        root.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT)

        root.orientation = VERTICAL
        root.gravity = Gravity.CENTER
        // This must follow the inflation above, since bindViews searches the inflated children.
        bindViews()
    }

    /**
     * Assumes every field is already bound. It is only called from bindViews, so the theme is read
     * once at construction, and later ThemeManager changes do not reach an existing instance.
     */
    private fun applyTheme(){
        // 컨테이너 배경
        container.background = ThemeManager.getBackgroundDrawable()

        // 헤더 텍스트 스타일 적용
        ThemeManager.applyInfoHeaderStyle(header_info)

        val moreIcon = ThemeManager.getMoreConjuIcon()
        // Resource ids are positive, so a value of 0 or below means no icon; in that case all five
        // image views keep the drawable set in the layout.
        if (moreIcon > 0) {
            image_more1.setImageResource(moreIcon)
            image_more2.setImageResource(moreIcon)
            image_more3.setImageResource(moreIcon)
            image_more4.setImageResource(moreIcon)
            image_more5.setImageResource(moreIcon)
        }

        // 아이템 1 테마 적용
        item_infobox1.background = ThemeManager.getInfoboxItemDrawable()
        // The divider colour and text colour are fetched again for each row rather than shared, so
        // each row gets whatever ThemeManager returns at that moment.
        divider_infobox_item1.setBackgroundColor(ThemeManager.getDividerListColor())
        text_content1.setTextColor(ThemeManager.getThemeTextColor())
        text_mean1.setTextColor(ThemeManager.getThemeTextColor())

        // 아이템 2 테마 적용
        item_infobox2.background = ThemeManager.getInfoboxItemDrawable()
        divider_infobox_item2.setBackgroundColor(ThemeManager.getDividerListColor())
        text_content2.setTextColor(ThemeManager.getThemeTextColor())
        text_mean2.setTextColor(ThemeManager.getThemeTextColor())

        // 아이템 3 테마 적용
        item_infobox3.background = ThemeManager.getInfoboxItemDrawable()
        divider_infobox_item3.setBackgroundColor(ThemeManager.getDividerListColor())
        text_content3.setTextColor(ThemeManager.getThemeTextColor())
        text_mean3.setTextColor(ThemeManager.getThemeTextColor())

        // 아이템 4 테마 적용
        item_infobox4.background = ThemeManager.getInfoboxItemDrawable()
        divider_infobox_item4.setBackgroundColor(ThemeManager.getDividerListColor())
        text_content4.setTextColor(ThemeManager.getThemeTextColor())
        text_mean4.setTextColor(ThemeManager.getThemeTextColor())

        // 아이템 5 테마 적용
        item_infobox5.background = ThemeManager.getInfoboxItemDrawable()
        divider_infobox_item5.setBackgroundColor(ThemeManager.getDividerListColor())
        text_content5.setTextColor(ThemeManager.getThemeTextColor())
        text_mean5.setTextColor(ThemeManager.getThemeTextColor())
    }
    /**
     * Binds the container, the header and then each row in order. Each row is found on root by its
     * own id before its children are looked up.
     */
    private fun bindViews() {
        container = root.findViewById<LinearLayout>(R.id.container)

        header_info = root.findViewById<TextView>(R.id.header_info)

        item_infobox1 = root.findViewById<LinearLayout>(R.id.item_infobox1)
        // Searching inside the row matters because every row's divider shares one id; a search
        // from root would return the first row's divider for all five.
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

        item_infobox3 = root.findViewById<LinearLayout>(R.id.item_infobox3)
        divider_infobox_item3 = item_infobox3.findViewById<View>(R.id.divider_infobox_item)
        text_content3 = item_infobox3.findViewById<TextView>(R.id.text_content)
        text_grammer3 = item_infobox3.findViewById<TextView>(R.id.text_grammer)
        text_mean3 = item_infobox3.findViewById<TextView>(R.id.text_mean)
        image_more3 = item_infobox3.findViewById<ImageView>(R.id.image_more)

        item_infobox4 = root.findViewById<LinearLayout>(R.id.item_infobox4)
        divider_infobox_item4 = item_infobox4.findViewById<View>(R.id.divider_infobox_item)
        text_content4 = item_infobox4.findViewById<TextView>(R.id.text_content)
        text_grammer4 = item_infobox4.findViewById<TextView>(R.id.text_grammer)
        text_mean4 = item_infobox4.findViewById<TextView>(R.id.text_mean)
        image_more4 = item_infobox4.findViewById<ImageView>(R.id.image_more)

        item_infobox5 = root.findViewById<LinearLayout>(R.id.item_infobox5)
        divider_infobox_item5 = item_infobox5.findViewById<View>(R.id.divider_infobox_item)
        text_content5 = item_infobox5.findViewById<TextView>(R.id.text_content)
        text_grammer5 = item_infobox5.findViewById<TextView>(R.id.text_grammer)
        text_mean5 = item_infobox5.findViewById<TextView>(R.id.text_mean)
        image_more5 = item_infobox5.findViewById<ImageView>(R.id.image_more)

        // The theme is applied last because it touches every bound field; calling it earlier would
        // hit an uninitialized lateinit field.
        applyTheme()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The direction is read from the parent, so this check waits until attachment, when a
        // parent exists.
        val isRTL = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        if(isRTL){
            // A scaleX of -1 flips each icon horizontally about its centre, so the icons point the
            // other way in right-to-left layouts.
            image_more1.scaleX = -1f
            image_more2.scaleX = -1f
            image_more3.scaleX = -1f
            image_more4.scaleX = -1f
            image_more5.scaleX = -1f
        }
    }
}
