/*
 * Turns system broadcasts (boot, screen off, screen on, phone state) into launches of the
 * lock-screen activity class a subclass stores in mainClass. onReceive hands each broadcast to
 * handleReceiveSuspend on an IO coroutine, which drops everything while a call is active and then
 * routes by action. Screen-off starts the activity directly, while screen-on counts the unlock and
 * may post a high-importance full-screen-intent notification when the app is in the background and
 * lacks overlay permission. Subclasses supply the turn-off, alarm-time, boot and PIN hooks, and
 * state is shared through SharedPreferenceManager keys and BaseApplication2's static fields.
 */
package lib.page.core.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.WorkManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.SharedPreferenceManager

/**
 * T only bounds the activity type held in mainClass.
 */
abstract class BaseLockScreenReceiver<T> : BroadcastReceiver() {
    val KEY_IS_LOCK_SERVICE = "LOCK_SCREEN_KEY"
    val KEY_START_ACTIVITY_TYPE = "KEY_START_ACTIVITY_TYPE"
    val TYPE_NOTI_ACTIVITY = 1
    val TYPE_START_ACTIVITY = 2
    /**
     * Readable from outside but settable only here; startActivity sends its value (0) under
     * KEY_START_ACTIVITY_TYPE, while the full-screen path sends TYPE_NOTI_ACTIVITY (1) instead.
     */
    var TYPE_START_LOCK_ACTIVITY = 0
        private set

    var isIdle = true

    /**
     * 잠금 UI 중복 실행을 줄이기 위한 SCREEN_ON 디바운스
     */
    private var lastScreenOnTime: Long = 0L
    /**
     * Example: an accepted SCREEN_ON at t=1000 ms makes one at t=1300 ms ignored (300 < 500), but
     * one at t=1600 ms passes; ignored events do not move lastScreenOnTime, and its initial 0 lets
     * the first event through.
     */
    private val SCREEN_ON_DEBOUNCE_MS = 500L

    /**
     * Returning true blocks every lock UI launch through canLoadUi.
     */
    abstract fun checkAlarmTime(): Boolean
    /**
     * Returning true also blocks the lock UI; both hooks are read once per broadcast.
     */
    abstract fun checkTurnOff(): Boolean
    /**
     * Runs on an IO thread inside the goAsync window, and is skipped when a call is active.
     */
    abstract fun bootComplete(context: Context)

    /**
     * With the default false, showLockScreenUi always goes to showMainUi.
     */
    open fun checkPinCode(): Boolean {
        return false
    }

    abstract fun showPinCodeUI(context: Context)

