package lib.lannovik.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.view.ContextThemeWrapper;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import lib.lannovik.AppManager;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.data.data3.Item3;
import lib.lannovik.data.data3.ItemDataElementary;
import lib.lannovik.data.user.EditedDataManager;
import lib.lannovik.databinding.FragmentQuizBinding;
import lib.lannovik.databinding.LayoutQuizCoordinatorFrameBinding;
import lib.lannovik.databinding.LayoutQuizResult3Binding;
import lib.lannovik.databinding.LayoutQuizResultOthersBinding;
import lib.lannovik.databinding.LayoutQuizType4x1Binding;
import lib.lannovik.databinding.LayoutQuizTypeOrderingBinding;
import lib.lannovik.databinding.NavigatorQuizWrongBinding;
import lib.lannovik.quiz.result3.ResultBlock3;
import lib.lannovik.quiz.result3.ResultData;
import lib.lannovik.utils.TagsHandler;
import lib.page.core.BaseApplication2;
import net.lannovik.enth.Constants;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The quiz tab's screen holds every quiz form, and an answer is right only when it matches exactly; from the launcher
 * a wrong answer shows its verdict with Retry and Answer, a right one its result.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
        LaunchApp.startServers();
    }

    private void setUp() {
        BaseApplication2.appContext = RuntimeEnvironment.getApplication();   // what the app's onCreate sets
        AppManager.INSTANCE.setMConstants(new Constants());
    }

    /** A word of category 50 (picture words), whose id is also its mimetype in the content database. */
    private Item3 word() {
        return new Item3(7, "{}", 50, 0, 0, "apple", "");
    }

    @Test
    @Config(application = android.app.Application.class)
    public void quizScreenHoldsEachFormAndTheResult() {
        setUp();
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        FragmentQuizBinding binding = FragmentQuizBinding.inflate(LayoutInflater.from(context));
        assertNotNull(binding.fieldQuiz.containerQuizContent.layoutQuizType4x1.textExample44x1);
        assertNotNull(binding.fieldQuiz.containerQuizContent.layoutQuizTypeSpelling.layoutExampleRows);
        assertNotNull(binding.fieldQuiz.containerQuizContent.layoutQuizType5x1ExamSwitch.textExample55x1Switch);
        assertNotNull(binding.fieldQuiz.containerQuizResult3.containerRight.containerDetailWord.fieldExamples);
        assertNotNull(binding.fieldQuiz.navigatorWrong.buttonRetry3);
    }

    @Test
    @Config(application = android.app.Application.class)
    public void answerCountsOnlyWhenItMatchesExactly() {
        setUp();
        ResultBlock3 block = new ResultBlock3();
        ResultData right = new ResultData(QuizUtil.TYPE.x1CHOICE, word(), "an apple", "an apple", new ArrayList<>());
        block.applyResultData(right);
        assertTrue(block.isAnswerCorrect());
        assertEquals(1, right.status);

        ResultData caseDiffers = new ResultData(QuizUtil.TYPE.x1CHOICE, word(), "An apple", "an apple", new ArrayList<>());
        block.applyResultData(caseDiffers);
        assertFalse(block.isAnswerCorrect());
        assertEquals(0, caseDiffers.status);
    }

    /**
     * From the launcher, the mode button's "Quiz": a wrong choice shows the verdict with the struck-out answer above
     * the question and worded Retry and Answer; Retry closes it; the right choice shows the result with one row of level
     * buttons above the question ("Know it" stores the level); on the next picture word a wrong choice's Answer shows
     * the word's picture and lists the other choices with their meanings, the user's marked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wrongAnswerShowsVerdictRetryAndAnswerRightOneItsResult() throws Exception {
        QuizUtil.setDifficulty(QuizUtil.Difficulty.EASY);
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        QuizFragment quiz = openQuiz(main);
        LayoutQuizCoordinatorFrameBinding frame = quiz.getBinding().fieldQuiz;
        LayoutQuizResult3Binding result = frame.containerQuizResult3;
        NavigatorQuizWrongBinding wrongBar = frame.navigatorWrong;
        View decor = main.getWindow().getDecorView();

        String wrong = answer(quiz, false);
        assertTrue("no wrong-answer card", result.containerWrong.getRoot().isShown());
        assertEquals(wrong, result.containerWrong.textMainContentWrong.getText().toString());
        assertAbove(result.getRoot(), frame.containerQuizContent.getRoot());
        for (TextView label : new TextView[] {wrongBar.textRetry3, wrongBar.textAnswer3})
            assertTrue(label.isShown() && label.getText().length() > 0);
        Screenshots.save(decor, "quiz_wrong");
        tap(wrongBar.buttonRetry3);
        assertFalse("Retry left the verdict", result.getRoot().isShown());
        assertFalse(wrongBar.getRoot().isShown());

        int id = quiz.getCurrentItem().getItemIdValue();
        answer(quiz, true);
        assertTrue("no result", result.containerRight.getRoot().isShown());
        assertFalse(result.containerWrong.getRoot().isShown());
        assertAbove(result.getRoot(), frame.containerQuizContent.getRoot());
        assertFalse("a second row of level buttons shows", result.containerRight.learnlevelButtons.getRoot().isShown());
        Screenshots.save(decor, "quiz_right");
        tap(result.buttonSimpleLearned);
        assertEquals(3, EditedDataManager.INSTANCE.getLevelOfItem(id));
        assertTrue(result.buttonSimpleLearned.isSelected());

        String asked = quiz.mQuizBlock.getAnswer();
        quiz.subscribeNext();
        for (int i = 0; i < 50 && quiz.mQuizBlock.getAnswer().equals(asked); i++) idle(100);
        assertFalse("the last word's result stays", result.getRoot().isShown());
        String right = TagsHandler.INSTANCE.stripTags(quiz.mQuizBlock.getAnswer());
        String picture = ((ItemDataElementary) quiz.getCurrentItem().getItemData()).getDetail();
        wrong = answer(quiz, false);
        tap(wrongBar.buttonAnswer3);
        ImageView shown = result.containerRight.containerDetailWordImage.imageBeginnerImage;
        for (int i = 0; i < 100 && !(shown.getDrawable() instanceof BitmapDrawable && shown.getHeight() > 0); i++) idle(100);
        assertTrue("Answer shows no picture", shown.isShown() && shown.getHeight() > 0 && shown.getDrawable() instanceof BitmapDrawable);
        Bitmap served = BitmapFactory.decodeStream(new URL(System.getProperty("localserver.games") + "/img/" + picture).openStream());
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals("Answer shows another word's picture", served.getPixel(0, 0), bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        assertFalse(result.containerWrong.getRoot().isShown());
        LayoutQuizResultOthersBinding others = result.containerRight.layoutOthers;
        assertTrue("Answer shows no answer", others.getRoot().isShown());
        int marked = 0;
        TextView[] means = {others.textMeanOther1, others.textMeanOther2, others.textMeanOther3};
        View[] marks = {others.markMyAnswer1.getRoot(), others.markMyAnswer2.getRoot(), others.markMyAnswer3.getRoot()};
        for (int i = 0; i < 3; i++) {
            assertNotEquals("the right answer is listed among the others", right, means[i].getText().toString());
            if (marks[i].isShown()) { marked++; assertEquals(wrong, means[i].getText().toString()); }
        }
        assertEquals("the user's answer is not marked", 1, marked);
        assertAbove(result.getRoot(), frame.containerQuizContent.getRoot());
        Screenshots.save(decor, "quiz_answer");
    }

    /**
     * At the quiz's hard level a word is always spelled (the middle level picks spelling or choices at random): its line
     * shows a box for each missing letter, off the screen's edge; its Hint shows the worded hint picture and gives a letter.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSpellingLineShowsABoxForEachMissingLetter() throws Exception {
        QuizUtil.setDifficulty(QuizUtil.Difficulty.HARD);
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(RuntimeEnvironment.getApplication()), false);
        LayoutQuizTypeOrderingBinding form = openQuiz(main).getBinding().fieldQuiz.containerQuizContent.layoutQuizTypeOrderingWordSpelling;
        TextView line = form.textUserAnswer;
        for (int i = 0; i < 300 && !(line.isShown() && line.getText() instanceof Spanned); i++) idle(100);
        Screenshots.save(main.getWindow().getDecorView(), "quiz_spelling");
        ImageSpan[] boxes = ((Spanned) line.getText()).getSpans(0, line.getText().length(), ImageSpan.class);
        assertTrue("no missing letter", boxes.length > 1);   // the last is the delete mark
        for (ImageSpan box : boxes) assertTrue("a box has no size", box.getDrawable().getBounds().width() > 0);
        int[] at = new int[2];
        line.getLocationInWindow(at);
        assertTrue("the line starts at the screen's edge", line.isShown() && at[0] > 0);

        assertNotNull("the Hint shows no picture", form.buttonHint.getDrawable());
        assertEquals(R.drawable.selector_hint, Shadows.shadowOf(form.buttonHint.getDrawable()).getCreatedFromResId());
        tap(form.buttonHint);
        Screenshots.save(main.getWindow().getDecorView(), "quiz_spelling_hint");
        assertEquals("the Hint gave no letter", boxes.length - 1,
                ((Spanned) line.getText()).getSpans(0, line.getText().length(), ImageSpan.class).length);
    }

    /** A word sent to be spelled is asked in the spelling form: the quiz is a spelling one and its answer is the word. */
    @Test
    public void aWordSentToBeSpelledIsAskedAsSpelling() throws Exception {
        QuizUtil.setDifficulty(QuizUtil.Difficulty.EASY);
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(RuntimeEnvironment.getApplication()), false);
        QuizFragment quiz = openQuiz(main);
        idle(1000); // the word may be shown again as the tab settles
        Item3 item = quiz.getCurrentItem();
        quiz.mQuizBlock.mWordSub.dispatchItem(item, true);
        assertEquals(QuizUtil.TYPE.SPELLING, QuizUtil.getType());
        assertEquals(item.getRawContent().trim(), quiz.mQuizBlock.getAnswer());
    }

    /** From the launcher's main screen, the mode button's "Quiz"; returns the quiz tab once it shows a word. */
    private static QuizFragment openQuiz(MainActivity main) throws InterruptedException {
        tap(main.mActionBar.binding.btnChangeMode);
        Dialog modes = ShadowDialog.getLatestDialog();
        tap(withText(modes.getWindow().getDecorView(), main.getString(R.string.mode_quiz)));
        QuizFragment quiz = null;
        for (int i = 0; i < 100 && (quiz == null || quiz.getCurrentItem() == null); i++) {
            idle(100);
            if (main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof QuizFragment)
                quiz = (QuizFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        assertNotNull("the quiz tab shows no word", quiz.getCurrentItem());
        return quiz;
    }

    /** The first view ends on screen where the second begins or above it. */
    private static void assertAbove(View upper, View lower) {
        int[] a = new int[2], b = new int[2];
        upper.getLocationInWindow(a);
        lower.getLocationInWindow(b);
        assertTrue("the result lies over the question", a[1] + upper.getHeight() <= b[1]);
    }

    /** Taps a choice that is (or is not) the answer, then Check; returns the choice's text. */
    private static String answer(QuizFragment quiz, boolean right) throws InterruptedException {
        LayoutQuizType4x1Binding form = quiz.getBinding().fieldQuiz.containerQuizContent.layoutQuizType4x1;
        for (int i = 0; i < 50 && (quiz.mQuizBlock.getAnswer().isEmpty() || form.textExample44x1.getText().length() == 0); i++) idle(100);
        idle(1000); // the word may be shown again as the tab settles, which clears a choice made before
        String answer = TagsHandler.INSTANCE.stripTags(quiz.mQuizBlock.getAnswer());
        for (TextView choice : new TextView[] {form.textExample14x1, form.textExample24x1, form.textExample34x1, form.textExample44x1}) {
            String text = TagsHandler.INSTANCE.stripTags(choice.getText().toString());
            if (!text.isEmpty() && TextUtils.equals(text, answer) == right) {
                tap(choice);
                tap(quiz.getBinding().fieldQuiz.navigator.buttonSubmit);
                return choice.getText().toString();
            }
        }
        throw new AssertionError("no such choice for the answer " + answer);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps as a user does, then waits past the click throttle (ViewExtensions.canClick). */
    private static void tap(View view) throws InterruptedException {
        LaunchApp.tap(view);
        idle(400);
    }

    private static void idle(long ms) throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(ms / 5);
    }
}
