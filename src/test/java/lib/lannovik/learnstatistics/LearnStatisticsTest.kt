package lib.lannovik.learnstatistics

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import java.io.File
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.user.DataManager
import net.lannovik.enth.LaunchApp
import net.lannovik.enth.Screenshots
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Daily report (job 17): the words studied today are counted on today's statistics, which are shared as a picture. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LearnStatisticsTest {
    companion object {
        @BeforeClass @JvmStatic fun beforeClass() = LaunchApp.installUncaughtHandler()
    }

    @Test
    fun todaysStudyIsCounted() {
        // Two cards studied on the learn screen and one review finished.
        for (id in listOf(10001, 10006)) DataManager.addHistory("main", "study", LannoVikItemManger.getItemById(id))
        DataManager.incrementReviewCount()

        // DialogSelectDelivery's report row and the daily popup open the report this way.
        val intent = Intent(RuntimeEnvironment.getApplication(), LearnStatisticsActivity::class.java)
        val report = Robolectric.buildActivity(LearnStatisticsActivity::class.java, intent).setup().get()
        // The tip over the day buttons hides after 3 s; the games button's picture loads meanwhile.
        for (i in 0 until 35) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        assertEquals("2", report.binding.textLearnStatisticsStudyMode.text.toString())
        assertEquals("0", report.binding.textLearnStatisticsQuizCount.text.toString())
        assertEquals("1", report.binding.textLearnStatisticsReviewCount.text.toString())
        Screenshots.save(report.window.decorView, "learn_statistics")

        // Share: the whole report is drawn into a picture, written to the cache and sent as image/png through the chooser.
        while (shadowOf(report).nextStartedActivity != null) Unit
        val share = report.binding.buttonLearnStatisticsShare
        share.requestRectangleOnScreen(Rect(0, 0, share.width, share.height), true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Screenshots.save(report.window.decorView, "learn_statistics_share")
        LaunchApp.tap(share)
        var chooser: Intent? = null
        for (i in 0 until 40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100)
            chooser = shadowOf(report).nextStartedActivity ?: continue
            break
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        assertEquals("image/png", chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
        assertTrue(File(RuntimeEnvironment.getApplication().externalCacheDir, "my_images/lannovik.png").length() > 0)
        assertEquals(View.VISIBLE, report.binding.buttonLearnStatisticsShare.visibility)
    }

    @Test
    fun previousStopsAtTheLocalInstallDay() {
        val app = RuntimeEnvironment.getApplication()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        val savedInstall = info.firstInstallTime
        val savedZone = TimeZone.getDefault()
        try {
            // A zone far from UTC where it is now about noon, so its days and the UTC days split apart.
            val utcHour = (System.currentTimeMillis() % (24 * 3600_000L) / 3600_000L).toInt()
            val offset = if (utcHour < 12) 12 - utcHour else 11 - utcHour
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
            // Installed yesterday (local time), a minute from one of its midnights.
            val midnight = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            info.firstInstallTime = if (offset > 0) midnight - 24 * 3600_000L + 60_000L else midnight - 60_000L

            // Yesterday's report is the install day's: Previous goes no further back.
            val intent = Intent(app, LearnStatisticsActivity::class.java).putExtra("btntime", -1)
            val report = Robolectric.buildActivity(LearnStatisticsActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertFalse(report.binding.btnLearnStatisticsPre.isEnabled)
        } finally {
            TimeZone.setDefault(savedZone)
            info.firstInstallTime = savedInstall
        }
    }
}
