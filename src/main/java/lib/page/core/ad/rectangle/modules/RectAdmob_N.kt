/*
 * Shows a native ad in a rectangle slot. attach reads the native key only for a unit that
 * idHandler knows, and sets loaded. createView then inflates the ad layout into the container, but
 * only when loaded is set. It starts one load after MobileAds initialization succeeds.
 * NativeLoaderCallback stores the result in nativeAd and calls bindNativeAd, and release destroys
 * it.
 */
package lib.page.core.ad.rectangle.modules

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import kotlinx.coroutines.launch
import lib.page.core.BaseActivity2
import lib.page.core.ad.rectangle.AbstractRectAd
import lib.page.core.connection.AdData
import lib.page.core.databinding.LayoutRectAdmobBinding
import lib.page.core.util.AdMobInit

@SuppressLint
class RectAdmob_N (unit: String, model: AdData.KeysetModel): AbstractRectAd(unit, model) {



    /**
     * NativeLoaderCallback sets this and destroys the old ad first; release destroys it.
     */
    var nativeAd: NativeAd? = null
    /**
     * This is assigned only in inflateAndLoad, and bindNativeAd relies on it being inflated first.
     */
    lateinit var admobBinding: LayoutRectAdmobBinding
    /**
     * This stays null unless loadNativeKey found the unit, and inflateAndLoad does nothing while
     * it is null.
     */
    private var adUnitId: String? = null

    init {
        this.type = "aps_mid"
    }
    fun loadNativeKey() {
        // For an unknown unit neither the key nor loaded changes, so createView reports "NOT init
        // SDK".
        if(idHandler.containsId(unit)) {

            adUnitId = getString("admob_native_key")
            loaded = true
        }
    }

    override fun attach(activity: BaseActivity2): RectAdmob_N {
        super.attach(activity)

        loadNativeKey()
        return this
    }

    fun bindNativeAd(nativeAd: NativeAd) {
        try {
            val store = nativeAd.store
            val advertiser = nativeAd.advertiser
            val headline = nativeAd.headline
            val body = nativeAd.body
            val cta = nativeAd.callToAction
            val rating = nativeAd.starRating
            val icon = nativeAd.icon

            // Views given NativeAdView roles are tied to the ad when registerNativeAd runs at the
            // end.
            admobBinding.nativeAdView.callToActionView = admobBinding.cta
            admobBinding.nativeAdView.headlineView = admobBinding.primary
            admobBinding.primary.setText(headline)

            admobBinding.cta.setText(cta)
            if (icon != null) {
                admobBinding.icon.visibility = View.VISIBLE
                admobBinding.icon.setImageDrawable(icon.drawable)
            } else {
                admobBinding.icon.visibility = View.GONE
            }


            // The binding's body view is nullable; when it exists, it gets both the text and the
            // body role.
            admobBinding.body?.let {
                it.setText(body)
                admobBinding.nativeAdView.bodyView = it
            }

            admobBinding.nativeAdView.registerNativeAd(nativeAd, admobBinding.mediaView)
        } catch (e: Exception) {
            e.printStackTrace()
            nativeAd.destroy()
        }
    }



    fun inflateAndLoad(layout: ViewGroup) {
        adUnitId?.let { adUnit ->
            if (adView == null) {
                val activity = activity

                val inflater =
                    activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                admobBinding = LayoutRectAdmobBinding.inflate(inflater)
                val view = admobBinding.root
                // The view is added invisible, and nothing in this class changes its visibility
                // later.
                view.visibility = View.INVISIBLE
                addViewAtBottom(layout, view)
                adView = view

                // Loads and attaches NativeAd to the view.
                val adRequest = NativeAdRequest.Builder(adUnit, listOf(NativeAd.NativeAdType.NATIVE)).build()
                // The load runs in the activity's lifecycleScope, so it is cancelled if the
                // activity is destroyed before initialization ends. A false init result reports
                // failure instead of loading.
                activity.lifecycleScope.launch {
                    if (!AdMobInit.ensureInitialized(activity)) {
                        onFail("MobileAds init timeout")
                        return@launch
                    }
                    NativeAdLoader.load(adRequest, NativeLoaderCallback(this@RectAdmob_N))
                }
            }
        }
    }
    override fun createView(layout: ViewGroup): View? {
        super.createView(layout)

        // Without a key, the failure is reported and null is returned instead of a view.
        if (loaded) {
            inflateAndLoad(layout)
        } else {
            onFail("NOT init SDK")
            return null
        }

        return adView
    }

    override fun release() {
        nativeAd?.destroy()
    }
}
