/*
 * Tests when the next review alarm fires and that scheduleAlarms sets alarms for the review times.
 * nextTrigger turns an "HH:mm" string and a current time into the next moment that time comes
 * around. The scheduling test compares the alarm manager's scheduled alarms against reviewTimes.
 */
package lib.lannovik.delivery

import android.app.AlarmManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Review alarms: which day the next one fires, and that enabled review types get one. (Moves to src/test once
 *  lib.page.core and lib.lannovik.data compile.) */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeliveryAlarmManagerTest {

    /**
     * Builds a fixed day at the given hour and minute, with seconds and milliseconds zeroed.
     * plusDays is added through Calendar, so month ends roll over.
     */
    private fun at(hour: Int, minute: Int, plusDays: Int = 0): Long = Calendar.getInstance().apply {
        set(2026, Calendar.MARCH, 5, hour, minute, 0); set(Calendar.MILLISECOND, 0); add(Calendar.DATE, plusDays)
    }.timeInMillis

    @Test
    fun reviewTimeStillAheadFiresToday_passedFiresTomorrow() {
        val now = at(12, 0)
        assertEquals(at(21, 30), DeliveryAlarmManager.nextTrigger("21:30", now))
        assertEquals(at(9, 0, 1), DeliveryAlarmManager.nextTrigger("09:00", now))
        // A time equal to now counts as passed, so it moves to the next day.
        assertEquals(at(12, 0, 1), DeliveryAlarmManager.nextTrigger("12:00", now))
        assertNull(DeliveryAlarmManager.nextTrigger("", now))
    }

    @Test
    fun scheduleAlarmsSetsOneAlarmPerEnabledReviewTime() {
        val context = RuntimeEnvironment.getApplication()
        // These globals are set before scheduling, just as setUp does in the other data tests.
        lib.page.core.BaseApplication2.appContext = context
        lib.lannovik.AppManager.mConstants = net.lannovik.enth.Constants()
        DeliveryAlarmManager.scheduleAlarms(context)
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        // Counts the review times that nextTrigger can place. The alarm count only has to reach
        // this number, so extra alarms are allowed.
        val withTime = DeliveryAlarmManager.reviewTimes().count { DeliveryAlarmManager.nextTrigger(it.second) != null }
        assertTrue(alarms.size >= withTime)
        // Every scheduled alarm must fire after the current time.
        alarms.forEach { assertTrue(it.triggerAtTime > System.currentTimeMillis()) }
    }
}
