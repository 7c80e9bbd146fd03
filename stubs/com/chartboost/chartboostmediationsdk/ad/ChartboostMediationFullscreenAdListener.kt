// Stand-in for Chartboost Mediation (com.chartboost.chartboostmediationsdk), not served by any registry: no network, loads succeed at once.
package com.chartboost.chartboostmediationsdk.ad

import com.chartboost.chartboostmediationsdk.domain.ChartboostMediationAdException

interface ChartboostMediationFullscreenAdListener {
    fun onAdClicked(ad: ChartboostMediationFullscreenAd) {}
    fun onAdClosed(ad: ChartboostMediationFullscreenAd, error: ChartboostMediationAdException?) {}
    fun onAdExpired(ad: ChartboostMediationFullscreenAd) {}
    fun onAdImpressionRecorded(ad: ChartboostMediationFullscreenAd) {}
    fun onAdRewarded(ad: ChartboostMediationFullscreenAd) {}
}
