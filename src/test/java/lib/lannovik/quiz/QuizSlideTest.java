/*
 * Turns on quiz study mode at easy difficulty, opens the main screen from the launcher, and drives
 * the quiz tab's slider with synthetic touches. slide() sends a down, a move and an up event to
 * the track. A half slide must leave the thumb at zero translation, and a full slide must make
 * MainActivity finish. A second launch must then show a different item id. quizOf waits for the
 * fragment's current item, because it loads after the screen is set up.
 */
package lib.lannovik.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.time.Duration;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.data.user.SettingDataManager;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Quiz tab, slide to finish: a slide let go short of the end springs back; one to the end finishes the round (the
 * screen closes) and moves the study on, so the next start from the launcher asks the next word.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizSlideTest {
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void slideToTheEndFinishesTheRoundAndTheNextStartAsksTheNextWord() throws Exception {
        SettingDataManager.INSTANCE.setStudyMode("quiz", true);
        QuizUtil.setDifficulty(QuizUtil.Difficulty.EASY);
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(RuntimeEnvironment.getApplication()), false);
        QuizFragment quiz = quizOf(main);
        int first = quiz.getCurrentItem().getItemIdValue();
        View slider = quiz.getBinding().fieldQuiz.navigator.layoutSlider;
        // The track must be more than twice as wide as it is high, leaving a real distance to
        // slide past the thumb.
        assertTrue("the slider has no room", slider.getWidth() > 2 * slider.getHeight());

        slide(slider, 0.5f);
        assertFalse("a half slide finished the round", main.isFinishing());
        // The thumb must have sprung back to zero translation, allowing 0.01 px.
        assertEquals(0f, quiz.getBinding().fieldQuiz.navigator.sliderThumb.getTranslationX(), 0.01f);

        slide(slider, 1f);
        // Polls for up to 50 rounds of 100 ms for the screen to close.
        for (int i = 0; i < 50 && !main.isFinishing(); i++) idle(100);
        assertTrue("the slide did not finish the round", main.isFinishing());

        MainActivity next = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(RuntimeEnvironment.getApplication()), false);
        QuizFragment nextQuiz = quizOf(next);
        // Compares item ids between the two launches.
        assertNotEquals("the quiz did not move on", first, nextQuiz.getCurrentItem().getItemIdValue());
    }

    private static QuizFragment quizOf(Activity main) throws InterruptedException {
        QuizFragment quiz = (QuizFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Waits up to 50 rounds of 100 ms for the tab to load a word.
        for (int i = 0; i < 50 && quiz.getCurrentItem() == null; i++) idle(100);
        assertNotNull("no word on the quiz tab", quiz.getCurrentItem());
        return quiz;
    }

    /** Drags the thumb (the track's first child) from its middle across [part] of the track and lets go. */
    private static void slide(View track, float part) throws InterruptedException {
        // The start point is half the height in from the left edge, the centre of a thumb as wide
        // as the track is high.
        float y = track.getHeight() / 2f, x = track.getHeight() / 2f;
        // All three events share this down time, and each event time is 100 ms later than the one
        // before.
        long t = SystemClock.uptimeMillis();
        track.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The travel is width minus height; for example, with a 600 × 100 track, x = 50, part 0.5
        // gives 300, and part 1 gives 550, the thumb's centre at the far end.
        float to = x + (track.getWidth() - track.getHeight()) * part;
        track.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, to, y, 0));
        // Lets the looper run what follows the release, such as the spring-back or the finish.
        idle(500);
    }

    private static void idle(long ms) throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Sleeps a fifth of the idle time in real time, as in ExampleGameTest, giving other
        // threads a moment.
        Thread.sleep(ms / 5);
    }
}
