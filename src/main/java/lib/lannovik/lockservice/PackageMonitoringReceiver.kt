/*
 * Restarts the lock screen service in "monitor" mode on whatever broadcast it is registered for.
 * The action is logged but not checked.
 */
package lib.lannovik.lockservice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import lib.page.core.util.CLog
import lib.lannovik.AppManager

/**
 * 브로드캐스트를 받으면 잠금 화면 서비스를 "monitor" 로 구동
 */
class PackageMonitoringReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        CLog.i("PackageMonitoringReceiver onReceive() action : $action")
        AppManager.startLockScreenService("monitor")
    }
}
