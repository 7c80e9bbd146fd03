/*
 * Plays the Waddle word game end to end under Robolectric. Each round is started either from the
 * games hub tile or from a plain intent, letters are typed by clicking the on-screen key buttons,
 * and the paused main looper is advanced in short slices until asynchronous setup or scoring shows
 * in the views. The round's word is never read directly. It is recovered by matching the bulb
 * hint's text against every word that the hint database returns for getWordIds(5). Hint stocks
 * live in SharedPreferenceManager and persist across the steps of a test, so each test sets them
 * before starting the game.
 */
package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import lib.lannovik.R;
import lib.lannovik.games.database.WaddleHintHelper;
import lib.lannovik.games.waddle.WaddleActivity;
import lib.lannovik.games.waddle.WaddleHintView;
import lib.lannovik.games.waddle.WaddleKeyButton;
import lib.lannovik.games.waddle.WaddlePauseFragment;
import lib.lannovik.games.waddle.WaddleTextView;
import lib.lannovik.games.waddle.WaddleTutorialDialogFragment;
import lib.lannovik.games.waddle.WaddleWord;
import lib.lannovik.games.waddle.WaddleSelectWordLevelDialogFragment;
import lib.page.core.SharedPreferenceManager;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A Waddle round as the hub opens it: the bulb shows the word's hint, the eraser greys a letter, guesses are marked;
 * the game fetches its resources from the resource server.
 */
@RunWith(RobolectricTestRunner.class)
public class WaddleGameTest {
    /**
     * Runs once, before any test in this class.
     */
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    /**
     * Polls done at most 100 times and returns silently when the limit is reached, so every caller
     * follows it with an assertion of its own. Each pass sleeps 50 ms of real time so background
     * threads can progress, then advances the main looper by 50 ms so posted and delayed work
     * runs. The worst case is about 5 s of each.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, so a condition that already holds costs no
        // idling at all.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Collects the keys whose state is WRONG, in the iteration order of the key map's values;
     * comparing this list before and after the eraser shows what the eraser greyed.
     */
    private static List<WaddleKeyButton> wrongKeys(WaddleActivity game) {
        List<WaddleKeyButton> out = new ArrayList<>();
        for (WaddleKeyButton k : game.binding.getKeys().values())
            if (k.getCurrentState() == WaddleKeyButton.State.WRONG) out.add(k);
        return out;
    }

    /**
     * Each character of guess must have an entry in the keys map; for any other character get
     * returns null and the click throws NullPointerException.
     */
    private static void enter(WaddleActivity game, String guess) {
        // The Enter key is found purely by its position in the keyboard layout, so reordering the
        // keyboard rows or keys breaks every test that uses enter.
        for (char c : guess.toCharArray()) game.binding.getKeys().get(c).performClick();
        ((ViewGroup) game.binding.getKeyboard().getChildAt(2)).getChildAt(0).performClick(); // the Enter key
    }

    /**
     * setup() drives the activity through create, start and resume; the grid rows appear
     * asynchronously afterwards. The assertion after the wait turns a timeout into a failure
     * instead of letting later steps read a partial grid.
     */
    private static WaddleActivity startGame(Intent intent) throws InterruptedException {
        assertEquals(WaddleActivity.class.getName(), intent.getComponent().getClassName());
        WaddleActivity game = Robolectric.buildActivity(WaddleActivity.class, intent).setup().get();
        waitFor(() -> game.binding.getCells().size() == WaddleActivity.MAX_TRIES);
        assertEquals(WaddleActivity.MAX_TRIES, game.binding.getCells().size());
        return game;
    }

