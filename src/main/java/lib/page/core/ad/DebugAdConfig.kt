package lib.page.core.ad

import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lib.page.core.SharedPreferenceManager
import lib.page.core.connection.AdData
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import java.lang.reflect.Type

/**
 * 디버그 전용 광고 설정 저장소.
 *
 * ## 지원 기능
 *  - **Force ad**: 강제할 광고 타입/키값을 저장하고 [buildAdKeyset] 으로 [FirebaseOpenAdConfig.KeysetModel] 을 빌드.
 *  - **Force banner**: 강제할 배너 타입/키값을 저장하고 [buildBannerKeyset] 으로 [AdData.KeysetModel] 을 빌드.
 *  - **Translucent ad bg**: 광고 View 의 background 알파 0.5 + 모든 자식에도 적용 → 광고 영역이 반투명으로 보임.
 *  - **Force AdMob native mockup**: 목업 설정 문자열 저장.
 *  - **Log events / Log full state**: 로그 ON/OFF.
 *  - **Log panel height**: 디버그 로그 패널 높이 (dp).
 *
 * 모든 설정은 SharedPreferenceManager 에 저장한다(키값은 gson 으로 직렬화).
 */
object DebugAdConfig {
    private val gson = Gson()
    /**
     * TypeToken keeps the generic type, so Gson builds a LinkedHashMap<String, String> and the
     * saved key order survives reloads.
     */
    private val mapType: Type = object : TypeToken<LinkedHashMap<String, String>>() {}.type

    // -----------------------------------------------------------------------
    // Force ad
    // -----------------------------------------------------------------------

    fun getAdType(): String = SharedPreferenceManager.get("KEY_DEBUG_FORCE_AD_TYPE", "")

    fun getAdKeyValues(): LinkedHashMap<String, String> {
        val raw = SharedPreferenceManager.get("KEY_DEBUG_FORCE_AD_KV", "")
        if (raw.isEmpty()) return LinkedHashMap()
        // Stored text that is corrupt, or that parses to null, falls back to an empty map instead
        // of throwing.
        return runCatching { gson.fromJson<LinkedHashMap<String, String>>(raw, mapType) }.getOrNull() ?: LinkedHashMap()
    }

    /**
     * 현재 강제 타입/키값으로 [FirebaseOpenAdConfig.KeysetModel] 을 빌드.
     * 타입이 비어있으면 null.
     */
    fun buildAdKeyset(): FirebaseOpenAdConfig.KeysetModel? {
        val type = getAdType()
        // An empty type means no forced ad. clearForcedAd marks the cleared state the same way.
        if (type.isEmpty()) return null
        val keys = getAdKeyValues()
        return FirebaseOpenAdConfig.KeysetModel().apply {
            this.type = type
            isShow = true
            // The key values are copied into one new map, wrapped as a single-element key list.
            // With no key values, the key list is left unset.
            if (keys.isNotEmpty()) keyList = listOf(LinkedHashMap(keys))
        }
    }

    /**
     * Type and key values live under two separate keys. Save and clear always write both, so they
     * stay paired.
     */
    fun saveForcedAd(type: String, keyValues: Map<String, String>) {
        SharedPreferenceManager.set("KEY_DEBUG_FORCE_AD_TYPE", type)
        SharedPreferenceManager.set("KEY_DEBUG_FORCE_AD_KV", gson.toJson(keyValues))
        CLog.logDebug("AD_DEBUG", "force ad saved -> type=$type, kv=$keyValues")
    }

    fun clearForcedAd() {
        // Empty strings are stored instead of removing the keys. Every reader treats an empty
        // value as unset.
        SharedPreferenceManager.set("KEY_DEBUG_FORCE_AD_TYPE", "")
        SharedPreferenceManager.set("KEY_DEBUG_FORCE_AD_KV", "")
        CLog.logDebug("AD_DEBUG", "force ad cleared")
    }

    // -----------------------------------------------------------------------
    // Force banner
    // -----------------------------------------------------------------------

    fun getBannerType(): String = SharedPreferenceManager.get("KEY_DEBUG_FORCE_BANNER_TYPE", "")

    fun getBannerKeyValues(): LinkedHashMap<String, String> {
        val raw = SharedPreferenceManager.get("KEY_DEBUG_FORCE_BANNER_KV", "")
        if (raw.isEmpty()) return LinkedHashMap()
        return runCatching { gson.fromJson<LinkedHashMap<String, String>>(raw, mapType) }.getOrNull() ?: LinkedHashMap()
    }

