// Stand-in for Chartboost Core (com.chartboost.core), not served by any registry: no network, initialisation reports success.
package com.chartboost.core

import android.content.Context
import com.chartboost.core.initialization.ModuleInitializationResult
import com.chartboost.core.initialization.ModuleObserver
import com.chartboost.core.initialization.SdkConfiguration

object ChartboostCore {
    /**
     * Reports the Chartboost Mediation module (id "chartboost_mediation", the id its core module
     * declares) initialised without error, at once.
     */
    @JvmStatic
    fun initializeSdkFromJava(context: Context, sdkConfiguration: SdkConfiguration, observer: ModuleObserver?) {
        val now = System.currentTimeMillis()
        observer?.onModuleInitializationCompleted(
            ModuleInitializationResult(now, now, 0L, null, "chartboost_mediation", ChartboostMediationVersion)
        )
    }

    private const val ChartboostMediationVersion = "5.4.0"
}
