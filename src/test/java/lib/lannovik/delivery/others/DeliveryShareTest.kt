package lib.lannovik.delivery.others

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.google.gson.Gson
import java.io.File
import java.time.Duration
import lib.lannovik.R
import net.lannovik.enth.LaunchApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Share a category's daily content: the share button of the category's fragment draws the
 * card into a picture, writes it to externalCacheDir/my_images/lannovik.png and starts a chooser for an
 * image/png ACTION_SEND carrying the FileProvider Uri of that file; the screen layout comes back after.
 */
@RunWith(RobolectricTestRunner::class)
class DeliveryShareTest {
    companion object {
        @BeforeClass @JvmStatic fun beforeClass() = LaunchApp.installUncaughtHandler()
    }

    @Test
    fun patternCardIsSharedAsImage() {
        // "Today's pattern": category 2, type 3 (DeliveryPatternFragment), as the delivery dialog's row puts it.
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, DeliveryOthersActivity::class.java)
            .putExtra(DeliveryOthersActivity.keyFragment, Gson().toJson(DeliCategoryData(category_code = 2, type = 3)))
        val activity = Robolectric.buildActivity(DeliveryOthersActivity::class.java, intent).setup().get()
        idle(500)
        while (shadowOf(activity).nextStartedActivity != null) Unit // the launch's own requests
        val fragment = activity.supportFragmentManager.findFragmentById(activity.binding.containerFragment.id)
        assertTrue("fragment: $fragment", fragment is DeliveryPatternFragment)
        val share = fragment!!.requireView().findViewById<View>(R.id.btn_fun_share)
        assertEquals(View.VISIBLE, share.visibility)

        share.performClick()
        // The capture waits one second off the main thread, then draws on the main thread.
        var chooser: Intent? = null
        for (i in 0 until 40) {
            idle(100); Thread.sleep(100)
            chooser = shadowOf(activity).nextStartedActivity ?: continue
            break
        }
        assertNotNull("no chooser started", chooser)
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content://net.lannovik.enth.provider/my_images/lannovik.png", uri.toString())
        assertTrue("shared image not written", File(app.externalCacheDir, "my_images/lannovik.png").length() > 0)
        idle(500)
        assertEquals(View.VISIBLE, share.visibility) // the screen layout is put back after the capture
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
