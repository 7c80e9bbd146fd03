/*
 * Loads popup ads for one ad unit through a private owner built on the shared loader base. loadAd
 * checks the frequency cap, the destroyed flag and the running state, writes the popup type and
 * test mode onto the owner's requester, then launches a coroutine that fetches a response and
 * reports the result to the listener. The frequency cap is shared: each successful response
 * updates its view limit, each built popup ad receives it, and the loader consults it before every
 * request.
 */
package com.kakao.adfit.ads.popup

import android.content.Context
import android.os.SystemClock
import com.kakao.adfit.exposure.DebugEnvironment
import com.kakao.adfit.exposure.JobGuard
import com.kakao.adfit.exposure.Logger2
import com.kakao.adfit.nativead.LandingPageView
import com.kakao.adfit.nativead.NativeAdItem
import com.kakao.adfit.nativead.NativeAdLoader2
import com.kakao.adfit.network2.AdCache
import com.kakao.adfit.network2.AdLoaderBase
import com.kakao.adfit.network2.AdResponse
import com.kakao.adfit.network2.AdResultBase
import com.kakao.adfit.network2.CachedAd
import com.kakao.adfit.network2.CodedAdFailure
import com.kakao.adfit.network2.ModelException
import com.kakao.adfit.network2.RequestCondition
import com.kakao.adfit.popup.PopupFrequencyCap
import kotlinx.coroutines.launch

