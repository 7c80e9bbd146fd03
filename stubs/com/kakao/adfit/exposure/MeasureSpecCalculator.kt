// Stand-in for a missing internal class of Kakao AdFit (com.kakao.adfit), not served by any registry; the AdFit pieces in the first commit use it.
package com.kakao.adfit.exposure

import android.view.View
import android.view.View.MeasureSpec

/**
 * Rewrites the measure specs of [view] before it measures: each side is capped by [maxWidth] /
 * [maxHeight] (0 = no cap), and with an [aspectRatio] (width / height) above 0 and a known width
 * the height becomes exactly width / aspectRatio.
 */
class MeasureSpecCalculator(private val view: View, var aspectRatio: Float) {
    var maxWidth: Int = 0
    var maxHeight: Int = 0

    var widthMeasureSpec: Int = 0
        private set
    var heightMeasureSpec: Int = 0
        private set

    fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = cap(widthMeasureSpec, maxWidth)
        var height = cap(heightMeasureSpec, maxHeight)
        if (aspectRatio > 0f && MeasureSpec.getMode(width) != MeasureSpec.UNSPECIFIED) {
            val ratioHeight = (MeasureSpec.getSize(width) / aspectRatio).toInt()
            height = MeasureSpec.makeMeasureSpec(if (maxHeight > 0) minOf(ratioHeight, maxHeight) else ratioHeight, MeasureSpec.EXACTLY)
        }
        this.widthMeasureSpec = width
        this.heightMeasureSpec = height
    }

    private fun cap(spec: Int, max: Int): Int {
        if (max <= 0) return spec
        val mode = MeasureSpec.getMode(spec)
        val size = MeasureSpec.getSize(spec)
        return when (mode) {
            MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST)
            else -> MeasureSpec.makeMeasureSpec(minOf(size, max), mode)
        }
    }
}
