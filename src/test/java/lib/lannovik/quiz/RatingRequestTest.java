package lib.lannovik.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import java.time.Duration;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.data.user.SettingDataManager;
import lib.lannovik.databinding.LayoutQuizType4x1Binding;
import lib.lannovik.utils.TagsHandler;
import lib.page.core.SharedPreferenceManager;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/**
 * Rating job: on the quiz tab of an app installed three days ago or more, the third right answer asks Play for a
 * review (the Play review library logs its request under the tag PlayCore; without the Play Store app here the
 * request then fails with a ReviewException); before that, or once a review has been asked for, it does not.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingRequestTest {
    private static int started;

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void thirdRightAnswerAsksPlayForReview() throws Exception {
        QuizFragment quiz = openQuizTab();
        answerRight(quiz);
        nextWord(quiz);
        answerRight(quiz);
        assertEquals(2, (int) quiz.getCorrectCount().getValue());
        assertFalse("asked before the third right answer", reviewAsked(3000));
        nextWord(quiz);
        answerRight(quiz);
        assertTrue("no review request after the third right answer", reviewAsked(10000));
    }

    @Test
    public void notAskedAgainOnceAsked() throws Exception {
        QuizFragment quiz = openQuizTab();
        SharedPreferenceManager.putBoolean("SHOULD_REQUEST_REVIEW", false);   // what the request writes once launched
        for (int i = 0; i < 3; i++) {
            if (i > 0) nextWord(quiz);
            answerRight(quiz);
        }
        assertEquals(3, (int) quiz.getCorrectCount().getValue());
        assertFalse(reviewAsked(5000));
    }

    /** The main screen in quiz mode, quiz difficulty easy (four choices), of an app installed four days ago. */
    private static QuizFragment openQuizTab() throws Exception {
        idle(Duration.ofHours(++started));   // past the clock time of the last click a test before this one made (ViewExtensions.canClick)
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - Duration.ofDays(4).toMillis();
        SettingDataManager.INSTANCE.setStudyMode("quiz", true);
        QuizUtil.setDifficulty(QuizUtil.Difficulty.EASY);
        MainActivity main = (MainActivity) LaunchApp.follow(new Intent(app, MainActivity.class), false);
        return (QuizFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the choice that is the answer, then the submit button. */
    private static void answerRight(QuizFragment quiz) throws InterruptedException {
        LayoutQuizType4x1Binding form = quiz.getBinding().fieldQuiz.containerQuizContent.layoutQuizType4x1;
        TextView right = null;
        for (int i = 0; i < 50 && right == null; i++) {
            String answer = TagsHandler.INSTANCE.stripTags(quiz.mQuizBlock.getAnswer());
            for (TextView choice : new TextView[] {form.textExample14x1, form.textExample24x1, form.textExample34x1, form.textExample44x1})
                if (!answer.isEmpty() && TextUtils.equals(TagsHandler.INSTANCE.stripTags(choice.getText().toString()), answer)) right = choice;
            if (right == null) { Thread.sleep(100); idle(); }
        }
        assertNotNull("no choice is the answer", right);
        right.performClick();
        idle();
        quiz.getBinding().fieldQuiz.navigator.buttonSubmit.performClick();
        idle();
    }

    /**
     * Moves the quiz to the next word, as picking a word in the quiz's word list (DialogContentList2) does. That
     * list is not tapped here: its RecyclerView (dialog_content_list.xml) has no LayoutManager, so it shows no rows.
     */
    private static void nextWord(QuizFragment quiz) throws InterruptedException {
        String answer = quiz.mQuizBlock.getAnswer();
        quiz.subscribeNext();
        for (int i = 0; i < 50 && quiz.mQuizBlock.getAnswer().equals(answer); i++) { Thread.sleep(100); idle(); }
        assertNotEquals("the next word's quiz did not show", answer, quiz.mQuizBlock.getAnswer());
    }

    private static boolean reviewAsked(long waitMs) throws InterruptedException {
        for (long waited = 0; waited <= waitMs; waited += 100) {
            for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("PlayCore"))
                if (log.msg.contains("requestInAppReview")) return true;
            Thread.sleep(100);
            idle();
        }
        return false;
    }

    private static void idle() {
        idle(Duration.ofMillis(600));
    }

    private static void idle(Duration duration) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
