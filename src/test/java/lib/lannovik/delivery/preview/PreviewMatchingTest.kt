package lib.lannovik.delivery.preview

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import java.time.Duration
import lib.lannovik.MainActivity
import lib.lannovik.R
import lib.lannovik.editedlist.ContentPopupActivity
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.events.PreviewMatchEvent
import net.lannovik.enth.LaunchApp
import net.lannovik.enth.Screenshots
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Preview matching game (job 14): the card's word and the four words after it are matched with their meanings; the hint
 * lists the five words one under another and opens the one picked.
 */
@RunWith(RobolectricTestRunner::class)
class PreviewMatchingTest {
    companion object {
        @BeforeClass @JvmStatic fun beforeClass() = LaunchApp.installUncaughtHandler()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun upcomingWordsAreMatchedAndScored() {
        // The match picker asks the main screen for the game, which starts from the item on the learn card
        // ("book", the first word of category 100).
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        LannoVikItemManger.currentItem = LannoVikItemManger.findItemById(10001)
        // The meanings come in another order than the words (shuffled: one game in 120 keeps the order, so up to three).
        var game = open()
        for (i in 0 until 2) if (sameOrder(game)) game = open()
        assertFalse(sameOrder(game))
        val rows = game.inflateviewList
        assertEquals(listOf("book", "house", "water", "friend", "eat"), rows.map { it.textMatchContent.text.toString() })

        // "book" and the row that shows its meaning.
        val meaning = game.viewModel.shuffledMainContent.value!![0].mean
        val meanRow = game.viewModel.content.value!!.indexOfFirst { it.mean == meaning }
        rows[0].btnMatchContent.performClick(); idle()
        rows[meanRow].btnMatchMean.performClick(); idle()

        assertEquals("+1", game.binding.txtScreenReviewCount.text.toString())
        assertTrue(rows[0].btnMatchContent.isActivated && rows[meanRow].btnMatchMean.isActivated)
        assertEquals(4, game.problemCount)

        idle()
        LaunchApp.tap(game.binding.btnHint)
        val hint = game.supportFragmentManager.findFragmentByTag("DialogMatchHintSelect") as DialogFragment
        val list = hint.requireView().findViewById<android.view.ViewGroup>(R.id.container_selection)
        val words = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("book", "house", "water", "friend", "eat").sorted(), words.map { it.findViewById<TextView>(R.id.txt_title).text.toString() }.sorted())
        for (i in 1 until words.size) assertTrue("the hint rows lie on each other", words[i].top >= words[i - 1].bottom && words[i].height > 0)
        Screenshots.save(hint.requireDialog().window!!.decorView, "match_hint")
        val house = words.first { it.findViewById<TextView>(R.id.txt_title).text.toString() == "house" }
        idle()
        LaunchApp.tap(house)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ContentPopupActivity::class.java.name, popup.component?.className)
        assertEquals(10002, popup.getIntExtra("item_id", -1))

        // The device turns while a game's hint is open: the game and its hint are made again.
        EventBus.getDefault().post(PreviewMatchEvent(true))
        val intent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.component?.className == PreviewMatchingActivity::class.java.name }
        val turned = Robolectric.buildActivity(PreviewMatchingActivity::class.java, intent).setup()
        idle()
        LaunchApp.tap(turned.get().binding.btnHint)
        assertTrue(turned.get().supportFragmentManager.findFragmentByTag("DialogMatchHintSelect") is DialogFragment)
        turned.recreate()
        idle()
        assertEquals(5, turned.get().inflateviewList.size)
    }

    private fun open(): PreviewMatchingActivity {
        EventBus.getDefault().post(PreviewMatchEvent(true))
        val intent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.component?.className == PreviewMatchingActivity::class.java.name }
        return Robolectric.buildActivity(PreviewMatchingActivity::class.java, intent).setup().get().also { idle() }
    }

    /** Each row's meaning (content) is its own word's (shuffledMainContent). */
    private fun sameOrder(game: PreviewMatchingActivity) =
        game.viewModel.content.value!!.map { it.id } == game.viewModel.shuffledMainContent.value!!.map { it.id }
}
