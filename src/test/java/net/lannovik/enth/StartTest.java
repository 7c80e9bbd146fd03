/*
 * Robolectric tests of the app's start. The first test launches the splash with the launcher
 * intent and polls until it starts an activity. It then builds that onboarding, clicks its end
 * button through ComposeClick and lets LaunchApp.follow open the main screen. The second test sets
 * the quiz mode first, then opens MainActivity directly.
 */
package net.lannovik.enth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.data.user.SettingDataManager;
import lib.lannovik.hanja.onboard.OnBoardingActivity;
import lib.lannovik.learning.LearnFragment;
import lib.lannovik.quiz.QuizFragment;
import lib.page.core.util.Utils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start job: the launcher reaches the main screen (through the onboarding on the first run), which shows the learn tab or the quiz tab by the study mode. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void beforeClass() {
        // Runs once before any test in the class, so the handler is in place before the splash
        // starts any work.
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void startReachesMainWithLearnTab() throws Exception {
        LaunchApp.startServers();
        Application app = RuntimeEnvironment.getApplication();
        // The first run shows the onboarding; its end button records the tutorial as seen and opens the main screen.
        Robolectric.buildActivity(SplashActivity.class, LaunchApp.launcherIntent(app)).setup();
        Intent first = null;
        // Stops at the first started intent. The limit is 100 rounds, each 100 ms of looper time
        // plus 100 ms real sleep when nothing started, about 10 s of real waiting.
        for (int i = 0; i < 100 && first == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            first = shadowOf(app).getNextStartedActivity();
            // The real sleep gives the splash's work on other threads time to finish, which looper
            // time alone cannot advance.
            if (first == null) Thread.sleep(100);
        }
        assertEquals(OnBoardingActivity.class.getName(), first.getComponent().getClassName());
        Activity onboarding = Robolectric.buildActivity(OnBoardingActivity.class, first).setup().get();
        assertTrue(ComposeClick.click(onboarding, app.getString(R.string.end_tutorial)));
        // Runs the work the click posted before the tutorial flag and the next started activity
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Utils.Companion.isSawTutorial());
        Activity shown = LaunchApp.follow(shadowOf(app).getNextStartedActivity(), false);
        assertEquals(MainActivity.class, shown.getClass());
        // Later starts go straight to the main screen.
        assertEquals(MainActivity.class, LaunchApp.follow(LaunchApp.launcherIntent(app), false).getClass());
        // Checks the fragment on the first main screen, the one reached through the onboarding.
        assertTrue(((MainActivity) shown).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LearnFragment);
    }

    @Test
    public void quizModeShowsQuizTab() throws Exception {
        // The mode must be stored before MainActivity is built, since the fragment is checked
        // right after creation.
        SettingDataManager.INSTANCE.setStudyMode("quiz", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = (MainActivity) LaunchApp.follow(intent, false);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof QuizFragment);
    }
}
