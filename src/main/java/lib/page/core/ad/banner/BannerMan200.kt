/*
 * Serves a banner through AdManView. bind enables it only when idHandler reports the unit as
 * enabled; attach then builds an AdManView, fills the shared adData from a slash-separated key and
 * sends the request. The key's first three parts become integers passed to adData.major, along
 * with the media value, app name, screen width in dp and a height of 50. The success callback
 * checks adData.apiModule and the status on the UI thread before putting the AdManView into the
 * host layout, while fail and error callbacks report onLoadFailed. hide pauses and hides the view,
 * and onRelease destroys it.
 */
package lib.page.core.ad.banner

import android.os.Build
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import com.mmc.man.AdListener
import com.mmc.man.data.AdData
import com.mmc.man.view.AdManView
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.connection.AdData.KeysetModel
import lib.page.core.util.CLog

class BannerMan200(unit: String, keysetModel: KeysetModel) : AbstractBanner(unit, keysetModel) {

    /**
     * One AdData instance lives for the whole banner; each createAdView call rewrites it, and the
     * success callback later reads its apiModule.
     */
    private val adData: AdData = AdData()
    /**
     * Holds the key string last read by createAdView.
     */
    private var adKey: String? = null

    /**
     * 스크린 너비를 기반으로 화면의 dp 단위 반환
     *
     * @return int : 화면 너비(dp), 실패 시 0
     */
    private val screenWidthDp: Int
        get() {
            // Divides the pixel width by density; for example, 1080 px at density 3.0 gives 360
            // dp. On API 30 and above the width comes from the current window bounds, so a
            // split-screen window yields its own width. Any exception leaves the result at 0.
            var swDP = 0
            try {
                val dm = mActivity.resources.displayMetrics
                var deviceWidth = dm.widthPixels
                val scale = dm.density

                // Android 11 이상에서는 WindowMetrics 기준으로 너비를 구함
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    deviceWidth = mActivity.windowManager.currentWindowMetrics.bounds.width()
                }
                swDP = (deviceWidth.toFloat() / scale).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return swDP
        }

    /**
     * SDK 초기 세팅
     */
    private fun initSdk() {
        // When the unit is not enabled, released is not set here, and attach then fails with "NOT
        // init SDK" without building a view.
        if (idHandler.isEnabled(unitId)) {
            released = true
            return
        }
    }

    override fun hide() {
        // Only an AdManView held in view is paused and set GONE; a null view goes straight to the
        // parent's hide.
        val adManView = view as AdManView?
        if (adManView != null) {
            adManView.onPause()
            adManView.visibility = View.GONE
        }
        super.hide()
    }

    override fun onRelease() {
        super.onRelease()
        // onDestroy runs after the parent's release logic, and only when view holds an AdManView.
        if (view is AdManView) {
            (view as AdManView).onDestroy()
        }
    }

    /**
     * AdManView 생성
     * AdData를 설정해서 생성
     *
     * @return View
     */
    fun createAdView(): AdManView? {
        // A missing key ends the call with a load failure and null, so attach returns without
        // sending a request.
        val man_ad_key = lookupString("man_ad_key") ?: run {
            onLoadFailed("NOT FOUND MAN KEY")
            return null
        }

        adKey = man_ad_key

        try {
            val media = BaseApplication2.getAppManager().getMedia()
            val appName = mActivity.getString(R.string.app_name)
            val adType = mActivity.getString(R.string.google_url_5)

            // "/"로 구분된 앞의 세 값을 정수로 사용
            val vals = man_ad_key.split("/").toTypedArray()


            // The last two arguments are the width from screenWidthDp and a fixed 50; if the width
            // lookup failed, 0 is passed.
            adData.major(
                "bannerid",
                "1",
                vals[0].toInt(),
                vals[1].toInt(),
                vals[2].toInt(),
                adType,
                media,
                appName,
                screenWidthDp,
                50
            )
            adData.setUserAgeLevel(1)
            adData.isPermission("0")

            // The returned view is not configured yet; attach hands adData to it through setData.
            return AdManView(mActivity)
        } catch (e: Exception) {
            e.printStackTrace()
            onLoadFailed("INVALID MAN KEY : $e")
        }

        return null
    }

    /**
     * initSdk runs right after the parent's bind, so released is decided before any attach.
     */
    override fun bind(activity: BaseActivity2): BannerMan200 {
        super.bind(activity)
        initSdk()
        return this
    }

    override fun getAdType(): String {
        return "man"
    }

    override fun attach(viewGroup: ViewGroup?): View? {
        super.attach(viewGroup)
        if (!released) {
            onLoadFailed("NOT init SDK")
            return null
        }

        CLog.i("BannerMan try to attach()!!")


        // When createAdView fails it has already reported onLoadFailed, and the banner's current
        // view is returned unchanged.
        val adManView = createAdView() ?: return view
        adManView.setData(adData, object : AdListener {
            override fun onPermissionSetting(v: Any?, id: String?) {}
            override fun onAdSuccessCode(
                v: Any?,
                id: String?,
                type: String?,
                status: String?,
                jsonDataString: String?
            ) {
                // An apiModule of "1" is reported as a failure whatever the status.
                mActivity.runOnUiThread {
                    if ("1" == adData.apiModule) {
                        onLoadFailed("$id : $type : $status : $jsonDataString")
                        return@runOnUiThread
                    }

                    mActivity.runOnUiThread {
                        // Only status "200" counts as loaded; any other status here is reported as
                        // a failure, with all callback values joined by colons.
                        if ("200" == status) {
                            onLoaded2()

                            run {
                                // Whatever view currently holds is taken out of viewGroup first,
                                // then addBannerView places the AdManView into it.
                                val daVi = view
                                if (null != daVi && viewGroup != null) {
                                    viewGroup.removeView(daVi)
                                }
                            }

                            if (viewGroup != null) {
                                adManView.addBannerView(viewGroup)
                            }
                            view = adManView
                        } else {
                            onLoadFailed("$id : $type : $status : $jsonDataString")
                        }
                    }
                }
            }

            override fun onAdFailCode(
                v: Any?,
                id: String?,
                type: String?,
                status: String?,
                jsonDataString: String?
            ) {
                // Fail and error callbacks report directly, without switching to the UI thread.
                onLoadFailed("$id : $type : $status : $jsonDataString")
            }

            override fun onAdErrorCode(
                v: Any?,
                id: String?,
                type: String?,
                status: String?,
                jsonDataString: String?
            ) {
                onLoadFailed("$id : $type : $status : $jsonDataString")
            }

            override fun onAdEvent(
                v: Any?,
                id: String?,
                type: String?,
                status: String?,
                jsonDataString: String?
            ) {
                // Only events of type "adclick" count as clicks; other events are ignored.
                if ("adclick" == type) {
                    onClicked2()
                }
            }
        })

        // The request starts first, then view is set to the not-yet-loaded AdManView, so hide and
        // onRelease can reach it while the request is pending.
        adManView.request(Handler())
        view = adManView

        return view
    }
}
