/*
 * Runs one-time preference migrations and analytics when it receives a broadcast, which it reports
 * to AppManager as an "update" event. onReceive first clears leftover notifications, then marks
 * guides and one-time requests as done and applies version-gated fixes. It logs the current
 * notification, overlay and lockscreen states as events. On API 26+ for two listed manufacturers,
 * when overlay drawing is not allowed, it may post a notification asking for full-screen intent
 * access. Some work runs in coroutines that onReceive does not wait for: a settings change, and a
 * game-score lookup that decides whether the user gets new-season prompts.
 */
package lib.lannovik.lockservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.random.Random

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.Utils
import lib.lannovik.AppManager
import lib.lannovik.MainActivity
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.games.GameSettingRepository
import lib.lannovik.games.ScoreConn
import lib.lannovik.games.isGameFeatureEnabled
import lib.lannovik.monitoring.NotificationUtil2
import lib.lannovik.moreinfo.dao.PreferenceUtils
import lib.lannovik.popup.DialogRequestModalOverlay
import lib.lannovik.delivery.others.DeliveryOthersActivity

class ResurrectionReceiver : BroadcastReceiver() {

    /**
     * Returns false when notifications are off for the whole app. On API 26+ it also returns false
     * if any single channel is set to IMPORTANCE_NONE; for example, three channels with one
     * blocked give false. An empty channel list gives true.
     */
    fun isNotificationEnabled(notificationManager : NotificationManagerCompat): Boolean {
        return if (!notificationManager.areNotificationsEnabled()) {
            false
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            !notificationManager.notificationChannels.any { it.importance == NotificationManager.IMPORTANCE_NONE}
        }else{
            true
        }
    }

