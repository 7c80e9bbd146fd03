/*
 * Delivers native ad load results to a RectAdmob_N on the UI thread. A failure goes to onFail with
 * the error code and message. A loaded ad replaces the held one, is bound, is reported through
 * onLoad and then gets a NativeEventCallback.
 */
package lib.page.core.ad.rectangle.modules

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback

internal class NativeLoaderCallback(
    private val admob: RectAdmob_N
) : NativeAdLoaderCallback {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        admob.activity.runOnUiThread {
            admob.onFail("\n           code: ${loadAdError.code}, message: ${loadAdError.message}\n          \"")
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        admob.activity.runOnUiThread {
            // An ad that arrives while the activity is gone, finishing or being recreated is
            // destroyed at once, and the admob state stays unchanged.
            if (admob.activity.isDestroyed || admob.activity.isFinishing || admob.activity.isChangingConfigurations) {
                nativeAd.destroy()
                return@runOnUiThread
            }
            // The previous ad is destroyed before it is replaced, so only one NativeAd is held at
            // a time.
            admob.nativeAd?.destroy()
            admob.nativeAd = nativeAd
            admob.bindNativeAd(nativeAd)
            admob.onLoad()
            // Assign event callbacks.
            nativeAd.adEventCallback = NativeEventCallback(admob, nativeAd)
        }
    }
}
