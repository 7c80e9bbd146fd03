// Stand-in for Chartboost Core (com.chartboost.core), not served by any registry: no network, initialisation reports success.
package com.chartboost.core.error

class ChartboostCoreException(val error: ChartboostCoreError) : Exception(error.toString())
