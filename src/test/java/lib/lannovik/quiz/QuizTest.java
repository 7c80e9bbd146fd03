package lib.lannovik.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import androidx.appcompat.view.ContextThemeWrapper;
import java.util.ArrayList;
import lib.lannovik.AppManager;
import lib.lannovik.data.data3.Item3;
import lib.lannovik.databinding.FragmentQuizBinding;
import lib.lannovik.quiz.result3.ResultBlock3;
import lib.lannovik.quiz.result3.ResultData;
import lib.page.core.BaseApplication2;
import net.lannovik.enth.Constants;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The quiz tab's screen holds every quiz form, and an answer is right only when it matches exactly. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuizTest {
    @Before
    public void setUp() {
        BaseApplication2.appContext = RuntimeEnvironment.getApplication();   // what the app's onCreate sets
        AppManager.INSTANCE.setMConstants(new Constants());
    }

    /** A word of category 50 (picture words), whose id is also its mimetype in the content database. */
    private Item3 word() {
        return new Item3(7, "{}", 50, 0, 0, "apple", "");
    }

    @Test
    public void quizScreenHoldsEachFormAndTheResult() {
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
    public void answerCountsOnlyWhenItMatchesExactly() {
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
}
