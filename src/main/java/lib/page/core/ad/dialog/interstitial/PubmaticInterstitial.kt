/*
 * Wraps a PubMatic OpenWrap interstitial as a BaseAdFull. load resolves the profile id and ad unit
 * id from the keyset, registers the app's store URL with OpenWrapSDK, builds a POBInterstitial
 * with a listener and starts loading. The listener callbacks set the loaded flag and forward
 * results to AdFullDialog: success goes to onLoaded, load and show failures to onLoadFail, opening
 * to onShowFromAdModule, clicks to onClick and closing to dismissAllowingStateLoss. Readiness
 * needs both that flag and the SDK's own isReady, and show also needs a live activity. destroy
 * releases the SDK object and resets all fields.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial
import java.net.URL
import lib.page.core.BaseApplication2
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel

class PubmaticInterstitial(private val context: Context, val dialog: AdFullDialog) :
    BaseAdFull() {
    var adModel: KeysetModel? = null
    var ad: POBInterstitial? = null
    /**
     * Set true only by onAdReceived, and set false by a failed load or by destroy. isAdReady
     * combines it with the SDK's isReady.
     */
    var loaded: Boolean = false
    var activity: Activity? = null

    /**
     * Publisher id, used as is. Unlike the profile id and ad unit id, it is never read from the
     * keyset.
     */
    private val pubId = "YOUR_PUBMATIC_PUB_ID"
    /**
     * Fallback profile id, used when the keyset has no value or holds one that is not an integer.
     */
    private val profileId = 19526
    /**
     * Fallback ad unit id, passed as the default to the keyset lookup.
     */
    private val adUnitId = "YOUR_PUBMATIC_AD_UNIT_ID"

    companion object {}

    override fun destroy() {
        CLog.v("PubmaticInterstitial", "destroy")
        // Releases the SDK object before the reference is dropped.
        ad?.destroy()
        ad = null
        adModel = null
        loaded = false
        activity = null
    }

    override fun isAdReady(): Boolean {
        // Both must hold: loaded reflects the listener's success report and isReady reflects the
        // SDK's own state. A null ad gives false.
        return (loaded && ad?.isReady == true)
    }

    override fun load(adModel: KeysetModel) {
        val pubId = this@PubmaticInterstitial.pubId
        // The keyset value is parsed as an Int. For example, "1234" gives 1234, while "abc" or a
        // null lookup falls back to the field.
        val profileId = getKeysetValue(adModel, "profile_id", this.profileId.toString())?.toIntOrNull()
            ?: this@PubmaticInterstitial.profileId
        val adUnitId = getKeysetValue(adModel, "ad_unit_id", this.adUnitId)
        // Only the ad unit id is checked. A null or empty value fails with empty_key before any
        // field is set.
        if (adUnitId.isNullOrEmpty()) {
            CLog.d("PubmaticInterstitial", "PubId, ProfileId or AdUnitId Error")
            dialog.onLoadFail(adModel,"empty_key")
            return
        }

        // Stored before the SDK calls, so that show and the catch block below can report with this
        // keyset.
        this.adModel = adModel

        try {
            val packageName = BaseApplication2.getAppContext().packageName
            // Store details URL with the package name as its id parameter. A malformed URL throws
            // into the catch below.
            val storeUrl = "https://play.google.com/store/apps/details?id=${packageName}"
            val applicationInfo = POBApplicationInfo().apply {
                setStoreURL(URL(storeUrl))
            }
            OpenWrapSDK.setApplicationInfo(applicationInfo)

            // Each load builds a new POBInterstitial and assigns it to ad; the listener callbacks
            // and show then use it.
            ad = POBInterstitial(context, pubId, profileId, adUnitId)
            ad?.setListener(object : POBInterstitial.POBInterstitialListener() {
                override fun onAdReceived(ad: POBInterstitial) {
                    CLog.v("PubmaticInterstitial", "onAdReceived")
                    loaded = true
                    // adModel here is the load parameter, not the field, so these callbacks keep
                    // reporting the keyset of the load that created them.
                    if (adModel != null) {
                        dialog.onLoaded(adModel)
                    } else {
                        dialog.onLoadFail(null,"admodel_null")
                    }
                }

                override fun onAdFailedToLoad(
                    ad: POBInterstitial,
                    error: POBError
                ) {
                    CLog.v("PubmaticInterstitial", "onAdFailedToLoad: ${error.errorCode} - ${error.errorMessage}")
                    // Clears readiness, so isAdReady is false after a failed load.
                    loaded = false
                    if (adModel != null) {
                        dialog.onLoadFail(adModel,"${error.errorCode}:${error.errorMessage}")
                    } else {
                        dialog.onLoadFail(null,"${error.errorCode}:${error.errorMessage}")
                    }
                }

                override fun onAdOpened(ad: POBInterstitial) {
                    CLog.v("PubmaticInterstitial", "onAdOpened")
                    if (adModel != null) {
                        dialog.onShowFromAdModule(adModel!!)
                    }
                }

                override fun onAdClosed(ad: POBInterstitial) {
                    CLog.v("PubmaticInterstitial", "onAdClosed")
                    // Closing the ad also closes the hosting dialog.
                    dialog.dismissAllowingStateLoss()
                }

                override fun onAppLeaving(ad: POBInterstitial) {
                    CLog.v("PubmaticInterstitial", "onAppLeaving")
                }

                override fun onAdClicked(ad: POBInterstitial) {
                    CLog.v("PubmaticInterstitial", "onAdClicked")
                    if (adModel != null) {
                        dialog.onClick(adModel!!)
                    }
                }

                // Show failures are reported through onLoadFail, with the same code:message reason
                // format as load failures.
                override fun onAdFailedToShow(ad: POBInterstitial, error: POBError) {
                    CLog.v("PubmaticInterstitial", "onAdFailedToShow: ${error.errorCode} - ${error.errorMessage}")
                    if (adModel != null) {
                        dialog.onLoadFail(adModel,"${error.errorCode}:${error.errorMessage}")
                    } else {
                        dialog.onLoadFail(null,"${error.errorCode}:${error.errorMessage}")
                    }
                }

                override fun onAdImpression(ad: POBInterstitial) {
                    CLog.v("PubmaticInterstitial", "onAdImpression")
                }
            })

            // The result arrives through the listener above, not from this call.
            ad?.loadAd()
        } catch (e: Exception) {
            // Covers URL building, SDK setup and loadAd. Any exception is logged, sent to
            // Crashlytics and reported as exception: followed by its message.
            CLog.e("PubmaticInterstitial", "load error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            dialog.onLoadFail(adModel,"exception:"+e.message)
        }
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        try {
            CLog.v("PubmaticInterstitial", "show")
            // The checks run in order: activity, then ad presence, then ready state. Only the
            // activity failure dismisses the dialog; the other two report onLoadFail.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                CLog.e("PubmaticInterstitial", "Activity is not available")
                dialog.dismissAllowingStateLoss()
                return
            }
            if (ad == null) {
                CLog.e("PubmaticInterstitial", "interstitial is null")
                if (adModel != null) {
                    dialog.onLoadFail(adModel!!,"ad_null")
                } else {
                    dialog.onLoadFail(null,"ad_null")
                }
                return
            }
            // isReady is asked of the SDK directly here, so the loaded flag alone does not let
            // show proceed.
            if (ad?.isReady != true) {
                CLog.e("PubmaticInterstitial", "interstitial is not ready")
                if (adModel != null) {
                    dialog.onLoadFail(adModel!!,"ad_not_ready")
                } else {
                    dialog.onLoadFail(null,"ad_not_ready")
                }
                return
            }
            // Only stored; ad.show takes no activity argument.
            this.activity = activity
            CLog.v("PubmaticInterstitial", "show: $ad")
            ad?.show()
        } catch (e: Exception) {
            // Show exceptions end the same way as load exceptions, with an exception: reason
            // passed to onLoadFail.
            CLog.e("PubmaticInterstitial", "show error: ${e.message}")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            if (adModel != null) {
                dialog.onLoadFail(adModel!!,"exception:"+e.message)
            } else {
                dialog.onLoadFail(null,"exception:"+e.message)
            }
        }
    }
}
