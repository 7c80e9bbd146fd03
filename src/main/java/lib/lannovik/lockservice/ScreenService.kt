/*
 * Runs as a sticky started service that keeps receivers for screen on, screen off and user-present
 * broadcasts, plus an app-defined refresh action, and promotes itself to the foreground with
 * notifications from NotificationUtil2. Each start command registers any missing receivers, goes
 * foreground, and acknowledges the caller through a ResultReceiver carried in the intent.
 * Receivers live in nullable fields, so repeated start commands register each one at most once,
 * and teardown unregisters and clears each one that is set. When the task is removed, it schedules
 * ServiceAlarmReceiver and drops the secondary and refresh receivers, but keeps the screen
 * receiver.
 */
package lib.lannovik.lockservice

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.ResultReceiver
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lib.page.core.BaseApplication2
import lib.page.core.ForegroundServiceCheck
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.Utils
import lib.lannovik.monitoring.NotificationUtil2

class ScreenService : Service() {

    companion object {

        const val typeNone = 0
        const val typeFirst = 1
        const val typeSecond = 2
        const val typeThird = 3

        const val lockScreenKey = "LOCK_SCREEN_KEY"
        const val startActivityTypeKey = "KEY_START_ACTIVITY_TYPE"
    }

    /**
     * Non-null only while registered: registerScreenReceiver sets it, and onDestroy clears it
     * after unregistering.
     */
    var screenReceiver: BroadcastReceiver? = null
    var secondaryReceiver: BroadcastReceiver? = null

    var refreshReceiver: BroadcastReceiver? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    fun registerRefreshReceiver() {
        // Registers at most once, and only when BaseApplication2 supplies a refresh action; a null
        // action leaves the field null, so a later start command tries again.
        if (refreshReceiver == null &&
            BaseApplication2.refreshContentAction != null
        ) {
            refreshReceiver = RefreshContentBroadCastReceiver()
            val filter = IntentFilter()
            filter.addAction(BaseApplication2.refreshContentAction)
            // The flags overload exists from API 26, and RECEIVER_NOT_EXPORTED keeps broadcasts of
            // this action from other apps out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(
                    refreshReceiver, filter,
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                registerReceiver(refreshReceiver, filter)
            }
        }
    }

    fun registerScreenReceiver() {
        if (screenReceiver == null) {
            // Screen on and off broadcasts reach only receivers registered at runtime, which is
            // why this is registered here.
            val filter = IntentFilter(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            filter.addAction(Intent.ACTION_USER_PRESENT)
            screenReceiver = ScreenReceiver()
            registerReceiver(screenReceiver, filter)
        }
    }

    /**
     * The empty notification, if present, makes the service foreground before the ack is sent with
     * code 1 and an empty bundle. A null intent or a missing EXTRA_ACK skips the ack. The review
     * notification is then shown through the same foreground call.
     */
    fun handleStartIntent(intent: Intent?) {
        try {
            val notification = NotificationUtil2.getEmptyNotification()
            if (notification != null) {
                startForegroundNotification(notification)
            }

            val receiver = intent?.let {
                IntentCompat.getParcelableExtra(
                    it,
                    "EXTRA_ACK",
                    ResultReceiver::class.java
                )
            }
            receiver?.send(1, bundleOf())

            NotificationUtil2.getReviewNotification().let {
                startForegroundNotification(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Reporting is skipped when no Firebase app is initialized for this context.
            if (FirebaseApp.getApps(this).isNotEmpty()) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * On Android 8 and above, a missing lock-screen channel makes this log and return without
     * calling startForeground. The notification id is NotificationUtil2.listSize.
     */
    fun startForegroundNotification(noti: Notification) {
        try {
            val manager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mChannel = manager.getNotificationChannel(
                    BaseApplication2.lockScreenChannelId
                )
                if (mChannel == null) {
                    CLog.e("Has No Channel")
                    return
                }
            }

            try {
                CLog.d("Start ForegroundService")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Q on, the three-argument overload declares the special-use foreground
                    // type.
                    startForeground(
                        NotificationUtil2.listSize, noti,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                    )
                } else {
                    startForeground(
                        NotificationUtil2.listSize, noti
                    )
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // On Android 12+ a refused foreground start is not reported
                if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ForegroundServiceCheck.isStartNotAllowed(ex))) {
                    if (FirebaseApp.getApps(this).isNotEmpty()) {
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (FirebaseApp.getApps(this).isNotEmpty()) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Each receiver is unregistered only if its field is set, and the field is then nulled, so
     * none is unregistered twice.
     */
    override fun onDestroy() {
        super.onDestroy()
        CLog.i("ScreenService onDestroy()")
        screenReceiver?.let {
            unregisterReceiver(it)
            screenReceiver = null
        }
        secondaryReceiver?.let {
            unregisterReceiver(it)
            secondaryReceiver = null
        }

        refreshReceiver?.let {
            unregisterReceiver(it)
            refreshReceiver = null
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        CLog.d("onStartCommand")
        registerScreenReceiver()
        registerRefreshReceiver()
        handleStartIntent(intent)

        // The permission notification is shown on every start while permission is required and the
        // stored flag is false; a missing key also counts as false.
        if (Utils.isLockPermissionRequired()) {
            if (!SharedPreferenceManager.getBoolean(
                    "lockscreen_permission_granted",
                    false
                )
            ) {
                NotificationUtil2.showLockscreenNoti()
            }
        }
        // START_STICKY lets the system recreate the service after it is killed, calling
        // onStartCommand again, possibly with a null intent, which handleStartIntent tolerates.
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        CLog.i("LockScreenService onTaskRemoved()")
        // The restart alarm is set before the receivers are dropped; screenReceiver stays
        // registered until onDestroy.
        ServiceAlarmReceiver.schedule(this)
        secondaryReceiver?.let {
            unregisterReceiver(it)
            secondaryReceiver = null
        }

        refreshReceiver?.let {
            unregisterReceiver(it)
            refreshReceiver = null
        }
    }
}
