/*
 * An ImageView that scales its image to fit within its bounds while keeping the aspect ratio, with
 * measure specs adjusted by its MeasureSpecCalculator.
 */
package com.kakao.adfit.view

import android.content.Context
import android.widget.ImageView
import com.kakao.adfit.exposure.MeasureSpecCalculator

class FitImageView(context: Context) : ImageView(context), MeasureSpecHolder {

    override val measureSpecCalculator: MeasureSpecCalculator = MeasureSpecCalculator(this, 0f)

    init {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val calculator = measureSpecCalculator
        calculator.measure(widthMeasureSpec, heightMeasureSpec)
        // The calculator receives the parent's specs, and super measures with the adjusted ones.
        super.onMeasure(calculator.widthMeasureSpec, calculator.heightMeasureSpec)
    }
}