    /**
     * NEW_TASK is needed because the context is a receiver's, not an activity's; modeType is set
     * to LOCK_MODE before launch, and any failure, including an unset mainClass, is recorded
     * rather than rethrown.
     */
    open fun startActivity(context: Context) {
        try {
            BaseApplication2.modeType = BaseApplication2.ModeType.LOCK_MODE
            val lockService = Intent(context, mainClass)
            lockService.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            lockService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            lockService.putExtra(KEY_IS_LOCK_SERVICE, true)
            lockService.putExtra(KEY_START_ACTIVITY_TYPE, TYPE_START_LOCK_ACTIVITY)
            lockService.putExtra("delivery_reset", true)
            lockService.putExtra("LOCK_MODE", true)
            ViewExtensions.setAdEnable("BaseLockScreenReceiver[startActivity]")
            context.startActivity(lockService)
            EventLogger.sendEventLog("main_from_service")
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Cancels id 33, the initial value of FULLSCREEN_NOTI_ID, so an earlier full-screen
     * notification is removed before a new one is posted.
     */
    fun cancelNoti(context: Context) {
        Log.d("LSDEV", "CANCEL NOTIFICATION!!")

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(33)
    }

    /**
     * True while the keyguard is showing; in this class it is only logged.
     */
    fun checkKeyguard(context: Context): Boolean {
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return keyguardManager.isKeyguardLocked
    }

    fun showLockScreenUi(context: Context) {
        if (checkPinCode()) showPinCodeUI(context)
        else showMainUi(context)
    }

    /**
     * finish() sits in finally so the broadcast is completed even when handling throws; without
     * goAsync the system would treat the receiver as done once onReceive returns.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // onReceive를 빠르게 끝내기 위해
        // 실제 처리는 goAsync + 코루틴에서 수행
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                handleReceiveSuspend(context, intent)
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            } finally {
                pendingResult.finish()
            }
        }
    }

    /**
     * canLoadUi is read once up front, so both hooks see the same moment for the whole broadcast,
     * and the call check returns before any action, boot included, is handled.
     */
    private suspend fun handleReceiveSuspend(context: Context, intent: Intent) {
        val action = intent.action

        val canLoadUi = canLoadUi()

        CLog.w("install check jpkr : ${isInstalled(context, "net.lannovik.jpkr")}")
        CLog.w("install check enkr : ${isInstalled(context, "net.lannovik.enkr")}")
        CLog.i("ScreenOnOffReceiver onReceive() action : ${intent.action}")

        if (isDuringCall(context)) {
            CLog.d("return cause during Call or Not agree use LockScreen")
            return
        }

        // Shows the lock UI after a call that rang ends. Example: a RINGING broadcast makes
        // isDuringCall store 1 and return early; a later IDLE broadcast passes the call check,
        // finds the stored 1 equal to CALL_STATE_RINGING, shows the UI and stores 0.
        if (intent.action == TelephonyManager.ACTION_PHONE_STATE_CHANGED && SharedPreferenceManager.getInt("PREV_CALL_STATE", 0) == TelephonyManager.CALL_STATE_RINGING) {
            CLog.e("phoneState : ${intent.getStringExtra(TelephonyManager.EXTRA_STATE)}")
            if (canLoadUi) {
                showLockScreenUi(context)
            }
            SharedPreferenceManager.putInt("PREV_CALL_STATE", TelephonyManager.CALL_STATE_IDLE)
        }

        CLog.d("LSDEV_RECV", "canLoad :: $canLoadUi")
        when {
            TextUtils.equals(Intent.ACTION_BOOT_COMPLETED, action) -> bootComplete(context)

            TextUtils.equals(Intent.ACTION_SCREEN_OFF, action) -> {
                // Screen state is recorded before the canLoadUi gate so it stays current even when
                // the lock UI is turned off.
                ScreenStateManager.updateScreenState(false)

                if (!canLoadUi) return

                WorkManager.getInstance(BaseApplication2.getAppContext()).
                cancelUniqueWork("OVERLAY_WORK")

                // screenOffUi runs on the main thread and finishes before the activity is started.
                withContext(Dispatchers.Main) { screenOffUi() }

                // Marked BACKGROUND before launch; the screen-on branch later requires this status
                // to still hold after its delay.
                BaseApplication2.appStatus = BaseApplication2.AppStatus.BACKGROUND

                startActivity(context)
            }

            TextUtils.equals(Intent.ACTION_SCREEN_ON, action) -> {
                ScreenStateManager.updateScreenState(true)

                if (!canLoadUi) return

                // SCREEN_ON debounce
                val now = System.currentTimeMillis()
                if (now - lastScreenOnTime < SCREEN_ON_DEBOUNCE_MS) {
                    CLog.d("LSDEV_RECV", "SCREEN_ON debounced - ignoring")
                    return
                }
                lastScreenOnTime = now

                CLog.d("LSDEV_RECV", "STATUS :: ${BaseApplication2.appStatus}")

                // Counted only for screen-on events that pass the canLoadUi gate and the debounce.
                userLogLockScreenCount()

                CLog.v("checkKeyGuard = : ${checkKeyguard(context)}, isBG = ${context.isBackground()}, overlay : ${Settings.canDrawOverlays(context)}")
                // From API 29, when the app is in the background, the lock UI goes out as a
                // notification; the 300 ms wait followed by a re-read of appStatus skips it when
                // the status has left BACKGROUND meanwhile.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && context.isBackground()) {
                    // 잠시 기다린 뒤 BG 상태를 한 번 더 확인
                    delay(300)
                    if (BaseApplication2.appStatus != BaseApplication2.AppStatus.BACKGROUND) {
                        return
                    }

                    // createNotiChannelHigh comes last in the && chain, so the channel is only
                    // created once overlay permission is found missing and the app is still in the
                    // background.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !Settings.canDrawOverlays(context) && BaseApplication2.appStatus == BaseApplication2.AppStatus.BACKGROUND &&
                        createNotiChannelHigh(context)) {
                        CLog.d("LSDEV_RECV", "startFullScreenIntent")
                        startFullScreenIntent(context)
                    }
                }
            }
        }
    }

