/*
 * Handles incoming Firebase Cloud Messaging pushes, and every message is first logged as an
 * analytics event. On Android O and later, a high-priority message starts the lock-screen service,
 * after logging overlay and notification permission state on Q and later. A normal-priority
 * message instead schedules a six-hourly unique periodic worker, and below O the service is
 * started directly. When the data payload carries urgent=1, the companion callbacks run an
 * asynchronous chain: set the Remote Config fetch interval to zero, fetch and activate, record the
 * outcome in KEY_URGENT_REMOTE_FETCH, then restore a twelve-hour interval. The same urgent push
 * also asks the banner and rectangle ad handlers to refresh from a stored app id.
 */
package lib.lannovik.lockservice

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.preference.PreferenceManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.TimeUnit
import lib.page.core.ad.BannerIdHandler
import lib.page.core.ad.rectangle.RectAdIdHandler
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.Extensitons
import lib.lannovik.AppManager
import lib.lannovik.monitoring.NotificationUtil2
import lib.lannovik.utils.PeriodWorker

class CNRSFirebaseMessagingService : FirebaseMessagingService() {


    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val os = Build.MANUFACTURER
        // The event name embeds the manufacturer string, e.g. a manufacturer value X logs
        // FCMReceived_X.
        EventLogger.sendEventDirect("FCMReceived_$os", bundleOf())

        CLog.e("JDOE", "onMessageReceived : $remoteMessage")

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Only high-priority messages start the service here; other priorities defer the
                // work to WorkManager.
                if (remoteMessage.priority == RemoteMessage.PRIORITY_HIGH) {

                    // Overlay Permission 상태 로깅
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            // This suffix adds nothing to the event name unless the device is on
                            // API 33+ and POST_NOTIFICATIONS is granted, in which case it becomes
                            // _alarm_ok.
                            var permissionGranted = ""
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                val permission = ContextCompat.checkSelfPermission(
                                    applicationContext,
                                    Manifest.permission.POST_NOTIFICATIONS
                                )
                                val granted = permission == PackageManager.PERMISSION_GRANTED
                                if(granted) {
                                    permissionGranted = "_alarm_ok"
                                }
                            }

                            var overlayGranted = "overlay_no_granted"
                            if (Settings.canDrawOverlays(applicationContext)) {
                                overlayGranted = "overlay_granted"
                            }
                            // The event name combines both checks, e.g. overlay allowed plus
                            // notifications granted gives event_overlay_granted_alarm_ok, while
                            // below API 33 it is event_overlay_granted or
                            // event_overlay_no_granted. Failures here, including from the
                            // advertising-id lookup, are caught by the inner catch, so the service
                            // start below still runs.
                            EventLogger.sendEventDirect("event_$overlayGranted$permissionGranted",
                                bundleOf(
                                    "os" to Build.VERSION.SDK_INT,
                                    "manufacture" to Build.MANUFACTURER,
                                    "ad_id" to AdvertisingIdClient.getAdvertisingIdInfo(applicationContext).id
                                )
                            )

