package lib.page.core.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

/** Opens the maker's "auto start" settings on devices that keep apps from starting in the background. */
class AutoStartPermissionHelper private constructor() {

    private val screens = mapOf(
        "xiaomi" to listOf(ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")),
        "oppo" to listOf(
            ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
        ),
        "vivo" to listOf(ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")),
        "huawei" to listOf(ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")),
        "honor" to listOf(ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")),
    )

    private fun candidates(context: Context): List<Intent> =
        screens[Build.MANUFACTURER.lowercase()].orEmpty()
            .map { Intent().setComponent(it).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            .filter { context.packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty() }

    /** True when this device has an auto-start settings screen. */
    fun isAutoStartPermissionAvailable(context: Context): Boolean = candidates(context).isNotEmpty()

    /** Opens the auto-start settings screen; false when there is none or it could not start. */
    fun getAutoStartPermission(context: Context): Boolean {
        for (intent in candidates(context)) {
            if (runCatching { context.startActivity(intent) }.isSuccess) return true
        }
        return false
    }

    companion object {
        private val helper by lazy { AutoStartPermissionHelper() }

        @JvmStatic
        fun getInstance(): AutoStartPermissionHelper = helper
    }
}
