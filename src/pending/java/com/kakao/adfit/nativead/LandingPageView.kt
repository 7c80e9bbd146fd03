/*
 * Landing view whose getUrl2 returns the landingSource URL, which is read once when the view is
 * constructed.
 */
package com.kakao.adfit.nativead

import android.content.Context
import com.kakao.adfit.landing.LandingBase

class LandingPageView(context: Context) : LandingBase(context) {
    private val url = landingSource.url
    var landingUrl: String? = null

    override fun getUrl2(): String {
        return url
    }
}
