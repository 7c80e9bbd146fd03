package lib.page.core.util

import android.util.TypedValue
import lib.page.core.BaseApplication2

/** Sizes for views built in code: dp to whole pixels at the screen's density. */
object UiUtil {
    @JvmStatic
    fun getPixel(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), BaseApplication2.getAppContext().resources.displayMetrics).toInt()
}
