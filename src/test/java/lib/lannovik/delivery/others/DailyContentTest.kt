package lib.lannovik.delivery.others

import android.os.Looper
import android.widget.TextView
import com.google.gson.Gson
import java.time.Duration
import java.time.LocalDate
import lib.lannovik.R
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
 * category's type shows today's item from the SQLCipher delivery database, and next/previous move along.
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
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), DeliveryOthersActivity::class.java)
            .putExtra(DeliveryOthersActivity.keyFragment, Gson().toJson(DeliCategoryData(category_code = 6, type = 5)))
        val activity = Robolectric.buildActivity(DeliveryOthersActivity::class.java, intent).setup().get()
        idle()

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
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
