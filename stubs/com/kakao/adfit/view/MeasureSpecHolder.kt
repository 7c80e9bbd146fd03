// Stand-in for a missing internal class of Kakao AdFit (com.kakao.adfit), not served by any registry; the AdFit pieces in the first commit use it.
package com.kakao.adfit.view

import com.kakao.adfit.exposure.MeasureSpecCalculator

/** A view whose measuring goes through a [MeasureSpecCalculator]. */
interface MeasureSpecHolder {
    val measureSpecCalculator: MeasureSpecCalculator
}
