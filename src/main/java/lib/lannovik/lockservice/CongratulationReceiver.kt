/*
 * Shows a one-time congratulation notification once the user's studied-text total reaches a
 * threshold read from the congratulation_study Remote Config JSON. showIfEligible and its aliases
 * check the KEY_IS_CLICK_SHARE guard, parse the config item, compare DataManager.totalText with
 * item.count, set both share flags, then broadcast to this receiver. onReceive creates a
 * high-importance channel and posts notification id 100001. Its collapsed and expanded custom
 * views come from buildRemoteViews, and tapping it opens MainActivity with the congratulation
 * extra. dismissCongratulation cancels that same id.
 */
package lib.lannovik.lockservice

import android.app.ActivityOptions
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import androidx.core.app.NotificationManagerCompat
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.lannovik.MainActivity
import lib.lannovik.R
import lib.lannovik.data.user.DataManager
import lib.lannovik.popup.congratulation.CongratulationItem

class CongratulationReceiver: BroadcastReceiver() {

    companion object {

        // The forms other parts call: the remote item, and the eligibility check after study.
        @JvmStatic
        fun getInstance(): CongratulationItem = fetchCongratulationItem()
        /**
         * Like getInstance above, this returns the parsed item and throws a NullPointerException
         * when the config yields none.
         */
        fun getCongratulationItem(): CongratulationItem = fetchCongratulationItem()
        /**
         * These three names all run the same eligibility check.
         */
        fun showCongratulation() = showIfEligible()
        fun sendCongratulation() = showIfEligible()
        fun onUserActivity() = showIfEligible()

        /** Takes the posted notice (id 100001) off the notification bar. */
        fun dismissCongratulation() {
            NotificationManagerCompat.from(BaseApplication2.getAppContext()).cancel(100001)
        }
        fun clearCongratulation() = dismissCongratulation()

        fun showIfEligible() {
            try {
                // 이벤트를 진행한적이 있으면
                if(SharedPreferenceManager.getBoolean("KEY_IS_CLICK_SHARE", false)) return

                // The nullable variant lets a missing item end the check quietly, while a Gson
                // syntax error on malformed JSON still lands in the catch.
                val item = fetchCongratulationItemOrNull()
                item ?: return

                // 이벤트가 활성화 상태면
                if (item.isEnable) {
                    // 기준 개수 이상이면
                    if (DataManager.totalText.toInt() >= item.count) {
                        EventLogger.sendEventLog("show_congrats_push")
                        // Both flags are written before the broadcast is delivered, so a notice
                        // that later fails to post in onReceive is not retried by this check.
                        SharedPreferenceManager.setBoolean(
                            "KEY_IS_SHOW_ENABLE_SHARE",
                            true
                        )
                        SharedPreferenceManager.setBoolean(
                            "KEY_IS_CLICK_SHARE",
                            true
                        )
                        // 푸시 알림 띄우기
                        val i = Intent(
                            BaseApplication2.getAppContext(),
                            CongratulationReceiver::class.java
                        )
                        // This is an explicit intent to this receiver class; onReceive ignores its
                        // contents and always builds the same notification.
                        BaseApplication2.getAppContext().sendBroadcast(i)
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        fun fetchCongratulationItem(): CongratulationItem = fetchCongratulationItemOrNull()!!

        /**
         * Each call applies default settings and starts fetchAndActivate without waiting for it.
         * getString therefore returns the values active at call time, and a newly fetched value
         * only reaches later calls.
         */
        private fun fetchCongratulationItemOrNull(): CongratulationItem? {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .build()
            remoteConfig.setConfigSettingsAsync(configSettings)

            remoteConfig.fetchAndActivate()

            // JSON 데이터 가져오기
            val jsonString: String = remoteConfig.getString("congratulation_study")
            // Gson을 사용하여 JSON 문자열을 Java 객체로 변환
            val gson = Gson()
            // Gson maps the JSON fields by name onto CongratulationItem; isEnable and count are
            // the fields this class reads.
            val item: CongratulationItem? = gson.fromJson(jsonString, CongratulationItem::class.java)

            return item
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Channels exist only from Android O. Creating the same channel id on every receive
            // does not reset settings the user has changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "Congratulation_Notification",
                    "Congratulation_Notification",
                    NotificationManager.IMPORTANCE_HIGH
                )

                channel.enableLights(true)
                channel.lightColor = Color.RED
                channel.enableVibration(true)

                notificationManager.createNotificationChannel(channel)
            }

            // NEW_TASK with CLEAR_TASK replaces any existing app task, so MainActivity starts
            // fresh and reads the congratulation extra.
            val intent = Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra("congratulation", true)
            }

            // From Android S a PendingIntent must declare its mutability. UPDATE_CURRENT refreshes
            // the extras of an existing matching PendingIntent with request code 0.
            val piFlag =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT;

            // Only on API 34 exactly are background activity starts opted into through
            // ActivityOptions; every other version passes null options.
            val options: ActivityOptions? =
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    val activityOptions = ActivityOptions.makeBasic()
                    activityOptions.setPendingIntentBackgroundActivityStartMode(
                        ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
                    )
                    activityOptions
                } else {
                    null
                }
            val pendingIntent = PendingIntent.getActivity(context, 0,
                intent, piFlag, options?.toBundle())

            val smallIcon = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                R.drawable.lannovik_noti_icon
            } else {
                R.drawable.ic_stat_noti_bar_lannovik5
            }
            // The large icon is rendered at the system's large-icon size. If the drawable lookup
            // returns null, no large icon is set.
            val largeIconHeight = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
            val largeIconWidth = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
            val largeIcon = context.getDrawable(R.drawable.icon_new_theme)?.toBitmap(largeIconWidth, largeIconHeight)

            val builder = NotificationCompat.Builder(context, "Congratulation_Notification")
            builder.setCustomContentView(buildRemoteViews(context, false)) // 일반 (접힌 상태)
            builder.setCustomBigContentView(buildRemoteViews(context, true)) // 확장 (펼친 상태)
            builder.setSmallIcon(smallIcon)
            builder.setLargeIcon(largeIcon)
            builder.setContentIntent(pendingIntent)
            // Auto-cancel removes the notice when tapped. Id 100001 matches dismissCongratulation,
            // and notifying again replaces an existing notice.
            builder.setAutoCancel(true)

            val notification = builder.build()
            notificationManager.notify(100001, notification)

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Chooses the expanded or collapsed layout and delegates filling it to fillRemoteViews.
     */
    fun buildRemoteViews(context: Context, isBigView: Boolean): RemoteViews {
        return fillRemoteViews(context, RemoteViews(context.packageName, if(isBigView)R.layout.noti_congratulation_big else R.layout.noti_congratulation), isBigView);
    }

    /**
     * The collapsed layout hides the arrow. The first title line sits outside the try, so a
     * missing config item propagates to onReceive's catch and no notification is posted. The try
     * then sets the same title again along with the description text.
     */
    fun fillRemoteViews(context: Context, views: RemoteViews, isBigView: Boolean): RemoteViews {
        if(!isBigView) {
            views.setViewVisibility(R.id.arrow_btn, View.INVISIBLE)
        }

        views.setViewVisibility(R.id.text_mean, View.VISIBLE)
        views.setTextViewText(R.id.text_main_content, context.getString(R.string.str_congratulation_noti_title, fetchCongratulationItem().count));


        try {

            val item = fetchCongratulationItem()

            val text = context.getString(R.string.str_congratulation_noti_title, item.count)
            views.setTextViewText(R.id.text_main_content, text);

            if(!isBigView) {
                views.setViewVisibility(R.id.arrow_btn, View.INVISIBLE)
            }
            views.setTextViewText(R.id.text_mean, context.getString(R.string.str_congratulation_noti_des))
        } catch(e: Exception) {
        }

        return views
    }
}
