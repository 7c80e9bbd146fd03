/*
 * Shows a full-screen native ad from the Lorrera SDK inside an AdFullDialog. load inflates the
 * layout binding, builds the SDK ad view over its viewRoot and starts the request, with results
 * posted to the dialog on the main thread. show then attaches the inflated layout to a root
 * supplied by the caller. destroy drops both references, which makes isReady false again.
 */
package lib.page.core.ad.dialog.nativefull

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorrera.sdk.LorreraNativeAdView
import com.lorrera.sdk.callback.iBannerCallback
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutLorreraNativeFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.ViewExtensions
import lib.page.core.R

class NativeLorreraFull(
    private val context: Context,
    private val dialog: AdFullDialog
) : BaseAdFull() {

    /**
     * Bound to the main looper, so SDK callbacks reach the dialog on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var binding: LayoutLorreraNativeFullBinding? = null
    private var adView: LorreraNativeAdView? = null

    /**
     * Clears the references only; nothing is detached from its parent and no SDK call is made.
     */
    override fun destroy() {
        CLog.w("NativeMobonFull", "NativeMobonFull Destroy")
        binding = null
        adView = null
    }

    override fun isReady(): Boolean {
        return adView != null
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        CLog.e("NativeMobonFull", "NativeMobonFull Init : $adModel")
        val unitId = getKey(adModel, "lorrera_native_unit_id", "10896208")
        // A null or blank key ends the load before anything is inflated, reporting empty_unit_id.
        if (unitId.isNullOrBlank()) {
            CLog.v("No AdKey - unitId: $unitId")
            dialog.onLoadFail(adModel, "empty_unit_id")
            return
        }
        
        binding = LayoutLorreraNativeFullBinding.inflate(LayoutInflater.from(context), null, false)
        // Both close controls dismiss the dialog, so the user can leave whether or not the ad has
        // rendered.
        binding?.progressCloseBtn?.let {
            ViewExtensions.onThrottleClick(it) {
                dialog.dismissAllowingStateLoss()
            }
        }
        binding?.adClose?.let {
            ViewExtensions.onThrottleClick(it) {
                dialog.dismissAllowingStateLoss()
            }
        }
        
        try {
            // The SDK view fills binding.viewRoot using the given layout and the child view ids
            // inside it.
            val adViewInner = LorreraNativeAdView(
                context, unitId, binding?.viewRoot, R.layout.layout_lorrera_native_full,
                R.id.mediaContainerView,
                R.id.imageViewAD,
                R.id.imageViewLogo,
                R.id.textViewTitle,
                R.id.textViewDesc,
                R.id.buttonGo,
                R.id.infoViewLayout,
                R.id.imageViewInfo
            )
            // Set before the listener and loadAd, so isReady turns true as soon as construction
            // succeeds, before any load result arrives.
            adView = adViewInner
            adViewInner.setUnitId(unitId)
            // Callbacks may arrive off the main thread, so results are posted back to it
            adView?.setAdListener(object : iBannerCallback {
                override fun onAdClicked() {
                    mainHandler.post {
                        dialog.onClick(adModel)
                    }
                }

                override fun onLoadedAdInfo(isSuccess: Boolean, msg: String?) {
                    mainHandler.post {
                        if (isSuccess) {
                            dialog.onLoaded(adModel)
                        } else {
                            dialog.onLoadFail(adModel, msg ?: "load_fail")
                        }
                    }
                }
            })
            adView?.loadAd()
        } catch (e: Exception) {
            CLog.e("NativeMobonFull", "SDK init error: ${e.message}")
            EventLogger.sendEventLog("fail_mobon_native", e.message ?: "init_error")
            dialog.onLoadFail(adModel, "exception:${e.message}")
        }
    }

    override fun show(root: ViewGroup, activity: Activity?) {
        if (!isReady()) {
            // Reports failure without an adModel, since show does not receive one.
            dialog.onLoadFail(reason = "not_loaded_on_show")
            return
        }
        try {
            // A view can have only one parent, so any previous parent is emptied first; this
            // removes all of that parent's children, not just this layout.
            if (binding?.root?.parent != null) {
                (binding?.root?.parent as ViewGroup).removeAllViews()
            }
            root.addView(binding?.root, RelativeLayout.LayoutParams(-1, -1))
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            dialog.dismissAllowingStateLoss()
        }
    }

    fun getDialog(): AdFullDialog {
        return dialog
    }

    companion object
}
