// Stand-in for a missing internal class of Kakao AdFit (com.kakao.adfit), not served by any registry; the AdFit pieces in the first commit use it.
package com.kakao.adfit.matrix

/** One frame of a reported stack trace. */
class StackFrame(
    val klass: String?,
    val method: String?,
    val file: String?,
    val line: Int?,
    val inApp: Boolean,
    val nativeMethod: Boolean,
)
