/*
 * Wraps a Maticoo interstitial behind the BaseAdFull contract so that AdFullDialog can drive it.
 * load reads the app key and unit id from the keyset and initializes the SDK with an Activity
 * context. It requests the ad once init succeeds, and it registers a listener that forwards load,
 * click, display and close events to the dialog. isReady needs both the loaded flag set by that
 * listener and the SDK's own readiness. show and destroy address the SDK by the same unitId that
 * load stored.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.maticoo.sdk.InitConfiguration
import com.maticoo.sdk.ad.interstitial.InterstitialAd
import com.maticoo.sdk.ad.interstitial.InterstitialAdListener
import com.maticoo.sdk.core.InitCallback
import com.maticoo.sdk.core.MaticooAds
import com.zmaticoo.sdk.base.common.MaticooIds
import com.zmaticoo.sdk.flow.model.ComponentError

import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig

class ZMaticooInterstitial(private val context: Context, val dialog: AdFullDialog): BaseAdFull() {
    private var appId = "YOUR_MATICOO_APP_KEY"
    var unitId: String? = null
        private set
    /**
     * Set only in onAdLoadSuccess and never cleared here, so isReady also asks the SDK whether the
     * unit is still ready.
     */
    var loaded = false
    private var defaultUnitId = "YOUR_MATICOO_UNIT_ID"
    var adModel: FirebaseOpenAdConfig.KeysetModel? = null


    override fun destroy() {
        // The listener is detached before the unit is destroyed, so this object's callbacks no
        // longer reach the dialog.
        InterstitialAd.setAdListener(unitId,null)
        InterstitialAd.destroy(unitId)
    }

    override fun isReady(): Boolean {
        return loaded && InterstitialAd.isReady(unitId)
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // getKeyValue falls back to the field defaults when the keyset lacks a key. unitId is kept
        // on the instance because isReady, show and destroy all address the SDK by it.
        val mediaId = getKeyValue(adModel, "app_id", appId)
        unitId = getKeyValue(adModel, "unit_id", defaultUnitId)
        // The non-short-circuit `or` evaluates both checks. Either value being null or empty
        // reports empty_key and returns before any SDK call.
        if(mediaId.isNullOrEmpty() or unitId.isNullOrEmpty()){
            CLog.d("MediaID or UnitId Error")
            dialog.onLoadFail(adModel,"empty_key")
            return
        }
        val configuration = InitConfiguration.Builder()
            .appKey(mediaId)
            .build()
        // Initialize
        if (context is Activity){

            // Init reports through this callback, and the load request is issued only from
            // onSuccess, using whatever unitId is stored at that moment.
            MaticooAds.init(context, configuration, object : InitCallback {
                override fun onSuccess() {
                    InterstitialAd.loadAd(unitId)
                }

                override fun onError(error: ComponentError?) {
                    var errorStr = "sdk_init_fail"
                    if (error != null) {
                        errorStr = error.toString()
                    }
                    dialog.onLoadFail(adModel,errorStr)
                }
            })
        }else {
            // A non-Activity context fails at once, yet execution still continues to register the
            // listener below.
            dialog.onLoadFail(adModel,"context_not_activity")
        }
        // The listener is keyed by unitId and is set right after init starts. Each callback
        // captures the adModel argument of this particular load.
        InterstitialAd.setAdListener(unitId,object : InterstitialAdListener(){
            override fun onAdLoadSuccess(ids: MaticooIds?) {
                super.onAdLoadSuccess(ids)
                dialog.onLoaded(adModel)
                loaded = true
            }

            override fun onAdClicked(ids: MaticooIds?) {
                super.onAdClicked(ids)
                dialog.onClick(adModel)
            }

            override fun onAdClosed(ids: MaticooIds?) {
                super.onAdClosed(ids)
                // Closing the ad also closes the hosting dialog.
                dialog.dismissAllowingStateLoss()
            }

            override fun onAdLoadFailed(ids: MaticooIds?, error: ComponentError?){
                super.onAdLoadFailed(ids, error)
                CLog.v("onAdLoadFailed : $ids, $error")
                dialog.onLoadFail(adModel,error?.toString())
            }

            override fun onAdDisplayed(ids: MaticooIds?) {
                super.onAdDisplayed(ids)
                dialog.onShowFromAdModule(adModel)
            }

            override fun onAdSkip(ids: MaticooIds?) {
                super.onAdSkip(ids)
            }

            override fun onAdDisplayFailed(ids: MaticooIds?, error: ComponentError?) {
                super.onAdDisplayFailed(ids, error)
                // A display failure is reported to the dialog through the same onLoadFail path as
                // a load failure.
                dialog.onLoadFail(adModel,error?.toString())
            }
        })
    }


    override fun show(container: ViewGroup, activity: Activity?) {
        try{
            CLog.v("show")
            // A missing, finishing or destroyed activity dismisses the dialog instead of
            // attempting to show the ad.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e("APSInterstitial", "Activity is not available")
                dialog.dismissAllowingStateLoss()
                return
            }
            InterstitialAd.showAd(unitId)
        }catch (e: Exception){
            CLog.e("APSInterstitial","show error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            // This reads the adModel field, not the argument given to load. When the field is
            // null, the failure is reported with a null model.
            if (adModel!=null) {
                dialog.onLoadFail(adModel!!,"exception:${e.message}")
            }else{
                dialog.onLoadFail(null,"exception:${e.message}")
            }
        }

    }
}
