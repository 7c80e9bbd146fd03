/*
 * Hooks the mediation SDK into the core SDK's module initialization by forwarding the context and
 * the configuration's application identifier to ChartboostMediationSdk.initialize.
 */
package com.chartboost.chartboostmediationsdk

import android.content.Context
import com.chartboost.core.initialization.Module
import com.chartboost.core.initialization.ModuleConfiguration
import org.json.JSONObject

/**
 * Chartboost Mediation module for core-sdk initialization.
 * @suppress
 */
class ChartboostMediationSdkCoreModule : Module {
    /**
     * The Result is returned as is, so success or failure is decided entirely by
     * ChartboostMediationSdk.initialize.
     */
    override suspend fun initialize(context: Context, moduleConfiguration: ModuleConfiguration): Result<Unit> =
        ChartboostMediationSdk.initialize(
            context = context,
            chartboostApplicationId = moduleConfiguration.chartboostApplicationIdentifier
        )

    override val moduleId: String = "chartboost_mediation"

    override val moduleVersion: String = "5.4.0"

    // Credentials are not used by this module.
    override fun updateCredentials(context: Context, credentials: JSONObject) {
    }
}
