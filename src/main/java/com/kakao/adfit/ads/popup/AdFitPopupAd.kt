package com.kakao.adfit.ads.popup

/**
 * 팝업 광고를 표시하기 위한 객체.
 */
public abstract class AdFitPopupAd {

    /**
     * AdFitPopupAd 광고에서 지원하는 타입.
     */
    public enum class Type {
        /**
         * 전환성 광고 타입
         */
        Transition,

        /**
         * 종료성 광고 타입
         */
        Exit,
    }
}
