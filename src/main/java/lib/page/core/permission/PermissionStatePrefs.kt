/*
 * Wraps permission checks from Utils and onboarding flags in SharedPreferenceManager behind open
 * members, so subclasses can substitute their own answers. The round, alarm and overlay flags use
 * literal keys. The general one-time flag uses Utils.CONST_ONETIME_REQUEST_DONE.
 */
package lib.page.core.permission

import android.content.Context
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.Utils

open class PermissionStatePrefs(
    @JvmField val context: Context
) {

    open fun hasNotiPermission(): Boolean = Utils.hasNotiPermission(context)

    open fun hasOverlayPermission(): Boolean = Utils.hasOverlay(context)

    /**
     * This tests whether the key exists, so a stored 0 still counts as set, while onboardingRound
     * reads 0 either way.
     */
    open val isPermissionRoundSet: Boolean
        get() = SharedPreferenceManager.contains("ONBOARDING_PERMISSION_ROUND")

    open val isOneTimeAlarmRequestDone: Boolean
        get() = SharedPreferenceManager.getBoolean("ONE_TIME_ALARM_REQUEST_DONE", false)

    open fun markAlarmRequestDone() =
        SharedPreferenceManager.putBoolean("ONE_TIME_ALARM_REQUEST_DONE", true)

    open fun markOneTimeRequestDone() =
        SharedPreferenceManager.putBoolean(Utils.CONST_ONETIME_REQUEST_DONE, true)

    open fun markOverlayRequestDone() =
        SharedPreferenceManager.putBoolean("ONE_TIME_OVERLAY_REQUEST_DONE", true)

    open val onboardingRound: Int
        get() = SharedPreferenceManager.getInt("ONBOARDING_PERMISSION_ROUND", 0)

    open fun setOnboardingRound(round: Int) =
        SharedPreferenceManager.putInt("ONBOARDING_PERMISSION_ROUND", round)

    /**
     * This is true once the round is at least 2 or either done flag is set. For example, round 1
     * with no flags gives false.
     */
    open fun needsOverlayRequest(): Boolean =
        onboardingRound >= 2 ||
                SharedPreferenceManager.getBoolean("ONE_TIME_OVERLAY_REQUEST_DONE", false) ||
                SharedPreferenceManager.getBoolean(Utils.CONST_ONETIME_REQUEST_DONE, false)

    open fun allRequiredPermissionsOk(): Boolean = Utils.isRequirePermissionOK(context)

}
