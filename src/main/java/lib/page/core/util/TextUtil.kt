package lib.page.core.util

import android.graphics.Typeface
import android.widget.TextView

/** Sets a text view's typeface from an asset file or a font family name. */
object TextUtil {
    private val assetFonts = HashMap<String, Typeface>()

    @JvmStatic
    fun applyFontFromAsset(view: TextView?, path: String) {
        view ?: return
        try {
            val typeface = assetFonts.getOrPut(path) { Typeface.createFromAsset(view.context.assets, path) }
            view.typeface = typeface
        } catch (e: Exception) {
            CLog.e("TextUtil", "font asset $path: ${e.message}")
        }
    }

    @JvmStatic
    fun applyFont(view: TextView?, family: String) {
        view?.typeface = Typeface.create(family, Typeface.NORMAL)
    }
}