    /**
     * Needs the resource servers because the last check waits for the game's fetched music file.
     */
    @Test
    public void hintsHelpAndTheRightWordWins() throws Exception {
        LaunchApp.startServers();
        // Starting both stocks at 2 means using a hint shows up as a drop to 1; a stock of 0 would
        // open the more-hints offer instead, which WaddleHintRewardTest covers.
        SharedPreferenceManager.putInt(WaddleActivity.BULB_KEY, 2);
        SharedPreferenceManager.putInt(WaddleActivity.ERASER_KEY, 2);
        ChooseGameActivity hub = GamesHubTest.hubFromLauncher();
        WaddleActivity game = startGame(GamesHubTest.tapTile(hub.binding.waddle, hub.binding.waddleTitle, R.string.game_choose_game_waddle));
        // Each hint view must have an image, be shown, and have been laid out with a nonzero
        // width.
        for (WaddleHintView hint : new WaddleHintView[]{game.binding.getHintGroup().hintBulb, game.binding.getHintGroup().hintEraser})
            assertTrue(hint.getDrawable() != null && hint.isShown() && hint.getWidth() > 0);

        // Bulb: the first hint of the round's word, as stored in the hint database.
        game.binding.getHintGroup().hintBulb.performClick();
        // The shown text is compared with each word's first hint; if two words shared a first
        // hint, the last match would be taken as the answer.
        String hint = game.binding.getHintText().getText().toString();
        WaddleWord answer = null;
        for (int id : WaddleHintHelper.Companion.getInstance().getWordIds(5)) {
            WaddleWord w = WaddleHintHelper.Companion.getInstance().findWordById(id);
            if (w.getHint1().equals(hint)) answer = w;
        }
        assertNotNull("hint shown: " + hint, answer);
        // The default of -1 makes a missing key fail visibly rather than read as a count.
        assertEquals(1, SharedPreferenceManager.getInt(WaddleActivity.BULB_KEY, -1));

        // A wrong word of the word bank fills the first row with its marks.
        enter(game, "PLANT");
        // A first cell that has left DEFAULT means the whole row has been scored.
        waitFor(() -> game.binding.getCells().get(0).get(0).getState() != WaddleKeyButton.State.DEFAULT);
        // The expected marks come from the same scoreGuess rule that WaddleRulesTest checks, so
        // this step tests that the grid shows those marks, not the rule itself.
        List<WaddleKeyButton.State> expected = WaddleActivity.Companion.scoreGuess("PLANT", answer.getWord());
        List<WaddleTextView> row = game.binding.getCells().get(0);
        for (int i = 0; i < 5; i++) {
            assertEquals("PLANT".substring(i, i + 1), row.get(i).getText().toString());
            assertEquals(expected.get(i), row.get(i).getState());
        }

        // Eraser: one more key, a letter the word lacks, turns grey.
        List<WaddleKeyButton> before = wrongKeys(game);
        game.binding.getHintGroup().hintEraser.performClick();
        List<WaddleKeyButton> after = wrongKeys(game);
        // Removing the earlier WRONG keys leaves only the keys the eraser greyed; exactly one must
        // remain.
        after.removeAll(before);
        assertEquals(1, after.size());
        // The erased key's label must not occur in the answer.
        assertFalse(answer.getWord().contains(after.get(0).getText()));
        // Starting from 2, one eraser use leaves 1.
        assertEquals(1, SharedPreferenceManager.getInt(WaddleActivity.ERASER_KEY, -1));

        // The answer wins: the correct-answer dialog says so, and its OK moves on to the next word with a fresh grid and no hint.
        enter(game, answer.getWord());
        // PLANT used row 0, so the answer fills row 1; the result dialog is shown asynchronously
        // after scoring.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog told = ShadowAlertDialog.getLatestAlertDialog();
        // Expects the game_waddle_correct text formatted with the answer in upper case.
        assertEquals(game.getString(R.string.game_waddle_correct, answer.getWord().toUpperCase()), ((TextView) told.findViewById(R.id.dialog_text)).getText().toString());
        // Cell 4 of row 1 is the last letter of the winning guess.
        assertEquals(WaddleKeyButton.State.CORRECT, game.binding.getCells().get(1).get(4).getState()); // the solved row stays until OK
        told.findViewById(R.id.btn_confirm).performClick();
        // The next word's fresh grid shows up as an empty first cell.
        waitFor(() -> game.binding.getCells().get(0).get(0).getText().length() == 0);
        assertEquals("", game.binding.getCells().get(0).get(0).getText().toString());
        assertEquals("", game.binding.getCells().get(1).get(0).getText().toString());
        // No hint text and no greyed keys carry over from the solved word.
        assertEquals("", game.binding.getHintText().getText().toString());
        assertEquals(0, wrongKeys(game).size());
        // The waddle_bgm preference holds a file path; the wait ends once that path names an
        // existing file.
        waitFor(() -> new java.io.File(SharedPreferenceManager.getString("waddle_bgm", "")).isFile());
        assertTrue("Waddle did not fetch its resources", new java.io.File(SharedPreferenceManager.getString("waddle_bgm", "")).isFile());
    }

