/*
 * Turns failures from each stage of an ad request into AdFailure results. Errors treated as SDK
 * faults are logged and reported to CrashReporter in a coroutine launched on the caller's scope,
 * so the failure is returned without waiting for the report. HTTP failures are only logged as
 * warnings. reportInvalidAd sends a parser report for some invalid-ad failures.
 */
package com.kakao.adfit.network2

import com.kakao.adfit.ads.AdError
import com.kakao.adfit.ads.AdException
import com.kakao.adfit.common.matrix.CrashReporter
import com.kakao.adfit.exposure.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RequestErrorHandler : RequestErrorMapper {

    override fun handleThrowable(scope: CoroutineScope, exception: Throwable): AdFailure {
        // An AdException keeps its own error and is not crash-reported unless that error is
        // SDK_EXCEPTION.
        val adError = when (exception) {
            is AdException -> exception.error
            else -> AdError.SDK_EXCEPTION
        }

        if (adError == AdError.SDK_EXCEPTION) {
            if (Logger.isEnabled) {
                Logger.e("Failed to create a AD request URL. [e = $exception]", exception)
            }
            scope.launch {
                CrashReporter.report(exception)
            }
        }
        return AdFailure(adError!!, "request error[${adError.errorCode}]")
    }

    override fun handleException(scope: CoroutineScope, exception: Exception): AdFailure {
        if (Logger.isEnabled) {
            Logger.e("Failed to create a new Call. [e = $exception]", exception)
        }
        scope.launch {
            CrashReporter.report(exception)
        }
        val adError = AdError.SDK_EXCEPTION
        return AdFailure(adError, "request error[${adError.errorCode}]")
    }

    override fun handleHttpFailure(exception: Exception): AdFailure {
        Logger.w("Failed to request a ad. [e = $exception]")
        // A null exception message becomes "Unknown Error".
        return AdFailure(AdError.HTTP_FAILED, exception.message ?: "Unknown Error")
    }

    override fun reportInvalidAd(
        scope: CoroutineScope,
        result: AdResult,
        config: RequestConfig,
        reason: String?
    ) {
        // Reports only INVALID_AD failures whose message does not start with "Invalid"; all other
        // results are ignored.
        if (result is AdFailure &&
            result.error == AdError.INVALID_AD &&
            !result.message.startsWith("Invalid")
        ) {
            // A missing config name or reason is sent as "unknown".
            val reqAdUnitId = config.name ?: "unknown"
            val errMsg = reason ?: "unknown"

            scope.launch {
                AdResponseParser(reqAdUnitId, errMsg, result.message).report()
            }
        }
    }
}
