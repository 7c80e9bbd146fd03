/*
 * Runs the SDK's own initialization. It fetches the init config, applies any server log level,
 * builds module instances from the config entries and hands them to
 * ChartboostCoreInternal.initializeModules. The whole run is timed in ResultManager under the core
 * module marker: timing starts first and stops last, along with whatever exception ended the run.
 */
package com.chartboost.core

import android.content.Context
import com.chartboost.core.error.ChartboostCoreError
import com.chartboost.core.error.ChartboostCoreException
import com.chartboost.core.initialization.Module
import com.chartboost.core.initialization.ModuleObserver
import com.chartboost.core.initialization.SdkConfiguration
import kotlin.reflect.full.createInstance
import org.json.JSONObject

internal suspend fun runCoreInitialization(
    sdkConfiguration: SdkConfiguration,
    context: Context,
    observer: ModuleObserver
) {
    ResultManager.start(ChartboostCoreInternal.coreModuleMarker)

    ChartboostCoreLogger.d("Initializing ChartboostCore SDK with config: $sdkConfiguration")

    var initException: ChartboostCoreException? = null

    try {
        // Fetch init config
        ChartboostCoreLogger.d("Fetching initialization config from backend")
        val initConfig = ChartboostCoreInternal.initConfigController.fetchConfig(context.applicationContext)
        // A null config or a null module list is reported as a Timeout error, which skips module
        // creation and initialization entirely.
        val modules = initConfig?.modules ?: throw ChartboostCoreException(ChartboostCoreError.InitializationError.Timeout)

        // fromInt falls back to VERBOSE, so a server level that matches no enum value sets the
        // override to VERBOSE.
        initConfig.logLevel?.let { ChartboostCoreLogger.setServerLogLevelOverride(ChartboostCoreLogLevel.fromInt(it.toInt())) }

        // Create module instances
        val moduleInstances: MutableList<Module> = mutableListOf()
        for (module in modules) {
            // A module that fails to be created is skipped; the remaining ones are still initialized
            try {
                val configString = module.jsonConfig
                // A missing or unparsable config string becomes an empty JSONObject, so the
                // module's credentials are still updated, just with an empty config.
                val jsonConfig = if (configString == null) JSONObject() else runCatching { with(Utils) { configString.toJSONObject() } }.getOrNull() ?: JSONObject()
                // A non-blank className is loaded by reflection and built through a constructor
                // with no required arguments. Otherwise the non-native factory is asked, and a
                // null factory or null result gives no instance.
                val instance: Module? = if (module.className.isNotBlank()) {
                    val clazz = Class.forName(module.className)
                    clazz.kotlin.createInstance() as Module
                } else {
                    val moduleFactory = ChartboostCore.nonNativeModuleFactory
                    moduleFactory?.makeModule(module.nonNativeClassName)
                }

                if (instance != null) {
                    instance.updateCredentials(context, jsonConfig)
                    moduleInstances.add(instance)
                } else {
                    ChartboostCoreLogger.w("moduleFactory is null or makeModule failed so unable to create non-native class ${module.nonNativeClassName}")
                }
            } catch (e: Exception) {
                ChartboostCoreLogger.d("Unable to create module: ${module.className}")
            }
        }

        // Run the initializations
        ChartboostCoreInternal.initializeModules(context, moduleInstances, sdkConfiguration, observer)
    } catch (ex: Exception) {
        // Any other exception is wrapped as a generic initialization error, so the recorded result
        // always holds a ChartboostCoreException.
        initException = if (ex is ChartboostCoreException) {
            ex
        } else {
            ChartboostCoreException(ChartboostCoreError.InitializationError.Exception)
        }
    }

    // Record the ChartboostCore SDK init result
    ResultManager.stop(ChartboostCoreInternal.coreModuleMarker, initException)
}
