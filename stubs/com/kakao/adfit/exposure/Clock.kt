// Stand-in for a missing internal class of Kakao AdFit (com.kakao.adfit), not served by any registry; the AdFit pieces in the first commit use it.
package com.kakao.adfit.exposure

/** The time source of the SDK (replaceable in tests). */
fun interface Clock {
    fun millis(): Long

    companion object {
        fun defaultClock(): Clock = Clock { System.currentTimeMillis() }
    }
}
