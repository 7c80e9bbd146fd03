package lib.lannovik.delivery.others

import android.os.Looper
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import java.time.LocalDate
import lib.lannovik.MainActivity
import lib.lannovik.R
import lib.lannovik.aichatbot.AiActivity
import lib.lannovik.delivery.review.DialogSelectDelivery
import net.lannovik.enth.LaunchApp
import net.lannovik.enth.Screenshots
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Daily content delivery (job 12): a category row of the delivery dialog (DialogSelectDelivery) opens
 * DeliveryOthersActivity with the category as DeliCategoryData JSON under keyFragment; the fragment of the
 * category's type shows today's item from the SQLCipher delivery database, and next/previous move along; the bottom
 * row's AI chat opens the tutor.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DailyContentTest {
    companion object {
        @BeforeClass @JvmStatic fun beforeClass() = LaunchApp.installUncaughtHandler()
    }

    @Test
    fun idiomCategoryShowsItsContentAndMoves() {
        // "Today's idiom": category 6, type 5 (DeliveryIdiomFragment), as the dialog's row puts it.
        val activity = open("Today's idiom")

        val fragment = activity.supportFragmentManager.findFragmentById(activity.binding.containerFragment.id)
        assertTrue("fragment: $fragment", fragment is DeliveryIdiomFragment)
        val main = { fragment!!.requireView().findViewById<TextView>(R.id.text_main_content).text.toString() }
        assertEquals("Today's idiom", activity.binding.txtCategoryTitle.text.toString())
        assertEquals("Weather idioms", activity.binding.txtUnitTitle.text.toString())
        // A fresh install has the category's delivery choice (user.db), with its default time.
        assertEquals("09:00", activity.binding.txtDeliveryTime.text.toString())
        // The content is dated: one item a day (the n-th day of the year is the n-th item), the two idioms taking turns.
        val day = LocalDate.now().withYear(2024).dayOfYear
        val idioms = listOf("under the weather", "a storm in a teacup")
        assertEquals(idioms[(day - 1) % 2], main())
        assertEquals("$day/366", activity.binding.txtUnitCount.text.toString())
        Screenshots.save(activity.window.decorView, "daily_idiom")

        LaunchApp.tap(activity.binding.btnNext)
        idle()
        assertEquals(idioms[day % 2], main())
        assertEquals("${day % 366 + 1}/366", activity.binding.txtUnitCount.text.toString())

        LaunchApp.tap(activity.binding.btnPrev)
        idle()
        assertEquals(idioms[(day - 1) % 2], main())

        // With the AI tutor in the app, its cell moves to the end of the bottom row: whole on the screen, it opens the tutor.
        val chat = activity.binding.containerBottom.sliderThumb
        for (i in 0 until 20) if (chat.left < activity.binding.containerBottom.btnDone.left) idle()
        val shown = android.graphics.Rect()
        assertTrue(chat.getGlobalVisibleRect(shown) && shown.width() == chat.width && shown.right < activity.window.decorView.width)
        Screenshots.save(activity.window.decorView, "daily_idiom_bottom")
        LaunchApp.tap(chat)
        assertEquals(AiActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    /** The delivery button of the main screen (from the launcher), the dialog's daily tab and the category's row. */
    private fun open(category: String): DeliveryOthersActivity {
        val app = RuntimeEnvironment.getApplication()
        val main = LaunchApp.follow(LaunchApp.launcherIntent(app), false) as MainActivity
        idle()
        idle() // past the delivery button's click throttle
        LaunchApp.tap(main.mActionBar.binding.btnDelivery)
        idle()
        while (shadowOf(app).nextStartedActivity != null) { }
        val dialog = main.supportFragmentManager.findFragmentByTag("DialogSelection") as DialogSelectDelivery
        LaunchApp.tap(dialog.binding.btnDailyDelivery)
        idle()
        LaunchApp.tap(row(dialog.requireView(), category)!!)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DeliveryOthersActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(DeliveryOthersActivity::class.java, intent).setup().get().also { idle() }
    }

    /** The clickable row that shows the text. */
    private fun row(view: View, text: String): View? {
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child.hasOnClickListeners() && child is ViewGroup && (0 until child.childCount).any { (child.getChildAt(it) as? TextView)?.text?.toString() == text }) return child
            row(child, text)?.let { return it }
        }
        return null
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