    /**
     * Runs with no hub and no servers: the game is opened exactly as the launch path in the
     * comment below does it.
     */
    @Test
    public void sixWrongWordsLoseAndShowTheAnswer() throws Exception {
        // ChooseGameActivity.startWaddle starts the game with a plain intent.
        WaddleActivity game = startGame(new Intent(RuntimeEnvironment.getApplication(), WaddleActivity.class));
        String[] guesses = {"PLANT", "TRAIN", "MOUSE", "HORSE", "PEACH", "GRAPE"}; // word-bank words, none an answer
        for (int i = 0; i < guesses.length; i++) {
            // A copy of i that stays fixed, so the lambda below can capture it.
            int row = i;
            enter(game, guesses[i]);
            // After each guess, the wait ends when that guess's row is scored or a toast has
            // appeared; the answer toast comes after the last allowed try.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                    || game.binding.getCells().get(row).get(0).getState() != WaddleKeyButton.State.DEFAULT);
        }
        // The word is unknown here because no hint was used, so the expected toast is built once
        // for every candidate word.
        List<String> answers = new ArrayList<>();
        for (int id : WaddleHintHelper.Companion.getInstance().getWordIds(5))
            answers.add(game.getString(R.string.game_waddle_answer, WaddleHintHelper.Companion.getInstance().findWordById(id).getWord()));
        // The toast text doubles as the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), answers.contains(ShadowToast.getTextOfLatestToast()));
        // After the loss, the game moves on to a new word and clears the grid.
        waitFor(() -> game.binding.getCells().get(0).get(0).getText().length() == 0);
        assertEquals("", game.binding.getCells().get(0).get(0).getText().toString()); // on to the next word
    }
    /**
     * A level whose words are all found shows its result (right answers, play time, the next level), and playing it
     * again starts the level afresh: the game reopened after it shows a new round, not the finished one.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // for the screenshots
    public void aClearedLevelShowsItsResultAndStartsAfresh() throws Exception {
        // Sets the stock to 9 because one bulb is used in every round.
        SharedPreferenceManager.putInt(WaddleActivity.BULB_KEY, 9);
        ChooseGameActivity hub = GamesHubTest.hubFromLauncher();
        Intent intent = GamesHubTest.tapTile(hub.binding.waddle, hub.binding.waddleTitle, R.string.game_choose_game_waddle);
        WaddleActivity game = startGame(intent);
        // One round per word id; solving all of them clears the level.
        int words = WaddleHintHelper.Companion.getInstance().getWordIds(5).size();
        for (int round = 0; round < words; round++) {
            LaunchApp.tap(game.binding.getHintGroup().hintBulb);
            String hint = game.binding.getHintText().getText().toString();
            String answer = null;
            for (int id : WaddleHintHelper.Companion.getInstance().getWordIds(5)) {
                WaddleWord w = WaddleHintHelper.Companion.getInstance().findWordById(id);
                if (w.getHint1().equals(hint)) answer = w.getWord();
            }
            assertNotNull("round " + round + " hint " + hint, answer);
            // The previous round's dialog stays the latest one until a new dialog replaces it, so
            // the wait compares by identity.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            enter(game, answer);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
            // Without this idle, the OK click could land inside the throttle window, be ignored,
            // and the round would never advance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the last OK (onThrottleClick)
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
            // An empty hint text marks the start of the next round.
            waitFor(() -> game.binding.getHintText().getText().length() == 0);
        }
        // The result views exist only once the last word of the level is solved.
        waitFor(() -> game.findViewById(R.id.level_clear_correct_count) != null);
        TextView right = game.findViewById(R.id.level_clear_correct_count);
        assertNotNull("no level result", right);
        // With five words, for example, the count reads "5/5".
        assertEquals(words + "/" + words, right.getText().toString());
        assertTrue(((TextView) game.findViewById(R.id.level_clear_play_time)).getText().length() > 0);
        TextView next = game.findViewById(R.id.next_level);
        // "Next level: " is 12 characters long, so a length above 12 requires a level name after
        // the prefix.
        assertTrue(next.getText().toString(), next.getText().toString().startsWith("Next level: ") && next.getText().length() > 12);
        Screenshots.save(game.getWindow().getDecorView(), "waddle_level_result");
        // Its Menu opens the pause, whose Close shuts it again.
        LaunchApp.tap(game.findViewById(R.id.menu_btn));
        waitFor(() -> game.getSupportFragmentManager().findFragmentByTag(WaddlePauseFragment.TAG) != null);
        // The pause is looked up by its tag and handled as a plain DialogFragment.
        androidx.fragment.app.DialogFragment pause = (androidx.fragment.app.DialogFragment) game.getSupportFragmentManager().findFragmentByTag(WaddlePauseFragment.TAG);
        assertNotNull("Menu opened no pause", pause);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the menu's click (onThrottleClick)
        Screenshots.save(pause.getDialog().getWindow().getDecorView(), "waddle_result_pause");
        // The Close control is found by its content description, which must equal the
        // game_pause_close string; the first match is tapped.
        ArrayList<android.view.View> close = new ArrayList<>();
        pause.requireView().findViewsWithText(close, game.getString(R.string.game_pause_close), android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        LaunchApp.tap(close.get(0));
        waitFor(() -> game.getSupportFragmentManager().findFragmentByTag(WaddlePauseFragment.TAG) == null);
        assertNull("Close left the pause open", game.getSupportFragmentManager().findFragmentByTag(WaddlePauseFragment.TAG));
        // Lets the throttle window pass so the next tap is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Another level: the level picker lists the levels by name.
        LaunchApp.tap(game.findViewById(R.id.select_level));
        // The level picker is shown asynchronously after the tap.
        waitFor(() -> game.getSupportFragmentManager().findFragmentByTag(WaddleSelectWordLevelDialogFragment.TAG) != null);
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment) game.getSupportFragmentManager().findFragmentByTag(WaddleSelectWordLevelDialogFragment.TAG);
        androidx.recyclerview.widget.RecyclerView levels = picker.getView().findViewById(R.id.word_levels);
        // Waits until more than two level rows are laid out, then checks that row 1 carries a
        // name.
        waitFor(() -> levels.getChildCount() > 2);
        assertTrue(((TextView) levels.getChildAt(1).findViewById(R.id.level_name)).getText().length() > 0);
        Screenshots.save(picker.getDialog().getWindow().getDecorView(), "waddle_level_picker");
        // Tapping OK closes the picker; the next wait confirms it is gone.
        LaunchApp.tap(picker.getView().findViewById(R.id.ok));
        waitFor(() -> game.getSupportFragmentManager().findFragmentByTag(WaddleSelectWordLevelDialogFragment.TAG) == null);
        // Game saves live in the app's files directory under saves, named with a WADDLE_ prefix.
        java.io.File saves = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "saves");
        assertEquals(0, saves.list((dir, name) -> name.startsWith("WADDLE_")).length); // the finished round's save is gone
        LaunchApp.tap(game.findViewById(R.id.current_level));
        waitFor(() -> saves.list((dir, name) -> name.startsWith("WADDLE_")).length > 0); // kept as the game is left

        // Reopens the game with the same hub intent; this gives a new activity instance.
        WaddleActivity again = startGame(intent);
        // Waits until the new grid is actually on screen before checking that no level result came
        // back.
        waitFor(() -> again.binding.getCells().get(0).get(0).isShown());
        assertNull("the finished round came back", again.findViewById(R.id.level_clear_correct_count));
        assertEquals("", again.binding.getCells().get(0).get(0).getText().toString());
    }

    /** Enter tapped twice for one word uses one try: the word fills one row and the next stays empty. */
    @Test
    public void enterTappedTwiceUsesOneTry() throws Exception {
        // Starts from a plain intent and types a word that is in the word bank but is not an
        // answer.
        WaddleActivity game = startGame(new Intent(RuntimeEnvironment.getApplication(), WaddleActivity.class));
        enter(game, "PLANT"); // a word-bank word, no answer
        ((ViewGroup) game.binding.getKeyboard().getChildAt(2)).getChildAt(0).performClick(); // Enter again
        // Row 0 being scored shows that the first Enter took effect.
        waitFor(() -> game.binding.getCells().get(0).get(0).getState() != WaddleKeyButton.State.DEFAULT);
        // Gives the second Enter a full second to have any effect before row 1 is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("P", game.binding.getCells().get(0).get(0).getText().toString());
        assertEquals("", game.binding.getCells().get(1).get(0).getText().toString());
        // Row 1 must stay both empty and unscored.
        assertEquals(WaddleKeyButton.State.DEFAULT, game.binding.getCells().get(1).get(0).getState());
    }

