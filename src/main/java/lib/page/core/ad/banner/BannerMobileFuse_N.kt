/*
 * Loads a MobileFuse native ad and renders its parts into an inflated view_native_mobilefuse
 * layout appended to the host container. bind starts SDK initialisation, whose callbacks set or
 * clear released. attach launches a coroutine on the activity's lifecycle scope that waits for
 * released, then calls startRequest. startRequest keeps the new ad in nativeAd, and the
 * load-outcome callbacks compare against it, so results from a replaced or released ad are
 * ignored. renderAd fills the text, media and icon slots, adjusts constraints when only an icon
 * exists, registers the views and reports onLoaded2.
 */
package lib.page.core.ad.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.mobilefuse.sdk.AdError
import com.mobilefuse.sdk.MobileFuse
import com.mobilefuse.sdk.MobileFuseNativeAd
import com.mobilefuse.sdk.MobileFuseSettings
import com.mobilefuse.sdk.SdkInitListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.connection.AdData

class BannerMobileFuse_N(unit: String, keysetModel: AdData.KeysetModel) : AbstractBanner(unit, keysetModel) {

    /**
     * The ad currently awaited or shown; each startRequest replaces it and releaseAd clears it,
     * which makes earlier ads' load callbacks no-ops.
     */
    private var nativeAd: MobileFuseNativeAd? = null

    override fun bind(activity: BaseActivity2): BannerMobileFuse_N {
        super.bind(activity)
        MobileFuseSettings.setTestMode(false)
        // Init completes asynchronously; attach waits for released rather than assuming init has
        // finished when bind returns.
        MobileFuse.init(object : SdkInitListener {
            override fun onInitError() {
                released = false
            }

            override fun onInitSuccess() {
                released = true
            }
        })
        return this
    }

    override fun onRelease() {
        super.onRelease()
        releaseAd()
    }

    override fun getAdType(): String = "mobilefuse_native"

    override fun attach(layout: ViewGroup?): View? {
        super.attach(layout)

        // The coroutine is tied to the activity lifecycle, so it is cancelled if the activity is
        // destroyed during the wait.
        mActivity.lifecycleScope.launch {
            // Polls every 100 ms for up to 2000 ms, about 20 checks; if released is still false,
            // the block times out and yields null, and the load fails with "Init TimeOut". An init
            // error leaves released false, so it also ends in this timeout.
            val isReady = withTimeoutOrNull(2000L) {
                // SDK 초기화 완료까지 대기
                while (!released) delay(100L)
                true
            }
            if (isReady == true) startRequest(layout)
            else onLoadFailed("Init TimeOut")
        }

        // Returns at once with the existing view, before the request has started; renderAd
        // attaches the new ad view later.
        return view
    }

    private fun startRequest(container: ViewGroup?) {
        // lookupString must return a key here; a null result throws before any ad is created.
        val adUnitId = lookupString("mobilefuse_native_key")!!

        val ad = MobileFuseNativeAd(mActivity, adUnitId)
        ad.isTestMode

        nativeAd = ad
        ad.setListener(object : MobileFuseNativeAd.Listener {
            override fun onAdLoaded() {
                // Ignores an ad that is no longer current, for example after releaseAd or a newer
                // startRequest. Rendering errors, such as a missing layout id, are caught and
                // reported as "bind fail".
                if (nativeAd !== ad) return

                runCatching { renderAd(ad, container) }
                    .onFailure { onLoadFailed("bind fail: ${it.message}") }
            }

            override fun onAdNotFilled() {
                if (nativeAd === ad) onLoadFailed("NoFill")
            }

            override fun onAdError(error: AdError) {
                if (nativeAd === ad) onLoadFailed(error.errorMessage ?: "error")
            }

            // Impressions and clicks are forwarded without the nativeAd check, unlike the load
            // outcomes.
            override fun onAdRendered() {
                logImpression()
            }

            override fun onAdClicked() {
                onClicked2()
            }

            override fun onAdExpired() {
                // Expiry counts as a failure only while nothing has been rendered yet, that is,
                // while view is still null.
                if (nativeAd === ad && view == null) onLoadFailed("Expire")
            }
        })

        ad.loadAd()
    }

