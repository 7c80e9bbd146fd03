/*
 * Requests a HyBid native ad and builds its view by hand: a vertical LinearLayout holding three
 * TextViews for the title, description and call to action. The layout is centered in the slot and
 * stored in view. The ad is kept in nativeAd and tracked on that layout, so impressions and clicks
 * reach logImpression and onClicked2; onRelease stops tracking and clears the field.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import lib.page.core.BaseApplication2
import lib.page.core.connection.AdData
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.models.NativeAd
import net.pubnative.lite.sdk.request.HyBidNativeAdRequest

/** Pubnative (HyBid) native ad in the banner slot: title, description and call to action. */
class BannerPubNative_N(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {
    private var nativeAd: NativeAd? = null

    override fun getAdType(): String = "pubnative_n"

    override fun onRelease() {
        nativeAd?.stopTracking()
        nativeAd = null
    }

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)
        HyBid.initialize(lookupString("pubnative_app_token"), BaseApplication2.getInstance2())
        HyBidNativeAdRequest().load(lookupString("pubnative_native_zone_id"), object : HyBidNativeAdRequest.RequestListener {
            override fun onRequestSuccess(ad: NativeAd?) {
                // A success callback with a null ad is treated as a failure with the reason no ad.
                if (ad == null) {
                    onLoadFailed("no ad")
                    return
                }
                nativeAd = ad
                val adView = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(TextView(activity).apply { text = ad.title })
                    addView(TextView(activity).apply { text = ad.description })
                    addView(TextView(activity).apply { text = ad.callToActionText })
                }
                addViewToCenter(layout, adView)
                view = adView
                // Tracking starts after the view is in the layout and before onLoaded2 is
                // reported.
                ad.startTracking(adView, object : NativeAd.Listener {
                    override fun onAdImpression(ad: NativeAd?, view: View?) = logImpression()
                    override fun onAdClick(ad: NativeAd?, view: View?) = onClicked2()
                })
                onLoaded2()
            }

            override fun onRequestFail(throwable: Throwable?) = onLoadFailed(throwable?.message ?: "load fail")
        })
        return view
    }
}
