/*
 * Loads a native ad through the mobile ads SDK and draws it into a container supplied by a
 * full-screen ad dialog. There are two paths: initialize preloads the ad and keeps it for a later
 * showNative call, and showInstant loads and renders in one step. Both paths share the nativeAd
 * and loading fields, which block duplicate requests. Each SDK callback switches to the UI thread
 * before it touches state or views. Load, click and failure outcomes go to the dialog, and
 * populateView binds the ad's assets to an inflated layout and wires the close button.
 */
package lib.page.core.ad.interstitial.nativefull

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.ad.interstitial.AdDialog
import lib.page.core.databinding.ViewFullAdmobTypeCBinding
import lib.page.core.util.AdRevenueLogger
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

class NativeAdmob(
    activity: BaseActivity2,
    dialog: AdDialog,
    duration: Long,
    action: String?,
) : BaseNativeAd(activity, dialog, duration, action) {

    /**
     * Holds the most recently loaded ad, and a non-null value is what makes isLoaded true. Nothing
     * in this class sets it back to null; destroyAd and a newer showInstant load only release the
     * ad object.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Set when a request starts and cleared in its callback; both load paths return early while it
     * is true, so at most one request runs at a time.
     */
    private var loading: Boolean = false

    private val unitIdPrimary = "ca-app-pub-3940256099942544/1044960115"
    private val unitIdSecondary = "ca-app-pub-3940256099942544/2247696110"
    private val unitIdFallback = "ca-app-pub-3940256099942544/1044960115"

    private var enabled: Boolean = true

    override fun initialize(adModel: FirebaseOpenAdConfig.KeysetModel) {
        CLog.d("DEV_A_NT_AD", "PRELOAD!! :: ${adInfo()}")
        // A missing keySet or a missing "ad_unit_id" key ends the call silently, with no callback
        // to the dialog.
        val adUnitId = adModel.keySet?.get("ad_unit_id") ?: return
        // An active request or an ad already held skips the load, so repeated preload calls do
        // nothing.
        if (loading || nativeAd != null) return
        CLog.d("DEV_A_NT_AD", "LOADING!! :: ${adInfo()}")
        setLoading(true)

        NativeAdLoader.load(
            NativeAdRequest.Builder(adUnitId, listOf(NativeAd.NativeAdType.NATIVE)).build(),
            object : NativeAdLoaderCallback {
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    activity().runOnUiThread {
                        setNativeAd(nativeAd)

                        val videoIsEnable = nativeAd.mediaContent?.hasVideoContent
                        CLog.d("DEV_A", "HAS VIDEO CONTENT :: $videoIsEnable")

                        setLoading(false)

                        // The event callback is attached after the ad is stored; clicks are
                        // forwarded to the dialog and paid events are logged under the "native"
                        // label.
                        nativeAd.adEventCallback = object : NativeAdEventCallback {
                            override fun onAdClicked() {
                                activity().runOnUiThread {
                                    dialog()?.onClick()
                                }
                            }

                            override fun onAdPaid(adValue: AdValue) {
                                AdRevenueLogger.log(adValue, nativeAd, "native", adInfo())
                                // Revenue info
                            }
                        }

                        // onLoaded fires last, so isLoaded already returns true when the dialog
                        // reacts.
                        dialog()?.onLoaded()
                        CLog.d("DEV_A_NT_AD", "AD LOADED!! : ${adInfo()}")
                    }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    activity().runOnUiThread {
                        CLog.d("DEV_A_NT_AD", adError.toString())
                        setLoading(false)
                        // The loading flag is cleared before this point, so a later initialize
                        // call can retry.
                        dialog()?.onLoadFail(adModel)
                    }
                }
            }
        )
    }


    /**
     * The reference is kept after destroy, so isLoaded still returns true.
     */
    override fun destroyAd() {
        nativeAd?.destroy()
    }

    override fun isLoaded(): Boolean =
        nativeAd != null

    override fun showNative(container: ViewGroup) {
        CLog.e("DEV_B_LOG", "showNative Admob")
        // With no stored ad nothing is drawn and the container is left unchanged.
        nativeAd?.let { nativeAd ->
            populateView(container, nativeAd)
        }
    }

    override fun showInstant(adModel: FirebaseOpenAdConfig.KeysetModel, container: ViewGroup) {
        val adUnitId = adModel.keySet?.get("ad_unit_id") ?: return
        // Unlike initialize, an ad that is already held does not stop this load; only an active
        // request does.
        if (loading) return
        setLoading(true)

        NativeAdLoader.load(
            NativeAdRequest.Builder(adUnitId, listOf(NativeAd.NativeAdType.NATIVE)).build(),
            object : NativeAdLoaderCallback {
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    activity().runOnUiThread {
                        // Destroys the previous ad before replacing it, unless the SDK returned
                        // the very same object.
                        this@NativeAdmob.nativeAd?.takeIf { it !== nativeAd }?.destroy()
                        setNativeAd(nativeAd)

                        val videoIsEnable = nativeAd.mediaContent?.hasVideoContent
                        CLog.d("DEV_A", "HAS VIDEO CONTENT :: $videoIsEnable")

                        // The view is populated before loading is cleared and before the click
                        // callback is attached.
                        populateView(container, nativeAd)

                        setLoading(false)

                        nativeAd.adEventCallback = object : NativeAdEventCallback {
                            override fun onAdClicked() {
                                activity().runOnUiThread {
                                    CLog.d("DEV_A_NT_AD", "AD ONCLICK!!")
                                    // After a click, the cta and info field are disabled, so
                                    // further taps on those views do not register.
                                    container.findViewById<View?>(R.id.cta)?.isEnabled = false
                                    container.findViewById<View?>(R.id.info_field)?.isEnabled =
                                        false
                                    dialog().onClick()
                                }
                            }

                            override fun onAdPaid(adValue: AdValue) {
                                AdRevenueLogger.log(adValue, nativeAd, "native", adInfo())
                                // Revenue info
                            }
                        }

                        CLog.d("DEV_A_NT_AD", "AD LOADED!!")
                        dialog().onLoaded()
                    }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    activity().runOnUiThread {
                        CLog.d("DEV_A_NT_AD", "ERROR :: ${adError.message}")
                        dialog().onLoadFail(adModel)
                        setLoading(false)
                        // On failure the dialog is told and then dismissed, because nothing was
                        // drawn into the container.
                        dialog().dismissAllowingStateLoss()
                    }
                }
            }
        )
    }

    fun isStoreOnly(nativeAd: NativeAd): Boolean {
        // For example, store "X" with an empty advertiser gives true, and a non-empty advertiser
        // gives false; `and` evaluates both sides.
        return !TextUtils.isEmpty(nativeAd.store) and TextUtils.isEmpty(
            nativeAd.advertiser
        )
    }

    fun populateView(container: ViewGroup, nativeAd: NativeAd) {
        try {
            // The container is not cleared first, so each call adds one more inflated ad view to
            // it.
            val binding: ViewFullAdmobTypeCBinding =
                ViewFullAdmobTypeCBinding.inflate(activity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            container.addView(binding.root)

            val store = nativeAd.store
            val advertiser = nativeAd.advertiser
            val headline = nativeAd.headline
            val body = nativeAd.body
            val cta = nativeAd.callToAction
            val starRating = nativeAd.starRating
            val icon = nativeAd.icon

            val adContainerView = binding.nativeAdView
            // Assigning asset views to the native ad view lets the SDK link taps on them to this
            // ad.
            adContainerView.callToActionView = binding.cta
            adContainerView.headlineView = binding.primary

            binding.secondary.visibility = View.VISIBLE

            fun bindStore(): String? {
                adContainerView.storeView = binding.secondary
                return store
            }

            // Picks the secondary line. A store-only ad uses the store text and registers
            // storeView; otherwise a non-empty advertiser is used and registers advertiserView;
            // otherwise the line is an empty string.
            val secondaryText = if (isStoreOnly(nativeAd)) {
                bindStore()
            } else if (!TextUtils.isEmpty(advertiser)) {
                adContainerView.advertiserView = binding.secondary
                advertiser!!
            } else ""

            binding.primary.text = headline
            binding.cta.text = cta

            // For a rating of 4.5 the secondary line is hidden entirely; a null or zero rating
            // shows the chosen text.
            if (starRating != null && starRating > 0) {
                binding.secondary.visibility = View.GONE
            } else {
                binding.secondary.text = secondaryText
                binding.secondary.visibility = View.VISIBLE
            }

            // Ad 의 아이콘이 없으면 visibility 를 GONE 처리해준다.
            if (icon != null) {
                binding.icon.visibility = View.VISIBLE
                binding.icon.setImageDrawable(icon.drawable)
            } else {
                binding.icon.visibility = View.GONE
            }

            // The body text goes into binding.body, while the view registered with the SDK as the
            // body view is infoField.
            binding.body?.run {
                text = body
                adContainerView.bodyView = binding.infoField
            }

            // Registration comes after every asset view is assigned, so the SDK sees the complete
            // set.
            adContainerView.registerNativeAd(nativeAd, binding.mediaView)

            // When media content exists the close button is enabled at once and given the enabled
            // colour; otherwise adClose keeps the state set in the layout.
            if (nativeAd.mediaContent != null) {
                dialog().activeClose()

                val curActivity = activity()
                if (curActivity != null) {
                    binding.adClose.setText(R.string.close)
                    binding.adClose.setTextColor(
                        ContextCompat.getColor(
                            curActivity,
                            R.color.nt_ad_enable_close
                        )
                    )
                    binding.adClose.isEnabled = true
                }
            }
            binding.adClose.onThrottleClick {
                // Dismissing with state loss allowed also works after the host activity has saved
                // its state.
                dialog().dismissAllowingStateLoss()
            }
        } catch (exception: Exception) {
            // Any failure while binding releases the stored ad and closes the dialog instead of
            // leaving a partly built view.
            exception.printStackTrace()
            this.nativeAd?.destroy()
            dialog().dismissAllowingStateLoss()
        }
    }

    // Set the Native Ad to State
    fun setNativeAd(nativeAd: NativeAd) {
        // Replaces the reference without destroying the old ad; showInstant releases the old ad
        // before calling this.
        this.nativeAd = nativeAd
    }

    // Set Loading State
    fun setLoading(isLoading: Boolean) {
        // Both load paths set this to true when a request starts and back to false in each
        // callback.
        this.loading = isLoading
    }

}
