// Stand-in for a missing internal class of Kakao AdFit (com.kakao.adfit), not served by any registry; the AdFit pieces in the first commit use it.
package com.kakao.adfit.style

/** The background of a template node; BorderStyle is the one kind the pieces define. */
internal open class Background
