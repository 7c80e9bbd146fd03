// Stand-in for Chartboost Mediation (com.chartboost.chartboostmediationsdk), not served by any registry: no network, loads succeed at once.
package com.chartboost.chartboostmediationsdk.ad

import android.app.Activity
import android.content.Context
import com.chartboost.chartboostmediationsdk.domain.ChartboostMediationAdException

/** Loads at once; show reports the impression, then the close. */
class ChartboostMediationFullscreenAd private constructor(
    private val listener: ChartboostMediationFullscreenAdListener?,
) {
    class LoadResult(val ad: ChartboostMediationFullscreenAd?, val error: ChartboostMediationAdException?)

    class ShowResult(val error: ChartboostMediationAdException?)

    fun invalidate() {}

    suspend fun show(activity: Activity): ShowResult {
        listener?.onAdImpressionRecorded(this)
        listener?.onAdClosed(this, null)
        return ShowResult(null)
    }

    companion object {
        suspend fun loadFullscreenAd(
            context: Context,
            request: ChartboostMediationFullscreenAdLoadRequest,
            listener: ChartboostMediationFullscreenAdListener,
        ): LoadResult = LoadResult(ChartboostMediationFullscreenAd(listener), null)
    }
}
