package lib.lannovik.delivery

import android.content.Intent
import android.os.Looper
import java.time.Duration
import lib.lannovik.MainActivity
import lib.lannovik.delivery.preview.PreviewMatchingActivity
import lib.lannovik.learnstatistics.LearnStatisticsActivity
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.moreinfo.dao.PreferenceUtils
import lib.lannovik.userdelivery.MemoDeliveryActivity
import net.lannovik.enth.LaunchApp
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Daily popups (job 18): each delivery notification opens the main screen, which opens the first daily popup
 * available, in order: the daily delivery (the shipped content is dated), the report, the review, the weather, the
 * memos and the two matching games, each as the settings allow.
 */
@RunWith(RobolectricTestRunner::class)
class DailyPopupTest {
    companion object {
        @BeforeClass @JvmStatic fun beforeClass() = LaunchApp.installUncaughtHandler()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun notificationsOpenTheDailyPopupsTheSettingsAllow() {
        // Weather delivery off (its default), today's review off (the learn tab's card counts as studied), matching
        // game off, preview game's next time three hours ahead (as the settings write them).
        SettingDataManager.setReviewToday(false)
        PreferenceUtils.setMatchingGameEnabled(false)
        PreferenceUtils.setPreviewMatchingGameNextTime(System.currentTimeMillis() + 3 * 3600_000L)
        // The click throttle of the delivery button counts from boot; a device's uptime is long past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals("DialogSelection", popup())
        assertEquals(LearnStatisticsActivity::class.java.name, popup())
        assertEquals(MemoDeliveryActivity::class.java.name, popup())
        assertEquals(null, popup())

        PreferenceUtils.setPreviewMatchingGameNextTime(System.currentTimeMillis() - 1)
        assertEquals(PreviewMatchingActivity::class.java.name, popup())
    }

    /** Opens the main screen as a delivery notification does; the popup it opened: a dialog's tag or an activity. */
    private fun popup(): String? {
        val intent = Intent(app, MainActivity::class.java)
            .putExtra("type", "5").putExtra("category_code", "6").putExtra("is_review", "0")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        for (i in 0 until 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { return it.component?.className }
            if (main.supportFragmentManager.findFragmentByTag("DialogSelection") != null) return "DialogSelection"
            Thread.sleep(100)
        }
        return null
    }
}
