package lib.page.core.ad

import android.app.Application
import android.content.pm.ApplicationInfo
import lib.page.core.util.CLog

/**
 * Debug log of events, ads, banner boost and page counts, kept only in debuggable builds
 * (the last [MAX_LINES] lines, plus the current boost-load and banner-winner status lines).
 */
object DebugLogOverlay {
    private const val MAX_LINES = 200
    private val lines = ArrayDeque<String>()

    @Volatile
    private var enabled = false
    var boostLoadLine: String = ""
        private set
    var bannerWinLine: String = ""
        private set

    @JvmStatic
    fun install(application: Application) {
        enabled = (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    @JvmStatic
    fun getLines(): List<String> = synchronized(lines) { lines.toList() }

    private fun add(tag: String, msg: String) {
        if (!enabled) return
        synchronized(lines) {
            lines.addLast("[$tag] $msg")
            while (lines.size > MAX_LINES) lines.removeFirst()
        }
        CLog.d("DebugLogOverlay", "[$tag] $msg")
    }

    @JvmStatic
    fun logEvent(msg: String) = add("event", msg)

    @JvmStatic
    fun logAd(msg: String) = add("ad", msg)

    @JvmStatic
    fun logBoost(msg: String) = add("boost", msg)

    @JvmStatic
    @JvmOverloads
    fun logPageCount(msg: String, highlight: Boolean = false) = add(if (highlight) "page!" else "page", msg)

    @JvmStatic
    fun setBoostLoadLine(line: String) {
        boostLoadLine = line
    }

    @JvmStatic
    fun setBannerWinLine(line: String) {
        bannerWinLine = line
    }

    @JvmStatic
    fun resetStatus() {
        boostLoadLine = ""
        bannerWinLine = ""
    }
}
