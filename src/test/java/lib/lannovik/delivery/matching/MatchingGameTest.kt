package lib.lannovik.delivery.matching

import android.content.Intent
import android.os.Looper
import java.time.Duration
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.user.DataManager
import net.lannovik.enth.LaunchApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Matching game with learned words (job 13): the words studied this month are the rows, and a right pair is scored. */
@RunWith(RobolectricTestRunner::class)
class MatchingGameTest {
    companion object {
        @BeforeClass @JvmStatic fun beforeClass() = LaunchApp.installUncaughtHandler()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    @Test
    fun studiedWordsAreMatchedAndScored() {
        val studied = listOf(10001, 10006).map { LannoVikItemManger.getItemById(it)!! }
        studied.forEach { DataManager.addHistory("main", "study", it) }
        // LearnFragment's match picker opens the game this way.
        val intent = Intent(RuntimeEnvironment.getApplication(), MatchingGameActivity::class.java).putExtra("from_icon", true)
        val game = Robolectric.buildActivity(MatchingGameActivity::class.java, intent).setup().get()
        idle()
        assertEquals(2, game.binding.layoutMainProblem.childCount)
        val rows = game.inflateviewList
        val words = rows.map { it.textMatchContent.text.toString() }.toSet()
        assertEquals(studied.map { it.content }.toSet(), words)

        // The word of the first row and the row whose meaning belongs to it.
        val meaning = game.viewModel.shuffledMainContent.value!![0].meaning
        val meanRow = game.viewModel.content.value!!.indexOfFirst { it.meaning == meaning }
        rows[0].btnMatchContent.performClick(); idle()
        rows[meanRow].btnMatchMean.performClick(); idle()

        assertEquals("+1", game.binding.txtScreenReviewCount.text.toString())
        assertTrue(rows[0].btnMatchContent.isActivated && rows[meanRow].btnMatchMean.isActivated)
        assertEquals(1, game.problemCount)
    }
}
