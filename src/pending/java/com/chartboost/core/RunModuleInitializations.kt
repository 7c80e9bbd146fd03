/*
 * Initializes all given modules concurrently, one async child per module, and suspends until every
 * one finishes. Within coroutineScope, one failure cancels the others and is rethrown; otherwise
 * the results come back in module order.
 */
package com.chartboost.core

import android.content.Context
import com.chartboost.core.initialization.Module
import com.chartboost.core.initialization.ModuleObserver
import com.chartboost.core.initialization.SdkConfiguration
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun runModuleInitializations(
    modules: List<Module>,
    sdkConfiguration: SdkConfiguration,
    context: Context,
    observer: ModuleObserver
) = coroutineScope {
    modules.map {
        async {
            initializeModule(it, sdkConfiguration, context, observer)
        }
    }.awaitAll()
}
