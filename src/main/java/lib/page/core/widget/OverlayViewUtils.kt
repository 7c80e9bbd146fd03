/*
 * Adds a view as a full-width, top-aligned overlay window through the WindowManager, picks the
 * window type by API level, and drops any failure from the system.
 */
package lib.page.core.widget

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager

/** Shows a view over other apps (needs the draw-over-other-apps permission). */
object OverlayViewUtils {
    @JvmStatic
    fun showOverlayView(view: View) {
        // Returns early for a view already in a window, so repeated calls add it only once.
        if (view.isAttachedToWindow) return
        val windowManager = view.context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            PixelFormat.TRANSLUCENT,
        ).apply { gravity = Gravity.TOP }
        // Without the overlay permission addView throws; the view is then simply not shown.
        runCatching { windowManager.addView(view, params) }
    }
}
