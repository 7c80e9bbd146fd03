// Stand-in for a missing internal class of Kakao AdFit (com.kakao.adfit), not served by any registry; the AdFit pieces in the first commit use it.
package com.kakao.adfit.exposure

import android.util.Log

/** The SDK log. */
object Logger2 {
    private const val TAG = "AdFit"

    fun warn(message: String) {
        Log.w(TAG, message)
    }
}
