package com.kakao.adfit.ads.popup

/**
 * 팝업 광고 로드 요청 메타를 담는 클래스입니다.
 */
public class AdFitPopupAdRequest private constructor(
    public val type: AdFitPopupAd.Type,
    public val testModeEnabled: Boolean,
    private val testOptions: Map<*, *>?,
) {
    /**
     * 팝업 광고 요청을 생성하기 위한 빌더입니다.
     */
    public class Builder(private var type: AdFitPopupAd.Type) {
        /**
         * Defaults are test mode off and no test options, unless the build block changes them.
         */
        public var testModeEnabled: Boolean = false
        public var testOptions: Map<*, *>? = null

        public fun build(): AdFitPopupAdRequest {
            return AdFitPopupAdRequest(type, testModeEnabled, testOptions)
        }
    }

    public companion object {
        /**
         * 블록 기반 DSL로 요청을 생성합니다.
         *
         * @param type 팝업 타입 (필수)
         * @param block Builder 설정 블록
         */
        public fun build(
            type: AdFitPopupAd.Type,
            block: Builder.() -> Unit = {},
        ): AdFitPopupAdRequest {
            // The block configures a fresh builder, so each call yields its own request; the
            // default empty block gives the defaults.
            val builder = Builder(type)
            block(builder)
            return builder.build()
        }
    }
}
