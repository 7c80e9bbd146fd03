/*
 * Loads an AdMob medium rectangle through the BannerAd API. createView builds a BannerAdRequest
 * for the key read from admob_rect_key. When the ad arrives, it attaches a BannerEventCallback,
 * takes the ad's view, centers it in the layout and reports onLoad. attach must run first to set
 * loaded from idHandler and provide the activity. Without an id, createView fails at once and
 * sends no request. release destroys the loaded BannerAd.
 */
package lib.page.core.ad.rectangle.modules

import android.view.View
import android.view.ViewGroup
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import lib.page.core.BaseActivity2
import lib.page.core.ad.rectangle.AbstractRectAd
import lib.page.core.connection.AdData

/** AdMob 300x250 rectangle (next-gen SDK, ad unit admob_rect_key); events go through BannerEventCallback. */
class RectAdmob(unit: String, model: AdData.KeysetModel) : AbstractRectAd(unit, model) {
    private var bannerAd: BannerAd? = null

    init {
        this.type = "admob_mid"
    }

    override fun attach(activity: BaseActivity2): RectAdmob {
        super.attach(activity)
        loaded = idHandler.containsId(unit)
        return this
    }

    override fun createView(layout: ViewGroup): View? {
        super.createView(layout)
        if (!loaded) {
            onFail("NOT init SDK")
            return null
        }
        val request = BannerAdRequest.Builder(getString("admob_rect_key") ?: "", AdSize.MEDIUM_RECTANGLE).build()
        BannerAd.load(request, object : AdLoadCallback<BannerAd> {
            override fun onAdLoaded(ad: BannerAd) {
                // View changes must happen on the UI thread, so the callback posts storing the ad,
                // adding its view and onLoad there.
                activity.runOnUiThread {
                    bannerAd = ad
                    ad.adEventCallback = BannerEventCallback(this@RectAdmob, ad)
                    val view = ad.getView(activity)
                    addViewCentered(layout, view)
                    adView = view
                    onLoad()
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                onFail("code:${adError.code} ${adError.message}")
            }
        })
        return adView
    }

    override fun release() {
        bannerAd?.destroy()
        bannerAd = null
    }
}
