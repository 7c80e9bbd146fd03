// Stand-in for Chartboost Core (com.chartboost.core), not served by any registry: no network, initialisation reports success.
package com.chartboost.core.error

sealed class ChartboostCoreError {
    sealed class CoreError : ChartboostCoreError() {
        object ExponentialBackoffRetriesExhausted : CoreError()
    }

    sealed class InitializationError : ChartboostCoreError() {
        object Timeout : InitializationError()
        object Exception : InitializationError()
    }
}
