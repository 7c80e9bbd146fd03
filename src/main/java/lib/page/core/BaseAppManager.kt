/*
 * Gives app-wide access to this app's package name, version name and version code, and keeps one
 * activity that other code can read back. Both version lookups ask the package manager about the
 * app's own package and fall back to an empty string or 0 when it throws NameNotFoundException.
 * setActivity stores the activity and also passes it to ToastUtil2, while getCurrentActivity asks
 * BaseApplication2 instead of reading the stored field.
 */
package lib.page.core

import android.app.Activity
import android.content.pm.PackageManager
import lib.page.core.util.ToastUtil2

open class BaseAppManager {
    @JvmField
    var activity: Activity? = null

    fun getVersionName(): String {
        var version = ""
        try {
            val context = BaseApplication2.getAppContext()
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // A null versionName also becomes an empty string, so callers never receive null.
            version = packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            // ignore
        }
        return version
    }

    fun getVersionCode(): Int {
        var code = 0
        try {
            val context = BaseApplication2.getAppContext()
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            code = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            // ignore
        }
        return code
    }

    fun getCurrentActivity(): Activity? {
        return BaseApplication2.getCurrentActivity()
    }

    /**
     * Reads the same field that setActivity writes, which may differ from what getCurrentActivity
     * returns.
     */
    val storedActivity: Activity?
        get() = this.activity

    fun getPackageName(): String {
        return BaseApplication2.getAppContext().packageName
    }

    /** The app's package, which BannerMan200 passes to the Mezzo ad request after the store URL. */
    fun getMedia(): String = getPackageName()

    fun getVersion(): String = getVersionName()

    fun setActivity(activity: Activity) {
        this.activity = activity
        ToastUtil2.setContext(activity)
    }
}
