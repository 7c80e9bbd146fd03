/*
 * Maps the public video auto-play policy enum one-to-one onto the internal AutoPlaySetting enum,
 * and holds a mutable process-wide auto-play setting that starts as WIFI_ONLY.
 */
package com.kakao.adfit.network2

import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy
import com.kakao.adfit.autoplay.AutoPlaySetting

internal object AutoPlayPolicyHolder {

    private val defaultPolicy = AdFitVideoAutoPlayPolicy.WIFI_ONLY

    var autoPlaySetting: AutoPlaySetting = AutoPlaySetting.WIFI_ONLY

    val policy: AdFitVideoAutoPlayPolicy
        get() = defaultPolicy

    /**
     * The when is exhaustive over the three policy values, so a new policy constant needs a branch
     * here to compile.
     */
    fun toAutoPlaySetting(policy: AdFitVideoAutoPlayPolicy): AutoPlaySetting {
        return when (policy) {
            AdFitVideoAutoPlayPolicy.NONE -> AutoPlaySetting.NONE
            AdFitVideoAutoPlayPolicy.WIFI_ONLY -> AutoPlaySetting.WIFI_ONLY
            AdFitVideoAutoPlayPolicy.ALWAYS -> AutoPlaySetting.ALWAYS
        }
    }
}