internal class PopupAdLoaderImpl constructor(
    context: Context,
    adUnitId: String,
): AdFitPopupAdLoader() {

    /**
     * Supplies the request, response and destroyed-state hooks that the loader base drives,
     * reaching back into the outer loader for its frequency cap and destroyed flag.
     */
    private class PopupAdOwner constructor(
        private val context: Context,
        private val unitId: String,
        private val popupLoader: PopupAdLoaderImpl,
        name: String,
        requestCondition: RequestCondition
    ) : AdLoaderBase(name, "Popup Ad", unitId, extras = null, requestCondition = requestCondition) {

        private val adStore: NativeAdLoader2
        /**
         * require throws IllegalArgumentException on a blank unit id, so the owner cannot be built
         * without one.
         */
        private val adRequester = LandingPageView(context).apply {
            require(unitId.isNotBlank()) { "\"adUnitId\" is blank" }
            setAdUnitId(unitId)
            setDebugProvider { DebugEnvironment.isDebugBuild || DebugEnvironment.isTestDevice }
        }

        init {
            val ctx = context.applicationContext
            adStore = NativeAdLoader2(ctx)
        }

        fun getAdRequester(): LandingPageView {
            return adRequester
        }

        override fun onSuccessResponse(response: AdResponse) {
            super.onSuccessResponse(response)
            // A response without settings, or without an exposure frequency, sets the view limit
            // to 0.
            popupLoader.networkLoader.setMaxViewableCount(response.settings?.exposureFrequency ?: 0L)
        }

        override suspend fun requestAd(timeoutSeconds: Int): AdResultBase {
            return adStore.loadNativeAd(name, adRequester, timeoutSeconds)
        }

        /**
         * Builds the cacheable result from the first response item; first() throws on an empty
         * item list, and the cast throws if that item is not a NativeAdItem.
         */
        override suspend fun prepareResponse(response: AdResponse): CachedAd {
            val id = response.id
            val nativeAd = response.items.first() as NativeAdItem
            val adSettings = response.settings
            val popupAd = PopupAdImpl(
                context,
                unitId,
                id,
                nativeAd,
                adSettings,
                popupLoader.networkLoader
                )
            return LoadedPopupAd(
                id = id,
                dspId = nativeAd.dspId,
                popupAd = popupAd,
                expiredTimeSeconds = adSettings?.expiredTime ?: 0L
            )
        }

        override val isDestroyed: Boolean
            get() = popupLoader.isDestroyed
    }

    /**
     * Cache entry holding one built popup ad; its load time comes from elapsedRealtime, which
     * keeps counting through wall-clock changes.
     */
    class LoadedPopupAd(
        id: String,
        dspId: String,
        val popupAd: PopupAdImpl,
        private val expiredTimeSeconds: Long,
    ) : AdCache.CacheEntry(id, dspId, expiredTimeSeconds), CachedAd {
        private var validated: Boolean = false
        private val loadedAtMillis: Long = SystemClock.elapsedRealtime()

        override fun getLoadedAtMillis(): Long {
            return loadedAtMillis
        }

        override val isInvalid: Boolean
            get() = popupAd.adInfo.placement.isDestroyed

        override val isInvalidated: Boolean
            get() = popupAd.adInfo.creative.isDestroyed

        override suspend fun checkValidity(): Boolean {
            validated = popupAd.validate()
            return validated
        }

    }

    private val networkLoader = PopupFrequencyCap(context, adUnitId)

    private val owner = run {
        // The name combines the unit id with this loader's hash code, e.g.
        // AdFitPopupAdLoader("x")@1234, and prefixes the log lines written by the loader.
        val name = "AdFitPopupAdLoader(\"${adUnitId}\")@${hashCode()}"
        val requestCondition = RequestCondition(context, adUnitId)
        PopupAdOwner(context, adUnitId, this, name, requestCondition).also {
            if (Logger2.config.isEnabled()) {
                Logger2.info("${it.name} is created.")
            }
        }
    }

    override fun isBlockedByRequestPolicy(): Boolean {
        return networkLoader.isDoneToday() || networkLoader.isMaxViewReached()
    }

    override fun isLoading(): Boolean {
        return owner.isLoaderRunning
    }

    /**
     * Returns false without side effects when the load is blocked by policy, the owner is
     * destroyed or a load is already running; otherwise it returns true before any result arrives,
     * and the outcome comes later through the listener.
     */
    override fun loadAd(request: AdFitPopupAdRequest, listener: AdFitPopupAdLoader.OnAdLoadListener): Boolean {

        // 1) 정책에 의한 요청 차단
        if (isBlockedByRequestPolicy()) {
            Logger2.warn("Request blocked by request policy.")
            return false
        }
        // 2) 소유처(Owner) 파괴 여부 확인
        if (owner.isDestroyed) {
            Logger2.error("${owner.name} owner is destroyed.")
            return false
        }
        // 3) 이미 로더가 실행 중인지 확인
        if (owner.isLoaderRunning) {
            Logger2.warn("${owner.name} loading is already started.")
            return false
        }

        Logger2.verbose("Request ${owner.adTypeName}")
        Logger2.debug("${owner.name} loading is started.")
        owner.startTimeMillis = SystemClock.elapsedRealtime()

        // 요청 타입(Transition/Exit)에 맞는 값을 adRequester에 설정
        run {
            // These request settings are written onto the owner's single requester, so each call
            // overwrites what the previous call set.
            val adRequester = owner.getAdRequester()
            val unit = when (request.type) {
                AdFitPopupAd.Type.Transition -> "App_Transition"
                AdFitPopupAd.Type.Exit -> "App_Exit"
            }
            adRequester.setLandingUrl(unit)
        }
        owner.getAdRequester().setTestMode(request.testModeEnabled)

        // 4) Loader 구동
        JobGuard().run {
            job = owner.coroutineScope.launch {
                owner.prepareOf()
                owner.fetchAdOf(1).let {
                    // Listeners fire only when startLoadingOf accepts the result; a success
                    // arrives as a ModelException whose model is the LoadedPopupAd from
                    // prepareResponse, and result types other than the two below call neither
                    // listener.
                    if (owner.startLoadingOf(this@run, it)) {
                        when (it) {
                            is ModelException -> {
                                val loaded = it.model as LoadedPopupAd
                                listener.onAdLoaded(loaded.popupAd)
                            }

                            is CodedAdFailure -> {
                                listener.onAdLoadError(it.errorCode)
                            }
                        }
                    }
                }
            }
            // After launching, the guard's completion is marked done, and the owner keeps the
            // guard as its loader only while isActive() is true; otherwise it clears it to null.
            completion.complete(Unit)
            owner.loader = if (isActive()) this else null
        }

        return true
    }
}
