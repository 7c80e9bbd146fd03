/*
 * A Button stripped of its default minimum size, padding, background and press animation, whose
 * measure specs are first adjusted by its MeasureSpecCalculator.
 */
package com.kakao.adfit.view

import android.content.Context
import android.text.TextUtils
import android.widget.Button
import com.kakao.adfit.exposure.MeasureSpecCalculator

class CompactButton(context: Context) : Button(context), MeasureSpecHolder {

    override val measureSpecCalculator: MeasureSpecCalculator = MeasureSpecCalculator(this, 0f)

    /**
     * All four minimum-size setters are zeroed because Button keeps its own minWidth and minHeight
     * apart from the View minimums.
     */
    init {
        minimumWidth = 0
        minimumHeight = 0
        minWidth = 0
        minHeight = 0
        setPadding(0, 0, 0, 0)
        ellipsize = TextUtils.TruncateAt.END
        // Clearing the state list animator drops the default elevation change on press.
        stateListAnimator = null
        background = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val calculator = measureSpecCalculator
        calculator.measure(widthMeasureSpec, heightMeasureSpec)
        // The parent's specs are handed to the calculator, and super measures with the adjusted
        // specs it returns.
        super.onMeasure(calculator.widthMeasureSpec, calculator.heightMeasureSpec)
    }
}
