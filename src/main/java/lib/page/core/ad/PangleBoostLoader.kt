/*
 * Loads one Pangle banner ad per request for the base class's load cycle and keeps it until it is
 * attached to a container. Each request gets a sequence number, so only the newest listener
 * callback reaches onLoaded or fail. attach puts the banner view in the center of the container
 * and sends clicks and impressions to logEvent. When a consumed ad is reloaded, releaseAd moves
 * the visible ad into pendingAd so it stays on screen, and reset later removes and destroys it.
 * clearView only removes and destroys the current ad.
 */
package lib.page.core.ad

import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionCallback
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import lib.page.core.BaseActivity2
import lib.page.core.connection.AdData
import lib.page.core.util.AdBannerHeight
import lib.page.core.util.CLog
import java.util.HashMap

/**
 * 배너용 Pangle Boost Loader (PAGBannerAd 사용).
 *
 * 사용 키:
 * - pangle_medi_app_id
 * - pangle_medi_placement_id
 * - pangle_medi_banner_adsize
 */
@StabilityInferred(parameters = 0)
class PangleBoostLoader(
    override val unit: String,
    model: AdData.KeysetModel,
) : PangleBoostBase(model) {

    override val typeName: String get() = "pangle_boost"
    override val placementKey: String get() = "pangle_medi_placement_id"

    /**
     * Set only when the newest request loads successfully. attach reads it, and clearView and
     * releaseAd set it back to null.
     */
    private var _currentAd: PAGBannerAd? = null

    /** 재로드 시 이전(소비된) 광고를 보관하는 슬롯 */
    private var pendingAd: PAGBannerAd? = null

    /** Sequence number of the latest request; callbacks from earlier requests are dropped. */
    private var requestSeq = 0

    override fun requestAd(activity: BaseActivity2, placement: String, keys: HashMap<String, String>?) {
        val size = resolveBannerSize(activity, keys?.get("pangle_medi_banner_adsize"))
        // The number is raised before loadAd, so every earlier listener now holds an old number.
        // For example, after request 1 and then request 2, a callback from request 1 compares 1
        // with 2 and is dropped.
        val seq = ++requestSeq
        PAGBannerAd.loadAd(placement, PAGBannerRequest(size),
            object : PAGBannerAdLoadListener {
                override fun onAdLoaded(ad: PAGBannerAd?) {
                    // A stale ad that loaded is destroyed so it does not leak. A stale error is
                    // ignored so it cannot fail a newer load.
                    if (seq != requestSeq) { try { ad?.destroy() } catch (_: Throwable) {}; return }
                    if (ad == null) { fail("success load but empty ad"); return }
                    _currentAd = ad
                    // If reading winEcpm throws, null is passed, and onLoaded then uses the ecpm
                    // override or leaves ecpm null.
                    onLoaded(runCatching { ad.winEcpm }.getOrNull())
                }
                override fun onError(code: Int, message: String?) {
                    if (seq != requestSeq) return
                    fail("code=$code,message=$message")
                }
            })
    }

    override fun attach(container: ViewGroup): Boolean {
        // Returning false here makes consume call fail with "consume failed".
        val ad = _currentAd ?: return false
        val view = ad.bannerView ?: return false

        ad.setAdInteractionCallback(object : PAGBannerAdInteractionCallback() {
            override fun onAdClicked() { logEvent("ad_banner_click", null) }
            override fun onAdShowed() { logEvent("ad_banner_imp", null) }
            override fun onAdReturnRevenue(ecpmInfo: PAGAdEcpmInfo?) {
                CLog.d("PANGLE_BOOST", "$unit onAdReturnRevenue: cpm='${ecpmInfo?.cpm}' adn='${ecpmInfo?.adnName}'")
            }
            override fun onAdDismissed() { /* no-op */ }
        })

        (view.parent as? ViewGroup)?.removeView(view)
        // The banner is sized to its own content and centered in the container.
        val lp = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { addRule(RelativeLayout.CENTER_IN_PARENT) }
        container.addView(view, lp)
        return true
    }

    override fun clearView() {
        // Errors are swallowed so that load and discard can call this without throwing.
        try { (_currentAd?.bannerView?.parent as? ViewGroup)?.removeView(_currentAd?.bannerView) } catch (_: Throwable) {}
        try { _currentAd?.destroy() } catch (_: Throwable) {}
        _currentAd = null
    }

    /** 이전 pendingAd 를 파기하고 현재 광고를 pendingAd 로 옮김 */
    override fun releaseAd() {
        // Only one consumed ad is kept. On a second reload after consume, the earlier pending ad
        // is destroyed here.
        try { pendingAd?.destroy() } catch (_: Throwable) {}
        pendingAd = _currentAd
        _currentAd = null
    }

    /** pendingAd 의 뷰 분리 및 파기. */
    override fun reset() {
        // discard calls this to drop the consumed ad that releaseAd left on screen.
        pendingAd?.let { ad ->
            try { ad.bannerView?.let { (it.parent as? ViewGroup)?.removeView(it) } } catch (_: Throwable) {}
            try { ad.destroy() } catch (_: Throwable) {}
        }
        pendingAd = null
    }

    fun resolveBannerSize(activity: BaseActivity2, adSizeKey: String?): PAGBannerSize {
        return runCatching {
            // adSizeKey 가 "adaptive" 이고 화면 폭(dp)이 유효하면 inline adaptive 사이즈 사용
            val screenWidth = (activity.resources.displayMetrics.widthPixels /
                activity.resources.displayMetrics.density).toInt()
            // For example, 1080 px wide at density 2.75 gives 392 dp for the adaptive size. Any
            // other key, a width of zero, or an exception falls back to 320x50.
            if (adSizeKey == "adaptive" && screenWidth > 0) {
                PAGBannerSize.getInlineAdaptiveBannerAdSize(
                    screenWidth, AdBannerHeight.targetDp(activity)
                )
            } else {
                PAGBannerSize.BANNER_W_320_H_50
            }
        }.getOrDefault(PAGBannerSize.BANNER_W_320_H_50)
    }
}
