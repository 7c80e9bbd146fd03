package lib.lannovik.delivery.review

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.time.Duration
import lib.lannovik.MainActivity
import lib.lannovik.R
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.DialogSelectDeliveryBinding
import lib.page.core.SharedPreferenceManager
import net.lannovik.enth.LaunchApp
import net.lannovik.enth.Screenshots
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Review delivery (job 11): after a fresh install's first start, words studied today come back in today's review,
 * opened from the delivery dialog and from the review notification of the alarm the start set.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReviewListTest {
    companion object {
        @BeforeClass @JvmStatic fun beforeClass() = LaunchApp.installUncaughtHandler()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun todaysReviewOpensFromTheDialogAndTheNotification() {
        val main = LaunchApp.follow(LaunchApp.launcherIntent(app), false) as MainActivity
        // The first start set the alarms: today's review and each category's daily content ("5": today's idiom).
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.map { it.operation!! }
        val alarm = alarms.first { shadowOf(it).savedIntent.run { getStringExtra("is_review") == "1" && getStringExtra("type") == "1" } }
        assertTrue(alarms.any { shadowOf(it).savedIntent.run { !hasExtra("is_review") && getStringExtra("type") == "5" } })

        // Nothing was studied yesterday: its row only says so.
        assertNull(pick(main) { it.layoutYesterday })
        assertEquals("No words to review", ShadowToast.getTextOfLatestToast())

        // The learn tab's first card ("apple") counts as studied; one more word.
        DataManager.addHistory("main", "study", LannoVikItemManger.getItemById(10003))
        val today = review(pick(main) { it.layoutToday }!!)
        assertRows(today)
        // A row's first tap shows its buttons: worded pictures, the chosen level full.
        val row = today.binding.recyclerView.getChildAt(0)
        LaunchApp.tap(row); idle()
        val levels = listOf(R.id.btn_unknown, R.id.btn_uncertain, R.id.btn_learned).map { row.findViewById<ImageView>(it) }
        LaunchApp.tap(levels[2]); idle()
        assertEquals(listOf(false, false, true), levels.map { it.isSelected })
        assertTrue(levels.all { it.drawable.current is BitmapDrawable })
        Screenshots.save(today.window.decorView, "review_row_levels")

        // The alarm fires after the review time (installed over a day ago: the first alarm only notes the time).
        SettingDataManager.setReviewTodayTime("00:00")
        SharedPreferenceManager.setLong("REG_DAILY_PRAY", System.currentTimeMillis() - 2 * 24 * 3600_000L)
        alarm.send()
        idle()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .first { it.contentIntent != null && shadowOf(it.contentIntent).savedIntent.getStringExtra("is_review") == "1" }
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup()
        assertRows(review(shadowOf(app).nextStartedActivity))
    }

    @Test
    fun recreatedMainScreenDoesNotReopenTheReview() {
        LaunchApp.follow(LaunchApp.launcherIntent(app), false)
        val fromNotification = Intent(app, MainActivity::class.java).putExtra("is_review", "1").putExtra("type", "1")
        val main = Robolectric.buildActivity(MainActivity::class.java, fromNotification).setup()
        assertEquals(ReviewActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // A rotation recreates the main screen with the same intent: the review is not opened a second time.
        main.recreate()
        idle()
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), ReviewActivity::class.java.name !in started)
    }

    /** Taps the action bar's delivery button, then the row once the counts have loaded; the started activity. */
    private fun pick(main: MainActivity, row: (DialogSelectDeliveryBinding) -> View): Intent? {
        main.mActionBar.binding.btnDelivery.performClick()
        idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("DialogSelection") as DialogSelectDelivery
        for (i in 0 until 30) { if (dialog.binding.loadingProgressBar.visibility == View.GONE) break; Thread.sleep(100); idle() }
        Screenshots.save(dialog.requireDialog().window!!.decorView, "delivery_dialog")
        row(dialog.binding).performClick()
        idle()
        return shadowOf(app).nextStartedActivity
    }

    private fun review(intent: Intent): ReviewActivity {
        assertEquals(ReviewActivity::class.java.name, intent.component?.className)
        val review = Robolectric.buildActivity(ReviewActivity::class.java, intent).setup().get()
        for (i in 0 until 30) { idle(); if (review.binding.recyclerView.childCount > 0) break; Thread.sleep(100) }
        Screenshots.save(review.window.decorView, "review_list")
        return review
    }

    private fun assertRows(review: ReviewActivity) {
        val rows = (0 until review.binding.recyclerView.childCount).map { review.binding.recyclerView.getChildAt(it) }
        assertEquals(listOf("apple" to "① แอปเปิล", "water" to "① น้ำ"), rows.map {
            it.findViewById<TextView>(R.id.text_word).text.toString() to it.findViewById<TextView>(R.id.text_mean).text.toString() })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
}
