/*
 * Restarts the lock screen service in "refresh" mode on any broadcast it receives, ignoring the
 * intent's action and extras.
 */
package lib.lannovik.lockservice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import lib.page.core.util.CLog
import lib.lannovik.AppManager

class RefreshContentBroadCastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        CLog.d("RefreshContentBroadCastReceiver")

        AppManager.startLockScreenService("refresh")
    }
}
