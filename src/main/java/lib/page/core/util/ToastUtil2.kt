/*
 * Shows toasts from text or from string resources, either at the default position or top-centred.
 * A context set with setContext is preferred, and otherwise the application context is used. With
 * neither context available, or with null text, nothing is shown.
 */
package lib.page.core.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.Toast
import lib.page.core.BaseApplication2

/** Short messages as toasts, at the default place or at the top of the screen. */
@SuppressLint("StaticFieldLeak")
object ToastUtil2 {
    private var context: Context? = null

    @JvmStatic
    fun setContext(context: Context?) {
        this.context = context
    }

    private fun show(text: CharSequence, duration: Int, top: Boolean) {
        val ctx = context ?: BaseApplication2.getAppContext() ?: return
        val toast = Toast.makeText(ctx, text, duration)
        if (top) toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
        toast.show()
    }

    /**
     * The resource is resolved against the same context the toast would use; it is null when there
     * is none, so message and messageTop then show nothing.
     */
    private fun text(resId: Int): String? =
        (context ?: BaseApplication2.getAppContext())?.getString(resId)

    @JvmStatic
    @JvmOverloads
    fun message(text: String?, duration: Int = Toast.LENGTH_SHORT) {
        text?.let { show(it, duration, false) }
    }

    @JvmStatic
    @JvmOverloads
    fun message(resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        message(text(resId), duration)
    }

    @JvmStatic
    fun messageTop(text: String?, duration: Int) {
        text?.let { show(it, duration, true) }
    }

    @JvmStatic
    fun messageTop(resId: Int, duration: Int) {
        messageTop(text(resId), duration)
    }
}
