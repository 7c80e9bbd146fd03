/*
 * Shows an in-layout full-screen ad through AdManView on behalf of an AdFullDialog. load reads
 * "man_keys" from the keyset, parses its first three slash-separated parts as integers, builds
 * AdData with the current screen size in dp, and registers a listener that reports results back to
 * the dialog before sending the request. adReceived becomes true only on a 200 success callback.
 * show later adds the view into the given container on the UI thread, and destroy tears the view
 * down and clears it.
 */
package lib.page.core.ad.dialog.interstitial

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.view.ViewGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mmc.man.AdListener
import com.mmc.man.data.AdData
import com.mmc.man.view.AdManView
import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig

class AdManInterstitial(
    private val context: Context,
    private val dialog: AdFullDialog
) : BaseAdFull() {

    /**
     * Created fresh on every load and cleared by destroy; while it is null, show adds nothing to
     * the container.
     */
    private var adManView: AdManView? = null
    /**
     * Set to true only in onAdSuccessCode with status "200"; no shown code resets it, including
     * destroy.
     */
    private var adReceived = false

    /**
     * Called from show with this as interstitial, so it reads the same adManView; the child count
     * is logged before the ad view is added.
     */
    private fun attachBannerView(container: ViewGroup, interstitial: AdManInterstitial) {
        // 로그 추가
        val childCount = container.childCount
        CLog.e("ADMAN_DEBUG", "addBannerView: container=$container, childCount=" + childCount)

        // 광고 InlayoutFull을 추가
        interstitial.adManView?.addBannerView(container)
    }

    override fun isAdReceived(): Boolean {
        return adReceived
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // A missing key makes manKeys null, so the empty check below does not catch it. keyParts
        // then stays null and load ends with "invalid_key".
        var manKeys = adModel.keySet["man_keys"] as String?
        if (manKeys?.length == 0) {
            CLog.d("MediaID or UnitId Error")
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        CLog.e("ADMAN_DEBUG", "load: creating AdManView with context=" + context)
        // Built before the try block, so a parse failure still leaves an instance that destroy
        // must release.
        adManView = AdManView(context)
        try {
            val adData = AdData()
            val version = BaseApplication2.getAppManager().getVersion()

            val appName = context.getString(R.string.app_name)
            val appId = context.getString(R.string.google_url_5)
            val keyParts = manKeys?.split("/")?.toTypedArray()

            // For example, "12/34/56" gives 12, 34 and 56. A key with only two parts leaves inD
            // null, and parts after the third are ignored. A non-numeric part throws
            // NumberFormatException, which the catch reports as "exception:".
            val inY = keyParts?.getOrNull(0)?.toInt()
            val inM = keyParts?.getOrNull(1)?.toInt()
            val inD = keyParts?.getOrNull(2)?.toInt()

            // Only when all three parts parse does load go on to build the request.
            if (inY != null && inM != null && inD != null) {

            } else {
                dialog.onLoadFail(adModel, "invalid_key")
                return
            }

            // widthDp and heightDp are read at this moment and are 0 when the window size cannot
            // be obtained.
            adData?.major("CNRSINter", "2", inY, inM, inD, context.getString(R.string.google_url_2), version, appName, widthDp, heightDp)
            adData?.setIsInLayout("1")
            adData?.isPermission("0") // 0 : 비 허용 1:허용

            adManView?.setData(adData, object : AdListener {
                override fun onAdErrorCode(view: Any?, id: String?, type: String?, status: String?, failingUrl: String?) {
                    CLog.e("ADMAN_DEBUG", "onAdErrorCode: id=" + id + ", type=" + type + ", status=" + status + ", failingUrl=" + failingUrl)
                    CLog.e("AdErrorCode", "id = " + id + ", type = " + type + ", status = " + status + ", failingUrl = " + failingUrl)
                    if ("adclick" == type) {
                        adManView?.onDestroy()
                    } else if ("close" == type) {
                        adManView?.onDestroy()
                    } else if ("imp" == type) {
                    }
                    // Every error callback reports a load failure with its status, including
                    // adclick and close, which first destroy the view.
                    dialog.onLoadFail(adModel, "code:" + status)
                }

                override fun onAdEvent(view: Any?, id: String?, type: String?, status: String?, jsonData: String?) {
                    CLog.e("ADMAN_DEBUG", "onAdEvent: id=" + id + ", type=" + type + ", status=" + status + ", json=" + jsonData)
                    CLog.v("AdEvent", "id = " + id + ", type = " + type + ", status = " + status + ", jsonDataString  =" + jsonData)
                    if (type != null) {
                        // A null type is ignored and "imp" does nothing; only a click or a close
                        // reaches the dialog.
                        when (type) {
                            "adclick" -> dialog.onClick(adModel)
                            "imp" -> {
                            }

                            "close" -> dialog.dismissAllowingStateLoss()
                        }
                    }
                }

                override fun onAdFailCode(view: Any?, id: String?, type: String?, status: String?, jsonData: String?) {
                    CLog.e("ADMAN_DEBUG", "onAdFailCode: id=" + id + ", type=" + type + ", status=" + status + ", json=" + jsonData)
                    CLog.e("AdFailCode", "id = " + id + ", type = " + type + ", status = " + status + ", jsonDataString  =" + jsonData)
                    dialog.onLoadFail(adModel, "code:" + status)
                }

                override fun onAdSuccessCode(view: Any?, id: String?, type: String?, status: String?, jsonDataString: String?) {
                    CLog.e("ADMAN_DEBUG", "onAdSuccessCode: apiModule=" + adData.getApiModule() + ", USED=1, status=" + status + ", id=" + id + ", type=" + type)
                    // apiModule - 1 : 사용하지 않는다는 의미
                    if ("1" == adData.getApiModule()) {
                        // 사용하지 않을 때 처리 부분 필요 시 작업
                        CLog.e("ADMAN_DEBUG", "onAdSuccessCode: USED branch → onLoadFail")
                        CLog.v("USED")
                        dialog.onLoadFail(adModel, "code:" + status)
                    } else {
                        // 광고 로딩이 성공될 때 - status : 200
                        CLog.v("STATUS : " + status)
                        // Any status other than "200" counts as a failure, so the dialog gets
                        // exactly one of onLoaded or onLoadFail from this callback.
                        if ("200" == status) {
                            CLog.e("ADMAN_DEBUG", "onAdSuccessCode: SUCCESS → adReceived=true, onLoaded")
                            adReceived = true
                            dialog.onLoaded(adModel)
                        } else {
                            CLog.e("ADMAN_DEBUG", "onAdSuccessCode: NOT SUCCESS → onLoadFail")
                            dialog.onLoadFail(adModel, "code:" + status)
                        }
                    }
                }

                override fun onPermissionSetting(view: Any?, permission: String?) {
                    CLog.e("ADMAN_DEBUG", "onPermissionSetting: p1=" + permission)
                }

            })
        } catch (e: Throwable) {
            e.printStackTrace()
            dialog.onLoadFail(adModel, "exception:" + e.message)
            return
        }
        // Reached only when setData did not throw. Handler() binds to the calling thread's Looper,
        // so load must run on a thread that has one.
        adManView?.request(Handler())
    }

    override fun show(container: ViewGroup, activity: Activity?) {
        CLog.e("ADMAN_DEBUG", "show: inlayoutInter=" + adManView + ", adReceived=" + adReceived + ", activity=" + activity)
        try {
            // With a null activity nothing is attached. runOnUiThread runs the block at once when
            // already on the UI thread and otherwise posts it.
            activity?.runOnUiThread {
                this.attachBannerView(container, this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun destroy() {
        CLog.e("ADMAN_DEBUG", "destroy() called, inlayoutInter=" + adManView)
        // adReceived is left unchanged, so isAdReceived may still return true after the view is
        // gone.
        adManView?.onDestroy()
        adManView = null
    }

    private val heightDp: Int
        private get() {
            try {
                val dm = context.getResources().getDisplayMetrics()
                val heightPx: Int
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // On API 30 and later the size comes from the Activity's current window
                    // metrics; a context that is not an Activity yields 0.
                    val wm = (context as? Activity)?.windowManager?.currentWindowMetrics ?: return 0
                    heightPx = (wm.bounds?.height() ?: return 0)
                } else {
                    heightPx = dm.heightPixels
                }

                // Pixels divided by density and truncated, for example 2400 px at density 2.75
                // gives 872.7, which becomes 872.
                return (heightPx / dm.density).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                return 0
            }

        }

    private val widthDp: Int
        private get() {
            try {
                val dm = context.getResources().getDisplayMetrics()
                val widthPx: Int
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val wm = (context as? Activity)?.windowManager?.currentWindowMetrics ?: return 0
                    widthPx = (wm.bounds?.width() ?: return 0)
                } else {
                    widthPx = dm.widthPixels
                }

                // Same conversion for width, for example 1080 px at density 2.75 gives 392.7,
                // which becomes 392; any exception returns 0.
                return (widthPx / dm.density).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                return 0
            }

        }
}
