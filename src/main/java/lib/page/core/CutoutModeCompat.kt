package lib.page.core

import android.os.Build
import android.view.WindowManager

/** Sets the window's display-cutout mode where the platform has it (API 28+). */
object CutoutModeCompat {
    @JvmStatic
    fun setCutoutMode(attrs: WindowManager.LayoutParams, mode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attrs.layoutInDisplayCutoutMode = mode
        }
    }
}
