/*
 * A TextView without minimum size, padding, font padding or fallback line spacing, so it measures
 * tightly to its text. Its measure specs are first adjusted by its MeasureSpecCalculator.
 */
package com.kakao.adfit.view

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.widget.TextView
import com.kakao.adfit.exposure.MeasureSpecCalculator

class CompactTextView(context: Context) : TextView(context), MeasureSpecHolder {

    override val measureSpecCalculator: MeasureSpecCalculator = MeasureSpecCalculator(this, 0f)

    init {
        minimumWidth = 0
        minimumHeight = 0
        minWidth = 0
        minHeight = 0
        // Without this, extra space for ascenders and descenders would be added above and below
        // the text.
        includeFontPadding = false
        setPadding(0, 0, 0, 0)
        // setFallbackLineSpacing exists only from API 28, so older versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setFallbackLineSpacing(false)
        }
        ellipsize = TextUtils.TruncateAt.END
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val calculator = measureSpecCalculator
        calculator.measure(widthMeasureSpec, heightMeasureSpec)
        // Super measures with the specs the calculator produced, not with the parent's originals.
        super.onMeasure(calculator.widthMeasureSpec, calculator.heightMeasureSpec)
    }
}
