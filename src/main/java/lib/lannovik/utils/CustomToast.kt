package lib.lannovik.utils

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

/**
 * A short toast with an icon before its text, shown just above the view that was tapped.
 */
object CustomToast {
    @Suppress("DEPRECATION")
    fun show(context: Context, text: String, anchor: View, iconRes: Int) {
        val view = TextView(context).apply {
            this.text = text
            setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
            compoundDrawablePadding = UiUtil.dpToPx(6)
            setPadding(UiUtil.dpToPx(12), UiUtil.dpToPx(8), UiUtil.dpToPx(12), UiUtil.dpToPx(8))
            setBackgroundColor(0xE6222222.toInt())
            setTextColor(Color.WHITE)
        }
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        Toast(context).apply {
            this.view = view
            duration = Toast.LENGTH_SHORT
            setGravity(Gravity.TOP or Gravity.START, location[0], location[1] - UiUtil.dpToPx(48))
        }.show()
    }
}
