/*
 * Walks a comma-separated popup order read from shared preferences and tries each named popup in
 * turn, stopping at the first whose show call returns true. That popup's analytics events are sent
 * and resultFlag becomes true; if none is shown, resultFlag ends false. The done event is logged
 * only when the loop runs past every entry, not when an unrecognized last entry ends it early.
 */
package lib.lannovik

import kotlin.jvm.internal.Ref
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.lannovik.data.DeliveryDataManager

// Shows the first daily popup available in the configured order; resultFlag tells whether one was shown
suspend fun MainActivity.checkDailyPopup(resultFlag: Ref.BooleanRef) {
    val newDeliveryConfigureStr = SharedPreferenceManager.get("new_delivery_configure", "showDailyDelivery,showDailyReport,showDailyReview,showDeliveryWeather,showMyMemoDelivery,showMatchGame,showPreviewMatchGame")
    // Split does not trim, so an entry with a space around its name matches no case and falls
    // through to else.
    val newDeliveryConfigure = newDeliveryConfigureStr.split(",")

    for ((index, item) in newDeliveryConfigure.withIndex()) {
        when (item) {
            "showDailyDelivery" -> {
                // Daily delivery is the only popup that needs an availability check before its
                // show call.
                if (DeliveryDataManager.isDailyDeliveryAvailable()) {
                    CLog.i("JDI_0830", "666 : item = $item")
                    val showDailyDelivery = showDailyDelivery()
                    if (showDailyDelivery) {
                        EventLogger.sendEventLog("main_with_delivery_level_up")
                        // Returning right after the first shown popup leaves later entries
                        // untried, so at most one popup appears per call.
                        resultFlag.element = true
                        return
                    }
                }
            }

            "showMyMemoDelivery" -> {
                val showMyMemoDelivery = showMyMemoDelivery()
                if (showMyMemoDelivery) {
                    EventLogger.sendEventLog("main_with_delivery_memo")
                    resultFlag.element = true
                    return
                }
            }

            "showPreviewMatchGame" -> {
                CLog.i("JDI_0830", "666 : item = $item")
                if (showPreviewMatchGame()) {
                    EventLogger.sendEventLog("delivery_preview_match_from_auto")
                    EventLogger.sendEventLog("main_with_delivery_prev_match")
                    resultFlag.element = true
                    return
                }
            }
            "showMatchGame" -> {
                CLog.i("JDI_0830", "666 : item = $item")
                if (showMatchGame()) {
                    EventLogger.sendEventLog("delivery_match_from_auto")
                    EventLogger.sendEventLog("main_with_delivery_match")
                    resultFlag.element = true
                    return
                }
            }

            "showDeliveryWeather" -> {
                val showDeliveryWeather = showDeliveryWeather()
                if (showDeliveryWeather) {
                    EventLogger.sendEventLog("main_with_delivery_weather")
                    resultFlag.element = true
                    return
                }
            }

            "showDailyReport" -> {
                CLog.i("JDI_0830", "666 : item = $item")
                val showDailyReport = showDailyReport()
                if (showDailyReport) {
                    EventLogger.sendEventLog("main_with_delivery_report")
                    resultFlag.element = true
                    return
                }
            }

            "showDailyReview" -> {
                CLog.i("JDI_0830", "666 : item = $item")
                val showDailyReview = showDailyReview()
                if (showDailyReview) {
                    EventLogger.sendEventLog("main_with_delivery_review")
                    resultFlag.element = true
                    return
                }
            }

            else -> {
                // Unknown names are skipped unless they are the final entry, where the function
                // returns false here and the done event below is not sent. For example, with
                // "showMatchGame,x" and no match game shown, x at index 1 ends the call.
                if (index == newDeliveryConfigure.lastIndex) {
                    CLog.i("JDI_0830", "666 : item end = $item")
                    resultFlag.element = false //더 이상 보여줄 팝업이 없으므로 false
                    return
                } else {
                    CLog.i("JDI_0830", "555 : item end = $item")
                }

            }
        }
    }

    // Reached only when every entry was tried and the last one was a known popup that was not
    // shown.
    EventLogger.sendEventLog("main_with_delivery_done")
    resultFlag.element = false //더 이상 보여줄 팝업이 없으므로 false

}