    /**
     * Cancels the three NotificationUtil2 ids. Any Throwable, including a failed cast of the
     * system service, is logged and swallowed, so onReceive always goes on.
     */
    fun cancelStaleNotifications(context: Context) {
        try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(NotificationUtil2.listSize)
            notificationManager.cancel(NotificationUtil2.matchNotiId)
            notificationManager.cancel(NotificationUtil2.lockscreenNotiId)
        } catch (t: Throwable) {
            CLog.e("cancelStaleCustomViewNoti failed : $t")
        }
    }

    /**
     * Creates the full-screen channel only when it is absent, with high importance, a sound from a
     * raw resource and no vibration, lights or badge. An existing channel is left as it is, since
     * an app cannot change a channel's sound or importance after creation. In this file it is
     * reached only under the API 26 check in onReceive, which the NotificationChannel APIs
     * require.
     */
    fun ensureNotificationChannel(context: Context): Boolean {
        val uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/" + R.raw.mute_noti)
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val existingChannel = NotificationManagerCompat.from(context).getNotificationChannel(BaseApplication2.fullScreenChannelId)
        if (existingChannel == null) {
            val notificationChannel = NotificationChannel(
                BaseApplication2.fullScreenChannelId,
                context.getString(R.string.noti_channel_app_running),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.enableVibration(false)
            notificationChannel.enableLights(false)
            notificationChannel.setShowBadge(false)
            notificationChannel.setSound(uri, audioAttributes)
            notificationChannel.vibrationPattern = longArrayOf(0L)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Reads the channel back from the system, so the result is false only if it still does not
        // exist after the create call.
        return notificationManager.getNotificationChannel(BaseApplication2.fullScreenChannelId) != null
    }

    /**
     * Every event carries the app's package name, so the same event names can be told apart across
     * packages.
     */
    fun sendEvent(event: String) {
        val mBundle = Bundle()
        mBundle.putString("PACKAGE", BaseApplication2.getAppContext().packageName)
        EventLogger.sendEventDirect(event, mBundle)
    }

    /**
     * The notification texts come from a context set to the app's configured locale, while the
     * channel and PendingIntent use the original context.
     */
    fun showFullScreenPermissionNoti(contextOb: Context) {
        val language = AppManager.getConstants().getLocale()
        val configuration = Configuration(contextOb.resources.configuration)
        configuration.setLocale(language)
        // Localized context, used only for the notification texts
        val context = contextOb.createConfigurationContext(configuration)
        ensureNotificationChannel(contextOb)

        // Tapping the notification opens MainActivity with the typeThird start type, reusing an
        // existing instance through CLEAR_TOP.
        var targetIntent: Intent? = Intent(contextOb, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(ScreenService.startActivityTypeKey, ScreenService.typeThird)
        }
        // The request is only needed on Android 14+ while full-screen intents are not allowed
        if (NotificationManagerCompat.from(contextOb).canUseFullScreenIntent() || Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // With a null intent nothing is posted below, but the random flag and event are still
            // recorded.
            targetIntent = null
        }
        CLog.v("targetIntent : $targetIntent")
        // Each call stores a new random boolean under fsiRequestKey and sends it as part of the
        // event name, so the stored value always matches the last logged event.
        val value = Random.nextBoolean()
        SharedPreferenceManager.putBoolean(fsiRequestKey, value)
        EventLogger.sendEventLog("fsi_show_permission_$value")
        CLog.e("JDI_HH", "value : $value")

        if (targetIntent != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent
            // and replace its extras.
            val pendingIntent = PendingIntent.getActivity(
                contextOb,
                0,
                targetIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val builder = NotificationCompat.Builder(contextOb, BaseApplication2.fullScreenChannelId)
            builder.setSmallIcon(lib.lannovik.R.drawable.ic_stat_noti_bar_lannovik5)
            builder.setContentTitle(context.getString(lib.lannovik.R.string.request_full_screen_intent_noti_title))
            builder.setContentText(context.getString(lib.lannovik.R.string.request_full_screen_intent_noti_content))
            builder.setChannelId(BaseApplication2.fullScreenChannelId)
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            builder.setLocalOnly(true)
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            builder.setCategory(Notification.CATEGORY_SERVICE)
            builder.setDefaults(Notification.DEFAULT_ALL)
            builder.setContentIntent(pendingIntent)
            val noti = builder.build()
            val notificationManager = contextOb.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is checked again before notify. The fixed id means a repeated post
            // replaces the earlier notification instead of adding another.
            if (notificationManager.getNotificationChannel(BaseApplication2.fullScreenChannelId) != null) {
                CLog.v("noti : $noti")
                notificationManager.notify(282671, noti)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        CLog.d("onReceive : " + AppManager.getVersionCode())
        // Cancels leftover notifications before any new one can be posted later in this method.
        cancelStaleNotifications(context)

        AppManager.onAppEvent(context, "update")
        // Only for one package at one version code, a fixed value is saved through
        // PreferenceUtils.
        if (context.packageName == "com.joymemory.hanja") {
            if (AppManager.getVersionCode() == 57) {
                CLog.e("YYY")
                PreferenceUtils.saveValue(30)
            }
        }

        run {
            // The current item's category becomes the only saved category id. When there is no
            // current item or it has no category, nothing is saved.
            LannoVikItemManger.getCurrentItem()?.categoryId?.let { currentCategoryId ->
                DataManager.saveCategoryIds(listOf(currentCategoryId))
            }
        }

        // Marks several guides and one-time prompts as already handled, so they are not shown
        // again.
        SharedPreferenceManager.putBoolean(MainActivity.getMainGuideRenewer(), true)
        if (SettingDataManager.displayOrder == "mix") {
            SettingDataManager.setDisplayOrder("planned")
        }

        SharedPreferenceManager.putInt(MainActivity.getCategoryGuideCount(), 5)

        SharedPreferenceManager.putBoolean(DialogRequestModalOverlay.alreadyShowSelectFilterKey, true)

        SharedPreferenceManager.putBoolean("ONETIME_CATEGORY_SHOW_DONE", true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (
                (listOf("SAMSUNG", "GOOGLE").contains(Build.MANUFACTURER.uppercase(Locale.ROOT))) && !Settings.canDrawOverlays(context)) {
                showFullScreenPermissionNoti(context)
            }
        }
        if(DataManager.isFlagTwo()) {
            SharedPreferenceManager.putBoolean("tutorial_complete", true)
        }
        SharedPreferenceManager.putBoolean(Utils.CONST_ONETIME_REQUEST_DONE, true)
        SharedPreferenceManager.putBoolean("ONE_TIME_OVERLAY_REQUEST_DONE", true)

        // Sends one event each for notification, overlay and lockscreen state.
        val notificationManager = NotificationManagerCompat.from(context.applicationContext)
        val isNotiEnabled = isNotificationEnabled(notificationManager)
        if (isNotiEnabled) {
            sendEvent("updated_noti_on")
        } else {
            sendEvent("updated_noti_off")
        }
        // On API 28 and lower the overlay permission is not checked; "updated_draw_old" is sent
        // instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            sendEvent("updated_draw_old")
        } else {
            if (Settings.canDrawOverlays(BaseApplication2.getAppContext())) {
                sendEvent("updated_draw_on")
            } else {
                sendEvent("updated_draw_off")
            }
        }
        // A value of 0 means no off period is set, the value ScreenReceiver.checkTurnOff resets it
        // to once the period has ended.
        if (SettingDataManager.getOffApp() == 0L) {
            sendEvent("updated_lockscreen_on")
        } else {
            sendEvent("updated_lockscreen_off")
        }

        // Replaces a stored pronunciation setting of 17 with the app's default, but only for
        // version codes up to the shown bound.
        if (AppManager.getVersionCode() <= 1060000056) {
            if (SettingDataManager.vocbPronunce == 17) {
                SettingDataManager.setVocbPronunce(AppManager.getConstants().getDefaultVocbPronunce())
            }
        }

        // Runs on its own scope and is not awaited, so onReceive returns before it finishes; the
        // empty handler drops any exception.
        CoroutineScope(Dispatchers.Default + SupervisorJob() + CoroutineExceptionHandler { _, _ -> }).launch {
            if(AppManager.getVersionCode() <= AppManager.V3010000) {
                SettingDataManager.setShowApiCountNotification(false)
            }
        }

        if(AppManager.getVersionCode() <= 1060000026) {
            SharedPreferenceManager.putInt("MAIN_CREATE_COUNT", -2)
        }

        val appName = AppManager.getConstants().getAppName()
        if (isGameFeatureEnabled(appName)) {
            // If the process lifecycle scope cannot be obtained, a standalone scope is used
            // instead, so the score check still runs.
            val lifecycleScopeOrNull: LifecycleCoroutineScope? = try {
                ProcessLifecycleOwner.get().lifecycleScope
            } catch (t: Throwable) {
                null
            }
            val lifecycleScope = lifecycleScopeOrNull ?: CoroutineScope(SupervisorJob())
            lifecycleScope.launch(Dispatchers.Default + CoroutineExceptionHandler { _, _ -> }) {
                // A failed nickname read or score fetch is treated as no score data.
                val scoreData = try {
                    val nickName = GameSettingRepository().nickName.first()
                    ScoreConn.fetchUserBestScore(nickName)
                } catch (t : Throwable) {
                    null
                }
                val bestScore = scoreData?.bestScore
                // A best score must be at least 1 to count; for example, a best score of 0 falls
                // through to the stored HAS_PLAYED_NEW_SEASON_BEFORE flag.
                val hasPlayedBefore = scoreData != null && bestScore != null && bestScore >= 1L
                val lockState = if(hasPlayedBefore) {
                    1
                }else if(SharedPreferenceManager.getBoolean("HAS_PLAYED_NEW_SEASON_BEFORE", false)) {
                    1
                }else {
                    0
                }

                // These counters are set whatever the lock state turns out to be.
                SharedPreferenceManager.putInt(DeliveryOthersActivity.KEY_CREATE_COUNT_FOR_COMMON_MISTAKES, 10)
                SharedPreferenceManager.putInt(DeliveryOthersActivity.KEY_CREATE_COUNT_FOR_WADDLE, 10)
                SharedPreferenceManager.putInt(DeliveryOthersActivity.KEY_SHOW_GAME_TOOLTIP_COUNT, 5)

                // Users who never played a season get the new-season banner and prompts
                val isOldUser = lockState == 1
                if (!isOldUser) {
                    val sp = SharedPreferenceManager.get()
                    val key = "SHOW_NEW_SEASON_BANNER_UNTIL"
                    // The banner end time is set only once, to now plus one day; commit writes it
                    // before the next key is read.
                    if (sp.contains(key).not()) {
                        val currentDate = Date()
                        val cal : Calendar = Calendar.getInstance()
                        cal.time = currentDate
                        cal.add(Calendar.DATE, 1)
                        val endDate = cal.time;
                        val spe: SharedPreferences.Editor = SharedPreferenceManager.get().edit()
                        spe.putLong(key, endDate.time)
                        spe.commit()
                    }

                    val navigateKey = "NAVIGATE_TO_NEW_SEASON"
                    if (sp.contains(navigateKey).not()) {
                        SharedPreferenceManager.putBoolean(navigateKey, true)
                    }

                    val autoNotiKey = "SHOULD_POST_NEW_SEASON_NOTIFICATION"
                    // Unlike the keys around it, this flag is set to true on every broadcast for
                    // users who have not played.
                    SharedPreferenceManager.putBoolean(autoNotiKey, true)

                    val startSeason = "START_NEW_SEASON"
                    if(sp.contains(startSeason).not()) {
                        SharedPreferenceManager.putBoolean(startSeason, true)
                    }
                }
            }
        }

        // Shows the category renewal push once: a count of 0 becomes 1, and later broadcasts see 1
        // and skip it.
        if(AppManager.getConstants().useCategoryRenewalPush) {
            val key = "UPDATE_CATEGORY_VISIBLE_COUNT"
            val visibleCount: Int = SharedPreferenceManager.getInt(key, 0)
            CLog.i("VisibleCount :$visibleCount")
            if(visibleCount == 0) {
                SharedPreferenceManager.putInt(key, visibleCount.plus(1))
                EventLogger.sendEventLog("push_category_renewal_send")
                NotificationUtil2.showAutoNotification(context)
            }
        }
    }

    /**
     * Logs the idle, ringing and off-hook call states under logTag; any other state value is
     * ignored.
     */
    inner class StateMonitor : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> Log.d(logTag, "STATE_MONITOR ResurrectionReceiver  IDLE")
                TelephonyManager.CALL_STATE_RINGING -> Log.d(logTag, "STATE_MONITOR ResurrectionReceiver  RINGING")
                TelephonyManager.CALL_STATE_OFFHOOK -> Log.d(logTag, "STATE_MONITOR ResurrectionReceiver  OFF-HOOK")
            }
        }
    }

    /**
     * Preference keys shared with other code; fsiRequestKey holds the random flag from
     * showFullScreenPermissionNoti.
     */
    companion object {
        private val logTag = "gmldis"
        val permissionNotiClickKey = "fsi_permission_noti_click"
        val fsiRequestKey = "fsi_request_from_fsi"
    }
}
