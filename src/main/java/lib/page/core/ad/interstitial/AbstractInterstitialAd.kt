/*
 * Shared logging base for interstitial ad wrappers: each log method writes a debug line naming the
 * unit and the hosting activity's class; load, show and fail also send an analytics event keyed by
 * unit name, and only dismiss and fail reach the listener.
 */
package lib.page.core.ad.interstitial

import lib.page.core.BaseActivity2
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger

internal abstract class AbstractInterstitialAd {
    /**
     * Must be set, like activity, before any log call, or the lateinit access throws.
     */
    lateinit var unitName: String
    lateinit var activity: BaseActivity2
    var listener: OnAdListener? = null

    fun logClick() {
        CLog.d("DEVLOG_ITAD", "ONCLICK :: $unitName in " + activity.localClassName)
    }

    fun logDismiss() {
        CLog.d("DEVLOG_ITAD", "ONDISMISS :: $unitName in " + activity.localClassName)
        listener?.onDismiss()
    }

    fun logFail() {
        CLog.d("DEVLOG_ITAD", "ONFAIL :: $unitName in " + activity.localClassName)

        EventLogger.sendEventLog("interstition_${unitName}_error")
        listener?.onFail()
    }

    fun logLoaded() {
        CLog.d("DEVLOG_ITAD", "ONLOADED :: $unitName in " + activity.localClassName)

        EventLogger.sendEventLog("interstition_${unitName}_loaded")
    }

    fun logShow() {
        CLog.d("DEVLOG_ITAD", "ONSHOW :: $unitName in " + activity.localClassName)

        EventLogger.sendEventLog("interstition_${unitName}_show")
    }

    interface OnAdListener {
        fun onDismiss()
        fun onFail()
    }
}
