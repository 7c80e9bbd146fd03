package lib.lannovik.lockservice

import android.content.Context
import android.content.Intent

import lib.page.core.util.BaseLockScreenReceiver
import lib.lannovik.AppManager
import lib.lannovik.MainActivity
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.delivery.DeliveryAlarmManager
import lib.lannovik.monitoring.AlarmTimeLogic
import lib.lannovik.overlay.OverlayUtils
import lib.lannovik.pinlock.PinLockScreen

class ScreenReceiver : BaseLockScreenReceiver<MainActivity>() {

    /**
     * The current activity is finished before the PIN screen is shown.
     */
    public override fun showPinCodeUI(context: Context) {
        val currentActivity = AppManager.getCurrentActivity()
        currentActivity?.finish()
        PinLockScreen.getInstance(context).show()
    }

    override fun checkPinCode(): Boolean {
        // A PIN lock that is enabled but has an empty PIN does not trigger the PIN screen.
        return SettingDataManager.isPinLockEnabled() && SettingDataManager.pincode.isNotEmpty()
    }

    /**
     * The off-app value is an end time in millis. Once it has passed it is reset to 0 and the app
     * counts as on again; a stored 0 always yields false. Equal to now still counts as off.
     */
    override fun checkTurnOff(): Boolean {
        val end = SettingDataManager.getOffApp()
        val current = System.currentTimeMillis()
        return if (current > end) {
            SettingDataManager.setOffApp(0)
            false
        } else {
            true
        }
    }

    override fun checkAlarmTime(): Boolean {
        val offForAlarm = SettingDataManager.isOffForAlarm
        // Interval is stored as "HH:mm-HH:mm"
        val timeInterval = SettingDataManager.offForAlarmTimeInterval
        // Any other length yields false. For "22:00-07:30", start is "22:00" and end is "07:30".
        if (timeInterval.length == 11) {
            val start = timeInterval.substring(0, 5)
            val end = timeInterval.substring(6, 11)
            val current = AlarmTimeLogic.getCurrentTime()
            val startTime = AlarmTimeLogic.parseTime(start, true)
            val endTime = AlarmTimeLogic.parseTime(end, false)
            // Both bounds are inclusive, and the setting must also be on. Times count from the
            // start around the clock, so a window from hour 00 into hour 01 (00:30-01:30) holds too.
            return offForAlarm && (current - startTime).mod(24 * 3600) <= (endTime - startTime).mod(24 * 3600)
        }
        return false
    }

    override fun bootComplete(context: Context) {
        // Alarms do not outlive a reboot: the review and daily-content ones are set again.
        DeliveryAlarmManager.scheduleAlarms(context)
        this.showLockScreenUi(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The main class has to be set before the base receiver handles the broadcast.
        mainClass = MainActivity::class.java
        super.onReceive(context, intent)
        // The continuous-use reminder counts from the unlock; screen-off cancels OVERLAY_WORK.
        if (intent.action == Intent.ACTION_USER_PRESENT) OverlayUtils.enqueueOverlayWork(context)
    }
}