    /**
     * True only when both hooks return false.
     */
    private fun canLoadUi(): Boolean {
        val isTurnOff = checkTurnOff()
        val isAlarmTime = checkAlarmTime()
        CLog.d("LSDEV_RECV", "isTurnOff :: $isTurnOff || isAlarmTime :: $isAlarmTime")

        return !isTurnOff && !isAlarmTime
    }

    /**
     * Creates the channel only if it does not exist and leaves an existing one untouched; returns
     * true when the channel exists after the call, whether it was already there or just created.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("WrongConstant")
    fun createNotiChannelHigh(context: Context): Boolean {
        val soundUri = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.mute_noti)
        val audioAttributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build()

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val existingChannel = NotificationManagerCompat.from(context).getNotificationChannel(BaseApplication2.fullScreenChannelId)

        if (existingChannel == null) {
            val channel = NotificationChannel(BaseApplication2.fullScreenChannelId,
                    context.getString(R.string.noti_channel_app_running),
                    NotificationManager.IMPORTANCE_HIGH)
            channel.enableVibration(false)
            channel.enableLights(false)
            channel.setShowBadge(false)
            channel.setSound(soundUri, audioAttributes)
            // A single zero-length pattern, with vibration disabled, keeps the channel from
            // vibrating.
            channel.vibrationPattern = longArrayOf(0L)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(channel)
        }

        return notificationManager.getNotificationChannel(BaseApplication2.fullScreenChannelId) != null
    }

    /**
     * With overlay permission the activity is started directly; otherwise the
     * full-screen-notification route runs on a new IO coroutine.
     */
    fun showMainUi(context: Context) {
        CLog.d("LSDEV_RECV", "startActivity")
        if (Settings.canDrawOverlays(context))  startActivity(context)
        else CoroutineScope(Dispatchers.IO).launch { showMainUiAsync(context, this@BaseLockScreenReceiver) }
    }

