package com.kakao.adfit.ads.popup

import android.content.Context
import android.os.Looper
import com.kakao.adfit.exposure.SdkInitializer

/**
 * 팝업 광고를 가져옵니다.
 */
public abstract class AdFitPopupAdLoader internal constructor() {

    /**
     * Read only through isDestroyed; the implementation's owner reports itself destroyed by
     * reading this flag.
     */
    private var destroyed: Boolean = false
    public val isDestroyed: Boolean
        get() = destroyed

    /**
     * 광고를 로드합니다.
     *
     * @return 로드 요청이 시작되면 true, 이미 로딩 중이거나 정책에 의해 차단되어 시작되지 않으면 false
     */
    public abstract fun loadAd(
        request: AdFitPopupAdRequest,
        listener: OnAdLoadListener
    ): Boolean

    /**
     * 현재 로딩이 진행 중인지 여부를 반환합니다.
     */
    public abstract fun isLoading(): Boolean

    /**
     * 정책에 의해 요청이 차단되는지 여부를 반환합니다.
     */
    public abstract fun isBlockedByRequestPolicy(): Boolean

    /**
     * 팝업 광고 로드 결과 리스너입니다.
     */
    public interface OnAdLoadListener {
        /**
         * 광고 로드 성공 시 호출됩니다.
         */
        public fun onAdLoaded(ad: AdFitPopupAd)
        /**
         * 광고 로드 실패 시 호출됩니다.
         */
        public fun onAdLoadError(errorCode: Int)
    }

    public companion object {
        /**
         * 팝업 광고 로더 인스턴스를 생성합니다. 메인 스레드에서 호출해야 합니다.
         *
         * @param context 광고를 요청할 컨텍스트 (애플리케이션 컨텍스트 사용)
         * @param adUnitId 광고 단위 ID
         * @return [AdFitPopupAdLoader]의 구현 인스턴스
         */
        @JvmStatic
        public fun create(
            context: Context,
            adUnitId: String
        ): AdFitPopupAdLoader {
            // Creation is main-thread only; any other thread throws before the SDK is initialized
            // or a loader is built.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw RuntimeException("Must be called from the main thread.")
            }
            // applicationContext is null before the app's onCreate, so this fails fast instead of
            // building a loader without a context.
            val ctx =
                checkNotNull(context.applicationContext) { "Can't create AdFitPopupAdLoader before onCreate call." }
            // Blank ids are rejected here, before SDK initialization and before the implementation
            // is constructed.
            require(adUnitId.isNotBlank()) { "Can't create AdFitPopupAdLoader with blank adUnitId." }
            SdkInitializer.initialize(ctx)
            return PopupAdLoaderImpl(ctx, adUnitId)
        }
    }
}
