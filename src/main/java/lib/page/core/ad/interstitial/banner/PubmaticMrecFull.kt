/*
 * Loads a PubMatic OpenWrap 300x250 banner for AdDialog. load initializes the SDK, and only after
 * its onSuccess does initBanner inflate the layout, wire the close buttons and request the banner.
 * Failures at either step reach the dialog as onLoadFail with the same adModel. The loaded flag
 * from onAdReceived gates show, which moves the inflated layout into the dialog's container at
 * full size.
 */
package lib.page.core.ad.interstitial.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.OpenWrapSDKConfig
import com.pubmatic.sdk.common.OpenWrapSDKInitializer
import com.pubmatic.sdk.common.POBAdSize
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.pubmatic.sdk.openwrap.banner.POBBannerView

import java.net.MalformedURLException
import java.net.URL

import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.ad.interstitial.AdDialog
import lib.page.core.ad.interstitial.nativefull.BaseNativeAd
import lib.page.core.databinding.LayoutPubmaticMrecBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

/**
 * Full-screen PubMatic OpenWrap 300x250 banner in AdDialog (key ad_unit_id). The SDK is initialized first, then the
 * banner is inflated and requested.
 */
class PubmaticMrecFull(
    activity: BaseActivity2,
    dialog: AdDialog,
    duration: Long,
    action: String?
) : BaseNativeAd(activity, dialog, duration, action) {

    /**
     * The same publisherId and profileId configure the SDK in load and the banner in initBanner.
     */
    private val publisherId: String = "163200"
    private val profileId: Int = 10054
    /**
     * Assigned only in initBanner, which runs after the SDK has started.
     */
    private var binding: LayoutPubmaticMrecBinding? = null
    /**
     * Set only by onAdReceived and never cleared; it can be true only after binding has been
     * assigned.
     */
    private var loaded = false

    /**
     * Has no effect until initBanner has created binding.
     */
    override fun destroy() {
        CLog.d("JDI_LOG", "Pubmatic Full Destroy")
        binding?.banner?.destroy()
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // A missing ad_unit_id fails the load before the SDK is touched.
        val adUnitId = adModel.keySet["ad_unit_id"] as String? ?: run {
            getDialog().onLoadFail(adModel)
            return
        }
        val config = OpenWrapSDKConfig.Builder(publisherId, listOf(profileId)).build()
        // initBanner is called from onSuccess, so the banner request always follows
        // initialization.
        OpenWrapSDK.initialize(BaseApplication2.getAppContext(), config, object : OpenWrapSDKInitializer.Listener {
            override fun onSuccess() {
                initBanner(adUnitId, adModel)
            }

            override fun onFailure(error: POBError) {
                CLog.e("JDI_LOG", "Pubmatic init fail : $error")
                getDialog().onLoadFail(adModel)
            }
        })
    }

    override fun isReady(): Boolean = loaded

    override fun show(container: ViewGroup) {
        if (!isReady()) return
        try {
            // A view has only one parent, so the layout leaves an earlier container first.
            binding?.root?.parent?.let { (it as ViewGroup).removeAllViews() }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        container.addView(binding?.root, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * Left empty, so the base prepare and its hooks are never run for this module.
     */
    override fun prepare(adModel: FirebaseOpenAdConfig.KeysetModel, root: ViewGroup) {
    }

    private fun initBanner(adUnitId: String, adModel: FirebaseOpenAdConfig.KeysetModel) {
        val applicationInfo = POBApplicationInfo()
        // If the store URL cannot be built, storeURL is left unset and setApplicationInfo still
        // runs.
        try {
            applicationInfo.storeURL = URL("https://play.google.com/store/apps/details?id=${getActivity().packageName}")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        OpenWrapSDK.setApplicationInfo(applicationInfo)

        // The layout is created without a parent and attached only by show.
        val binding = LayoutPubmaticMrecBinding.inflate(getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        this.binding = binding
        binding.adClose.onThrottleClick { getDialog().dismissAllowingStateLoss() }
        binding.progressCloseBtn.onThrottleClick { getDialog().dismissAllowingStateLoss() }
        // The fixed 300x250 size and the same publisher and profile ids as the SDK config.
        binding.banner.init(publisherId, profileId, adUnitId, POBAdSize.BANNER_SIZE_300x250)
        binding.banner.setListener(object : POBBannerView.POBBannerViewListener() {
            override fun onAdReceived(view: POBBannerView) {
                // Set before the dialog hears of it, so isReady() is already true there.
                loaded = true
                getDialog().onLoaded()
            }

            override fun onAdFailed(view: POBBannerView, error: POBError) {
                CLog.e("JDI_LOG", "Pubmatic Full fail : $error")
                getDialog().onLoadFail(adModel)
            }

            override fun onAdClicked(view: POBBannerView) {
                getDialog().onClick()
            }
        })
        // Completion is reported asynchronously to the listener set above.
        binding.banner.loadAd()
    }
}
