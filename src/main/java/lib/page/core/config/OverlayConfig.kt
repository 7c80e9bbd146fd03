/*
 * Gson-mapped overlay settings: a popup repeat count and a per-OS ad flag, defaulting to 0 and
 * false.
 */
package lib.page.core.config

import com.google.gson.annotations.SerializedName

class OverlayConfig {
    /**
     * 오버레이 팝업 반복 노출 횟수
     */
    @SerializedName("overlay_popup_repeat")
    val overlayPopupRepeat: Int = 0

    @SerializedName("specific_os_not_show_ad")
    val specificOSNotShowAd: Boolean = false
}
