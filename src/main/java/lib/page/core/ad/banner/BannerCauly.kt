/*
 * Shows a Cauly banner ad centered in a host layout. bind sets released when the unit id is valid.
 * attach2 then either resumes the CaulyAdView it created earlier or builds a new one with a
 * listener that reports loads, failures and clicks. hide pauses the view and onRelease destroys
 * it. The adLoaded flag keeps failures from being reported once an ad has been received.
 */
package lib.page.core.ad.banner

import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.fsn.cauly.CaulyAdInfoBuilder
import com.fsn.cauly.CaulyAdView
import com.fsn.cauly.CaulyAdViewListener

import lib.page.core.BaseActivity2
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

class BannerCauly(unit: String, model: AdData.KeysetModel) :
    AbstractBanner(unit, model) {

    private var appCode: String? = null
    /**
     * Set by onReceiveAd and cleared when attach2 resumes an existing view, so the next failure
     * after a resume is reported again.
     */
    private var adLoaded: Boolean = false

    private fun checkSdkReady() {
        if (idHandler.isValid(unitId)) {
            released = true
        }
    }

    override fun getAdType(): String {
        return "cauly"
    }

    override fun hide() {
        val mAdView = view
        if (mAdView != null && mAdView is CaulyAdView) {
            Log.d("test", "((CaulyAdView)mAdView).destroy()!!!")
            (mAdView as CaulyAdView).pause()
        }
        super.hide()
    }

    override fun onRelease() {
        super.onRelease()
        val mAdView = view
        if (mAdView != null && mAdView is CaulyAdView) {
            Log.d("test", "((CaulyAdView)mAdView).destroy()!!!")
            (mAdView as CaulyAdView).destroy()
        }
    }

    fun createAdView(): CaulyAdView {
        // The app code is read each time a view is built, and the result is used as a fixed 320x50
        // banner.
        appCode = lookupString("cauly_app_code")
        val adInfo = CaulyAdInfoBuilder(appCode)
            .bannerHeight("Adaptive")
            .effect("None")
            .setBannerSize(320, 50)
            .reloadInterval(0) // Turn off auto-refresh
            .enableLock(true)
            .build()

        val adView = CaulyAdView(activity)
        adView.setAdInfo(adInfo)
        return adView
    }

    override fun bind(activity: BaseActivity2): BannerCauly {
        super.bind(activity)
        checkSdkReady()
        return this
    }

    fun isAdLoaded(): Boolean {
        return adLoaded
    }

    fun setAdLoaded(adLoaded: Boolean) {
        this.adLoaded = adLoaded
    }

    override fun attach2(layout: ViewGroup): View? {
        super.attach2(layout)

        if (!released) {
            onLoadFailed("NOT init SDK")
            return null
        }

        CLog.i("Cauly banner try to attach()")

        val mAdView = view
        // A view that already exists is resumed instead of being rebuilt, and it keeps its
        // listener.
        if (mAdView != null && mAdView is CaulyAdView) {
            Log.d("test", "((CaulyAdView)mAdView).destroy()!!!")
            (mAdView as CaulyAdView).resume()
            adLoaded = false
        } else {
            val mAdView = createAdView()
            mAdView.setAdViewListener(object : CaulyAdViewListener {
                override fun onReceiveAd(adView: CaulyAdView, isChargeableAd: Boolean) {
                    setAdLoaded(true)
                    onLoaded2()
                }

                override fun onFailedToReceiveAd(adView: CaulyAdView, errorCode: Int, errorMsg: String) {
                    // The view is paused on every failure, but onLoadFailed runs only if no ad has
                    // been received since the last reset.
                    adView.pause()
                    if (!isAdLoaded()) {
                        onLoadFailed("ErrorCode : $errorCode, ErrorMsg : $errorMsg")
                    }
                }

                override fun onShowLandingScreen(adView: CaulyAdView) {
                    CLog.i("banner AD landing screen opened.")
                }

                override fun onCloseLandingScreen(adView: CaulyAdView) {
                    CLog.i("banner AD landing screen closed.")
                }

                override fun onClickAd(caulyAdView: CaulyAdView?) {
                    onClicked2()
                }
            })

            // Storing the view after adding it lets later attach2 calls find it and resume it.
            addViewToCenter(layout, mAdView)
            view = mAdView
        }

        return view
    }

    companion object
}
