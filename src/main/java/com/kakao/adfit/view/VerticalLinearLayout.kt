package com.kakao.adfit.view

import android.content.Context
import android.widget.LinearLayout
import com.kakao.adfit.exposure.MeasureSpecCalculator

class VerticalLinearLayout(context: Context) : LinearLayout(context), MeasureSpecHolder {

    override val measureSpecCalculator: MeasureSpecCalculator = MeasureSpecCalculator(this, 0f)

    init {
        // This call goes through the override below, which accepts VERTICAL.
        orientation = LinearLayout.VERTICAL
    }

    /**
     * A LinearLayout fixed to vertical orientation, whose measure specs are first adjusted by its
     * MeasureSpecCalculator.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val calculator = measureSpecCalculator
        calculator.measure(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(calculator.widthMeasureSpec, calculator.heightMeasureSpec)
    }

    /**
     * Setting VERTICAL again is allowed. Any other value throws, so the layout cannot become
     * horizontal after construction.
     */
    override fun setOrientation(orientation: Int) {
        if (orientation != LinearLayout.VERTICAL) {
            throw UnsupportedOperationException("Could not change the orientation.")
        }
        super.setOrientation(orientation)
    }
}
