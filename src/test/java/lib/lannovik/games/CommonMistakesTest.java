/*
 * Robolectric tests that open the common-mistakes game from the games hub tile and drive it
 * through its question, result and clear screens, its pause menu and its resource download. The
 * game and the result screen are separate activities. The test reads the intent the game started
 * for a result, builds the result activity from that intent, then hands the result's code and
 * intent back to the game and resumes it, doing the switching the system would do. Every wait goes
 * through await, which CommonMistakesHintTest also uses. It lets real time pass and advances the
 * main looper, so that work done on other threads and delayed posts both get their turn.
 */
package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import java.util.function.Supplier;
import lib.lannovik.R;
import lib.lannovik.games.commonmistakes.CommonMistakesActivity;
import lib.lannovik.games.commonmistakes.CommonMistakesResultActivity;
import lib.lannovik.games.commonmistakes.EmbossButtonTextView;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The common-mistakes game from the games hub: each answer is judged and scored on the result screen, then the clear screen sums up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // for the screenshots
public class CommonMistakesTest {
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    /**
     * Polls probe up to 60 times: each round sleeps 100 ms of real time, advances the main looper
     * clock by 200 ms, then asks probe. It returns the first non-null answer, or null after about
     * 6 s of real time and 12 s of looper time. Callers turn a condition into "" or null, so
     * assertNotNull on the result means the condition held in time.
     */
    static <T> T await(Supplier<T> probe) throws InterruptedException {
        T value = null;
        // A probe that never answers ends in null rather than an exception, so the caller has to
        // assert on it.
        for (int i = 0; i < 60 && value == null; i++) {
            // Only the real sleep lets threads other than the main one move on; idleFor just runs
            // what is due on the paused main looper.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            value = probe.get();
        }
        return value;
    }

