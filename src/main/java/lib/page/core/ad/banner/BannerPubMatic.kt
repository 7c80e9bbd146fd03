/*
 * Shows an OpenWrap 320x50 banner through the `AbstractBanner` lifecycle. `bind` registers the
 * app's store URL with the SDK. `attach2` starts a two-second watchdog, reads the publisher and
 * profile ids and initializes the SDK. On success the watchdog is cancelled and `createBannerView`
 * adds, stores and loads the banner, whose listener reports received, failed and clicked events.
 * `onRelease` destroys the banner.
 */
package lib.page.core.ad.banner

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.OpenWrapSDKConfig
import com.pubmatic.sdk.common.OpenWrapSDKInitializer
import com.pubmatic.sdk.common.POBAdSize
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.pubmatic.sdk.openwrap.banner.POBBannerView

import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

class BannerPubMatic(unit: String, model: AdData.KeysetModel) : AbstractBanner(unit, model) {
    /**
     * The publisher and profile values are defaults for `lookupText` when no configured value
     * exists.
     */
    val publisherId = "156276"
    val profileId = "1165"
    val codeId = 1757
    val initSuccessMessage = "OpenWrap SDK initialization successful"
    val initFailMessage = "OpenWrap SDK initialization failed with error : "
    val sdkLogTag = "OpenWrapSdk"
    val versionMessagePrefix = "OpenWrap SDK Version : "

    val defaultAdUnitId = "OpenWrapBannerAdUnit"

    /**
     * Destroys the banner only when `view` actually holds a `POBBannerView`.
     */
    override fun onRelease() {
        val banner = view as? POBBannerView
        banner?.destroy()
    }

    override fun getAdType(): String = "pubmatic_banner"

    /**
     * The view is added to the container and stored in `view` before `loadAd`, so it is in place
     * when the listener reports a result.
     */
    fun createBannerView(
        container: ViewGroup,
        publisherId: String,
        profileId: Int
    ) {
        val adUnitId = lookupText("pubmatic_openwrap_ad_unit_id", defaultAdUnitId)
        // Creating a BannerView and adding a listener to it.
        val bannerView = POBBannerView(
            mActivity, publisherId, profileId, adUnitId, POBAdSize.BANNER_SIZE_320x50
        )
        bannerView.setListener(object : POBBannerView.POBBannerViewListener() {
            val logTag = "DEVTAG_AD_PUBMATIC"
            override fun onAdReceived(bannerView: POBBannerView) {
                CLog.d(logTag, "onAdReceived")
                onLoaded2()
            }

            override fun onAdFailed(bannerView: POBBannerView, pobError: POBError) {
                CLog.d(logTag, "ONFAIL :: ${pobError.errorMessage} :: ${pobError.errorCode}")
                // The failure reason passed on carries only the error code; the message is logged.
                onLoadFailed("ERROR_MSG :: ${pobError.errorCode}")
            }

            override fun onAdClicked(bannerView: POBBannerView) {
                onClicked2()
            }
        })
        // Add BannerView to view.
        addViewToBottom(container, bannerView)
        view = bannerView
        // Call to load ad.
        bannerView.loadAd()
    }

    /**
     * The init result arrives through a callback, so a banner created for this call is not
     * expected in the returned value.
     */
    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)

        // init openwrap sdk, giving up after two seconds
        val currentTime = System.currentTimeMillis()
        // Runs on the activity's lifecycle scope, so destroying the activity also cancels it.
        val cancelJob = mActivity.lifecycleScope.launch(Dispatchers.IO) {
            // Checks every 500 ms, so after about four delays two seconds have passed and the loop
            // ends.
            while (System.currentTimeMillis() - currentTime < 2000L) {
                delay(500)
                CLog.w("DEVTAG_AD : delay loop")
            }

            // Fails only if neither init callback cancelled the job and more than 2000 ms have
            // elapsed.
            if (this.isActive && System.currentTimeMillis() - currentTime > 2000L) {
                CLog.w("DEVTAG_AD : fail init")
                withContext(Dispatchers.Main) {
                    onLoadFailed("fail init")
                }
            }
        }
        val pubId = lookupText("pubmatic_publisher_id", publisherId)
        val pfId = lookupText("pubmatic_profile_id", profileId)
        // A non-numeric profile id such as "abc" gives null, skipping init entirely, so only the
        // watchdog reports failure after two seconds.
        pfId!!.toIntOrNull()?.let { profile ->
            OpenWrapSDK.initialize(BaseApplication2.getAppContext(),
                OpenWrapSDKConfig.Builder(pubId!!, listOf(profile)).build(),
                object : OpenWrapSDKInitializer.Listener {
                    override fun onSuccess() {
                        // Cancelling the watchdog keeps it from reporting a second result after
                        // this callback.
                        cancelJob.cancel()
                        CLog.d(sdkLogTag, initSuccessMessage)
                        createBannerView(layout, pubId, profile)
                    }

                    override fun onFailure(error: POBError) {
                        cancelJob.cancel()
                        CLog.d(sdkLogTag, initFailMessage + error.errorMessage)
                        onLoadFailed(initFailMessage + error.errorMessage)
                    }
                }
            )
        }
        return view
    }

    /**
     * Builds the store URL from the package name; a `MalformedURLException` or SDK error is
     * recorded to Crashlytics instead of breaking `bind`.
     */
    override fun bind(activity: BaseActivity2): AbstractBanner {
        super.bind(activity)
        val appStoreUrl = "https://play.google.com/store/apps/details?id=${BaseApplication2.getAppContext().packageName}"
        val obj = POBApplicationInfo()
        try {
            obj.storeURL = URL(appStoreUrl)
            OpenWrapSDK.setApplicationInfo(obj)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return this
    }
}