    /**
     * 현재 강제 배너 타입/키값으로 [AdData.KeysetModel] 을 빌드. 타입이 비어있으면 null.
     */
    fun buildBannerKeyset(): AdData.KeysetModel? {
        val type = getBannerType()
        if (type.isEmpty()) return null
        val keys = getBannerKeyValues()
        val model = AdData.KeysetModel()
        model.setType(type)
        // Unlike buildAdKeyset, these key values go into the model's params map rather than a key
        // list.
        keys.forEach { (k, v) -> model.getParams()[k] = v }
        return model
    }

    fun saveForcedBanner(type: String, keyValues: Map<String, String>) {
        SharedPreferenceManager.set("KEY_DEBUG_FORCE_BANNER_TYPE", type)
        SharedPreferenceManager.set("KEY_DEBUG_FORCE_BANNER_KV", gson.toJson(keyValues))
        CLog.logDebug("AD_DEBUG", "force banner saved -> type=$type, kv=$keyValues")
    }

    fun clearForcedBanner() {
        SharedPreferenceManager.set("KEY_DEBUG_FORCE_BANNER_TYPE", "")
        SharedPreferenceManager.set("KEY_DEBUG_FORCE_BANNER_KV", "")
        CLog.logDebug("AD_DEBUG", "force banner cleared")
    }

    /** 강제 배너 타입이 저장되어 있으면 true. */
    fun isBannerForced(): Boolean = getBannerType().isNotEmpty()

    // -----------------------------------------------------------------------
    // Translucent ad bg
    // -----------------------------------------------------------------------

    fun isTranslucentAdBg(): Boolean = SharedPreferenceManager.getBoolean("KEY_DEBUG_TRANSLUCENT_AD_BG", false)

    fun setTranslucentAdBg(enabled: Boolean) {
        SharedPreferenceManager.setBoolean("KEY_DEBUG_TRANSLUCENT_AD_BG", enabled)
    }

    /** root 와 그 자식 트리 모두 alpha 0.5 적용 시도. ViewGroup 일 때만 재귀. */
    fun applyTranslucency(root: View) {
        if (!isTranslucentAdBg()) return
        // mutate() gives this view its own drawable state, so other views sharing the same
        // background keep their alpha. 128 of 255 is about 0.5. Views with no background are
        // skipped.
        root.background?.mutate()?.alpha = 128
        if (root is ViewGroup) {
            // Each recursive call rechecks the flag. The recursion reaches every descendant, not
            // just direct children.
            for (i in 0 until root.childCount) applyTranslucency(root.getChildAt(i))
        }
    }

    // -----------------------------------------------------------------------
    // Force AdMob native mockup
    // -----------------------------------------------------------------------

    fun getAdmobNativeMockup(): String = SharedPreferenceManager.get("KEY_DEBUG_FORCE_ADMOB_NATIVE_MOCKUP", "")
    fun setAdmobNativeMockup(value: String) {
        SharedPreferenceManager.set("KEY_DEBUG_FORCE_ADMOB_NATIVE_MOCKUP", value)
    }

    // -----------------------------------------------------------------------
    // 로그 토글 / 로그 패널 높이
    // -----------------------------------------------------------------------

    fun isLogEventsEnabled(): Boolean = SharedPreferenceManager.getBoolean("KEY_DEBUG_LOG_EVENTS", false)
    fun setLogEventsEnabled(enabled: Boolean) {
        SharedPreferenceManager.setBoolean("KEY_DEBUG_LOG_EVENTS", enabled)
    }

    fun isLogFullStateEnabled(): Boolean = SharedPreferenceManager.getBoolean("KEY_DEBUG_LOG_FULL_STATE", false)
    fun setLogFullStateEnabled(enabled: Boolean) {
        SharedPreferenceManager.setBoolean("KEY_DEBUG_LOG_FULL_STATE", enabled)
    }

    /**
     * Returns 180 dp until a height has been saved.
     */
    fun getLogPanelHeightDp(): Int = SharedPreferenceManager.getInt("KEY_DEBUG_LOG_PANEL_HEIGHT_DP", 180)
    fun setLogPanelHeightDp(dp: Int) {
        SharedPreferenceManager.setInt("KEY_DEBUG_LOG_PANEL_HEIGHT_DP", dp)
    }
}
