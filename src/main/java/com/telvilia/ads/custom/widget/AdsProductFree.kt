/*
 * Shows a styled label only when the bound product's rocketBadge is "FREE" or "CONDITIONAL_FREE",
 * and hides it otherwise.
 */
package com.telvilia.ads.custom.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.telvilia.ads.R
import com.telvilia.ads.tools.hide
import com.telvilia.ads.tools.show

@SuppressLint
class AdsProductFree @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs, 0, R.style.AdsFreeTextView), AdsWidgetProduct {

    override var adsProductWidgetModel: AdsProductWidgetModel? = null
        get() = field
        set(value) {
            field = value
            // Matching is exact and case-sensitive, so a null model, product or badge, or a value
            // like "ROCKET", hides the label.
            when (value?.product?.rocketBadge) {
                "CONDITIONAL_FREE", "FREE" -> show()
                else -> hide()
            }
        }
}
