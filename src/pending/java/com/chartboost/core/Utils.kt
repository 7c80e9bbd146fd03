package com.chartboost.core

import com.chartboost.core.error.ChartboostCoreError
import com.chartboost.core.error.ChartboostCoreException
import com.chartboost.core.network.model.AppConfigCombinedResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

object Utils {
    /**
     * Execute a backoff exponential retry process for any operation that needs to include a
     * backoff logic implementation.
     * @param action Action when back retry starts
     * @return Result of provided success type T
     */
    suspend fun <T> executeWithExponentialBackoff(action: suspend (retryCount: Int) -> Result<T>): Result<T> {
        var backoffMs = 1_000L

        // Attempts 0 through 3; the backoff doubles after each failed attempt, capped at 30 seconds.
        repeat(4) { index ->
            try {
                val actionResult = action(index)
                if (actionResult.isSuccess) {
                    return actionResult
                }
            } catch (e: Exception) {
                // A thrown exception counts as a failed attempt and still leads to the wait and
                // retry.
                ChartboostCoreLogger.e(
                    "Exception occurred while retrying an action with exponential backoff in retry attempt $index: $e",
                )
            }

            delay(backoffMs)
            // Waits are 1s, 2s, 4s and 8s, so the 30-second cap is not hit with four attempts.
            backoffMs = minOf(30_000L, backoffMs * 2)
        }

        // Reached only after all four attempts fail; the failures returned by the action are
        // dropped in favour of this error.
        return Result.failure(ChartboostCoreException(ChartboostCoreError.CoreError.ExponentialBackoffRetriesExhausted))
    }

    /**
     * Fetches the configuration data from the Chartboost backend (appconfig).
     * @return A [Result] indicating the success or failure of the fetch operation.
     */
    suspend fun fetchInitializationDataFromBackend(): Result<AppConfigCombinedResponse> =
        withContext(Dispatchers.IO) {
            fetchInitializationDataFromBackendBlock()
        }

    fun safeExecute(
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        block: suspend () -> Unit,
    ) {
        // Each call makes a new scope, so the launched job is not tied to the caller's lifetime.
        CoroutineScope(dispatcher).launch(
            CoroutineExceptionHandler { _, exception ->
                ChartboostCoreLogger.e("Exception occurred while executing a block: $exception")
            },
        ) {
            block()
        }
    }

    /**
     * Converts by serializing to a JSON string and parsing it again.
     */
    fun JsonObject.toJSONObject(): JSONObject = JSONObject(Json.encodeToString(this))
}
