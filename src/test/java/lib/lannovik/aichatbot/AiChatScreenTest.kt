package lib.lannovik.aichatbot

import androidx.lifecycle.ViewModelProvider
import lib.lannovik.aichat.AiTestSetup
import lib.lannovik.aichatbot.ui.AiChatIntent
import lib.lannovik.aichatbot.ui.AiChatViewModel
import localserver.AiServer
import net.lannovik.enth.LaunchApp
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import android.os.Looper
import java.time.Duration

/** The tutor opens from AiActivity: its AiChatScreen builds the view model, and the dialogs follow the view model's flags. */
@RunWith(RobolectricTestRunner::class)
class AiChatScreenTest {
    companion object {
        // The real Application starts Firebase Sessions, whose service Robolectric binds with no binder: its
        // background thread fails, and Crashlytics ends the JVM unless a default handler exists (as in StartTest).
        @JvmStatic @BeforeClass
        fun beforeClass() = LaunchApp.installUncaughtHandler()
    }

    @Before
    fun setUp() {
        // The loading star animates forever: frames come only as the clock is moved on, so idling ends.
        ShadowChoreographer.setPaused(true)
        AiTestSetup.start()
    }

    @After
    fun tearDown() = AiServer.stop()

    @Test
    fun tutorScreenOpensAndExitConfirmShowsAndCloses() {
        val activity = Robolectric.buildActivity(AiActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The screen asked the activity's store for its view model, so the same instance comes back here.
        val model = ViewModelProvider(activity)[AiChatViewModel::class.java]

        model.onIntent(AiChatIntent.ShowExitConfirm)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(model.container.stateFlow.value.showExitConfirmDialog)

        model.onIntent(AiChatIntent.DismissExitConfirm)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertFalse(model.container.stateFlow.value.showExitConfirmDialog)
        assertFalse(activity.isFinishing)
    }
}
