/*
 * On each alarm broadcast, posts at most one notification: a review reminder, a statistics
 * reminder, or a delivery item looked up by category, chosen from the intent's string extras.
 * onReceive passes the work on only after the stored start time is at least a day old and both the
 * delivery setting and the all-notifications setting are on. showDeliveryNotification creates the
 * channel, fills a single map from one of the three sources, derives the notification id from that
 * map, posts the notification and then posts a group summary under a fixed id.
 */
package lib.lannovik.lockservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import java.util.Hashtable
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.lannovik.AppManager
import lib.lannovik.MainActivity
import lib.lannovik.R
import lib.lannovik.data.DeliveryDataManager
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.DateReview
import lib.lannovik.data.user.UserDBHelper
import lib.lannovik.monitoring.NotificationUtil2
import lib.lannovik.utils.TagsHandler

class DeliveryAlarmReceiver : BroadcastReceiver() {

    companion object {
        private const val notificationChannelId = "Delivery_Notification"
        private const val notificationChannelName = "DeliveryNotification"
        private const val notificationGroupKey = "delivery"
        private const val defaultNotificationId = 1001
        /**
         * Per-notification ids start here so they stay apart from the summary id 1000: review is
         * 100000 + 100 + type, statistic is 101000, and delivery is 100000 + category code.
         */
        const val notificationIdBase = 100000
        private const val summaryNotificationId = 1000
        const val reviewIdOffset = 100
        const val statisticIdOffset = 1000
        private const val summaryRequestCode = 29382
        val allNotiEnableKey = "all_noti_enable"
        const val NOTIFICATION_ID_BASE = notificationIdBase
        const val REVIEW_ID_OFFSET = reviewIdOffset
        fun getNotificationIdBase() = notificationIdBase
        fun getStatisticIdOffset() = statisticIdOffset
    }

    /**
     * Runs before every notify, because the builders use this channel id and on API 26+ a
     * notification on an unregistered channel is not shown. Creating an existing channel again
     * does not reset what the user changed.
     */
    fun createDeliveryChannel(nm: NotificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel: NotificationChannel =
                NotificationChannel(
                    notificationChannelId, notificationChannelName, NotificationManager.IMPORTANCE_HIGH
                )
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true)

            nm.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Any type outside these five values yields an empty title.
     */
    fun getReviewTitle(context: Context, type: Int): String {
        var ret = ""
        if (type == DateReview.TYPE_TODAY) {
            ret = context.getString(R.string.title_review_noti_today)
        } else if (type == DateReview.TYPE_YESTERDAY) {
            ret = context.getString(R.string.title_review_noti_yesterday)
        } else if (type == DateReview.TYPE_WEEK) {
            ret = context.getString(R.string.title_review_noti_week)
        } else if (type == DateReview.TYPE_MONTH) {
            ret = context.getString(R.string.title_review_noti_month)
        } else if (type == DateReview.TYPE_STUDY) {
            ret = context.getString(R.string.title_review_noti_study)
        }
        return ret
    }

    fun showDeliveryNotification(context: Context, intent: Intent) {
        val nm: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        createDeliveryChannel(nm)

        val type: String? = intent.getStringExtra("type")
        // Extras must be exactly "1". A missing extra counts as false, and when both flags are set
        // the review branch wins.
        val isReview: Boolean = intent.getStringExtra("is_review") == ("1")
        val isStatistic: Boolean = intent.getStringExtra("is_statistic") == ("1")
        CLog.w("Alarm Type : " + type + ", " + isReview + ", " + isStatistic)

        // Every match is merged into this one map with putAll, so if several items match, the last
        // one's values win.
        var sendInfo: MutableMap<String, Any?> = mutableMapOf()
        if(isReview) {
            for (item in DataManager.getReviewItems()) {
                CLog.e("ok Alarm Type : " + item.review.type)
                // The intent's type is parsed to Int. A null or non-numeric type matches no review
                // item, so nothing is posted.
                if (type != null && item.review.type == type.toIntOrNull()) {
                    val info = mutableMapOf<String, Any?>()
                    info["is_review"] = "1"
                    info["type"] = item.review.type.toString()
                    info["title"] = getReviewTitle(context, item.review.type)
                    info["content"] = context.getString(R.string.content_review_noti)
                    sendInfo.putAll(info)
                }
            }
        } else if(isStatistic) {
            sendInfo["is_statistic"] = "1"
            sendInfo["title"] = context.getString(R.string.title_statstic_noti)
            sendInfo["content"] = context.getString(R.string.content_review_noti)
        } else {
            val deliveries: List<Hashtable<String, Any?>> =
                @Suppress("UNCHECKED_CAST") (UserDBHelper.getInstance().getAllCategory() as List<Hashtable<String, Any?>>)
            for (item: Hashtable<String, Any?> in deliveries) {
                // A row matches when its "type" string equals the intent's type and its "enable"
                // value parses to 1.
                if (item["type"] == type && (item["enable"] as String?)?.toIntOrNull() == 1) {
                    val category_code = (item["category_code"] as String?)?.toIntOrNull()
                    if(category_code != null) {
                        // A count of 0 makes the item come from the category itself; otherwise the
                        // count is used as an index into the delivery data.
                        val item_index = DataManager.getCategoryCount(category_code.toString())

                        var mapInfo : Hashtable<String, Any>? = null
                        if (item_index == 0) {
                            mapInfo = DeliveryDataManager.getInstance().getItemByCategory(category_code)
                        } else {
                            mapInfo = DeliveryDataManager.getInstance().getItemByIndex(item_index)
                        }

                        if(mapInfo != null) {
                            var mainContent = mapInfo["main_content"] as String?
                            if(mainContent != null) {
                                // Title and content are written into the category row itself, and
                                // the whole row is then copied. That also carries its "type" and
                                // "category_code" into sendInfo for the id and the open intent.
                                item["title"] = NotificationUtil2.formatContent(
                                    TagsHandler.stripTags(mainContent),
                                    Item3.TYPE.SENTENCE
                                )
                                item["content"] = mapInfo["meaning"] as String? ?: ""
                                sendInfo.putAll(item)
                            }
                        }
                    }
                }
            }
        }

        // The map stays empty when no review item matches, no enabled category matches, or the
        // item has no main_content. Then nothing is posted and no event is logged.
        if(sendInfo.isNotEmpty()) {
            // Missing or non-numeric values become 0. For example, review type "2" gives id
            // 100102, and a delivery with category code "7" gives id 100007.
            val alarmtype = (sendInfo["type"] as String?)?.toIntOrNull() ?: 0
            val category_code_int = (sendInfo["category_code"] as String?)?.toIntOrNull() ?: 0
            val dynamicNotificationId: Int =
                when {
                    isReview -> notificationIdBase + reviewIdOffset + alarmtype
                    isStatistic -> notificationIdBase + statisticIdOffset
                    else -> notificationIdBase + category_code_int
                }
            CLog.w("Alarm to Notify 111")
            val openIntent = Intent(context, MainActivity::class.java)
            openIntent.putExtra("type", sendInfo["type"] as String?)
            openIntent.putExtra("category_code", sendInfo["category_code"] as String?)
            openIntent.putExtra("is_review", sendInfo["is_review"] as String? ?: "0")

            // The task is cleared, so MainActivity starts fresh and reads these extras rather than
            // an older instance resuming.
            openIntent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )

            // The notification id is used as the request code, so each kind of alarm keeps its own
            // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing one with the
            // same code, and API 31+ requires a mutability flag.
            val contentIntent: PendingIntent =
                PendingIntent.getActivity(
                    context,
                    dynamicNotificationId,
                    openIntent,
                    (if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
                )

            val mBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, notificationChannelId)
            mBuilder.setSmallIcon(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                R.drawable.lannovik_noti_icon
            } else {
                R.drawable.ic_stat_noti_bar_lannovik5
            })

