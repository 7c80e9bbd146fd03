/*
 * Shows an AdPopcorn SSP native ad, inflated from layout_adpopcorn, at the bottom of the root
 * passed to attach2. bind reads the native app and placement keys, starts SDK init if it is not
 * done yet, and sets released. attach2 checks released and refuses to attach when it is false. On
 * first use, attach2 builds the layout, the view binder and the event listener; the layout is
 * added as GONE. attach2 calls loadAd on each call. The listener passes SDK events on to
 * onLoaded2, onClicked2, logImpression and onLoadFailed, and onRelease destroys the native ad and
 * drops both references.
 */
package lib.page.core.ad.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.ad.AdPopcornInitializer
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

class BannerAdPopcorn_N(unitId: String, keyset: AdData.KeysetModel) : AbstractBanner(unitId, keyset) {
    private var appKey: String? = null
    private var bannerKey: String? = null
    private var nativeLayout: RelativeLayout? = null
    private var nativeAd: AdPopcornSSPNativeAd? = null

    /**
     * For a unit ID that idHandler rejects, this returns before released is set, so attach2 later
     * fails with "NOT init SDK". Otherwise released becomes true whether init was skipped or
     * started; it does not wait for init to finish.
     */
    private fun initAdSdk() {
        if (!idHandler.isValid(unitId)) return

        bannerKey = lookupString("adpopcorn_native_banner_key")
        appKey = lookupString("adpopcorn_native_app_key")
        if (AdPopcornSSP.isInitialized(activity)) {
            // 초기화를 스킵
            CLog.i("BannerAdPopcorn_N 이미 잇음")
        } else {
            AdPopcornInitializer.initSdk(activity, appKey)
            CLog.i("BannerAdPopcorn_N init")
        }
        released = true
    }

    /**
     * Calls destroy on the native ad before clearing both references; the safe calls do nothing
     * when attach2 never built them.
     */
    override fun onRelease() {
        super.onRelease()
        nativeAd?.destroy()
        nativeLayout = null
        nativeAd = null
    }

    /**
     * Must run before attach2, which depends on the keys and the released flag set here.
     */
    override fun bind(activity: BaseActivity2): BannerAdPopcorn_N {
        super.bind(activity)
        initAdSdk()
        return this
    }

    override fun attach2(root: ViewGroup): View? {
        super.attach2(root)
        // Without a passed unit ID check, this reports the failure and attaches nothing.
        if (!released) {
            onLoadFailed("NOT init SDK")
            return null
        }
        CLog.i("BannerAdPopcorn_N try to attach()!!   " + bannerKey)
        if (view == null) {
            // The layout is inflated with the application context and a null parent, so its root
            // layout params are not applied at inflation.
            val inflater = LayoutInflater.from(BaseApplication2.getAppContext())
            val rl = inflater.inflate(R.layout.layout_adpopcorn, null) as RelativeLayout
            nativeLayout = rl
            nativeAd = rl.findViewById(R.id.adpopcorn_native_ad)
            nativeAd?.setPlacementId(bannerKey)
            // Maps the SDK's icon, description, main image, title and call-to-action assets to
            // views in the inflated layout.
            val binder = AdPopcornSSPViewBinder.Builder(R.id.apssp_native_ad_view)
                .iconImageViewId(R.id.apssp_native_ad_icon_image1)
                .descViewId(R.id.apssp_native_ad_desc1)
                .mainImageViewId(R.id.apssp_native_ad_main_image1)
                .titleViewId(R.id.apssp_native_ad_title1)
                .callToActionId(R.id.apssp_native_ad_ctatext1)
                .build()
            nativeAd?.setAdPopcornSSPViewBinder(binder)
            nativeAd?.setNativeAdEventCallbackListener(object : INativeAdEventCallbackListener {
                override fun onNativeAdLoadSuccess() {
                    CLog.e("WTF onNativeAdLoadSuccess")
                    // Only the inner ad view is made visible here; the outer layout keeps whatever
                    // visibility it currently has.
                    nativeAd?.visibility = View.VISIBLE
                    onLoaded2()
                }

                override fun onClicked() {
                    onClicked2()
                }

                override fun onImpression() {
                    CLog.d("BannerAdPopcorn_N  onImpression  ::  네이티브 광고가 화면에 노출되었을 때 ")
                    logImpression()
                }

                override fun onAdHidden() {}
                override fun onNativeAdLoadFailed(error: SSPErrorCode?) {
                    CLog.e("WTF Failed : " + error?.errorMessage + ", " + error?.errorCode)
                    nativeAd?.visibility = View.INVISIBLE
                    onLoadFailed(error?.errorMessage)
                }
            })
            // The layout is added hidden, so nothing shows before a load result arrives.
            nativeLayout!!.visibility = View.GONE
            addViewToBottom(root, nativeLayout)
            view = nativeLayout!!
        }
        // Runs on every attach2 call, so repeated calls load again into the same native ad view.
        nativeAd?.loadAd()
        return view
    }

    override fun getAdType(): String {
        return "adpopcorn_n"
    }
}
