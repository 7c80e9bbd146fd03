package lib.page.core.unlock

import android.content.Context
import android.preference.PreferenceManager
import lib.page.core.util.CLog

/**
 * 잠금화면 해제 UI 코호트를 기본 SharedPreferences 에 저장·조회한다.
 * - 코호트 값 `new` → [UnlockUiCohort.NEW], `legacy` → [UnlockUiCohort.EXISTING],
 *   그 외(없음 포함) → [UnlockUiCohort.UNDECIDED].
 * - 한 번 저장된 코호트는 덮어쓰지 않는다.
 * - 읽기·쓰기 실패는 예외를 던지지 않고 기본값으로 처리한다.
 */
internal object UnlockUiCohortStore {

    /**
     * These are the keys this store writes itself. They are excluded so that its own writes never
     * make an install look pre-existing.
     */
    private val cohortPrefKeys = setOf(
        "UNLOCK_UI_COHORT",
        "UNLOCK_UI_COHORT_AT",
        "UNLOCK_UI_COHORT_REASON",
        "UNLOCK_UI_COHORT_REPORTED",
    )

    /** 코호트 메타 키를 제외한 기존 local pref 가 있는지 스캔한다. */
    internal fun hasPreExistingPrefs(context: Context): Boolean =
        try {
            val keys = PreferenceManager.getDefaultSharedPreferences(context).all.keys
            val offenders = keys.filterNot { it in cohortPrefKeys }
            if (offenders.isNotEmpty()) {
                CLog.i(
                    "UnlockUi",
                    "pre-existing prefs (${offenders.size}): ${offenders.take(10)}",
                )
            }
            offenders.isNotEmpty()
        } catch (th: Throwable) {
            // 스캔 실패 → 기존 사용자로 간주한다.
            CLog.e("UnlockUi", "pref scan failed (${th.javaClass.simpleName}) — treating as existing user")
            // A failed scan counts as existing prefs, so the caller sees the user as existing.
            true
        }

    /** 코호트 값이 저장되어 있는지. */
    internal fun hasCohort(context: Context): Boolean = getCohortValue(context) != null

    /** 코호트가 보고 완료로 표시됐는지. 읽기 실패 시 false. */
    internal fun wasReported(context: Context): Boolean =
        try {
            PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("UNLOCK_UI_COHORT_REPORTED", false)
        } catch (th: Throwable) {
            false
        }

    /** 보고 완료로 표시한다. 쓰기 실패는 무시한다. */
    internal fun markReported(context: Context) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("UNLOCK_UI_COHORT_REPORTED", true)
                .apply()
        } catch (th: Throwable) {
            // Intentionally ignored
        }
    }

    /**
     * Any other stored value, a missing value, or a read failure maps to UNDECIDED.
     */
    internal fun getCohort(context: Context): UnlockUiCohort =
        when (getCohortValue(context)) {
            "new" -> UnlockUiCohort.NEW
            "legacy" -> UnlockUiCohort.EXISTING
            else -> UnlockUiCohort.UNDECIDED
        }

    internal fun getCohortValue(context: Context): String? =
        try {
            PreferenceManager.getDefaultSharedPreferences(context)
                .getString("UNLOCK_UI_COHORT", null)
        } catch (th: Throwable) {
            null
        }

    internal fun getCohortReason(context: Context): String? =
        try {
            PreferenceManager.getDefaultSharedPreferences(context)
                .getString("UNLOCK_UI_COHORT_REASON", null)
        } catch (th: Throwable) {
            null
        }

    /**
     * 코호트가 아직 없을 때만 값·결정 시각·이유를 저장한다.
     * 이미 코호트가 있으면 건드리지 않는다.
     * @return 실제로 썼으면 true
     */
    internal fun resolveCohort(context: Context, value: String, reason: String): Boolean {
        // An existing cohort is never overwritten. This call then returns false and writes
        // nothing.
        if (hasCohort(context)) return false
        return try {
            // apply() commits asynchronously, so true means the edit was queued without throwing,
            // not that it reached disk. The timestamp is epoch milliseconds.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("UNLOCK_UI_COHORT", value)
                .putLong("UNLOCK_UI_COHORT_AT", System.currentTimeMillis())
                .putString("UNLOCK_UI_COHORT_REASON", reason)
                .apply()
            CLog.i("UnlockUi", "cohort resolved: $value ($reason)")
            true
        } catch (th: Throwable) {
            CLog.e("UnlockUi", "cohort write failed: ${th.message}")
            false
        }
    }
}
