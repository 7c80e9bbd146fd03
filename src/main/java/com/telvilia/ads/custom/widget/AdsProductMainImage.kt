/*
 * Loads the product's main image into a rounded image view, records an impression each time a
 * model is assigned, and reports clicks through the product's trackClick.
 */
package com.telvilia.ads.custom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.Glide
import com.telvilia.ads.R
import com.telvilia.ads.tools.loadImage
import com.telvilia.ads.tools.trackClick
import com.telvilia.ads.tools.trackImpression
import com.telvilia.ads.view.image.RoundImageView

class AdsProductMainImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RoundImageView(context, attrs, 0, R.style.AdsMainImageView), AdsWidgetProduct, View.OnClickListener {

    override var adsProductWidgetModel: AdsProductWidgetModel? = null
        get() = field
        set(value) {
            field = value
            // Nothing is loaded when the model, product or image path is null.
            value?.product?.imageMainPath?.let {
                Glide.with(context)
                    .loadImage(it, this)
                    .placeholder(R.drawable.ic_ads_placeholder_loading)
                    .into(this)
            }
            value?.product?.trackImpression()
            setOnClickListener(this)
        }

    /**
     * Reads the model current at click time, so after a null assignment a click reports nothing.
     */
    override fun onClick(v: View?) {
        adsProductWidgetModel?.product?.trackClick(context)
    }
}
