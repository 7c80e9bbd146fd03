/*
 * Shows a badge icon chosen from the product's rocketBadge value, and hides itself for any other
 * value.
 */
package com.telvilia.ads.custom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import com.telvilia.ads.R
import com.telvilia.ads.tools.hide
import com.telvilia.ads.tools.show

/**
 * The ContextThemeWrapper applies the badge style as a theme over the given context, since
 * defStyleAttr is fixed at 0.
 */
class AdsProductDeliverCharge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(ContextThemeWrapper(context, R.style.AdsDeliverChargeImageView), attrs, 0), AdsWidgetProduct {

    override var adsProductWidgetModel: AdsProductWidgetModel? = null
        get() = field
        set(value) {
            field = value
            // A null model, product or badge falls to else, so "FREE" and null both hide the icon.
            when (value?.product?.rocketBadge) {
                "FRESH" -> {
                    setImageDrawable(context.getDrawable(R.drawable.ic_ads_fresh))
                    show()
                }
                "ROCKET" -> {
                    setImageDrawable(context.getDrawable(R.drawable.ic_ads_rocket_logo_pdp_hc))
                    show()
                }
                else -> hide()
            }
        }
}
