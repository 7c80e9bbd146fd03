/*
 * Base dialog on a translucent theme without a title bar; its window dims what lies behind it with
 * a dim amount of 0.8. Listener1Button is a single-method click callback interface.
 */
package lib.page.core.ui

import android.content.Context
import android.view.WindowManager
import lib.page.core.util.BaseCoreDialog

open class BaseDialog(context: Context) :
    BaseCoreDialog(context, android.R.style.Theme_Translucent_NoTitleBar) {


    interface Listener1Button {
        fun onClick()
    }

    init {
        val lpWindow = WindowManager.LayoutParams()
        // FLAG_DIM_BEHIND is needed for dimAmount to take effect; 0 means no dimming and 1 means
        // fully dark.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lpWindow.dimAmount = 0.8f
        window?.apply {
            setAttributes(lpWindow)
        }
    }

}
