package lib.page.core.ad.dialog.nativefull

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener
import lib.page.core.util.FirebaseOpenAdConfig

/**
 * Passes one InMobi native load of a NativeInmobiFull to its dialog. The first answer (or the
 * module's 3-second timeout) marks the load as answered; later ones are dropped.
 */
internal class InmobiNativeAdListener(
    private val full: NativeInmobiFull,
    private val adModel: FirebaseOpenAdConfig.KeysetModel
) : NativeAdEventListener() {

    override fun onAdLoadSucceeded(ad: InMobiNative, info: AdMetaInfo) {
        if (full.responded) return
        full.responded = true
        full.loading = false
        full.nativeAd = ad
        full.ready = true
        full.dialog.onLoaded(adModel)
    }

    override fun onAdLoadFailed(ad: InMobiNative, status: InMobiAdRequestStatus) {
        if (full.responded) return
        full.responded = true
        full.loading = false
        full.dialog.onLoadFail(adModel, "code:${status.statusCode}")
    }

    override fun onAdClicked(ad: InMobiNative) {
        full.dialog.onClick(adModel)
    }
}