    fun renderAd(ad: MobileFuseNativeAd, targetContainer: ViewGroup?) {
        if (targetContainer == null) {
            onLoadFailed("no container")
            return
        }

        // Inflated without a parent; addViewToBottom attaches it at the end, after all slots are
        // filled.
        val root = LayoutInflater.from(mActivity).inflate(R.layout.view_native_mobilefuse, null)

        val titleView = root.findViewById<TextView>(R.id.ad_title)!!
        val descView = root.findViewById<TextView>(R.id.ad_desc)!!
        val sponsoredView = root.findViewById<TextView>(R.id.ad_sponsored)!!
        val displayUrlView = root.findViewById<TextView>(R.id.ad_display_url)!!
        val ctaView = root.findViewById<Button>(R.id.creative_btn)!!
        val mediaView = root.findViewById<FrameLayout>(R.id.ad_media)!!
        val iconView = root.findViewById<FrameLayout>(R.id.ad_icon_slot)!!

        titleView.text = ad.getTitle("")
        descView.text = ad.getDescriptionText("")
        sponsoredView.text = ad.getSponsoredText("")
        // The sponsored and display-URL rows are hidden when the ad reports none, so empty rows
        // take no space.
        sponsoredView.visibility = if (ad.hasSponsoredText()) View.VISIBLE else View.GONE

        displayUrlView.text = ad.getDisplayUrl("")
        displayUrlView.visibility = if (ad.hasDisplayUrl()) View.VISIBLE else View.GONE

        ctaView.text = ad.getCtaButtonText("view")

        // A failing getMainContentView counts as no media. The view is detached from any earlier
        // parent first, because addView rejects a child that already has one; without media the
        // slot is set GONE.
        val mainContentView = runCatching { ad.getMainContentView() }.getOrNull()
        if (mainContentView != null) {
            (mainContentView.parent as? ViewGroup)?.removeView(mainContentView)
            mediaView.removeAllViews()
            mediaView.addView(mainContentView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            ))
        } else {
            mediaView.visibility = View.GONE
        }

        // The icon follows the same pattern: detach it and refill the slot, or hide the slot.
        val iconContentView = runCatching { ad.getIconView() }.getOrNull()
        if (iconContentView != null) {
            val parent = iconContentView.parent as? ViewGroup
            parent?.removeView(iconContentView)
            iconView.removeAllViews()
            iconView.addView(iconContentView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            ))
        } else {
            iconView.visibility = View.GONE
        }

        // 아이콘 슬롯이 Start 위치이므로 좌측 끝을 아이콘 오른쪽 끝과 맞춰 정렬
        if (mainContentView == null && iconContentView != null) {
            adjustConstraints(root)
        }

        // The title, description, button, media and icon views are registered with the ad for
        // interaction.
        ad.registerViewForInteraction(root, listOf(titleView, descView, ctaView, mediaView, iconView))

        // view is set before the view is added and reported, which also stops a later onAdExpired
        // from reporting a failure.
        view = root
        addViewToBottom(targetContainer, root)
        onLoaded2()
    }

    fun adjustConstraints(root: View) {
        // Does nothing unless the inflated root is a ConstraintLayout.
        val cl = root as? ConstraintLayout ?: return
        // Converts dp to pixels; at density 2.0, scale(6) is 12 px and scale(4) is 8 px.
        val scale = { dp: Int -> (dp * cl.resources.displayMetrics.density).toInt() }
        val icon = R.id.ad_icon_slot

        ConstraintSet().apply {
            clone(cl)

            // The icon loses its END constraint and is pinned to the parent's start; title and
            // description then start 6 dp after the icon and end 4 dp before the parent's end, and
            // the attribution and button are aligned the same way.
            clear(icon, ConstraintSet.END)
            connect(icon, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

            listOf(R.id.ad_title, R.id.ad_desc).forEach {
                connect(it, ConstraintSet.START, icon, ConstraintSet.END, scale(6))
                connect(it, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, scale(4))
            }

            connect(R.id.ad_attribution, ConstraintSet.START, icon, ConstraintSet.END, scale(6))
            connect(R.id.creative_btn, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, scale(4))

            applyTo(cl)
        }
    }

    override fun hide() {
        // Hiding unregisters and drops the ad before the parent's hide runs, so this instance no
        // longer holds an ad to show.
        releaseAd()
        super.hide()
    }

    fun releaseAd() {
        // unregisterViews errors are swallowed so that nativeAd and view are still cleared, which
        // turns pending load callbacks into no-ops.
        runCatching { nativeAd?.unregisterViews() }
        nativeAd = null
        view = null
    }
}
