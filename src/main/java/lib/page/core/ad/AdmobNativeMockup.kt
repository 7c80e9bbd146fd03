package lib.page.core.ad

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import lib.page.core.R
import lib.page.core.util.CLog
import org.json.JSONObject

/**
 * AdMob NativeAd mockup 렌더 변형 스위치 (v1 = view_native_admob / v2 = view_native_admob_v2).
 *
 * 디버그 강제값 → 원격 설정 `admob_native_mockup_v2` → `ad_configure` JSON 순으로 판단하고,
 * 선택된 변형을 `admob_native_mockup` 사용자 속성으로 남긴다.
 */
object AdmobNativeMockup {

    /**
     * Values are compared after trim and lowercase, so " ON " counts as true.
     */
    private val truthyValues = setOf("true", "1", "on", "v2")

    private const val TAG = "AdmobNativeMockup"

    /** 마지막으로 사용자 속성에 보낸 변형. 값이 바뀔 때만 다시 보낸다. */
    @Volatile
    private var reportedVariant: String? = null

    /** 디버그 강제값("v1"|"v2")이 있으면 그것을, 없으면 원격 설정을 따른다. */
    fun useV2(): Boolean =
        when (DebugAdConfig.getAdmobNativeMockup()) {
            "v2" -> true
            "v1" -> false
            else -> checkRemoteConfig()
        }

    /** 원격 설정으로 v2 사용 여부를 판단한다. 실패하면 false. */
    private fun checkRemoteConfig(): Boolean {
        return runCatching {
            // 전용 키가 비어 있으면 ad_configure JSON 의 같은 키를 본다.
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val admobReplace = remoteConfig.getString("admob_native_mockup_v2").trim().lowercase()
            // A non-empty dedicated key decides on its own. "false" returns false without looking
            // at ad_configure.
            if (admobReplace.isNotEmpty()) return@runCatching admobReplace in truthyValues
            val adConfigure = remoteConfig.getString("ad_configure")
            // Malformed JSON throws, and the getOrElse below turns that into false.
            if (adConfigure.isNotEmpty()) JSONObject(adConfigure).optBoolean("admob_native_mockup_v2", false) else false
        }.getOrElse { false }
    }

    /** inflate할 layout id — true면 v2, false면 기존 v1. */
    fun layoutFor(v2: Boolean): Int =
        if (v2) R.layout.view_native_admob_v2 else R.layout.view_native_admob

    /** 선택된 변형을 사용자 속성으로 남긴다. 값이 바뀔 때만 보낸다. */
    fun reportVariant(context: Context, v2: Boolean) {
        val variant = variantName(v2)
        // This skips only repeats within the process. A flip between v1 and v2 sends again.
        if (reportedVariant == variant) return
        reportedVariant = variant
        runCatching {
            FirebaseAnalytics.getInstance(context.applicationContext)
                .setUserProperty("admob_native_mockup", variant)
        }.onFailure { e -> CLog.e(TAG, "setUserProperty failed: ${e.message}") }
        val forced = DebugAdConfig.getAdmobNativeMockup()
        CLog.d(TAG, "variant=$variant (forced=${forced.ifEmpty { "-" }})")
    }

    fun variantName(v2: Boolean): String = if (v2) "v2" else "v1"

    /**
     * 미디어가 없으면 미디어 뷰를 숨기고, 아이콘·텍스트·CTA 제약을 다시 잡는다.
     */
    fun adjustLayout(adView: NativeAdView, hasMedia: Boolean) {
        // The method returns silently if the layout has no ad_media or its parent is not a
        // ConstraintLayout.
        val mediaContent = adView.findViewById<View>(R.id.ad_media) ?: return
        val parent = mediaContent.parent as? ConstraintLayout ?: return

        mediaContent.visibility = if (hasMedia) View.VISIBLE else View.GONE

        // When media is present, only its visibility is set and the constraints stay as inflated.
        if (hasMedia) return

        val resources = parent.resources
        val density = resources.displayMetrics.density

        // This truncates toward zero. At density 2.75, 6dp gives 16px (16.5).
        fun scale(dp: Int) = (density * dp).toInt()

        val adAppIcon = R.id.ad_app_icon
        val left = 6
        val right = 4

        // Cloning first keeps every constraint not touched below.
        ConstraintSet().apply {
            clone(parent)

            // The icon's end constraint is cleared and its start is pinned to the parent, so it
            // stays placed with ad_media GONE.
            clear(adAppIcon, ConstraintSet.END)
            connect(adAppIcon, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

            val textViewIds = intArrayOf(R.id.ad_headline, R.id.ad_body)
            for (textViewId in textViewIds) {
                connect(textViewId, ConstraintSet.START, adAppIcon, ConstraintSet.END, scale(left))
                connect(textViewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, scale(right))
            }

            connect(R.id.ad_attribution, ConstraintSet.START, adAppIcon, ConstraintSet.END, scale(left))
            connect(R.id.ad_call_to_action, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, scale(right))
        }.applyTo(parent)
    }

    fun hasMedia(nativeAd: NativeAd): Boolean {
        val media = nativeAd.mediaContent ?: return false
        // Media with no video and an aspect ratio of 0 or less counts as no media.
        return media.hasVideoContent || (media.aspectRatio > 0f)
    }

}
