/*
 * Restarts ScreenService from a one-shot alarm. schedule sets a wakeup alarm one second ahead that
 * broadcasts to this receiver. onReceive starts the service as a foreground service on Android 8
 * to 12, and as a plain service before 8.
 */
package lib.lannovik.lockservice

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import lib.page.core.util.CLog

class ServiceAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        CLog.d("JDOE", "부활용 리시버!!")
        val serviceIntent = Intent(context, ScreenService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and above: the service is not started from here
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service started this way must call startForeground soon; ScreenService does this
            // in handleStartIntent.
            context.startForegroundService(serviceIntent)
        } else {
            context.startService(serviceIntent)
        }
    }

    companion object {
        /** Called by ScreenService when its task is removed, so the service comes back a moment later. */
        fun schedule(context: Context) {
            // Request code 0 and the same explicit intent yield the same PendingIntent on every
            // call, so a new schedule replaces a pending alarm instead of adding a second.
            val pending = PendingIntent.getBroadcast(
                context, 0, Intent(context, ServiceAlarmReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The elapsed-realtime clock counts time spent asleep, and the wakeup type wakes the
            // device. set may defer delivery, so one second is only a minimum.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, pending)
        }
    }
}
