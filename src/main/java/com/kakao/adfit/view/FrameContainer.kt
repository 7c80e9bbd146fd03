/*
 * A FrameLayout whose incoming measure specs pass through its MeasureSpecCalculator before the
 * normal frame layout measurement.
 */
package com.kakao.adfit.view

import android.content.Context
import android.widget.FrameLayout
import com.kakao.adfit.exposure.MeasureSpecCalculator

class FrameContainer(context: Context) : FrameLayout(context), MeasureSpecHolder {

    override val measureSpecCalculator: MeasureSpecCalculator = MeasureSpecCalculator(this, 0f)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val calculator = measureSpecCalculator
        calculator.measure(widthMeasureSpec, heightMeasureSpec)
        // Children are measured against the calculator's adjusted specs.
        super.onMeasure(calculator.widthMeasureSpec, calculator.heightMeasureSpec)
    }
}
