/*
 * Forwards each AdPopcorn banner event to the wrapped banner one to one: receive success to
 * onLoaded2, failure to onLoadFailed with the SDK's error message, and click to onClicked2.
 */
package lib.page.core.ad.banner

import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener

/** Passes the AdPopcorn banner callbacks to its banner unit. */
class BannerAdPopcornEventListener(private val banner: AbstractBanner) : IBannerEventCallbackListener {
    override fun OnBannerAdReceiveSuccess() {
        banner.onLoaded2()
    }

    override fun OnBannerAdReceiveFailed(sspErrorCode: SSPErrorCode) {
        banner.onLoadFailed("OnBannerAdReceiveFailed : ${sspErrorCode.errorMessage}")
    }

    override fun OnBannerAdClicked() {
        banner.onClicked2()
    }
}
