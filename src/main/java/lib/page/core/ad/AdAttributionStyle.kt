package lib.page.core.ad

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import lib.page.core.R
import org.json.JSONObject

/**
 * 광고 표기(ad_attribution 라벨) TextView 스타일 통제.
 *
 * 두 모드:
 *  - plain: 라벨의 배경 제거 + BOLD + #666666.
 *  - v2 (plain 아니고 v2 사용 시): bg_round_ad_mark_v2 배경 + #B2BEC8.
 *
 * 라벨은 하위 뷰에서 텍스트로 식별한다.
 */
object AdAttributionStyle {

    /**
     * 스타일 적용 = plain or v2 분기. plain 여부는 remote config [ad_configure] 의
     * top-level `ad_attribution_plain` 값 (디폴트 false).
     */
    fun applyAttribution(root: View) {
        // Labels are matched by exact text against this string. A TextView whose text differs in
        // any way is left alone.
        val label = root.resources.getString(R.string.ad_attribution)
        if (isPlainAttributionEnabled()) {
            stripLabelStyle(root, label)
        } else if (AdmobNativeMockup.useV2()) {
            highlightLabel(root, label)
        }
    }

    /** v2 모드 — plain 이 아니고 v2 사용 시 적용. */
    fun highlightLabel(view: View, label: String) {
        if (view is TextView && view.text?.toString() == label) {
            // The color check makes repeated calls cheap. A label that already has LABEL_COLOR
            // does not get its background reset.
            if (view.currentTextColor != LABEL_COLOR) {
                view.setBackgroundResource(R.drawable.bg_round_ad_mark_v2)
                view.setTextColor(LABEL_COLOR)
            }
            return
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) highlightLabel(view.getChildAt(i), label)
        }
    }

    /** plain 모드 — 배경 제거 + #666666 + BOLD (RC 토글). */
    fun stripLabelStyle(view: View, label: String) {
        if (view is TextView && view.text?.toString() == label) {
            view.background = null
            view.setTextColor(PLAIN_LABEL_COLOR)
            // 폰트체 그대로, BOLD 만 추가.
            view.setTypeface(view.typeface, Typeface.BOLD)
            // minWidth 해제 — 텍스트 길이만큼만 차지.
            view.minWidth = 0
            // 수평 패딩 1dp. 텍스트 길이만큼만 차지하는 sub-text 컨셉 유지.
            val px = (1 * view.resources.displayMetrics.density).toInt()
            view.setPadding(px, view.paddingTop, px, view.paddingBottom)
            return
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) stripLabelStyle(view.getChildAt(i), label)
        }
    }

    private fun isPlainAttributionEnabled(): Boolean = runCatching {
        val str = FirebaseRemoteConfig.getInstance().getString("ad_configure")
        // An empty config, a missing key and invalid JSON (caught by runCatching) all mean false.
        if (str.isEmpty()) false
        else JSONObject(str).optBoolean("ad_attribution_plain", false)
    }.getOrDefault(false)

    private const val LABEL_COLOR = 0xFFB2BEC8.toInt()       // #B2BEC8 (v2)
    private const val PLAIN_LABEL_COLOR = 0xFF666666.toInt()  // plain 모드에서만 사용
}
