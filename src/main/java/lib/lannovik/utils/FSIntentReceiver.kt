/*
 * On every broadcast it logs a warning and sends an event log whose name ends in the
 * shouldUsingFullScreenIntent extra. It then opens the system screen where this app's full-screen
 * intent permission is managed. FLAG_ACTIVITY_NEW_TASK lets the activity start from a receiver
 * context.
 */
package lib.lannovik.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger

class FSIntentReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        CLog.w("JDI_HH", "FSIntentReceiver :: onReceive")

        intent?.getStringExtra("target")
        val fsi = intent?.getBooleanExtra("shouldUsingFullScreenIntent", false)
        // A null intent leaves fsi null and no event is sent; otherwise the event name ends in
        // true or false.
        fsi?.let { EventLogger.sendEventLog("rc_fsi_permission_perform_$it") }
        val settingsIntent = Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT,
            Uri.parse("package:${context?.packageName}"))
            .apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        context?.startActivity(settingsIntent)

    }
}
