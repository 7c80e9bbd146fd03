package lib.page.core.ad.interstitial.nativefull

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide

import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.ad.interstitial.AdDialog
import lib.page.core.databinding.LayoutPubnativeNativeFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel

import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.models.NativeAd
import net.pubnative.lite.sdk.request.HyBidNativeAdRequest

/**
 * HyBid (PubNative) native ad in AdDialog (keys app_token, zone_id), bound into a layout of its own
 * with tracking on the layout's background.
 */
class NativePubnativeFull(activity: BaseActivity2, dialog: AdDialog, duration: Long, action: String?) : BaseNativeAd(activity, dialog, duration, action) {

    private var nativeAd: NativeAd? = null
    private var binding: LayoutPubnativeNativeFullBinding? = null

    override fun onDestroy() {
        CLog.w("JDI_LOG", "Pubnative NativeFull Destroy")
        nativeAd?.stopTracking()
    }

    override fun load(adModel: KeysetModel) {
        val appToken = adModel.keySet["app_token"] as String? ?: return dialog.onLoadFail(adModel)
        val zoneId = adModel.keySet["zone_id"] as String? ?: return dialog.onLoadFail(adModel)
        HyBid.initialize(appToken, BaseApplication2.getInstance2())
        // The binding exists before the request so bindAd can fill it when the ad arrives.
        binding = LayoutPubnativeNativeFullBinding.inflate(LayoutInflater.from(activity))
        HyBidNativeAdRequest().load(zoneId, object : HyBidNativeAdRequest.RequestListener {
            override fun onRequestFail(throwable: Throwable?) {
                CLog.e("JDI_LOG", "Pubnative NativeFull Fail : $throwable")
                dialog.onLoadFail(adModel)
            }

            override fun onRequestSuccess(nativeAd: NativeAd?) {
                if (nativeAd == null) return dialog.onLoadFail(adModel)
                bindAd(nativeAd)
                dialog.onLoaded()
            }
        })
    }

    override fun isReady(): Boolean = nativeAd != null

    override fun show(root: ViewGroup) {
        val view = binding?.root ?: return
        if (!isReady()) return
        // A view has only one parent, so the layout leaves an earlier container first.
        (view.parent as ViewGroup?)?.removeView(view)
        root.addView(view)
    }

    override fun bindContainer(adModel: KeysetModel, container: ViewGroup) {

    }

    fun bindAd(ad: NativeAd) {
        nativeAd = ad
        binding?.title?.text = ad.title
        binding?.description?.text = ad.description
        binding?.ctaText?.text = ad.callToActionText
        binding?.adChoices?.addView(ad.getContentInfo(activity))
        binding?.mainImage?.let { Glide.with(activity).load(ad.bannerUrl).into(it) }
        binding?.iconImage?.let { Glide.with(activity).load(ad.iconUrl).into(it) }
        // Clicks are tracked on the background view and reported to the dialog.
        ad.startTracking(binding?.background, object : NativeAd.Listener {
            override fun onAdImpression(ad: NativeAd?, view: View?) {}

            override fun onAdClick(ad: NativeAd?, view: View?) {
                dialog.onClick()
            }
        })
    }
}
