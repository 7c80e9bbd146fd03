/*
 * Builds a horizontal, centred row with one themed TextView button per string in parts, kept in
 * order. Each button is also appended to views so the caller can reach it. A tap passes the tapped
 * view and its text to listener.onSelect.
 */
package lib.lannovik.quiz.quiz.ordering

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import lib.page.core.util.TextUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.ThemeManager
import lib.lannovik.utils.UiUtil

/** One row of word buttons of the ordering quiz; a tap hands the word to the listener. */
class LayoutQuizOrderingExampleRow(context: Context?, parts: ArrayList<String>, listener: OrderingSub.OrderingListener) : LinearLayout(context) {

    /** The row's buttons, in the order of the parts. */
    var views: ArrayList<TextView>? = ArrayList()

    /**
     * views is declared above this block, so its list already exists here. Declared below, it
     * would still be null and the !! below would throw.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        for (part in parts) {
            val button = TextView(context)
            button.gravity = Gravity.CENTER
            // A one-character part gets a fixed 44dp square. Longer parts wrap their width at 44dp
            // high, so "a" is 44x44dp and "apple" widens to fit.
            val params = LayoutParams(if (part.length > 1) LayoutParams.WRAP_CONTENT else UiUtil.dpToPx(44), UiUtil.dpToPx(44))
            params.setMargins(UiUtil.dpToPx(4), UiUtil.dpToPx(4), UiUtil.dpToPx(4), UiUtil.dpToPx(4))
            button.layoutParams = params
            // Horizontal padding only, so text stays vertically centred in the fixed 44dp height.
            button.setPadding(UiUtil.dpToPx(10), 0, UiUtil.dpToPx(10), 0)
            TextUtil.applyFont(button, "sans-serif-medium")
            button.textSize = 18f
            button.text = part
            button.background = ThemeManager.getLittleRoundDrawable()
            button.setTextColor(ThemeManager.getSpellColorStateList())
            // The text read back is the part set above, so the listener receives the original
            // string.
            button.onThrottleClick { v -> listener.onSelect(v, (v as TextView).text.toString()) }
            addView(button)
            views!!.add(button)
        }
    }
}
