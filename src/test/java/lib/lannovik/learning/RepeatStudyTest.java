package lib.lannovik.learning;

import static lib.lannovik.learning.LearnCardsTest.shownCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import lib.lannovik.R;
import lib.lannovik.data.data3.Item3;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Repeat study: the learn tab's repeat button turns on a window of up to 5 cards from the card shown; next and prev go
 * round in it, and once every card of the window is marked learned, next says so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RepeatStudyTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void nextAndPrevGoRoundTheWindow() throws Exception {
        LearnFragment learn = LearnCardsTest.launch();
        Item3 card = shownCard(learn, -1);
        assertEquals("apple", card.getContent());
        View next = learn.getBinding().learnNavigator.binding.buttonNext;
        tap(next);
        card = shownCard(learn, card.itemId);
        assertEquals(View.VISIBLE, learn.getBinding().btnRepeat.getVisibility());

        // a window of 5 from "dog", the second of the category's 5 cards, holds the 4 cards left
        tap(learn.getBinding().btnRepeat);
        Dialog repeat = ShadowDialog.getLatestDialog();
        SeekBar count = repeat.findViewById(R.id.seek_repeat_count);
        tap(repeat.findViewById(R.id.check_on_off));
        assertEquals(10, count.getMax());
        assertEquals(1, count.getProgress());
        assertEquals("10", ((TextView) repeat.findViewById(R.id.text_repeat_count)).getText().toString());
        Screenshots.save(repeat.getWindow().getDecorView(), "repeat_setting");
        count.setProgress(0);
        assertEquals("5", ((TextView) repeat.findViewById(R.id.text_repeat_count)).getText().toString());
        tap(repeat.findViewById(R.id.button_confirm));
        assertEquals("4", learn.getBinding().btnRepeat.getText().toString());

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            tap(next);
            card = shownCard(learn, card.itemId);
            shown.add(card.getContent());
        }
        assertEquals(Arrays.asList("cat", "sun", "fish", "dog", "cat"), shown);
        View prev = learn.getBinding().learnNavigator.binding.buttonPrev;
        tap(prev);
        card = shownCard(learn, card.itemId);
        assertEquals("dog", card.getContent());
        tap(prev);
        card = shownCard(learn, card.itemId);
        assertEquals("fish", card.getContent());

        // each card of the window marked learned (its label tapped), next tells the user the window is learned
        TextView learned = learn.getBinding().fieldLearnlevelButtons.textLearned;
        Dialog done = null;
        for (int i = 0; i < 10 && done == null; i++) {
            if (!learn.getBinding().fieldLearnlevelButtons.buttonLearned.isSelected()) LaunchApp.press(learned, 50);
            tap(next);
            card = shownCard(learn, card.itemId);
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest.isShowing() && latest.findViewById(R.id.title_congrats) != null) done = latest;
        }
        assertEquals(learn.getString(R.string.str_repeat_all_learned), ((TextView) done.findViewById(R.id.title_congrats)).getText().toString());
        Screenshots.save(done.getWindow().getDecorView(), "repeat_all_learned");
        tap(done.findViewById(R.id.button_continue));
        assertFalse(done.isShowing());
    }

    /** Taps and lets the click gates (100 ms shared, 300 ms per view) pass. */
    private static void tap(View view) {
        LaunchApp.tap(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