                            // The permission prompt is limited to these two package names. It is
                            // shown only when the payload sets request_noti to 1 and overlay
                            // drawing is not yet allowed.
                            if(packageName == "net.lannovik.enru" || packageName == "net.lannovik.enpt") {
                                if(remoteMessage.data["request_noti"] == "1") {
                                    if (!Settings.canDrawOverlays(applicationContext)) {
                                        NotificationUtil2.showLockscreenPermissionNoti(applicationContext)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                    AppManager.startLockScreenServiceLegacy(applicationContext, "fcm")
                } else {
                    // The first run waits six hours, then the work repeats every six hours.
                    val nextPeriodicRequest = PeriodicWorkRequest.Builder(PeriodWorker::class.java, 6, TimeUnit.HOURS)
                        .setInitialDelay(6, TimeUnit.HOURS).build()
                    // The work is keyed by the package name with KEEP, so repeated normal-priority
                    // pushes leave an already enqueued schedule untouched instead of restarting
                    // its delay.
                    WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(packageName, ExistingPeriodicWorkPolicy.KEEP, nextPeriodicRequest)
                }
            } else {
                // Below O the message priority is not checked; every message starts the service.
                AppManager.startLockScreenServiceLegacy(applicationContext, "fcm")
            }
        }
        catch(e:Exception){
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Urgent Remote Config fetch 처리
        val urgent = remoteMessage.data["urgent"]
        // This block sits outside the try above, so it runs even if starting the service or
        // scheduling the worker failed.
        if (urgent != null && urgent == "1") {
            CLog.v("FCM", "Urgent fetch")
            EventLogger.sendEventDirect("FCMReceived_UrgentFetch", bundleOf())
            try {
                CLog.v("FCM", "performUrgentRemoteConfigFetch")
                val urgentConfig = FirebaseRemoteConfig.getInstance()
                // A zero interval lets the following fetch skip the fetch throttle. normalSettings
                // holds the 43200-second (twelve-hour) interval that is reapplied once the fetch
                // completes.
                val urgentSettings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0)
                    .build()
                val normalSettings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600 * 12)
                    .build()

                // The fetch is chained on completion, so it starts only after the zero interval
                // has been applied.
                urgentConfig.setConfigSettingsAsync(urgentSettings).addOnCompleteListener { setTask ->
                    onUrgentSettingsComplete(urgentConfig, this, normalSettings, setTask)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            // The ad refresh runs immediately, without waiting for the config fetch, and is
            // skipped when no KEY_APP_AD value is stored.
            val bannerId = prefs.getString("KEY_APP_AD", null)
            if (bannerId != null) {
                BannerIdHandler.getInstance().requestServerInfo(bannerId)
                RectAdIdHandler.getInstance().fetchConfig(bannerId)
            }
        }
    }

    override fun onNewToken(s: String) {
        super.onNewToken(s)
        CLog.i("JDOE", "onNewToken $s")
    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
    }

    companion object {

        /**
         * This is the second step of the urgent chain. On success it starts fetchAndActivate and
         * hands the result to handleUrgentFetchResult. On failure it stores true in
         * KEY_URGENT_REMOTE_FETCH, and this branch does not reapply normalSettings.
         */
        @JvmStatic
        fun onUrgentSettingsComplete(
            originalConfig: FirebaseRemoteConfig,
            service: CNRSFirebaseMessagingService,
            normalSettings: FirebaseRemoteConfigSettings,
            setTask: Task<*>
        ) {
            if (setTask.isSuccessful) {
                originalConfig.fetchAndActivate().addOnCompleteListener { task ->
                    handleUrgentFetchResult(service, originalConfig, normalSettings, task)
                }
            } else {
                CLog.e("FCM", "Failed to set urgent Remote Config settings")
                FirebaseCrashlytics.getInstance().log("Failed to set urgent Remote Config settings")
                val prefs = PreferenceManager.getDefaultSharedPreferences(service.applicationContext)
                prefs.edit {
                    putBoolean(Extensitons.KEY_URGENT_REMOTE_FETCH, true)
                }
            }
        }

        /**
         * This is the final step. The flag ends false after a successful fetch and true after a
         * failed one, so it reflects the latest urgent attempt. The twelve-hour settings are then
         * set without waiting on the returned Task.
         */
        @JvmStatic
        fun handleUrgentFetchResult(
            service: CNRSFirebaseMessagingService,
            originalConfig: FirebaseRemoteConfig,
            normalSettings: FirebaseRemoteConfigSettings,
            task: Task<*>
        ) {
            if (task.isSuccessful) {
                val prefs = PreferenceManager.getDefaultSharedPreferences(service.applicationContext)
                prefs.edit {
                    putBoolean(Extensitons.KEY_URGENT_REMOTE_FETCH, false)
                }
                EventLogger.sendEventDirect("Urgent_fetch_success", bundleOf())
            } else {
                CLog.e("FCM", "Urgent fetch failed")
                EventLogger.sendEventDirect("Urgent_fetch_failed", bundleOf())
                val prefs = PreferenceManager.getDefaultSharedPreferences(service.applicationContext)
                prefs.edit {
                    putBoolean(Extensitons.KEY_URGENT_REMOTE_FETCH, true)
                }
            }
            // 성공 여부와 관계없이 일반 설정으로 되돌리기
            originalConfig.setConfigSettingsAsync(normalSettings)
        }
    }
}
