/*
 * Extends the base loader with an optional per-ad-unit cache and a request throttle held in
 * requestCondition. fetchAd serves a usable cached ad before calling the parent. loadAd only calls
 * the parent while requestCondition is not blocked. Otherwise it falls back to the cache and,
 * failing that, returns a NO_AD error result. prepareAd fills the cache, and the success and error
 * callbacks pass the server's request interval back into requestCondition.
 */
package com.kakao.adfit.network2

import com.kakao.adfit.ads.AdError
import com.kakao.adfit.exposure.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal abstract class AdLoaderBase(
    name: String,
    adTypeName: String,
    adUnitId: String,
    coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate),
    private val adCache: AdCache2?,
    private val requestCondition: RequestCondition
) : AdLoader2(name, adTypeName, adUnitId, coroutineScope) {

    override suspend fun fetchAd(responseCode: Int): AdResultBase {
        // Uses the default allowBlockedExposure = true, so cached ads marked as exposure-blocked
        // are skipped here.
        val cached = loadCachedAd()
        if (cached != null) {
            return cached
        }
        return super.fetchAd(responseCode)
    }

    override suspend fun loadAd(responseCode: Int): AdResultBase {
        if (isRequestAllowed()) {
            return super.loadAd(responseCode)
        }
        // Passing false lets even an exposure-blocked cached ad be served while network requests
        // are blocked.
        val cached = loadCachedAd(false)
        if (cached != null) {
            return cached
        }
        return createErrorResult(AdError.NO_AD.errorCode, "Request is blocked.")
    }

    override fun onRequest() {
        requestCondition.onRequest()
    }

    open fun isRequestAllowed(): Boolean {
        return !requestCondition.isBlocked()
    }

    override suspend fun prepareAd(cachedAd: CachedAd) {
        // Ads with a zero or negative duration are never stored.
        if (cachedAd.duration > 0L) {
            adCache?.put(adUnitId, cachedAd)
        }
    }

    open suspend fun loadCachedAd(allowBlockedExposure: Boolean = true): AdResultBase? {
        val cache = adCache ?: return null
        val cachedAd = cache.get(adUnitId) ?: return null

        // A shown ad is evicted by its id and null is returned, so the caller moves on rather than
        // reusing it.
        if (cachedAd.isShown) {
            cache.remove(adUnitId, cachedAd.id)
            return null
        }

        if (cachedAd.isExposureBlocked && allowBlockedExposure) {
            return null
        }

        if (Logger.isEnabled) {
            Logger.d("$adTypeName is cached. [id = ${cachedAd.id}] [dsp = ${cachedAd.dsp}]")
        }

        // A failed prepare evicts the entry and returns an error, not null, so fetchAd does not
        // fall through to the parent.
        if (!cachedAd.prepare()) {
            cache.remove(adUnitId, cachedAd.id)
            return createErrorResult(AdError.NO_AD.errorCode, "Preparing failed.")
        }
        return createSuccessResult(
            cachedAd,
            "Cached $adTypeName is loaded. [id = ${cachedAd.id}] [dsp = ${cachedAd.dsp}]"
        )
    }

    override fun onSuccessResponse(response: AdResponse) {
        requestCondition.updateInterval(response.settings?.reqInterval)
    }

    override fun onErrorResponse(response: AdFailure) {
        // Only NO_AD failures carrying a response update the interval; other errors leave it
        // unchanged.
        if (response.error == AdError.NO_AD) {
            response.response?.let {
                requestCondition.updateInterval(it.reqInterval)
            }
        }
    }
}
