// Stand-in for Chartboost Core (com.chartboost.core), not served by any registry: no network, initialisation reports success.
package com.chartboost.core.initialization

class ModuleConfiguration(val chartboostApplicationIdentifier: String)
