// Stand-in for Chartboost Mediation (com.chartboost.chartboostmediationsdk), not served by any registry: no network, loads succeed at once.
package com.chartboost.chartboostmediationsdk.ad

import android.content.Context
import android.widget.FrameLayout
import com.chartboost.chartboostmediationsdk.domain.ChartboostMediationAdException

/** A banner view: load succeeds at once and records the impression. */
class ChartboostMediationBannerAdView(context: Context) : FrameLayout(context) {
    enum class ChartboostMediationBannerSize { STANDARD, MEDIUM, LEADERBOARD }

    class LoadResult(val error: ChartboostMediationAdException?)

    var listener: ChartboostMediationBannerAdViewListener? = null

    suspend fun load(request: ChartboostMediationBannerAdLoadRequest): LoadResult {
        listener?.onAdImpressionRecorded(request.placement)
        return LoadResult(null)
    }

    fun destroy() { listener = null }
}
