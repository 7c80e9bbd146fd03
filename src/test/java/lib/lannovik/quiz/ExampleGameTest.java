/*
 * Plays the example-sentence game twice, reaching it from the launcher each time. openGame
 * searches a word in the search drawer, opens its ContentPopupActivity, and starts
 * ExampleGameActivity from the popup's game panel. The first game, at hard difficulty, checks
 * placing and undoing a chip, then fills the blanks in reverse and expects the wrong mark. The
 * second game takes a hint, fills the blanks in order and expects the right mark. place() walks
 * the ordering view's open blank indexes and taps an enabled chip whose text matches the sentence
 * word at each index; every tap goes through tap() so that the throttle lets the next tap through.
 */
package lib.lannovik.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.delivery.others.DeliveryOrderingView;
import lib.lannovik.editedlist.ContentPopupActivity;
import lib.lannovik.search.SearchDrawerFragment;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Example-sentence game (job 5), from the launcher: search, the word popup's example game. The level button asks
 * every word; undo takes the last chip back; chips in reverse order are marked wrong, a hint and the rest in order
 * right; Done shows the mark with the sentence.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleGameTest {

    /**
     * Installs LaunchApp's uncaught-exception handler once, before any test.
     */
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    /** Taps as a user does, then waits past the click throttle (ViewExtensions.canClick). */
    private static void tap(View view) throws InterruptedException {
        LaunchApp.tap(view);
        // 400 ms of looper time passes between taps, so the next tap is not dropped.
        idle(400);
    }

    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Also sleeps a fifth of the idle time in real time; for example, idling 400 ms sleeps 80
        // ms, giving work on other threads a chance to post back.
        Thread.sleep(ms / 5);
    }

    @Test
    public void wordPopupGameMarksTheSentenceWrongThenRight() throws Exception {
        // Both games are reached from this one main screen.
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(RuntimeEnvironment.getApplication()), false);

        ExampleGameActivity friend = openGame(main, "friend");
        tap(friend.binding.layoutButtonDifficulty);   // normal -> hard: every word is a chip
        assertEquals(QuizUtil.Difficulty.HARD, QuizUtil.getDifficulty());
        // Every TextView under the ordering view counts as a chip.
        List<TextView> chips = chips(friend.binding.orderingView);
        assertTrue("the sentence has too few chips", chips.size() >= 3);
        // The answer text before any chip is placed, used to check that undo restores it.
        String blank = friend.binding.textAnswer.getText().toString();
        tap(chips.get(0));
        // A placed chip is disabled, so it cannot be placed twice.
        assertFalse(chips.get(0).isEnabled());
        // Compares the fill colours of the placed first chip and the unused second chip.
        assertNotEquals("a placed chip looks like an unused one", colour(chips.get(0)), colour(chips.get(1)));
        Screenshots.save(friend.getWindow().getDecorView(), "example_game_placed");
        tap(friend.binding.imgRemove);
        assertEquals("undo did not take the chip back", blank, friend.binding.textAnswer.getText().toString());
        assertTrue(chips.get(0).isEnabled());
        Screenshots.save(friend.getWindow().getDecorView(), "example_game");
        // Reverse order puts the chips into the wrong blanks, which Done then marks wrong.
        place(friend, true);
        tap(friend.binding.btnDone);
        assertShowsMark(friend, R.drawable.ic_wrong_answer);
        Screenshots.save(friend.getWindow().getDecorView(), "example_game_wrong");
        tap(friend.binding.btnMyResultNext);   // its one sentence is done: the game closes
        assertTrue(friend.isFinishing());

        ExampleGameActivity school = openGame(main, "school");
        // The hint fills part of the answer; placing in order skips any blank whose answer already
        // holds its word.
        tap(school.binding.btnHint);
        place(school, false);
        tap(school.binding.btnDone);
        assertShowsMark(school, R.drawable.ic_right_answer);
        Screenshots.save(school.getWindow().getDecorView(), "example_game_right");
    }

    /** Searches the word, opens its popup and there the example game; returns the game's screen. */
    private static ExampleGameActivity openGame(MainActivity main, String word) throws Exception {
        tap(main.mActionBar.binding.btnSearch);
        idle(400);
        SearchDrawerFragment drawer = (SearchDrawerFragment) main.getSupportFragmentManager().findFragmentById(R.id.field_search);
        ((EditText) drawer.requireView().findViewById(R.id.edit_search)).setText(word);
        RecyclerView list = drawer.requireView().findViewById(R.id.recycler_search);
        View row = null;
        // Up to 50 rounds of 100 ms, looking among the visible rows for one whose text equals the
        // word exactly; if none appears, row stays null and the tap after the loop fails.
        for (int i = 0; i < 50 && row == null; i++) {
            idle(100);
            for (int r = 0; r < list.getChildCount(); r++)
                if (word.equals(((TextView) list.getChildAt(r).findViewById(R.id.text_content)).getText().toString())) row = list.getChildAt(r);
        }
        tap(row.findViewById(R.id.layout_item));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ContentPopupActivity popup = Robolectric.buildActivity(ContentPopupActivity.class, open).setup().get();
        idle(500);
        View game = popup.findViewById(R.id.layout_example_game);
        // The popup can open on another example type; the switch button brings the game panel into
        // view.
        if (!game.isShown()) tap(popup.findViewById(R.id.btn_switch_example_type));
        tap(game);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExampleGameActivity.class.getName(), next.getComponent().getClassName());
        ExampleGameActivity shown = Robolectric.buildActivity(ExampleGameActivity.class, next).setup().get();
        idle(400);
        // The popup's game holds a single sentence, so progress reads "1/1".
        assertEquals("1/1", shown.binding.textProgress.getText().toString());
        assertTrue(shown.binding.textTodo.isShown() && shown.binding.textTodo.getText().length() > 0);
        // The result sheet must stay hidden until Done is tapped.
        assertFalse("the result shows before Done", shown.binding.fieldBottomSheet.isShown());
        return shown;
    }

    private static List<TextView> chips(View view) {
        List<TextView> found = new ArrayList<>();
        // Collects depth-first: a TextView is kept, a ViewGroup is searched through its children,
        // and any other view adds nothing.
        if (view instanceof TextView) found.add((TextView) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(chips(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    /** Fills each blank still open with a chip of its word (or letter), in the sentence's order or in reverse. */
    private static void place(ExampleGameActivity game, boolean reverse) throws InterruptedException {
        DeliveryOrderingView ordering = game.binding.orderingView;
        // A copy, so sorting and reversing leave the view's own list alone; ascending order is the
        // sentence order, so for example indexes [3, 1, 5] become [1, 3, 5], or [5, 3, 1] in
        // reverse.
        List<Integer> open = new ArrayList<>(ordering.getMOpenIndexList());
        Collections.sort(open);
        if (reverse) Collections.reverse(open);
        for (int index : open) {
            String word = ordering.getMOriginalList().get(index);
            // A word is skipped when hasFilledOpenBlank returns false, or, in sentence order only,
            // when the answer map already holds that word at its index, as after a hint.
            if (!ordering.hasFilledOpenBlank() || (!reverse && word.equals(ordering.getMAnswerMap().get(index)))) continue;
            // Taps only the first enabled chip with the word's text, so a word that appears twice
            // uses two different chips.
            for (TextView chip : chips(ordering))
                if (chip.isEnabled() && word.equals(chip.getText().toString())) {
                    tap(chip);
                    break;
                }
        }
        assertFalse("blanks left", ordering.hasFilledOpenBlank());
    }

    private static int colour(View chip) {
        // getCurrent returns the drawable for the chip's current state, and the cast assumes it is
        // a GradientDrawable; the result is the default colour of its colour list.
        return ((GradientDrawable) chip.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    private static void assertShowsMark(ExampleGameActivity game, int mark) throws InterruptedException {
        // Gives the result sheet 500 ms to appear after Done.
        idle(500);
        assertTrue("no result after Done", game.binding.fieldBottomSheet.isShown());
        assertTrue(game.binding.imgResult.isShown());
        // The shadow reports which drawable resource the image was created from, so the right and
        // wrong marks can be told apart.
        assertEquals(mark, shadowOf(game.binding.imgResult.getDrawable()).getCreatedFromResId());
        assertTrue("the sentence is not shown", game.binding.textExample.isShown() && game.binding.textExample.getText().length() > 0);
        assertTrue(game.binding.btnMyResultNext.isShown());
    }
}
