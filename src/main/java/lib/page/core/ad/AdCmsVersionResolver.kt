package lib.page.core.ad

import androidx.core.content.pm.PackageInfoCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lib.page.core.BaseApplication2
import lib.page.core.connection.AdData
import lib.page.core.util.CLog

/**
 * 버전별 섹션 → 현재 앱 버전 적용.
 * - section.min ≤ app.versionCode 중 min 최대 섹션 1개 선택 (미매칭 → root fallback)
 * - 선택 섹션 ad 의 키 ⊆ keyset 검증 (불일치 → skip + error 로그)
 */
object AdCmsVersionResolver {

    // 현재 앱 버전 기준 선택·적용. 버전 조회 실패(0) → 매칭 섹션 없음.
    @JvmStatic
    fun resolveForCurrentVersion(data: AdData?): AdData? =
        applyMatchingSection(data, currentVersionCode())

    // appVersionCode 주입.
    @JvmStatic
    fun applyMatchingSection(data: AdData?, appVersionCode: Long): AdData? {
        if (data == null) return null
        try {
            val sections = data.versions.orEmpty().filterNotNull()
            // For example, with sections min 100, 200 and 300 and app version 250, the 200 section
            // is tried first and 100 is tried only if 200 fails its keyset check. A min of 0 or
            // less never matches, and an app version of 0 selects nothing.
            val selected = sections
                .filter { it.min in 1..appVersionCode }
                .sortedByDescending { it.min }
                .firstOrNull { sectionKeysetMatches(it) }
            if (selected != null) {
                CLog.v(
                    "ADCMS_VER",
                    "apply section min=${selected.min} (appVer=$appVersionCode) ad=${selected.ad}"
                )
                // The input object is changed and returned. When nothing matches, the root ad and
                // keyset stay as they are.
                data.ad = selected.ad
                data.keyset = selected.keyset
            }
        } catch (e: Exception) {
            // Errors are recorded and the input is still returned rather than thrown.
            runCatching { FirebaseCrashlytics.getInstance().recordException(e) }
        }
        return data
    }

    private fun currentVersionCode(): Long = try {
        val ctx = BaseApplication2.getAppContext()
        PackageInfoCompat.getLongVersionCode(ctx.packageManager.getPackageInfo(ctx.packageName, 0))
    } catch (e: Exception) {
        runCatching { FirebaseCrashlytics.getInstance().recordException(e) }
        0L
    }

    private fun sectionKeysetMatches(s: AdData.VersionSection): Boolean {
        val ad = s.ad ?: return false
        if (ad.isBlank()) return false
        val keyset = s.keyset ?: return false
        // Every comma-separated name must be in the keyset. The split does not trim, so "a, b"
        // looks up " b".
        val ok = ad.split(",").all { it in keyset }
        if (!ok) CLog.e("ADCMS_VER", "invalid section min=${s.min} — ad/keyset 불일치, skip")
        return ok
    }
}
