// Stand-in for Chartboost Core (com.chartboost.core), not served by any registry: no network, initialisation reports success.
package com.chartboost.core.initialization

class SdkConfiguration(
    val chartboostApplicationIdentifier: String,
    val modules: List<Module>,
    val skippedModuleIdentifiers: Set<String>,
)
