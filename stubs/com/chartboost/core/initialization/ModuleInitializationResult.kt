// Stand-in for Chartboost Core (com.chartboost.core), not served by any registry: no network, initialisation reports success.
package com.chartboost.core.initialization

import com.chartboost.core.error.ChartboostCoreException

class ModuleInitializationResult(
    val start: Long,
    val end: Long,
    val duration: Long,
    val exception: ChartboostCoreException?,
    val moduleId: String,
    val moduleVersion: String,
)
