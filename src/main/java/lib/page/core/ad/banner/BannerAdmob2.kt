/*
 * Loads an AdMob banner with the next-gen SDK and inserts its view only once the ad arrives.
 * attach2 builds the request from admob_banner_key and the standard banner size. On success the ad
 * is kept in bannerAd and given a BannerAdmob2Callback, and its view is centered in the layout.
 * onRelease destroys bannerAd and clears the reference.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import lib.page.core.connection.AdData

/** AdMob banner (next-gen SDK, ad unit admob_banner_key); events go through BannerAdmob2Callback. */
class BannerAdmob2(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {
    private var bannerAd: BannerAd? = null

    override fun getAdType(): String = "admob"

    override fun onRelease() {
        bannerAd?.destroy()
        bannerAd = null
    }

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        val request = BannerAdRequest.Builder(lookupString("admob_banner_key"), AdSize.BANNER).build()
        BannerAd.load(request, object : AdLoadCallback<BannerAd> {
            override fun onAdLoaded(ad: BannerAd) {
                // All view work and the onLoaded2 call are posted to the UI thread, while the
                // failure path calls onLoadFailed directly.
                activity.runOnUiThread {
                    bannerAd = ad
                    ad.adEventCallback = BannerAdmob2Callback(this@BannerAdmob2, ad)
                    val adView = ad.getView(activity)
                    addViewToCenter(layout, adView)
                    view = adView
                    onLoaded2()
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                onLoadFailed("code:${adError.code} ${adError.message}")
            }
        })
        // The view is only assigned inside the load callback, so this returns whatever view holds
        // at this moment, not the ad that loads later.
        return view
    }
}
