package lib.page.core.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/**
 * Opens the maker's "autostart" / "app launch" settings screen (Xiaomi, Huawei), which the
 * lock-screen permission dialog asks for on those devices.
 */
class AutoStartPermissionHelper private constructor() {

    companion object {
        private val instance = AutoStartPermissionHelper()

        @JvmStatic
        fun getInstance(): AutoStartPermissionHelper = instance

        private val components = listOf(
            ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")
        )
    }

    private fun findIntent(context: Context): Intent? = components
        .map { Intent().setComponent(it).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        .firstOrNull { context.packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty() }

    fun isAutoStartPermissionAvailable(context: Context): Boolean = findIntent(context) != null

    /** True when the settings screen was opened. */
    fun getAutoStartPermission(context: Context): Boolean {
        val intent = findIntent(context) ?: return false
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }
}