    /**
     * The first start shows the rules, whose OK hands out three hints of each kind and opens the level picker; once
     * seen, they show again only from the pause's "How to play", and their OK then just closes them.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // for the screenshot
    public void theRulesShowAtTheFirstStartAndAgainFromThePause() throws Exception {
        // The rules appear only on a first start, so this test must open the game before anything
        // else marks the rules as seen.
        ChooseGameActivity hub = GamesHubTest.hubFromLauncher();
        Intent intent = GamesHubTest.tapTile(hub.binding.waddle, hub.binding.waddleTitle, R.string.game_choose_game_waddle);
        WaddleActivity first = startGame(intent);
        // The rules dialog is added after the activity starts, so the test waits for it by tag.
        waitFor(() -> first.getSupportFragmentManager().findFragmentByTag(WaddleTutorialDialogFragment.TAG) != null);
        androidx.fragment.app.DialogFragment rules = (androidx.fragment.app.DialogFragment) first.getSupportFragmentManager().findFragmentByTag(WaddleTutorialDialogFragment.TAG);
        assertNotNull("no rules at the first start", rules);
        // Runs the pending layout work so the screenshot shows the drawn dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Screenshots.save(rules.getDialog().getWindow().getDecorView(), "waddle_rules");
        LaunchApp.tap(rules.requireView().findViewById(R.id.close));
        // On the first start, closing the rules leads to the level picker.
        waitFor(() -> first.getSupportFragmentManager().findFragmentByTag(WaddleSelectWordLevelDialogFragment.TAG) != null);
        assertNotNull("the first OK opened no level picker", first.getSupportFragmentManager().findFragmentByTag(WaddleSelectWordLevelDialogFragment.TAG));
        // The OK that closes the rules on the first start hands out the hints, so the bulb stock
        // reads 3.
        assertEquals(3, SharedPreferenceManager.getInt(WaddleActivity.BULB_KEY, 0));

        // A second start with the same intent must not show the rules again.
        WaddleActivity game = startGame(intent);
        // Gives the rules a full second in which they would appear if they were going to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("the rules came back by themselves", game.getSupportFragmentManager().findFragmentByTag(WaddleTutorialDialogFragment.TAG));
        LaunchApp.tap(game.binding.getMenu());
        waitFor(() -> game.getSupportFragmentManager().findFragmentByTag(WaddlePauseFragment.TAG) != null);
        androidx.fragment.app.DialogFragment pause = (androidx.fragment.app.DialogFragment) game.getSupportFragmentManager().findFragmentByTag(WaddlePauseFragment.TAG);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the menu's click (onThrottleClick)
        // How to play in the pause reopens the rules and closes the pause, as the check below
        // shows.
        LaunchApp.tap(pause.requireView().findViewById(R.id.replay_tutorial));
        waitFor(() -> game.getSupportFragmentManager().findFragmentByTag(WaddleTutorialDialogFragment.TAG) != null);
        androidx.fragment.app.DialogFragment again = (androidx.fragment.app.DialogFragment) game.getSupportFragmentManager().findFragmentByTag(WaddleTutorialDialogFragment.TAG);
        assertNotNull("How to play showed no rules", again);
        assertNull(game.getSupportFragmentManager().findFragmentByTag(WaddlePauseFragment.TAG));
        shadowOf(Looper.getMainLooper()).idle();
        // On this second showing, OK only closes the rules; the check below confirms no level
        // picker opens.
        LaunchApp.tap(again.requireView().findViewById(R.id.close));
        waitFor(() -> game.getSupportFragmentManager().findFragmentByTag(WaddleTutorialDialogFragment.TAG) == null);
        assertNull("OK left the rules open", game.getSupportFragmentManager().findFragmentByTag(WaddleTutorialDialogFragment.TAG));
        assertNull(game.getSupportFragmentManager().findFragmentByTag(WaddleSelectWordLevelDialogFragment.TAG));
    }
}
