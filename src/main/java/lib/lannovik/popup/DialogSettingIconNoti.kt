/*
 * Shows a short, dimmed popup with a switch icon for an on or off state, then closes it by itself.
 * The window is set up at construction. onCreate inflates the layout and finds the icon view.
 * onAttachedToWindow then picks the themed drawable and schedules the dismissal, so the icon view
 * is set before it is used.
 */
package lib.lannovik.popup

import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.widget.ImageView
import lib.page.core.util.CLog
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeManager

class DialogSettingIconNoti(var isOn: Boolean) : BaseDialog() {
    // - properties

    var iconView: ImageView? = null
    /**
     * Holds the last drawable chosen by resolveIconRes, and stays 0 until the dialog is attached.
     */
    var iconRes = 0

    init {
        val lp = WindowManager.LayoutParams()
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp.dimAmount = 0.7f
        window
        window?.attributes = lp
        window?.attributes?.windowAnimations = R.style.fade_out_dialog_ani
    }

    // - override functions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_icon_noti)

        iconView = findViewById(R.id.icon_noti)

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateIcon()
        scheduleDismiss()
    }

    // - private functions
    private fun updateIcon() {
        // The non-null assertion relies on onCreate having already set iconView.
        iconView!!.setImageResource(resolveIconRes())
    }

    private fun scheduleDismiss() {
        // The Handler is created on the attaching thread and closes the dialog 700 ms after it is
        // attached.
        Handler().postDelayed({
            dismissSafely(this)
        }, 700)
    }

    private fun dismissSafely(dialog: DialogSettingIconNoti) {
        // An IllegalArgumentException from cancel() is logged and swallowed, so the delayed
        // callback does not propagate it.
        try {
            dialog.cancel()
        } catch(e: IllegalArgumentException) {
            CLog.e("DialogCheckboxIconNoti cancel() IllegalArgumentException: " + e.message)
        }
    }

    private fun resolveIconRes(): Int {
        if (isOn) {
            // Each name from theme1 to theme12 maps to its own "on" drawable. Any other name, for
            // example theme13, falls back to the theme 2 drawable.
            val res = when (ThemeManager.getCurrentThemeName()) {
                "theme1" -> R.drawable.switch_on_theme_1
                "theme2" -> R.drawable.switch_on_theme_2
                "theme3" -> R.drawable.switch_on_theme_3
                "theme4" -> R.drawable.switch_on_theme_4
                "theme5" -> R.drawable.switch_on_theme_5
                "theme6" -> R.drawable.switch_on_theme_6
                "theme7" -> R.drawable.switch_on_theme_7
                "theme8" -> R.drawable.switch_on_theme_8
                "theme9" -> R.drawable.switch_on_theme_9
                "theme10" -> R.drawable.switch_on_theme_10
                "theme11" -> R.drawable.switch_on_theme_11
                "theme12" -> R.drawable.switch_on_theme_12
                else -> R.drawable.switch_on_theme_2
            }
            iconRes = res
        } else {
            // The off state ignores the theme name and only chooses between the dark and light
            // drawables.
            if (ThemeManager.isDarkTheme()) {
                iconRes = R.drawable.switch_off_bk
            } else {
                iconRes = R.drawable.switch_off_lit
            }
        }
        return iconRes
    }

}
