package lib.lannovik.delivery

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Hashtable
import java.util.Locale
import lib.page.core.SharedPreferenceManager
import lib.lannovik.data.user.DateReview
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.data.user.UserDBHelper
import lib.lannovik.lockservice.DeliveryAlarmReceiver

/**
 * Schedules the daily alarms DeliveryAlarmReceiver answers: one per enabled review type at its review
 * time (is_review "1", type), the statistics report at KEY_STATISTICS_LEARNED (is_statistic "1"), and
 * one per enabled delivery category at its default_time (type). Each alarm uses its notification id as
 * request code, so rescheduling replaces it.
 */
object DeliveryAlarmManager {

    /** The next time "HH:mm" comes: today if still ahead of now, otherwise tomorrow. Null for a bad time. */
    fun nextTrigger(time: String?, now: Long = System.currentTimeMillis()): Long? {
        val parts = time?.split(":") ?: return null
        val hour = parts.getOrNull(0)?.trim()?.toIntOrNull() ?: return null
        val minute = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: return null
        val cal = Calendar.getInstance().apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        if (cal.timeInMillis <= now) cal.add(Calendar.DATE, 1)
        return cal.timeInMillis
    }

    /** The review types that get an alarm, with their times. */
    fun reviewTimes(): List<Pair<Int, String>> = listOfNotNull(
        if (SettingDataManager.isReviewToday) DateReview.TODAY to SettingDataManager.reviewTodayTime else null,
        if (SettingDataManager.isReviewYesterday) DateReview.YESTERDAY to SettingDataManager.reviewYesterdayTime else null,
        if (SettingDataManager.isReviewWeek) DateReview.WEEK to SettingDataManager.reviewWeekTime else null,
        if (SettingDataManager.isReviewMonth) DateReview.MONTH to SettingDataManager.reviewMonthTime else null,
        if (SettingDataManager.isReviewStudy) DateReview.STUDY to SettingDataManager.reviewStudyTime else null
    )

    fun setAlarm(context: Context) = scheduleAlarms(context)

    fun scheduleAlarms(context: Context) {
        val base = DeliveryAlarmReceiver.notificationIdBase
        val enabledReviews = reviewTimes()
        for (type in listOf(DateReview.TODAY, DateReview.YESTERDAY, DateReview.WEEK, DateReview.MONTH, DateReview.STUDY)) {
            val time = enabledReviews.firstOrNull { it.first == type }?.second
            schedule(context, base + DeliveryAlarmReceiver.reviewIdOffset + type, time,
                mapOf("is_review" to "1", "type" to type.toString()))
        }

        // Stored as "yyyy-MM-dd HH:mm" by the settings dialog; only the time of day counts.
        val statistic = SharedPreferenceManager.getString("KEY_STATISTICS_LEARNED", null)?.let {
            try {
                SimpleDateFormat("HH:mm", Locale.US).format(SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(it)!!)
            } catch (e: Exception) {
                null
            }
        }
        schedule(context, base + DeliveryAlarmReceiver.statisticIdOffset, statistic, mapOf("is_statistic" to "1"))

        @Suppress("UNCHECKED_CAST")
        val categories = try {
            UserDBHelper.getInstance().getDeliveryCategories() as List<Hashtable<String, String>>
        } catch (e: Exception) {
            emptyList()
        }
        for (category in categories) {
            val code = category["category_code"]?.toIntOrNull() ?: continue
            val time = if (category["enable"] == "1") category["default_time"] else null
            schedule(context, base + code, time, mapOf("type" to (category["type"] ?: "")))
        }
    }

    /** Sets a daily alarm at time, or cancels the one under requestCode when time is null. */
    private fun schedule(context: Context, requestCode: Int, time: String?, extras: Map<String, String>) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, DeliveryAlarmReceiver::class.java)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        val pi = PendingIntent.getBroadcast(context, requestCode, intent,
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT)
        val trigger = nextTrigger(time)
        if (trigger == null) {
            am.cancel(pi)
        } else {
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, trigger, AlarmManager.INTERVAL_DAY, pi)
        }
    }
}
