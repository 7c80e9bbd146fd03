package lib.lannovik.delivery

import android.content.Intent
import android.os.Looper
import java.time.Duration
import lib.lannovik.MainActivity
import lib.lannovik.data.DeliveryDataManager
import lib.lannovik.learnstatistics.LearnStatisticsActivity
import net.lannovik.enth.LaunchApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Daily popups (job 18): a delivery notification opens the main screen, which opens the first daily popup
 * available. The daily delivery comes first, but the bundled delivery content carries no dates (it runs in
 * progress order), so it is skipped as unavailable and the daily report is the first popup that opens.
 */
@RunWith(RobolectricTestRunner::class)
class DailyPopupTest {
    companion object {
        @BeforeClass @JvmStatic fun beforeClass() = LaunchApp.installUncaughtHandler()
    }

    @Test
    fun deliveryNotificationOpensTheFirstDailyPopup() {
        assertFalse(DeliveryDataManager.isDailyDeliveryAvailable())
        // The extras DeliveryAlarmReceiver puts on a delivery notification.
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, MainActivity::class.java)
            .putExtra("type", "1").putExtra("category_code", "1").putExtra("is_review", "0")
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

        var popup: Intent? = null
        for (i in 0 until 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            popup = shadowOf(app).nextStartedActivity
            if (popup != null) break
            Thread.sleep(100)
        }
        assertEquals(LearnStatisticsActivity::class.java.name, popup?.component?.className)
    }
}
