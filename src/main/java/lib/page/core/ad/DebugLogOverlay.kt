package lib.page.core.ad

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import lib.page.core.util.CLog

/**
 * Debug log panel for ad and event tracing. Lines (events, ads, boost, page count) are kept in a
 * short list and, while the "log events" debug option is on, shown in a panel at the top of each
 * resumed activity; the banner and boost status lines head the panel.
 */
object DebugLogOverlay {
    private const val MAX_LINES = 30
    private const val PANEL_TAG = "debug_log_overlay"
    private val lines = ArrayDeque<String>()
    private var bannerWinLine = ""
    private var boostLoadLine = ""
    private var current: Activity? = null

    fun install(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { current = activity; refresh() }
            override fun onActivityPaused(activity: Activity) { if (current === activity) current = null }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun logEvent(msg: String) = add("E $msg")

    fun logAd(msg: String) = add("A $msg")

    fun logBoost(msg: String) = add("B $msg")

    /** highlight marks the count that reached its limit. */
    fun logPageCount(msg: String, highlight: Boolean = false) = add(if (highlight) "P! $msg" else "P $msg")

    fun setBannerWinLine(line: String) { bannerWinLine = line; refresh() }

    fun setBoostLoadLine(line: String) { boostLoadLine = line; refresh() }

    /** A new banner cycle starts with empty status lines. */
    fun resetStatus() { bannerWinLine = ""; boostLoadLine = ""; refresh() }

    @Synchronized
    private fun add(line: String) {
        CLog.d("DEBUG_OVERLAY", line)
        lines.addLast(line)
        while (lines.size > MAX_LINES) lines.removeFirst()
        refresh()
    }

    private fun refresh() {
        val activity = current ?: return
        activity.runOnUiThread {
            runCatching {
                val decor = activity.window?.decorView as? ViewGroup ?: return@runCatching
                var panel = decor.findViewWithTag<TextView>(PANEL_TAG)
                if (!DebugAdConfig.isLogEventsEnabled()) {
                    panel?.let { decor.removeView(it) }
                    return@runCatching
                }
                if (panel == null) {
                    panel = TextView(activity).apply {
                        tag = PANEL_TAG
                        textSize = 9f
                        setTextColor(Color.WHITE)
                        setBackgroundColor(0x99000000.toInt())
                    }
                    val height = (DebugAdConfig.getLogPanelHeightDp() * activity.resources.displayMetrics.density).toInt()
                    decor.addView(panel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP))
                }
                val text = synchronized(this) { lines.reversed().joinToString("\n") }
                panel.text = listOf(bannerWinLine, boostLoadLine, text).filter { it.isNotEmpty() }.joinToString("\n")
            }
        }
    }
}
