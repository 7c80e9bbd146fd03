/*
 * Loads a HyBid native ad for a full-screen ad dialog and binds it into an inflated layout. load
 * checks the app_token and zone_id keys, initializes HyBid, inflates the binding and sends the
 * request. On success it reports onLoaded, and bindAd fills in the views and starts tracking.
 * nativeAd doubles as the readiness flag: show either attaches the bound layout or dismisses the
 * dialog.
 */
package lib.page.core.ad.dialog.nativefull

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide

import lib.page.core.BaseApplication2
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutPubnativeNativeFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig

import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.models.NativeAd
import net.pubnative.lite.sdk.request.HyBidNativeAdRequest

class NativePubnativeFull(
    private val context: Context,
    val dialog: AdFullDialog
) : BaseAdFull() {

    private var nativeAd: NativeAd? = null
    private var request: HyBidNativeAdRequest? = null
    private var binding: LayoutPubnativeNativeFullBinding? = null

    override fun destroy() {
        CLog.d("Destory")
        nativeAd?.stopTracking()
    }

    override fun isAdReady(): Boolean {
        return nativeAd != null
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // The keys are checked in order; the first missing one ends the load with its own reason,
        // before HyBid is initialized.
        val keyAppToken = adModel.keySet["app_token"] as String? ?: run {
            dialog.onLoadFail(adModel, "empty_app_token")
            return
        }

        val keyZoneId = adModel.keySet["zone_id"] as String? ?: run {
            dialog.onLoadFail(adModel, "empty_zone_id")
            return
        }
        HyBid.initialize(keyAppToken, BaseApplication2.getInstance2())
        // Inflated before the request so that bindAd has views to fill when the callback arrives.
        this.binding = LayoutPubnativeNativeFullBinding.inflate(LayoutInflater.from(context))
        request = HyBidNativeAdRequest()
        request!!.load(keyZoneId, object : HyBidNativeAdRequest.RequestListener {
            override fun onRequestFail(throwable: Throwable?) {
                CLog.e("onRequestFail : $throwable")
                // The reason is the throwable's message, falling back to its toString, or null
                // when no throwable is given.
                dialog.onLoadFail(adModel, throwable?.let { it.message ?: it.toString() })
            }

            override fun onRequestSuccess(nativeAd: NativeAd?) {
                CLog.d("loadDone")
                // onLoaded is sent before binding; if the SDK passes a null ad, nativeAd stays
                // null and show later dismisses the dialog.
                dialog.onLoaded(adModel)

                bindAd(nativeAd, adModel)
            }
        })
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        CLog.e("showNative Admob : ${this.nativeAd}")
        if(this.nativeAd != null) {
            container.addView(this.binding?.root)
        } else {
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * nativeAd is set first, so any non-null ad makes isAdReady true; each later step is null-safe
     * over both the ad and the binding.
     */
    fun bindAd(ad: NativeAd?, adModel: FirebaseOpenAdConfig.KeysetModel) {
        nativeAd = ad
        binding?.title?.text = ad?.title
        binding?.description?.text = ad?.description
        binding?.ctaText?.text = ad?.callToActionText

        binding?.adChoices?.addView(ad?.getContentInfo(context))

        // native ad star rating
        ad?.rating

        // native ad banner image
        binding?.mainImage?.let {
            Glide.with(context)
                .load(ad?.bannerUrl).into(it)
        }

        // native ad icon image
        binding?.iconImage?.let {
            Glide.with(context)
                .load(ad?.iconUrl).into(it)
        }

        // Tracking is tied to the background view, and its callbacks are the only source of the
        // dialog's shown and click reports.
        ad?.startTracking(binding?.background, object : NativeAd.Listener {
            override fun onAdImpression(ad: NativeAd?, view: View?) {
                dialog.onShowFromAdModule(adModel)
            }

            override fun onAdClick(ad: NativeAd?, view: View?) {
                dialog.onClick(adModel)
            }
        })
    }
}
