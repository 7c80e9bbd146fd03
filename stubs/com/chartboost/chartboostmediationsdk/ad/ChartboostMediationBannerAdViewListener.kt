// Stand-in for Chartboost Mediation (com.chartboost.chartboostmediationsdk), not served by any registry: no network, loads succeed at once.
package com.chartboost.chartboostmediationsdk.ad

interface ChartboostMediationBannerAdViewListener {
    fun onAdClicked(placement: String) {}
    fun onAdImpressionRecorded(placement: String) {}
}
