package lib.page.core.widget

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager

/** Holds the one reminder view shown over other apps (needs the overlay permission). */
object OverlayViewUtils {

    private var shown: View? = null

    @JvmStatic
    fun showOverlayView(view: View) {
        val context = view.context
        if (!Settings.canDrawOverlays(context)) return
        hideOverlayView()
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(view, params)
        shown = view
    }

    @JvmStatic
    fun hideOverlayView() {
        shown?.let { (it.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(it) }
        shown = null
    }
}
