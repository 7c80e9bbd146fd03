/*
 * Checks that the main screen's delivery button opens the dialog tagged "DialogSelection", that
 * the dialog's text views, read in layout order, are the five expected subject and category names,
 * and that clicking the last one's parent starts DeliveryOthersActivity. The started intent must
 * carry category 6 of type 5 as Gson JSON under keyFragment. The main looper moves only when idle
 * runs, so each click's posted work has run before the next step reads the views.
 */
package lib.lannovik.delivery.review

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import java.time.Duration
import lib.lannovik.MainActivity
import lib.lannovik.delivery.others.DeliCategoryData
import lib.lannovik.delivery.others.DeliveryOthersActivity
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
 * The delivery dialog (jobs 11/12): the action bar's delivery button opens DialogSelectDelivery, which lists the
 * delivery database's subjects and, under each, its categories; a category row opens its daily content.
 */
@RunWith(RobolectricTestRunner::class)
class DeliverySelectTest {
    companion object {
        @BeforeClass @JvmStatic fun beforeClass() = LaunchApp.installUncaughtHandler()
    }

    @Test
    fun dialogListsCategoriesAndOpensOne() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.mActionBar.binding.btnDelivery.performClick()
        idle()

        val dialog = main.supportFragmentManager.findFragmentByTag("DialogSelection") as DialogSelectDelivery
        val texts = texts(dialog.binding.layoutDynamic)
        assertEquals(listOf("Everyday English", "Today's pattern", "Today's talk", "Idioms", "Today's idiom"),
            texts.map { it.text.toString() })

        val app = RuntimeEnvironment.getApplication()
        // Empties the queue of start requests made by the main screen's own launch, so the next
        // read returns only the start caused by the row.
        while (shadowOf(app).nextStartedActivity != null) { }
        (texts.last().parent as View).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(DeliveryOthersActivity::class.java.name, started?.component?.className)
        val data = Gson().fromJson(started!!.getStringExtra(DeliveryOthersActivity.keyFragment), DeliCategoryData::class.java)
        assertEquals(DeliCategoryData(category_code = 6, type = 5), data)
    }

    /**
     * Walks the tree depth first in child order, so the returned list follows the on-screen order
     * the expected names are written in.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
