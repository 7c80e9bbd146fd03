/*
 * Shows or hides a discount tip label depending only on whether the bound model carries a
 * discount.
 */
package com.telvilia.ads.custom.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.telvilia.ads.R
import com.telvilia.ads.tools.hide
import com.telvilia.ads.tools.show

/**
 * The style goes in as defStyleRes, so its attributes apply unless the layout sets them.
 */
@SuppressLint
class AdsProductDiscountTip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs, 0, R.style.AdsDiscountTipTextView), AdsWidgetProduct {

    override var adsProductWidgetModel: AdsProductWidgetModel? = null
        get() = field
        set(value) {
            field = value
            if (value?.discount == null) {
                hide()
            } else {
                show()
            }
        }
}
