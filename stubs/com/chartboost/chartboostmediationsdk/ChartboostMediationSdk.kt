// Stand-in for Chartboost Mediation (com.chartboost.chartboostmediationsdk), not served by any registry: no network, loads succeed at once.
package com.chartboost.chartboostmediationsdk

import android.content.Context

object ChartboostMediationSdk {
    @JvmStatic
    fun getVersion(): String = "5.4.0"

    suspend fun initialize(context: Context, chartboostApplicationId: String): Result<Unit> = Result.success(Unit)
}
