package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The way into the games hub, and the time attack's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GamesHubTest {
    @Test
    public void theLearnScreensButtonOpensTheHub() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseGameLaunchersKt.chooseGameActivity(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseGameActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theClockEndsTheGameOnlyWhileRunning() {
        AtomicBoolean over = new AtomicBoolean(false);
        CustomCountdownTimer clock = new CustomCountdownTimer(100, 1000,
                left -> kotlin.Unit.INSTANCE, () -> { over.set(true); return kotlin.Unit.INSTANCE; });
        clock.start(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        clock.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(over.get());
        clock.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(over.get());
    }

    @Test
    public void aWordScoresTenALetterAndHalfAgainFromTheThirdInARow() {
        assertEquals(40, AlphaCrossActivity.Companion.scoreOf("WORD", 1));
        assertEquals(40, AlphaCrossActivity.Companion.scoreOf("WORD", 2));
        assertEquals(60, AlphaCrossActivity.Companion.scoreOf("WORD", 3));
    }
}
