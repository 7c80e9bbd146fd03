// Stand-in for Chartboost Mediation (com.chartboost.chartboostmediationsdk), not served by any registry: no network, loads succeed at once.
package com.chartboost.chartboostmediationsdk.ad

import com.chartboost.chartboostmediationsdk.domain.Keywords

class ChartboostMediationBannerAdLoadRequest(
    val placement: String,
    val keywords: Keywords,
    val size: ChartboostMediationBannerAdView.ChartboostMediationBannerSize,
)
