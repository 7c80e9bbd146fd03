/*
 * Loads a Five SDK custom-layout ad into an inflated full-screen layout and reports the outcome to
 * the AdFullDialog. load reads line_app_key and line_banner_key from the keyset, and a missing key
 * fails immediately with empty_key. It initializes FiveAd when needed and polls every 100 ms, for
 * up to 2 seconds, until the SDK reports it is ready. loadAd then inflates the layout, creates the
 * ad view, starts a 2-second timeout and begins an async load. The load listener and the timeout
 * share timedOut, so only one outcome reaches the dialog. show attaches the layout whenever a
 * binding exists and otherwise dismisses.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.five_corp.ad.FiveAd
import com.five_corp.ad.FiveAdConfig
import com.five_corp.ad.FiveAdCustomLayout
import com.five_corp.ad.FiveAdCustomLayoutEventListener
import com.five_corp.ad.FiveAdErrorCode
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdLoadListener
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutLineMrecFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick

class LineMrecFull(private val context: Context, val dialog : AdFullDialog) : BaseAdFull() {

    /**
     * Created in loadAd and cleared in destroy; isReady only checks this for non-null, so it turns
     * true as soon as loadAd creates the view, before any load callback.
     */
    var adLayout: FiveAdCustomLayout? = null
        private set
    /**
     * Inflated in loadAd; show attaches its root when present and dismisses the dialog when it is
     * null.
     */
    var binding: LayoutLineMrecFullBinding? = null
        private set

    // set once the load has got an answer or ran into the timeout
    private var timedOut = false
    /**
     * Cancelled by either load callback, by a new loadAd and by destroy, so a stale timeout does
     * not report a second outcome.
     */
    private var timeoutJob: Job? = null

    override fun destroy() {
        // The view is removed from bannerView before it is emptied, so a later attach does not hit
        // an existing parent.
        adLayout?.apply {
            (parent as? ViewGroup)?.removeView(this)
            removeAllViews()
        }
        adLayout = null
        timeoutJob?.cancel()
    }

    override fun isReady(): Boolean {
        return adLayout != null
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // A missing key returns from load after reporting empty_key; a present value that is not a
        // String throws ClassCastException at the cast.
        val line_app_key = (adModel.keySet["line_app_key"] ?: run {
            dialog.onLoadFail(adModel, "empty_key")
            return
        }) as String

        val line_banner_key = (adModel.keySet["line_banner_key"] ?: run {
            dialog.onLoadFail(adModel, "empty_key")
            return
        }) as String

        val config = FiveAdConfig(line_app_key).apply {
            isTest = false
        }
        // Initialization is skipped when the SDK is already up; either way, the coroutine below
        // waits on the flag rather than assuming it is ready.
        if (!FiveAd.isInitialized()) FiveAd.initialize(context, config)

        CoroutineScope(Dispatchers.Main).launch {
            try {
                // wait until the SDK reports that it is initialized
                val result = withTimeoutOrNull(2000L) {
                    while (!FiveAd.isInitialized()) delay(100L)
                    true
                }
                if (result == true) loadAd(adModel, line_banner_key)
                else dialog.onLoadFail(adModel, "sdk_init_timeout")
            } catch (e: Exception) {
                // An exception thrown by loadAd is reported as exception:<message> instead of
                // escaping the coroutine.
                e.printStackTrace()
                dialog.onLoadFail(adModel, "exception:${e.message}")
            }
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        binding?.root?.let { view ->
            container.addView(view, RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            ))
        } ?: run {
            dialog.dismissAllowingStateLoss()
        }
    }

    fun loadAd(adModel: FirebaseOpenAdConfig.KeysetModel, unitId : String) {

        // The layout is inflated without a parent and is attached to the dialog's container only
        // in show.
        binding = LayoutLineMrecFullBinding.inflate(LayoutInflater.from(this.context), null, false)
        binding?.adClose?.onThrottleClick {
            dialog.dismissAllowingStateLoss()
        }

        binding?.progressCloseBtn?.onThrottleClick {
            dialog.dismissAllowingStateLoss()
        }

        // The flag is reset and any previous timeout is cancelled so that a repeat call starts a
        // fresh 2-second window.
        timedOut = false
        timeoutJob?.cancel()
        adLayout = FiveAdCustomLayout(this.context, unitId)

        timeoutJob = CoroutineScope(Dispatchers.Main).launch {
            delay(2_000)
            if (!timedOut) {
                timedOut = true
                // The timeout is logged to Crashlytics as a non-fatal exception before the failure
                // is reported as load_timeout.
                FirebaseCrashlytics.getInstance().recordException(Exception("AdFullBannerLine_LoadTimeOutException!!"))
                CLog.e("TimeOut")
                dialog.onLoadFail(adModel, "load_timeout")
            }
        }

        adLayout?.apply {
            setEventListener(object : FiveAdCustomLayoutEventListener {
                override fun onClick(fiveAdCustomLayout: FiveAdCustomLayout) {
                    super.onClick(fiveAdCustomLayout)
                    dialog.onClick(adModel)
                }

                override fun onViewError(fiveAdCustomLayout: FiveAdCustomLayout, errorCode: FiveAdErrorCode) {
                }
            })

            setLoadListener(object : FiveAdLoadListener {
                private val TAG = "FiveAdLoadListener"

                override fun onFiveAdLoad(fiveAd: FiveAdInterface) {
                    // The first result wins; the timeout is cancelled, and the loaded view goes
                    // into bannerView before onLoaded.
                    if (timedOut) return
                    timedOut = true
                    timeoutJob?.cancel()

                    CLog.d(TAG, "onFiveAdLoad: slotId = ${fiveAd.slotId}")
                    adLayout?.let { adloyout ->
                        binding?.bannerView?.addView(adloyout)
                        dialog.onLoaded(adModel)
                    }
                }

                override fun onFiveAdLoadError(fiveAd: FiveAdInterface, errorCode: FiveAdErrorCode) {
                    // The error is logged before the flag check, so errors that arrive after a
                    // timeout still appear in the log.
                    CLog.d(TAG, "onFiveAdError: slotId = ${fiveAd.slotId}, errorCode = $errorCode")
                    if (timedOut) return
                    timedOut = true
                    timeoutJob?.cancel()
                    dialog.onLoadFail(adModel, "code:$errorCode")
                }
            })

            // The load only starts here, and its result arrives through the load listener set
            // above.
            loadAdAsync()
        }
    }
}