    @Test
    public void theHubOpensTheGameAndEachAnswerIsScoredUpToTheClearScreen() throws Exception {
        ChooseGameActivity hub = GamesHubTest.hubFromLauncher();
        Intent started = GamesHubTest.tapTile(hub.binding.grammer, hub.binding.grammerTitle, R.string.game_choose_game_common_mistakes);
        assertEquals(CommonMistakesActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<CommonMistakesActivity> controller = Robolectric.buildActivity(CommonMistakesActivity.class, started).setup();
        CommonMistakesActivity game = controller.get();
        // Whether each of three questions is answered right, and the combo its result screen must
        // show. Right, wrong, right gives 1, 0, 1: the wrong answer resets the run, so the clear
        // screen's max combo is 1.
        boolean[] rightAnswers = {true, false, true};
        String[] combos = {"1", "0", "1"};
        for (int i = 0; i < rightAnswers.length; i++) {
            // Questions are shown with the prefix "1. ", "2. ", and so on, which tells which
            // question is on screen.
            String number = (i + 1) + ". ";
            assertNotNull("question " + number, await(() -> game.binding.question.getText().toString().startsWith(number) ? "" : null));
            assertEquals(View.GONE, game.binding.clearContent.getRoot().getVisibility()); // the clear panel waits for the end
            // The width check and the screenshot are only needed once, on the first question.
            if (i == 0) { // the background lies under the whole screen
                assertEquals(game.getWindow().getDecorView().getWidth(), game.binding.background.getWidth());
                Screenshots.save(game.getWindow().getDecorView(), "common_mistakes_game");
            }
            EmbossButtonTextView owl = game.binding.option1;
            // Either option may hold the answer, so the tap is chosen by outcome. If option1 is
            // the answer and a right answer is wanted, option1 is tapped. If option1 is not the
            // answer and a right answer is wanted, option2 is tapped, and so on.
            boolean owlIsRight = owl.getBorderType() == EmbossButtonTextView.BorderType.Answer;
            LaunchApp.tap(owlIsRight == rightAnswers[i] ? owl : game.binding.option2);
            // The game opens the result screen for a result; await waits until that start is
            // recorded.
            ShadowActivity.IntentForResult asked = await(() -> shadowOf(game).getNextStartedActivityForResult());
            assertEquals(CommonMistakesResultActivity.class.getName(), asked.intent.getComponent().getClassName());
            // Pausing here stands in for the result screen covering the game.
            controller.pause(); // the result screen covers the game, which saves its progress

            // Built from the game's own intent, so it shows the question just answered.
            CommonMistakesResultActivity result = Robolectric.buildActivity(CommonMistakesResultActivity.class, asked.intent).setup().get();
            int verdict = rightAnswers[i] ? R.string.game_common_mistakes_result_correct : R.string.game_common_mistakes_result_wrong;
            assertEquals(result.getString(verdict), ((android.widget.TextView) result.findViewById(R.id.result_text)).getText().toString());
            assertEquals(combos[i], ((android.widget.TextView) result.findViewById(R.id.combo_text)).getText().toString());
            // The verdict's colour fills the screen, under the question and its answer.
            View root = result.findViewById(R.id.root_container);
            // The root's ColorDrawable colour depends only on the verdict, one value for right and
            // one for wrong.
            assertEquals(rightAnswers[i] ? 0xff1b2f49 : 0xff25262b, ((ColorDrawable) root.getBackground()).getColor());
            assertEquals(result.getWindow().getDecorView().getWidth(), root.getWidth());
            // Each of the verdict, question and correct-answer texts must be on screen, laid out
            // with a width, and not empty.
            for (int id : new int[]{R.id.result_text, R.id.question_text, R.id.correct_text}) {
                View text = result.findViewById(id);
                assertTrue(text.isShown() && text.getWidth() > 0 && ((android.widget.TextView) text).getText().length() > 0);
            }
            // The first two rounds already cover one right and one wrong result, so the third is
            // not saved.
            if (i < 2) Screenshots.save(result.getWindow().getDecorView(), "common_mistakes_result_" + (rightAnswers[i] ? "right" : "wrong"));
            // Moves the looper clock on before the next tap so the click throttle does not swallow
            // it, as before the home tap below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            LaunchApp.tap(result.findViewById(R.id.next_btn));
            assertEquals(android.app.Activity.RESULT_OK, shadowOf(result).getResultCode());
            // Delivers the result to the game as the system would, then resumes it for the next
            // question.
            shadowOf(game).receiveResult(asked.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
            controller.resume();
        }

        assertNotNull("clear screen", await(() -> game.binding.clearContent.getRoot().getVisibility() == View.VISIBLE ? "" : null));
        // Two right and one wrong: the accuracy of 2 of 3 is 66.7 %, which is shown rounded as
        // 67%.
        assertEquals("2", game.binding.clearContent.correctCount.getText().toString());
        assertEquals("1", game.binding.clearContent.incorrectCount.getText().toString());
        assertEquals("67%", game.binding.clearContent.accuracy.getText().toString());
        assertEquals("1", game.binding.clearContent.maxCombo.getText().toString());
        Screenshots.save(game.getWindow().getDecorView(), "common_mistakes_clear");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the last click (onThrottleClick)
        LaunchApp.tap(game.binding.clearContent.home);
        // Home ends the game, which shows as the activity finishing.
        assertNotNull("Home did not end the game", await(() -> game.isFinishing() ? "" : null));
    }

    /** Leaving the result screen by back, the game goes on with the next question: the answer given is not asked again. */
    @Test
    public void backFromTheResultScreenGoesOnToTheNextQuestion() throws Exception {
        ChooseGameActivity hub = GamesHubTest.hubFromLauncher();
        Intent started = GamesHubTest.tapTile(hub.binding.grammer, hub.binding.grammerTitle, R.string.game_choose_game_common_mistakes);
        ActivityController<CommonMistakesActivity> controller = Robolectric.buildActivity(CommonMistakesActivity.class, started).setup();
        CommonMistakesActivity game = controller.get();
        assertNotNull("question 1", await(() -> game.binding.question.getText().toString().startsWith("1. ") ? "" : null));
        // Option1 is tapped whether it is right or wrong; only the move to the next question
        // matters here.
        LaunchApp.tap(game.binding.option1);
        ShadowActivity.IntentForResult asked = await(() -> shadowOf(game).getNextStartedActivityForResult());
        // Pause and stop together, as when a full screen covers the game.
        controller.pause().stop(); // the result screen covers the game

        CommonMistakesResultActivity result = Robolectric.buildActivity(CommonMistakesResultActivity.class, asked.intent).setup().get();
        // Back goes through the dispatcher, so any callback the result screen registered there
        // runs.
        result.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(result.isFinishing());
        // Whatever code and intent back left on the result screen are handed to the game
        // unchecked; the game must go on with them.
        shadowOf(game).receiveResult(asked.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        controller.start().resume();
        assertNotNull("question 2 after back", await(() -> game.binding.question.getText().toString().startsWith("2. ") ? "" : null));
    }

    /** Once the first run's pointer over the answer has gone, the pause's "How to play" shows it again. */
    @Test
    public void howToPlayInThePauseShowsTheTutorialAgain() throws Exception {
        ChooseGameActivity hub = GamesHubTest.hubFromLauncher();
        Intent started = GamesHubTest.tapTile(hub.binding.grammer, hub.binding.grammerTitle, R.string.game_choose_game_common_mistakes);
        CommonMistakesActivity game = Robolectric.buildActivity(CommonMistakesActivity.class, started).setup().get();
        assertNotNull("question 1", await(() -> game.binding.question.getText().toString().startsWith("1. ") ? "" : null));
        // Six seconds of looper time pass, so the tutorial shown on the first run has already gone
        // before the menu is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the first run's tutorial goes after 5 s
        assertEquals(View.GONE, game.binding.tutorialBulb.getVisibility());
        LaunchApp.tap(game.binding.menuBtn);
        // The pause menu is a dialog fragment found by its tag; await waits until it has been
        // added.
        androidx.fragment.app.DialogFragment pause = await(() -> (androidx.fragment.app.DialogFragment) game.getSupportFragmentManager().findFragmentByTag("CommonMistakesPauseDialogFragment"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the menu's click (onThrottleClick)
        LaunchApp.tap(pause.requireView().findViewById(R.id.replay_tutorial));
        assertNotNull("How to play showed no tutorial", await(() -> game.binding.tutorialBulb.getVisibility() == View.VISIBLE ? "" : null));
        // The tutorial text is visible again and the pause dialog has been removed.
        assertTrue(game.binding.tutorialText.isShown() && !pause.isAdded());
    }

    /** With the resource server out of reach, the download still tells the mistakes screen's listener that it is done. */
    @Test
    public void anUnreachableResourceServerStillEndsTheDownload() throws Exception {
        // Saves the current value so the finally block can restore it for the tests that follow.
        String server = System.getProperty("localserver.games");
        System.setProperty("localserver.games", "http://127.0.0.1:1"); // nothing listens there
        try {
            // A one-element array, so the listener's callback can set the flag from inside the
            // anonymous class.
            boolean[] complete = {false};
            // MainScope runs on the main dispatcher, so the download's coroutine only moves on
            // while await advances the main looper.
            GameResourceDownloader.INSTANCE.checkAndDownloadResources(kotlinx.coroutines.CoroutineScopeKt.MainScope(),
                    GameResourceDownloader.INSTANCE.getMistakeUrl(), new GameResourceDownloader.ResourceDownloadListener() {
                        @Override public void onFileReady(String name) { }
                        @Override public void onComplete() { complete[0] = true; }
                    });
            assertNotNull("the download never ended", await(() -> complete[0] ? "" : null));
        } finally {
            // An absent property is cleared rather than set, so the system properties end up as
            // they were before this test.
            if (server == null) System.clearProperty("localserver.games"); else System.setProperty("localserver.games", server);
        }
    }
}
