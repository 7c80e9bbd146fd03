package lib.lannovik.delivery

import android.content.Intent
import android.os.Looper
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import lib.lannovik.MainActivity
import lib.lannovik.data.DeliveryDataManager
import lib.lannovik.delivery.review.DialogSelectDelivery
import net.lannovik.enth.LaunchApp
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Daily popups (job 18), the delivery step: when the delivery database holds dated (one a day) content, a delivery
 * notification's main screen opens the delivery dialog first, before the daily report.
 */
@RunWith(RobolectricTestRunner::class)
class DailyDeliveryPopupTest {
    companion object {
        @BeforeClass @JvmStatic fun beforeClass() = LaunchApp.installUncaughtHandler()
    }

    @Test
    fun datedContentOpensTheDeliveryDialogFirst() {
        // The bundled content carries no dates; today's idiom gets one, as in a daily-mode database.
        DeliveryDataManager.obtain().db.execSQL("UPDATE deliv_content SET date=? WHERE ID=?",
            arrayOf<Any>(SimpleDateFormat("MM-dd").format(Date()), 5))
        assertTrue(DeliveryDataManager.isDailyDeliveryAvailable())

        // The popup taps the action bar's delivery button; Robolectric's clock starts at 100 ms, still inside the
        // 100 ms click throttle a device's uptime is long past.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, MainActivity::class.java)
            .putExtra("type", "1").putExtra("category_code", "6").putExtra("is_review", "0")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        var dialog: DialogSelectDelivery? = null
        for (i in 0 until 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            dialog = main.supportFragmentManager.findFragmentByTag("DialogSelection") as DialogSelectDelivery?
            if (dialog != null) break
            Thread.sleep(100)
        }
        assertTrue("no delivery dialog", dialog?.isAdded == true)
        assertNull("another popup opened too", shadowOf(app).nextStartedActivity)
    }
}
