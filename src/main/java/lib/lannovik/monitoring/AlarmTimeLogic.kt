package lib.lannovik.monitoring

import java.util.Calendar

/**
 * Clock arithmetic for the "pause during alarm time" window ("HH:mm-HH:mm", at most one hour, set
 * in DialogOffForAlarm). Values are seconds since midnight. As in DialogOffForAlarm, hour 00 counts
 * as the next day (24), so a window such as 23:30-00:30 stays in order; the current time is read on
 * the same scale. ScreenReceiver compares them around the clock, which also keeps a window from
 * hour 00 into hour 01 (00:30-01:30) in order.
 */
object AlarmTimeLogic {

    private fun secondsOf(hour: Int, minute: Int, second: Int): Int =
        (if (hour == 0) 24 else hour) * 3600 + minute * 60 + second

    fun getCurrentTime(calendar: Calendar = Calendar.getInstance()): Int =
        secondsOf(
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.SECOND)
        )

    /** The start counts from the first second of its minute, the end up to the last one. */
    fun parseTime(time: String, isStart: Boolean): Int {
        val hour = time.substring(0, 2).toInt()
        val minute = time.substring(3, 5).toInt()
        return secondsOf(hour, minute, if (isStart) 0 else 59)
    }
}
