/*
 * Loads one InMobi native ad on a background coroutine and, when shown, fills an inflated
 * full-screen layout with its title, description, call-to-action, icon, media view and AdChoices
 * icon inside the dialog's container. load reads the app id and placement id from the keyset,
 * makes sure the SDK is initialized and starts a request with an InmobiNativeAdListener that is
 * handed this object. The internal nativeAd, ready and responded fields can therefore be reached
 * from that listener. show renders only while isReady holds, and destroy releases the ad, removes
 * the rendered view and resets state so load can run again.
 */
package lib.page.core.ad.dialog.nativefull

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.inmobi.ads.InMobiNative
import com.inmobi.media.ads.nativeAd.InMobiNativeViewData
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lib.page.core.R
import lib.page.core.ad.InmobiInitializer
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutInmobiNativeFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

internal class NativeInmobiFull(
    val context: Context,
    val dialog: AdFullDialog
) : BaseAdFull() {

    private var binding: LayoutInmobiNativeFullBinding? = null
    /**
     * Works with ready to decide isReady; within this class it is only ever cleared, in destroy.
     */
    internal var nativeAd: InMobiNative? = null
    private var adModel: FirebaseOpenAdConfig.KeysetModel? = null
    internal var ready: Boolean = false
    var loading: Boolean = false

    /**
     * The timeout check in load reports a failure only while this is still false, and it sets the
     * flag itself, so one attempt gives at most one timeout report.
     */
    internal var responded = false
    private var loadJob: Job? = null
    internal val mainHandler = Handler(Looper.getMainLooper())

    override fun isReady() = ready && nativeAd != null

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        CLog.d("Load Start : $this")
        this.adModel = adModel
        val appId = getConfigValue(adModel,"inmobi_app_id", "")
        val placementIdStr = getConfigValue(adModel,"placement_id", "")
        // A missing or non-numeric value, such as "12x", gives null and fails with
        // empty_placement_id before loading or responded change.
        val placementId = placementIdStr?.toLongOrNull()
        if (placementId == null) { CLog.d("NativeInmobiFull placement_id Error"); dialog.onLoadFail(adModel, "empty_placement_id"); return }

        // This guard comes after the config check, so a repeat call while a request is in flight
        // or an ad is held returns silently, with no dialog callback.
        if (loading || nativeAd != null) return
        loading = true

        // Cleared on each new request so the timeout below only looks at this attempt.
        responded = false
        // Runs on the IO dispatcher, so SDK init, ad construction and the dialog failure callbacks
        // made here all happen off the main thread.
        loadJob = CoroutineScope(Dispatchers.IO).launch {

            val ok = InmobiInitializer.ensureInitialized(context, appId)
            // On init failure loading is reset so a later load can retry, and the job ends before
            // the timeout wait starts.
            if (!ok) {
                loading = false
                dialog.onLoadFail(adModel, "sdk_init_fail")
                return@launch
            }
            InMobiNative(
                context,
                placementId,
                InmobiNativeAdListener(this@NativeInmobiFull, adModel)
            ).load()
            // Fail the load if the SDK has not answered within 3 seconds
            delay(3000L)
            // If nothing has set responded during the 3000 ms wait, the load is reported as
            // load_timeout; destroy cancels loadJob, which interrupts the delay so no timeout
            // fires after teardown.
            if (!responded){
                responded = true
                loading = false
                CLog.w("NativeInmobiFull load no-response timeout")
                dialog.onLoadFail(adModel, "load_timeout")
            }
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        CLog.e("showNative Inmobi : $nativeAd")
        val adToShow = nativeAd
        // Works on a local copy so the check and the render use the same instance; the model is
        // null because show has no keyset.
        if (!isReady() || adToShow == null) {
            dialog.onLoadFail(null,"ad_null_on_show")
            return
        }
        renderNative(container, adToShow)
    }
    fun renderNative(container: ViewGroup, imn: InMobiNative) {
        try{
            // Inflated without a parent; the root joins the container only after every view is
            // filled and tracking is registered.
            binding = LayoutInmobiNativeFullBinding.inflate(LayoutInflater.from(context))
            val b = binding!!
            b.title.text = imn.adTitle
            b.description.text = imn.adDescription
            b.cta.text = imn.ctaText

            val iconUrl = imn.adIcon?.url
            if (!iconUrl.isNullOrBlank()) {
                // Image loading errors are swallowed so a bad icon does not stop rendering.
                try { Picasso.get().load(iconUrl).into(b.icon) } catch (_: Throwable) {}
            }

            b.mediaContainer.removeAllViews()
            imn.mediaView?.let { mv ->
                (mv.parent as? ViewGroup)?.removeView(mv)
                b.mediaContainer.addView(
                    mv,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }

            b.adChoiceContainer.removeAllViews()
            imn.adChoiceIcon?.let { ch ->
                (ch.parent as? ViewGroup)?.removeView(ch)
                b.adChoiceContainer.addView(ch)
            }

            // Only the media container is passed as an extra tracked view, beside the title,
            // description, icon and CTA views set below.
            val clickables = listOf(b.mediaContainer)
            imn.registerViewForTracking(
                InMobiNativeViewData.Builder(b.inmobiNativeRoot)
                    .setTitleView(b.title)
                    .setDescriptionView(b.description)
                    .setIconView(b.icon)
                    .setCTAView(b.cta)
                    .setExtraViews(clickables)
                    .build()
            )

            container.addView(
                b.root,
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            )
            // The close button is enabled only after the ad is attached, and its throttled click
            // dismisses the whole dialog.
            dialog.activeClose()
            b.adClose.setText(R.string.close)
            b.adClose.setTextColor(ContextCompat.getColor(context, R.color.nt_ad_enable_close))
            b.adClose.isEnabled = true
            b.adClose.onThrottleClick {
                dialog.dismissAllowingStateLoss()
            }
        }catch (e : Exception){
            e.printStackTrace()
            dialog.dismissAllowingStateLoss()
        }

    }
    override fun destroy() {
        CLog.w("Inmobi Native Destory")
        // Cancelled first so the pending load or timeout coroutine cannot report to the dialog
        // after teardown.
        loadJob?.cancel()
        // SDK cleanup errors are ignored so the local state below is always reset.
        try {
            nativeAd?.unTrackViews()
            nativeAd?.destroy()
        } catch (_: Throwable) {}
        nativeAd = null
        // Detaches the rendered root from whichever container show added it to.
        binding?.root?.let { r -> (r.parent as? ViewGroup)?.removeView(r) }
        binding = null
        adModel = null
        ready = false
        loading = false
    }
    companion object
}
