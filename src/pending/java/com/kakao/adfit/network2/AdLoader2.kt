/*
 * Defines the request-and-prepare pipeline for one ad unit, with subclasses supplying the network
 * request, response hooks and ad preparation. loadAd calls onRequest, then requestAd, and routes
 * the result. An AdResponse goes to onSuccessResponse and then handleResponse, which turns it into
 * a CachedAd and runs its prepare step and prepareAd. An AdFailure goes to onErrorResponse. Both
 * paths end in an AdResultBase built by the overridable result factories. startLoading waits on a
 * JobGuard and reports whether the load finished while the owner was still alive.
 */
package com.kakao.adfit.network2

import android.os.SystemClock
import com.kakao.adfit.ads.AdError
import com.kakao.adfit.exposure.JobGuard
import com.kakao.adfit.exposure.Logger2
import kotlinx.coroutines.CoroutineScope

internal abstract class AdLoader2(
    val name: String,
    val adTypeName: String,
    val adUnitId: String,
    private val coroutineScope: CoroutineScope
) {
    private var startTime: Long = 0L
    var loader: JobGuard? = null

    val elapsedTime: Long
        get() = SystemClock.elapsedRealtime() - startTime

    /**
     * False when no JobGuard is held, including after startLoading clears it on completion.
     */
    fun isLoaderRunning() = loader?.isActive() ?: false

    abstract fun isDestroyed(): Boolean

    abstract fun onRequest()

    abstract suspend fun requestAd(placementId: Int): AdResult

    abstract fun onSuccessResponse(response: AdResponse)

    abstract fun onErrorResponse(error: AdFailure)

    abstract suspend fun prepareResponse(response: AdResponse): CachedAd?

    abstract suspend fun prepareAd(vastModel: CachedAd): Any?

    open suspend fun prepare() {
    }

    open suspend fun loadAd(placementId: Int): AdResultBase {
        onRequest()
        return when (val response = requestAd(placementId)) {
            is AdResponse -> {
                onSuccessResponse(response)
                return handleResponse(response)
            }

            is AdFailure -> {
                onErrorResponse(response)
                createErrorResult(
                    errorCode = response.error.errorCode,
                    errorMessage = "Request failed. [e = ${response.error.errorCode}, ${response.message}]",
                )
            }

            else -> {
                createErrorResult(
                    errorCode = AdError.INVALID_AD.errorCode,
                    errorMessage = "Unexpected response type."
                )
            }
        }
    }

    open suspend fun fetchAd(placementId: Int): AdResultBase {
        return loadAd(placementId)
    }

    open suspend fun startLoading(jobGuard: JobGuard, result: AdResultBase): Boolean {
        if (isDestroyed()) return false

        // When awaitWithTimeout returns false, loader is kept and false is returned without
        // logging.
        val isFinished = jobGuard.awaitWithTimeout()
        if (isFinished) {
            loader = null
            Logger2.i("$name loading is finished. ${result.logInfo()} [elapsed = ${elapsedTime}ms]")
            // Destruction is checked again because the owner may be destroyed while awaiting.
            return if (isDestroyed()) {
                Logger2.w("$name owner is destroyed during loading.")
                false
            } else {
                true
            }
        }
        return false
    }

    open fun createSuccessResult(model: CachedAd, message: String): AdResultBase {
        return AdResultBase.success(model, message)
    }

    open fun createErrorResult(errorCode: Int, errorMessage: String): AdResultBase {
        return AdResultBase.error(errorCode, errorMessage)
    }

    suspend fun handleResponse(response: AdResponse): AdResultBase {
        // A null CachedAd from the subclass becomes an INVALID_AD error before any logging.
        val vastModel = prepareResponse(response)
            ?: return createErrorResult(
                errorCode = AdError.INVALID_AD.errorCode,
                errorMessage = "Unexpected response type."
            )

        if (Logger2.isEnabled()) {
            Logger2.d("$name receive $adTypeName. [id = ${vastModel.id}] [dsp = ${vastModel.dsp}] [elapsed = ${elapsedTime}ms]")
        }

        // The return value of prepareAd is discarded, so only CachedAd.prepare() decides between
        // success and NO_AD.
        return if (vastModel.prepare()) {
            prepareAd(vastModel)
            createSuccessResult(
                model = vastModel,
                message = "$adTypeName is loaded. [id = ${vastModel.id}] [dsp = ${vastModel.dsp}]",
            )
        } else {
            createErrorResult(
                errorCode = AdError.NO_AD.errorCode,
                errorMessage = "Preparing failed."
            )
        }
    }
}
