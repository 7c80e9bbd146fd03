/*
 * Base dialog on a translucent, title-less theme that dims the screen behind it.
 */
package lib.core

import android.content.Context
import android.view.WindowManager
import lib.page.core.util.BaseCoreDialog

open class CoreBaseDialog(
    context: Context
) : BaseCoreDialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
    init {
        val lpWindow = WindowManager.LayoutParams()
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        // 0 would leave the background undimmed and 1 would black it out fully.
        lpWindow.dimAmount = 0.8f
        window?.attributes = lpWindow
    }
}
