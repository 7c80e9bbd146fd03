/*
 * Loads and shows an interstitial through the APS SDK for a host AdFullDialog, reporting each
 * outcome back to that dialog. load() registers the SDK, sends a bid request for an interstitial
 * slot and, on success, builds a DTBAdInterstitial with this object as its listener and fetches
 * the creative. The listener callbacks then drive the dialog: onAdLoaded marks the ad ready,
 * onAdOpen reports the show, onAdClosed dismisses the dialog. The adModel field is set only when
 * the bid succeeds, so callbacks that arrive earlier or after a failed bid report with a null
 * model.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdInterstitial
import com.amazon.device.ads.DTBAdInterstitialListener
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.MRAIDPolicy
import com.amazon.device.ads.SDKUtilities
import com.tellalin.adpie.sdk.AdPieSDK
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lib.page.core.BaseApplication
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel

class APSInterstitial(val context: Context, val dialog: AdFullDialog) : BaseAdFull(),
    DTBAdInterstitialListener {
    /**
     * Default ids handed to getKeyValue when load() reads the keyset. load() shadows unitId with a
     * local of the same name.
     */
    var apsAppId = "YOUR_APS_APP_ID"
    var unitId = "YOUR_APS_SLOT_UUID"
    /**
     * Set only by onAdLoaded. It gates isReady() together with interstitialAd.
     */
    var loaded = false
    var interstitialAd: DTBAdInterstitial? = null
    /**
     * Kept so destroy() can stop an in-flight bid request.
     */
    private var dtbAdRequest: DTBAdRequest? = null
    var adModel: KeysetModel? = null

    override fun destroy() {
        dtbAdRequest?.stop()
        dtbAdRequest = null
        interstitialAd = null
    }

    override fun isReady(): Boolean {
        // Both conditions must hold. After destroy() interstitialAd is null, so this returns false
        // even though loaded is not reset.
        return loaded && interstitialAd != null
    }

    override fun load(adModel: KeysetModel) {
        val mediaId = getKeyValue(adModel, "aps_app_id", apsAppId)
        val unitId = getKeyValue(adModel, "unit_id", this.unitId)
        // A null or empty id reports "empty_key" to the dialog and returns before any SDK call or
        // request is made.
        if (mediaId.isNullOrEmpty() || unitId.isNullOrEmpty()) {
            CLog.d("MediaID or UnitId Error")
            dialog.onLoadFail(adModel, "empty_key")
            return
        } else {
            // Registers the app id with the SDK before the request below is built.
            AdRegistration.getInstance(mediaId, context)

            // MRAID versions and the CUSTOM policy are set globally on AdRegistration, not per
            // request.
            AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)

            // Create a DTBAdRequest
            val dtbAdRequest = DTBAdRequest(DTBAdNetworkInfo(DTBAdNetwork.OTHER))

            // Interstitial size bound to the slot UUID
            val dtbAdSize = DTBAdSize.DTBInterstitialAdSize(unitId)
            dtbAdRequest.setSizes(dtbAdSize)
            this.dtbAdRequest = dtbAdRequest

            // Also initializes the AdPie SDK, using the application context and the same media id.
            AdPieSDK.getInstance().initialize(BaseApplication.getAppContext(), mediaId)

            dtbAdRequest.loadAd(object : DTBAdCallback {
                override fun onFailure(adError: AdError) {
                    // The failure reason is "code:message". A code X with message m becomes "X:m".
                    // adModel comes from the load() argument because the field is not yet set.
                    dialog.onLoadFail(adModel, "${adError.code}:${adError.message}")
                }

                override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                    // Stored here so the listener callbacks below, which receive no model, can
                    // report it to the dialog.
                    this@APSInterstitial.adModel = adModel
                    // Passing this as listener routes onAdLoaded, onAdFailed, onAdOpen, onAdClosed
                    // and onAdClicked to this class.
                    interstitialAd = DTBAdInterstitial(context, this@APSInterstitial)

                    SDKUtilities.getPricePoint(dtbAdResponse)
                    dtbAdResponse.defaultDisplayAdsRequestCustomParams
                    val adData: Bundle = dtbAdResponse.renderingBundle
                    // Fetching the creative from the bid's rendering bundle completes
                    // asynchronously, in onAdLoaded on success or onAdFailed on failure.
                    interstitialAd?.fetchAd(adData)
                }
            })
        }

    }

    override fun show(container: ViewGroup, activity: Activity?) {
        try {
            // An unusable activity only dismisses the host dialog. No failure is reported.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e("APSInterstitial", "Activity is not available")
                dialog.dismissAllowingStateLoss()
                return
            }

            val adView = interstitialAd
            // No interstitial means the bid never succeeded. This reports "ad_null", with the
            // stored model if one exists and with null otherwise.
            if (adView == null) {
                CLog.e("APSInterstitial", "adView is null")
                adModel?.let {
                    dialog.onLoadFail(it, "ad_null")
                }?: run {
                    dialog.onLoadFail(null, "ad_null")
                }
                return
            }

            CLog.v("APSInterstitial", "show: $adView")

            interstitialAd!!.show()
        } catch (e: Exception) {
            CLog.e("APSInterstitial", "show error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            adModel?.let {
                dialog.onLoadFail(it, "exception:${e.message}")
            }?: run {
                dialog.onLoadFail(null, "exception:${e.message}")
            }
        }
    }

    /**
     * A missing model, which cannot be matched to a keyset, is reported as "admodel_null" rather
     * than as a successful load.
     */
    override fun onAdLoaded(p0: View?) {
        loaded = true
        adModel?.let {
            dialog.onLoaded(it)
        }?: run {
            dialog.onLoadFail(null, "admodel_null")
        }
    }

    override fun onImpressionFired(p0: View?) {
        CLog.v("onImpressionFired")
    }

    override fun onAdClicked(p0: View?) {
        adModel?.let {
            dialog.onClick(it)
        }
    }

    override fun onAdOpen(p0: View?) {
        CLog.v("onAdOpen")
        adModel?.let {
            dialog.onShowFromAdModule(it)
        }
    }

    override fun onAdLeftApplication(p0: View?) {
        CLog.v("onAdLeftApplication")
    }

    /**
     * Closing the interstitial ends the host dialog as well.
     */
    override fun onAdClosed(p0: View?) {
        dialog.dismissAllowingStateLoss()
    }

    override fun onAdFailed(p0: View?) {
        adModel?.let {
            dialog.onLoadFail(it, "ad_failed")
        } ?: run {
            dialog.onLoadFail(null, "ad_failed")
        }
    }
}
