/*
 * Serializable video part of a bid request impression, with JSON keys set by @SerialName. The
 * secondary constructor takes width and height from the banner size when one is given. Otherwise
 * it falls back to the screen pixels reported by the core analytics environment, then to 0. It
 * picks placement and pos with the same ad type test used for instl.
 */
package com.chartboost.chartboostmediationsdk.network.model

import com.chartboost.chartboostmediationsdk.ad.ChartboostMediationBannerAdView
import com.chartboost.core.ChartboostCore
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class BidRequestImpressionVideo(
    val mimes: List<String> = listOf("video/mp4"),
    @SerialName("w") val width: Int,
    @SerialName("h") val height: Int,
    val placement: Int,
    @SerialName("pos") val position: Int,
    @SerialName("companiontype") val companionType: List<Int>,
    val ext: BidRequestImpressionExt,
) {
    /**
     * With a null size and no reported screen width, width becomes 0.
     */
    constructor(
        size: ChartboostMediationBannerAdView.ChartboostMediationBannerSize?,
        adType: Int,
    ) : this(
        width = size?.width ?: ChartboostCore.getAnalyticsEnvironment().screenWidthPixels ?: 0,
        height = size?.height ?: ChartboostCore.getAnalyticsEnvironment().screenHeightPixels ?: 0,
        placement = if (adType == 2 || adType == 4) {
            // Ad type 2 or 4 gives placement 2, the same case that gives instl 0.
            2
        } else {
            // All other ad types give placement 5.
            5
        },
        position = if (adType == 2 || adType == 4) {
            // The same test gives pos 1 for ad type 2 or 4.
            1
        } else {
            // All other ad types give pos 7.
            7
        },
        companionType = listOf(1, 2),
        ext = BidRequestImpressionExt(adType),
    )
}
