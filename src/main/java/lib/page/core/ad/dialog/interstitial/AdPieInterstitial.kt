package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.tellalin.adpie.sdk.AdPieSDK
import com.tellalin.adpie.sdk.InterstitialAd
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lib.page.core.BaseApplication
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig

class AdPieInterstitial(
    private val context: Context,
    private val dialog: AdFullDialog
) : BaseAdFull() {

    private var interstitialAd: InterstitialAd? = null

    private var mediaId: String = "YOUR_ADPIE_MEDIA_ID"
    private var unitId: String = "YOUR_ADPIE_UNIT_ID"
    private var adReceived = false

    override fun isAdReceived(): Boolean {
        return adReceived
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        val key = getKeyValue(adModel, "media_id", mediaId)
        val unitId = getKeyValue(adModel, "unit_id", this.unitId)
        // Either value empty stops the load before the SDK is initialised.
        if ( key?.length == 0 || unitId?.length == 0) {
            CLog.d("MediaID or UnitId Error")
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        // The SDK is initialised with the application context, not the constructor's context, and
        // this runs on every load.
        AdPieSDK.getInstance().initialize(BaseApplication.getAppContext(), key);

        // Create Interstitial ad
        this.interstitialAd = InterstitialAd(context, unitId)

        interstitialAd!!.setAdListener(object : InterstitialAd.InterstitialAdListener {
            override fun onAdLoaded() {
                // Interstitial Ad is available to show!
                // Will be called after load() method is called.
                CLog.v("AdPieInterstitial onAdLoaded")
                // Never reset to false in this class, even after a later failure.
                adReceived = true
                dialog.onLoaded(adModel)
            }

            override fun onAdFailedToLoad(errCode: Int) {
                // Error happened during requesting ad, please refer to the error code.
                CLog.v("AdPieInterstitial onAdFailedToLoad : $errCode")
                dialog.onLoadFail(adModel, "code:$errCode")
            }

            override fun onAdShown() {
                // Will be called when interstitial ad shown successfully.
                dialog.onShowFromAdModule(adModel)
            }

            // A failed show and a user dismissal both close the dialog; neither reports a load
            // failure.
            override fun onAdFailedToShow() {
                // Will be called when ad failed to show.
                dialog.dismissAllowingStateLoss()

            }

            override fun onAdClicked() {
                // Will be called when ad is clicked.
                dialog.onClick(adModel)
            }

            override fun onAdDismissed() {
                // Will be called when interstitial ad is dismissed by the user.
                dialog.dismissAllowingStateLoss()
            }
        })

        // Request to load ad
        this.interstitialAd?.load()
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        try {
            // Activity 생명주기 확인
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e("AdPieInterstitial", "Activity is not available")
                dialog.dismissAllowingStateLoss()
                return
            }

            // This happens when show() runs before load() or after destroy().
            if (interstitialAd == null) {
                CLog.e("AdPieInterstitial", "interstitialAd is null")
                dialog.onLoadFail(reason = "ad_null")
                return
            }

            // Show Interstitial ad
            this.interstitialAd?.show()
        } catch (e: Exception) {
            CLog.e("AdPieInterstitial", "show error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            // A show exception is reported through onLoadFail with no ad model, matching the
            // ad_null path.
            dialog.onLoadFail(reason = "exception:${e.message}")
        }
    }

    override fun destroy() {
        // The listener is detached before the ad is destroyed and the reference dropped, so a
        // later show() reports ad_null.
        this.interstitialAd?.setAdListener(null)

        this.interstitialAd?.destroy()
        this.interstitialAd = null
    }
}
