/*
 * Copies a native ad's text into a TextView at construction; recycling leaves the view as is.
 */
package com.kakao.adfit.ads.na

import android.widget.TextView
import com.kakao.adfit.view.AdViewBase

class NativeTextAdView(view: TextView, nativeText: NativeAdModel.NativeText?) :
    AdViewBase() {

    init {
        // A null model or null text sets an empty string, clearing any earlier text.
        val text = nativeText?.text ?: ""
        view.text = text
    }

    override fun onRecycle() {
        // nothing to do
    }
}
