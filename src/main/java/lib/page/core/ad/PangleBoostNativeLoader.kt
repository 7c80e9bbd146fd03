/*
 * Loads a Pangle native ad for a placement and later shows it by inflating a layout, filling it
 * from the ad's data, registering its views for clicks and impressions, and adding it to a
 * container. requestAd must come first: only a successful, current load stores the ad in nativeAd
 * and passes its winning eCPM to onLoaded. Until then, or after clearView or reset drops the ad,
 * attach returns false. A request counter lets only the latest request's callbacks change state.
 */
package lib.page.core.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionCallback
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGViewBinder
import java.util.HashMap
import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

/**
 * Built-in ad loading using the pangle native ad format.
 */
class PangleBoostNativeLoader protected constructor(override val unit: String, model: AdData.KeysetModel) : PangleBoostBase(model) {
    override val typeName: String
        get() = "pangle_medi_n2"

    override val boostName: String
        get() = "pangle_boost_n"

    override val placementKey: String
        get() = "pangle_medi_native_placement_id"

    /**
     * Set only by a load callback from the latest request. clearView sets it back to null.
     */
    private var nativeAd: PAGNativeAd? = null

    override fun attach(container: ViewGroup): Boolean {
        // Returns false without touching the container when no ad is loaded or the ad carries no
        // data.
        val ad = nativeAd ?: return false
        val nativeAdData = ad.nativeAdData ?: return false
        // Inflated with a null root, so the layout's root params are not applied here.
        // container.addView below supplies MATCH_PARENT params instead.
        val adView = LayoutInflater.from(container.context).inflate(R.layout.view_native_pangle, null)

        val titleTextView = adView.findViewById<TextView>(R.id.ad_title)
        val descTextView = adView.findViewById<TextView>(R.id.ad_desc)
        val iconImageView = adView.findViewById<ImageView>(R.id.ad_icon)
        val creativeButton = adView.findViewById<Button>(R.id.creative_btn)
        val adLogoGroup = adView.findViewById<RelativeLayout>(R.id.ad_logo)
        val adImageView = adView.findViewById<ImageView>(R.id.ad_image)
        val adVideoContainer = adView.findViewById<FrameLayout>(R.id.ad_video)

        titleTextView.text = nativeAdData.getTitle() ?: ""
        descTextView.text = nativeAdData.getDescription() ?: ""
        val buttonText = nativeAdData.getButtonText()
        // A null or blank button text falls back to "view". For example, "  " shows as "view".
        creativeButton.text = if (!buttonText.isNullOrBlank()) buttonText else "view"

        // runCatching turns any exception from reading the icon into null, and a null URL hides
        // the icon instead of loading it.
        val iconUrl = runCatching { nativeAdData.getIcon()?.imageUrl }.getOrNull()
        if (!iconUrl.isNullOrEmpty()) {
            runCatching {
                Glide.with(adView)
                    .load(iconUrl)
                    .into(iconImageView)
            }
        } else {
            iconImageView.visibility = View.GONE
        }

        // Add the ad logo view
        runCatching { nativeAdData.adLogoView }.getOrNull()?.let { adLogoView ->
            if (adLogoView is ImageView) {
                // Only an ImageView logo is added. Any other view type leaves the logo group
                // empty.
                adLogoGroup.addView(
                    adLogoView,
                    RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }
        }

        // The static image view stays hidden in every case. Ad media is shown only through the SDK
        // media view in the video container.
        adImageView.visibility = View.GONE
        val mediaView = runCatching { nativeAdData.mediaView }.getOrNull()
        if (mediaView != null) {
            adVideoContainer.visibility = View.VISIBLE
            // Adding a view that already has a parent throws, so the media view is moved in only
            // when it is free.
            if (mediaView.parent == null) {
                adVideoContainer.removeAllViews()
                adVideoContainer.addView(mediaView)
            }
        } else {
            adVideoContainer.visibility = View.GONE
        }

        // Register interactable views via PAGViewBinder
        val adViewBinder = PAGViewBinder.Builder(adView as ViewGroup)
            .titleTextView(titleTextView)
            .descriptionTextView(descTextView)
            .iconImageView(iconImageView)
            .callToActionButtonView(creativeButton)
            .mediaContentViewGroup(adVideoContainer)
            .logoViewGroup(adLogoGroup)
            .build()

        // The list sets which views take clicks. The logo group is bound above but is not in this
        // list.
        ad.registerViewForInteraction(adViewBinder, listOf(
                titleTextView,
                descTextView,
                iconImageView,
                adVideoContainer,
                creativeButton
            ), object : PAGNativeAdInteractionCallback {
                override fun onAdClicked() {
                    logEvent("ad_banner_click", null)
                }

                override fun onAdReturnRevenue(ecpmInfo: PAGAdEcpmInfo?) {
                    // Revenue is only logged here. Nothing is stored or forwarded.
                    CLog.d("PANGLE_BOOST", "$boostName onAdReturnRevenue: cpm='${ecpmInfo?.getCpm()}' adn='${ecpmInfo?.getAdnName()}'")
                }

                override fun onAdShowed() {
                    logEvent("ad_banner_imp", null)
                }

                override fun onAdDismissed() {
                }
            })

        // Add to parent container
        (adView.parent as? ViewGroup)?.removeView(adView)
        container.addView(adView, RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        ))
        // Reached only after the ad view is in the container.
        return true
    }

    /** The ad kept after consume is the one attached: dropping it is clearing the view. */
    override fun reset() = clearView()

    override fun clearView() {
        // Wrapped so a throwing unregisterView still lets the reference be cleared.
        runCatching { nativeAd?.unregisterView() }
        nativeAd = null
    }

    /** Sequence number of the latest request; callbacks from earlier requests are dropped. */
    private var requestSeq = 0

    override fun requestAd(activity: BaseActivity2, placement: String, keys: HashMap<String, String>?) {
        // Every call takes a new number that the callbacks compare against. For example, if
        // request 1 is still pending when request 2 starts, request 1's callback sees requestSeq =
        // 2 and returns without effect.
        val seq = ++requestSeq
        PAGNativeAd.loadAd(placement, PAGNativeRequest(), object : PAGNativeAdLoadListener {
            override fun onAdLoaded(ad: PAGNativeAd?) {
                if (seq != requestSeq) return
                if (ad == null) {
                    // A null ad on the success path is reported as a failure, so nativeAd keeps
                    // its previous value.
                    fail("success load but empty ad")
                    return
                }
                nativeAd = ad
                // If reading winEcpm throws, onLoaded gets null instead of the load being aborted.
                onLoaded(runCatching { ad.winEcpm }.getOrNull())
            }

            override fun onError(code: Int, message: String?) {
                if (seq != requestSeq) return
                // A null message prints as the text "null" in the failure reason.
                fail("code=${code},message=${message}")
            }
        })
    }

    companion object
}
