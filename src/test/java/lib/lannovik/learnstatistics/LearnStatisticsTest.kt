package lib.lannovik.learnstatistics

import android.content.Intent
import android.os.Looper
import java.time.Duration
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.user.DataManager
import net.lannovik.enth.LaunchApp
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Daily report (job 17): the words studied today are counted on today's statistics. */
@RunWith(RobolectricTestRunner::class)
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals("2", report.binding.textLearnStatisticsStudyMode.text.toString())
        assertEquals("0", report.binding.textLearnStatisticsQuizCount.text.toString())
        assertEquals("1", report.binding.textLearnStatisticsReviewCount.text.toString())
    }
}
