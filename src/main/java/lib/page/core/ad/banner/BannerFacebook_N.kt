/*
 * Loads a Meta native banner ad first and renders its 50dp template view only when loading
 * succeeds. The ad object is kept in nativeBannerAd so onRelease can destroy it. The rendered view
 * is centered in the slot, stored in view and reported with onLoaded2, while errors, clicks and
 * impressions go to onLoadFailed, onClicked2 and logImpression.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.facebook.ads.NativeBannerAdView
import lib.page.core.connection.AdData

/** Meta Audience Network native banner (placement facebook_native_placement_id), 50dp template. */
class BannerFacebook_N(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {
    private var nativeBannerAd: NativeBannerAd? = null

    override fun getAdType(): String = "facebook_n"

    override fun onRelease() {
        nativeBannerAd?.destroy()
        nativeBannerAd = null
    }

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        val ad = NativeBannerAd(activity, lookupString("facebook_native_placement_id"))
        nativeBannerAd = ad
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(object : NativeAdListener {
            // A media download needs no action; success is reported from onAdLoaded.
            override fun onMediaDownloaded(loaded: Ad?) {}
            override fun onAdLoaded(loaded: Ad?) {
                val adView = NativeBannerAdView.render(activity, ad, NativeBannerAdView.Type.HEIGHT_50)
                addViewToCenter(layout, adView)
                view = adView
                onLoaded2()
            }

            override fun onError(failed: Ad?, adError: AdError?) = onLoadFailed("${adError?.errorCode}:${adError?.errorMessage}")
            override fun onAdClicked(clicked: Ad?) = onClicked2()
            override fun onLoggingImpression(shown: Ad?) = logImpression()
        }).build())
        // Rendering happens in the load callback, so this returns whatever view held when loading
        // started.
        return view
    }
}