    /**
     * Posts the notification with id FULLSCREEN_NOTI_ID after cancelling the old one; the
     * PendingIntent uses request code 0 and carries TYPE_NOTI_ACTIVITY so the activity can tell
     * this path from startActivity.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun startFullScreenIntent(context: Context) {
        cancelNoti(context)
        CLog.d("LSDEV_RECV", "startFullScreenIntent")
        BaseApplication2.modeType = BaseApplication2.ModeType.LOCK_MODE
        val fullScreenIntent = Intent(BaseApplication2.getAppContext(), mainClass)
        fullScreenIntent.action = "fullscreen_activity"
        fullScreenIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        fullScreenIntent.putExtra(KEY_IS_LOCK_SERVICE, true)
        fullScreenIntent.putExtra(KEY_START_ACTIVITY_TYPE, TYPE_NOTI_ACTIVITY)

        ViewExtensions.setAdEnable("BaseLockScreenReceiver[fullScreenIntent]")

        val fullScreenPendingIntent = PendingIntent.getActivity(context,
                0,
                fullScreenIntent,
                PendingIntent.FLAG_MUTABLE,
                null)

        CLog.d(("SOUND :: android.resource://" + context.packageName + "/" + R.raw.mute_noti))
        val soundUri: Uri = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.mute_noti)

        val builder = NotificationCompat.Builder(context, BaseApplication2.fullScreenChannelId)
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentText(context.getString(R.string.dialog_full_screen_intent))
                .setContentTitle(context.getString(R.string.app_name))
                .setColor(Color.WHITE)
                .setAutoCancel(true)
                .setChannelId(BaseApplication2.fullScreenChannelId)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setLocalOnly(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(fullScreenPendingIntent)
                .setFullScreenIntent(fullScreenPendingIntent, true)
                .setSound(soundUri)

        val notification = builder.build()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The post needs the channel to exist on API 26+, since a notification on a missing
        // channel would not show.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || notificationManager.getNotificationChannel(BaseApplication2.fullScreenChannelId) != null) {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // A full-screen intent posted while the screen is off is skipped and logged as an
            // event instead of posted.
            if (!pm.isInteractive) {
                CLog.d("LSDEV_RECV", "skip FSI - screen off")
                EventLogger.sendEventLog("fsi_skip_screen_off")
                return
            }
            notificationManager.notify(FULLSCREEN_NOTI_ID, notification)
            EventLogger.sendEventLog("main_from_noti")
        }
    }

    /**
     * Any non-idle state (ringing or off-hook) counts as a call; only RINGING is saved to
     * PREV_CALL_STATE, for the phone-state branch in handleReceiveSuspend. On API 31+ without
     * READ_PHONE_STATE the state is taken as idle.
     */
    private fun isDuringCall(context: Context): Boolean {
        try {
            val telManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            var phoneState = 0

            CLog.d("CALLDEV_PHONE isDuringCall")
            phoneState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    val state = telManager.callStateForSubscription
                    CLog.d("CALLDEV_PHONE $state")
                    state
                }else{
                    TelephonyManager.CALL_STATE_IDLE
                }
            } else {
                val state = telManager.callState
                CLog.d("CALLDEV_PHONE $state")
                state
            }
            if (phoneState != TelephonyManager.CALL_STATE_IDLE) {
                if (phoneState == TelephonyManager.CALL_STATE_RINGING) {
                    SharedPreferenceManager.putInt("PREV_CALL_STATE", phoneState)
                }
                return true
            }
        } catch (e: Exception) {
            // 통화 상태를 알 수 없으면 통화 중이 아닌 것으로 본다
        }

        return false
    }

    fun userLogLockScreenCount() {
        try {
            // Counts screen-ons per calendar day, comparing YEAR and DAY_OF_YEAR in the default
            // time zone. Example: stored time is yesterday and today's count is 5, so yesterday's
            // count becomes 5, today's becomes 1 and the stored time becomes now; a same-day event
            // only adds 1 and keeps the stored time.
            val recordTimeToday = SharedPreferenceManager.getLong("RECORD_TIME_TODAY", 0L)
            val recordTimeTodayCalendar = Calendar.getInstance()
            recordTimeTodayCalendar.timeInMillis = recordTimeToday
            val nowTime: Long = System.currentTimeMillis()

            // 초기 진입시
            if (recordTimeToday == 0L) {
                SharedPreferenceManager.putInt("RECORD_TODAY_LOCK_COUNT", SharedPreferenceManager.getInt("RECORD_TODAY_LOCK_COUNT", 0) + 1)
                SharedPreferenceManager.putLong("RECORD_TIME_TODAY", nowTime)
            } else {
                // 당일 카운트
                if (Calendar.getInstance().let { it.get(Calendar.YEAR) == recordTimeTodayCalendar.get(Calendar.YEAR) && it.get(Calendar.DAY_OF_YEAR) == recordTimeTodayCalendar.get(Calendar.DAY_OF_YEAR) }) {
                    SharedPreferenceManager.putInt("RECORD_TODAY_LOCK_COUNT", SharedPreferenceManager.getInt("RECORD_TODAY_LOCK_COUNT", 0) + 1)
                }
                // 날짜 바뀐 경우 현재시간 등록 및 어제 카운트 적용
                else {
                    SharedPreferenceManager.putLong("RECORD_TIME_TODAY", nowTime)
                    SharedPreferenceManager.putInt("RECORD_YESTERDAY_LOCK_COUNT", SharedPreferenceManager.getInt("RECORD_TODAY_LOCK_COUNT", 0))
                    SharedPreferenceManager.putInt("RECORD_TODAY_LOCK_COUNT", 1)
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Lateinit, so a subclass must assign it before any launch path runs or reading it throws.
     */
    lateinit var mainClass: Class<out T>

    /** Hook run on the main thread when the screen turns off, before the lock UI starts. */
    open fun screenOffUi() {
    }

    /**
     * Returns false only for NameNotFoundException; any other failure propagates to the caller.
     */
    fun isInstalled(context: Context, packageName: String): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    /**
     * Without overlay permission an activity cannot start from the background, so the lock UI
     * goes out as a full-screen-intent notification (API 26+).
     */
    private fun showMainUiAsync(context: Context, receiver: BaseLockScreenReceiver<T>) {
        // On API 26+ the notification is posted only once the high-importance channel exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && receiver.createNotiChannelHigh(context)) {
            receiver.startFullScreenIntent(context)
        }
    }

    companion object {
        val LOCK_COMMAND = "LOCK_COMMAND"
        /**
         * Mutable, and also read by startFullScreenIntent as the id it posts with.
         */
        var FULLSCREEN_NOTI_ID = 33
    }
}
