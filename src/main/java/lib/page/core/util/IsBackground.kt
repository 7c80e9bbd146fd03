package lib.page.core.util

import android.app.ActivityManager
import android.content.Context

/** True when no process of this app is in the foreground. */
fun Context.isBackground(): Boolean {
    val am = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return true
    return am.runningAppProcesses.orEmpty().none {
        it.processName == packageName &&
            it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}
