/*
 * Maps a raw string to a popup ad type: "exit" and "close" give Exit, while anything else,
 * including null, gives Transition.
 */
package com.kakao.adfit.ads.popup

/** 팝업 광고 타입. Transition/Exit을 구분한다. */
internal enum class PopupAdType {
    Transition,
    Exit;

    public companion object {
        public fun parse(value: String?): PopupAdType = when (value) {
            "exit", "close" -> Exit
            else -> Transition
        }
    }
}
