package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import lib.lannovik.R;
import lib.lannovik.data.user.SettingDataManager;
import lib.lannovik.data.user.UserDBHelper;
import lib.page.core.SharedPreferenceManager;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The way into the games hub and on to the time attack, and the time attack's clock. */
@RunWith(RobolectricTestRunner.class)
public class GamesHubTest {
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    /** The games hub as a person reaches it: the launcher, then the learn screen's game button. */
    static ChooseGameActivity hubFromLauncher() throws Exception {
        SettingDataManager.INSTANCE.setStudyMode("study", true);
        Application app = RuntimeEnvironment.getApplication();
        Activity main = LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        while (shadowOf(app).getNextStartedActivity() != null) { }
        main.findViewById(R.id.btn_play_game).performClick();
        Intent hub = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseGameActivity.class.getName(), hub.getComponent().getClassName());
        ChooseGameActivity activity = Robolectric.buildActivity(ChooseGameActivity.class, hub).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /** Taps a tile a person can see (on screen, sized, titled) and returns the game it starts. */
    static Intent tapTile(View tile, TextView title, int titleRes) throws InterruptedException {
        assertTrue(tile.isShown() && tile.getWidth() > 0 && tile.getHeight() > 0 && title.getWidth() > 0);
        assertEquals(tile.getContext().getString(titleRes), title.getText().toString());
        tile.performClick();
        Intent game = null;
        for (int i = 0; i < 50 && game == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return game;
    }

    @Test
    public void theLearnScreensButtonOpensTheHubWhichStartsTheTimeAttack() throws Exception {
        // The main screen creates the user database before any game opens (see TimeAttackTest).
        UserDBHelper.getInstance().getWritableDatabase();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseGameLaunchersKt.chooseGameActivity(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseGameActivity.class.getName(), started.getComponent().getClassName());

        ChooseGameActivity hub = Robolectric.buildActivity(ChooseGameActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        hub.binding.timeAttack.performClick();
        Intent game = null;
        for (int i = 0; i < 50 && game == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(AlphaCrossActivity.class.getName(), game.getComponent().getClassName());
    }

    /** The hub's settings button opens the game settings, whose music switch is stored. */
    @Test
    public void theHubOpensTheSettingsWhoseSwitchesAreStored() throws Exception {
        UserDBHelper.getInstance().getWritableDatabase();
        ChooseGameActivity hub = Robolectric.buildActivity(ChooseGameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        hub.binding.settings.performClick();
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(GameSettingsActivity.class.getName(), started.getComponent().getClassName());
        GameSettingsActivity settings = Robolectric.buildActivity(GameSettingsActivity.class, started).setup().get();
        settings.findViewById(lib.lannovik.R.id.check_box3).performClick();
        for (int i = 0; i < 50 && SharedPreferenceManager.getBoolean("BGM_ENABLED", true); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(SharedPreferenceManager.getBoolean("BGM_ENABLED", true));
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
