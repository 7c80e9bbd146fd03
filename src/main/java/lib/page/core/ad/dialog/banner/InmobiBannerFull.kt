/*
 * Loads a single 320x480 InMobi banner into an inflated full-screen layout and reports the result
 * to the AdFullDialog. load checks that placement_id parses as a Long, inflates the layout and
 * wires both close buttons to dismiss the dialog. It then starts a main-thread coroutine that
 * initializes the SDK, builds the banner, attaches it and starts the load. The listener callbacks
 * and a 3-second timeout share the timedOut flag, so only the first of success, failure or timeout
 * reaches the dialog. show attaches the layout only after a successful load, and destroy tears the
 * views down and clears the state.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import lib.page.core.ad.InmobiInitializer
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutInmobiBannerFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

class InmobiBannerFull(val context: Context, val dialog : AdFullDialog) : BaseAdFull() {

    private var banner: InMobiBanner? = null

    /**
     * Job started by load; destroy cancels it so the pending timeout check cannot report to the
     * dialog after teardown.
     */
    private var loadJob: Job? = null

    /**
     * Becomes true only in onAdLoadSucceeded and is cleared by destroy; show relies on it through
     * isReady.
     */
    private var ready = false

    private var binding: LayoutInmobiBannerFullBinding? = null

    // set once the load has got an answer or ran into the timeout
    private var timedOut = false

    override fun destroy() {
        // The job is cancelled first so the timeout cannot fire during cleanup, and banner.destroy
        // is wrapped in runCatching so an SDK exception does not skip the view cleanup below.
        loadJob?.cancel()
        loadJob = null
        runCatching {
            banner?.destroy()
        }

        binding?.bannerView?.removeAllViews()

        // Detaching root from whatever container show added it to lets the dialog's container drop
        // it.
        binding?.root?.let {
            (it.parent as? ViewGroup)?.removeView(it)
        }

        banner = null
        binding = null
        ready = false
    }

    override fun isReady(): Boolean {
        return ready
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {

        // Both keys default to "", and placement_id must parse as a Long: "1234" gives 1234L,
        // while "" or "abc" gives null and fails before anything is inflated.
        val appId = getKeySetValue(adModel, "inmobi_app_id","")
        val placementId = getKeySetValue(adModel, "placement_id","")
        val placementIdNum = placementId?.toLongOrNull()

        if (placementIdNum == null){
            CLog.d("InmobiBannerFull placement_id Error")
            dialog.onLoadFail(adModel, "invalid_placement_id")
            return
        }

        binding = LayoutInmobiBannerFullBinding.inflate(LayoutInflater.from(context))

        binding?.adClose?.onThrottleClick {
            dialog.dismissAllowingStateLoss()
        }

        binding?.progressCloseBtn?.onThrottleClick {
            dialog.dismissAllowingStateLoss()
        }

        loadJob = CoroutineScope(Dispatchers.Main).launch {

            val ok = InmobiInitializer.ensureInitialized(context, appId)
            if (!ok) {
                dialog.onLoadFail(adModel, "sdk_init_fail")
                return@launch
            }

            banner = InMobiBanner(context, placementIdNum).apply {
                // Auto refresh is off, so the dialog shows the one creative that was loaded.
                setEnableAutoRefresh(false)
                setBannerSize(320, 480)

                setListener(object : BannerAdEventListener() {
                    override fun onAdLoadSucceeded(ad: InMobiBanner, info: AdMetaInfo) {
                        // Whichever of success, failure or timeout arrives first sets the flag,
                        // and every later arrival returns here without touching the dialog.
                        if (timedOut) return
                        timedOut = true
                        ready = true
                        dialog.onLoaded(adModel)
                    }

                    override fun onAdLoadFailed(ad: InMobiBanner, status: InMobiAdRequestStatus) {
                        if (timedOut) return
                        timedOut = true
                        dialog.onLoadFail(adModel, "code:${status.statusCode}")
                    }
                })

                binding?.bannerView?.addView(
                    this,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )

                // The flag is reset right before load() so that a value left by an earlier load
                // cannot swallow this load's callbacks.
                timedOut = false

                load()
            }

            // If neither listener callback has set the flag within 3000 ms, the load is reported
            // as load_timeout, and any later callback is ignored.
            delay(3000L)
            if (!timedOut) {
                timedOut = true
                CLog.w("InmobiBannerFull load no-response timeout")
                dialog.onLoadFail(adModel, "load_timeout")
            }
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        if (isReady()) {
            // Android's addView throws IllegalStateException when root already has a parent; in
            // that case the binding is dropped and the dialog closes.
            try {
                binding?.root?.let { root ->
                    container.addView(root, RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    ))
                }
            } catch (e: IllegalStateException) {
                CLog.e("InmobiBannerFull", "addView failed: ${e.message}")
                binding = null
                dialog.dismissAllowingStateLoss()
                return
            }
        } else {
            // With no successful load there is nothing to show, so the dialog is closed straight
            // away.
            dialog.dismissAllowingStateLoss()
        }
    }
}
