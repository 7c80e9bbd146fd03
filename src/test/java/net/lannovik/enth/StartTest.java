package net.lannovik.enth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.data.user.SettingDataManager;
import lib.lannovik.learning.LearnFragment;
import lib.lannovik.quiz.QuizFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start job: the launcher reaches the main screen, which shows the learn tab or the quiz tab by the study mode. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void startReachesMainWithLearnTab() throws Exception {
        LaunchApp.startServers();
        Activity shown = LaunchApp.follow(LaunchApp.launcherIntent(RuntimeEnvironment.getApplication()), false);
        assertEquals(MainActivity.class, shown.getClass());
        assertTrue(((MainActivity) shown).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LearnFragment);
    }

    @Test
    public void quizModeShowsQuizTab() throws Exception {
        SettingDataManager.INSTANCE.setStudyMode("quiz", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = (MainActivity) LaunchApp.follow(intent, false);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof QuizFragment);
    }
}
