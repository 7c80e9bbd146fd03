package lib.lannovik.learning;

import static lib.lannovik.learning.LearnCardsTest.click;
import static lib.lannovik.learning.LearnCardsTest.launch;
import static lib.lannovik.learning.LearnCardsTest.shownCard;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import lib.lannovik.R;
import lib.lannovik.data.data3.Item3;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Repeat study: the learn tab's repeat button turns on a window of up to 5 cards from the card shown; next and prev go round in it. */
@RunWith(RobolectricTestRunner.class)
public class RepeatStudyTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void nextAndPrevGoRoundTheWindow() throws Exception {
        LearnFragment learn = launch();
        Item3 card = shownCard(learn, -1);
        assertEquals("apple", card.getContent());
        View next = learn.getBinding().learnNavigator.binding.buttonNext;
        click(next);
        card = shownCard(learn, card.itemId);
        assertEquals(View.VISIBLE, learn.getBinding().btnRepeat.getVisibility());

        // a window of 5 from "dog", the second of the category's 5 cards, holds the 4 cards left
        click(learn.getBinding().btnRepeat);
        Dialog repeat = ShadowDialog.getLatestDialog();
        click(repeat.findViewById(R.id.check_on_off));
        ((SeekBar) repeat.findViewById(R.id.seek_repeat_count)).setProgress(0);
        click(repeat.findViewById(R.id.button_confirm));
        assertEquals("4", learn.getBinding().btnRepeat.getText().toString());

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            click(next);
            card = shownCard(learn, card.itemId);
            shown.add(card.getContent());
        }
        assertEquals(Arrays.asList("cat", "sun", "fish", "dog", "cat"), shown);
        View prev = learn.getBinding().learnNavigator.binding.buttonPrev;
        click(prev);
        card = shownCard(learn, card.itemId);
        assertEquals("dog", card.getContent());
        click(prev);
        assertEquals("fish", shownCard(learn, card.itemId).getContent());
    }
}
