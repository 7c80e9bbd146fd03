/*
 * Times module initializations and turns each timing into a result. start makes a fresh ResultData
 * for a module and stores it in the shared map, replacing any earlier entry. stop stamps the end
 * time and error and builds the result, so start must come first for a real duration. A
 * ChartboostCoreModule yields an SDK result; any other module yields a module result with its id
 * and version.
 */
package com.chartboost.core

import com.chartboost.core.error.ChartboostCoreException
import com.chartboost.core.initialization.Module
import com.chartboost.core.initialization.ModuleInitializationResult
import com.chartboost.core.initialization.SdkInitializationResult

internal object ResultManager {
    /**
     * Map that contains the results for each module.
     */
    val resultDataMap = mutableMapOf<Module, ResultData>()

    fun start(module: Module) {
        ResultData(module).apply {
            start()
            resultDataMap[module] = this
        }
    }

    fun stop(module: Module, exception: ChartboostCoreException? = null): ChartboostCoreResult {
        // With no prior start, the new ResultData starts now and is not stored in the map, so the
        // reported duration is close to zero.
        val resultData = resultDataMap[module] ?: run {
            ChartboostCoreLogger.e("No result data found for module $module. Creating new one.")
            ResultData(module)
        }
        resultData.stop(exception)
        return resultData.build()
    }

    class ResultData(private val module: Module) {
        private var startTime: Long = System.currentTimeMillis()
        private var endTime: Long? = null
        private var exception: ChartboostCoreException? = null

        fun start() {
            startTime = System.currentTimeMillis()
        }

        fun stop(exception: ChartboostCoreException?) {
            this.endTime = System.currentTimeMillis()
            this.exception = exception
        }

        fun build(): ChartboostCoreResult {
            // If stop was never called, the end time is the moment of building.
            val endTime = this.endTime ?: System.currentTimeMillis()

            return if (module is ChartboostCoreModule) {
                SdkInitializationResult(startTime, endTime, endTime - startTime, exception)
            } else {
                ModuleInitializationResult(startTime, endTime, endTime - startTime, exception, module.moduleId, module.moduleVersion)
            }
        }
    }
}