            // Delivery notifications swap the roles: the meaning, flattened to one line, becomes
            // the title, and the text is the app_flag string followed by the formatted sentence.
            if(!isReview && !isStatistic)
            {
                mBuilder.setContentTitle((sendInfo["content"] as String?)?.replace("\n", " "))
                mBuilder.setContentText(context.getString(R.string.app_flag) + sendInfo["title"])
            } else {
                mBuilder.setContentTitle(sendInfo["title"] as String?)
                mBuilder.setContentText(sendInfo["content"] as String?)
            }

            mBuilder.setContentIntent(contentIntent)
            mBuilder.setAutoCancel(true)
            mBuilder.setGroup(notificationGroupKey)

            val notification: Notification = mBuilder.build()

            // The event name carries the same suffix that set the notification id: review type,
            // nothing for statistics, or category code.
            if(isReview)
            {
                EventLogger.sendEventLog("noti_review_" + alarmtype)
            }
            else if(isStatistic)
            {
                EventLogger.sendEventLog("noti_statistic")
            }
            else
            {
                EventLogger.sendEventLog("noti_delivery_" + category_code_int)
            }

            CLog.w("Alarm to Notify 222 : " + dynamicNotificationId)
            // Reusing an id replaces the earlier notification of the same kind rather than
            // stacking a new one.
            nm.notify(dynamicNotificationId, notification)

            // 묶음 처리
            val summaryIntent = Intent(context, MainActivity::class.java)
            // The summary is posted after the child, with the same group key under fixed id 1000,
            // so the system bundles the notifications. Its fixed request code and lack of extras
            // make it only open MainActivity.
            summaryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

            val summaryContentIntent: PendingIntent =
                PendingIntent.getActivity(
                    context,
                    summaryRequestCode,
                    summaryIntent,
                    (if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        PendingIntent.FLAG_IMMUTABLE
                    else
                        0) or PendingIntent.FLAG_UPDATE_CURRENT
                )

            val mb = NotificationCompat.Builder(context, notificationChannelId)
            mb.setSmallIcon(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                R.drawable.lannovik_noti_icon
            } else {
                R.drawable.ic_stat_noti_bar_lannovik5
            })
            mb.setGroup(notificationGroupKey)
            mb.setGroupSummary(true)
            mb.setAutoCancel(true)
            mb.setContentIntent(summaryContentIntent)
            val summary: Notification = mb.build()
            nm.notify(summaryNotificationId, summary)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        CLog.w("Alarm onReceive " + intent.extras)

        // A stored 0 means no start time yet. The first alarm only records the current time and
        // shows nothing. The time is written only in that case, so every later alarm compares
        // against that first time, and notifications begin once 86,400,000 ms have passed.
        val preGap = SharedPreferenceManager.getLong("REG_DAILY_PRAY", 0L)
        if(preGap == 0L){
            SharedPreferenceManager.putLong("REG_DAILY_PRAY", System.currentTimeMillis())
        }else if(System.currentTimeMillis() - preGap >= 24 * 60 * 60 * 1000) {
            if(AppManager.getConstants().deliveryEnabled) {
                // The all-notifications setting defaults to true when it was never saved.
                if(SharedPreferenceManager.getBoolean(allNotiEnableKey, true)) {
                    showDeliveryNotification(context, intent)
                }
            }
        }
    }
}
