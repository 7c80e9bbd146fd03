/*
 * Builds the serializable impression entry of a bid request from an ad identifier and an optional
 * banner size, with JSON keys set by @SerialName. The secondary constructor derives the fullscreen
 * flag and tag id from the identifier. It passes the same size and ad type to both the video and
 * banner sub-objects, so the two describe the same ad. Display manager name, version and the
 * secure flag fall back to defaults.
 */
package com.chartboost.chartboostmediationsdk.network.model

import com.chartboost.chartboostmediationsdk.ChartboostMediationSdk
import com.chartboost.chartboostmediationsdk.ad.ChartboostMediationBannerAdView
import com.chartboost.chartboostmediationsdk.domain.AdIdentifier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Impression are contained within bid Request object.
 */
@Serializable
internal class BidRequestImpression(
    @SerialName("displaymanager") val displayManager: String = "Helium",
    @SerialName("displaymanagerver") val displayManagerVersion: String = ChartboostMediationSdk.getVersion(),
    @SerialName("instl") val fullscreen: Int,
    @SerialName("tagid") val tagId: String,
    val secure: Int = 1,
    val video: BidRequestImpressionVideo,
    val banner: BidRequestImpressionBanner,
) {
    /**
     * Only fullscreen, tagId and the two sub-objects come from the arguments; every other field
     * keeps its default.
     */
    constructor(
        adIdentifier: AdIdentifier,
        size: ChartboostMediationBannerAdView.ChartboostMediationBannerSize?,
    ) : this(
        fullscreen = if (adIdentifier.adType == 2 || adIdentifier.adType == 4) {
            // Ad type 2 or 4 gives instl 0, so adType 4 serializes as "instl": 0.
            0
        } else {
            // Any other ad type, including values not listed here, gives instl 1.
            1
        },
        tagId = adIdentifier.placement,
        video = BidRequestImpressionVideo(
            size,
            adIdentifier.adType,
        ),
        banner = BidRequestImpressionBanner(
            size,
            adIdentifier.adType,
        ),
    )
}
