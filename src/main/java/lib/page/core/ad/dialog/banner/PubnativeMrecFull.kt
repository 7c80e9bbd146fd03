/*
 * Shows a Pubnative HyBid banner as full-screen content inside an AdFullDialog. load reads the app
 * token and zone id from the keyset, initializes HyBid, inflates the layout and starts loading
 * into one of its two banner views. The load listener reports success, failure, impression and
 * click back to the dialog. Only a successful load sets the ready flag. show then moves the
 * inflated layout into the given container, or dismisses the dialog if nothing has loaded.
 */
package lib.page.core.ad.dialog.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lib.page.core.BaseApplication2
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.BaseAdFull
import lib.page.core.databinding.LayoutPubnativeBannerFullBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.onThrottleClick
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.models.AdSize
import net.pubnative.lite.sdk.views.HyBidMRectAdView
import net.pubnative.lite.sdk.views.PNAdView

class PubnativeMrecFull(
    private val context: Context,
    val dialog: AdFullDialog,
) : BaseAdFull() {
    private var adView: HyBidMRectAdView? = null
    private var binding: LayoutPubnativeBannerFullBinding? = null
    /**
     * Set to true only by onAdLoaded through setLoaded; nothing in this class resets it to false.
     */
    private var loaded: Boolean = false;

    override fun destroy() {
        CLog.w("JDI_LOG", "Destroy")
        adView?.destroy()
    }

    override fun isReady(): Boolean {
        return loaded;
    }

    override fun load(adModel: FirebaseOpenAdConfig.KeysetModel) {
        // A missing or null key reports "empty_key" and returns before HyBid is initialized or any
        // view is inflated.
        val app_token: String = adModel.keySet["app_token"] as String? ?: run {
            dialog.onLoadFail(adModel, "empty_key")
            return
        }
        val zone_id: String = adModel.keySet["zone_id"] as String? ?: run {
            dialog.onLoadFail(adModel, "empty_key")
            return
        }

        CLog.d("JDI_LOG", "Init : " + adModel + " , " + zone_id)

        // 초기 설정
        HyBid.initialize(app_token, BaseApplication2.getInstance2())
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent so that show can attach it to whatever container it is given
        // later.
        binding = LayoutPubnativeBannerFullBinding.inflate(inflater, null, false)

        // 광고 생성
        if (adModel.adSize == "mrec") {
            binding?.mrecBanner?.setAdSize(AdSize.SIZE_300x250)
            adView = binding?.mrecBanner
        } else {
            binding?.banner?.setAdSize(AdSize.SIZE_320x480)
            adView = binding?.banner
        }
        adView?.load(zone_id, object : PNAdView.Listener {
            override fun onAdLoaded() {
                CLog.d("onAdLoaded")
                dialog.onLoaded(adModel)
                setLoaded(true)
            }

            override fun onAdLoadFailed(error: Throwable?) {
                CLog.d("onAdLoadFailed : " + error)
                // When the error is null, this passes the string "null" as the failure reason.
                dialog.onLoadFail(adModel, error?.message ?: error.toString())
            }

            override fun onAdImpression() {
                dialog.onShowFromAdModule(adModel)
            }

            override fun onAdClick() {
                dialog.onClick(adModel)
            }
        })
    }

    override fun show(root: ViewGroup, activity: Activity?) {
        if(isReady()) {
            // 닫기 버튼 연결
            binding?.adClose?.onThrottleClick {
                dialog.dismissAllowingStateLoss()
            }
            binding?.progressCloseBtn?.onThrottleClick {
                dialog.dismissAllowingStateLoss()
            }
            try {
                // 이전 부모 뷰에서 광고 레이아웃을 제거
                binding?.root?.parent?.let {
                    (it as ViewGroup).removeAllViews()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            root.addView(
                binding?.root,
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            )
        } else {
            // Nothing has loaded yet, so the dialog closes instead of showing an empty layout.
            dialog.dismissAllowingStateLoss()
        }
    }

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }
}
