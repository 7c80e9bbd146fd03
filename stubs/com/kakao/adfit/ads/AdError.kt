// Stand-in for a missing internal class of Kakao AdFit (com.kakao.adfit), not served by any registry; the AdFit pieces in the first commit use it.
package com.kakao.adfit.ads

/** Why a load failed, with the code handed to the app listeners. */
enum class AdError(val errorCode: Int) {
    HTTP_FAILED(1),
    NO_AD(2),
    INVALID_AD(3),
    SDK_EXCEPTION(4),
}
