package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import lib.lannovik.games.waddle.WaddleTextView;
import lib.lannovik.games.waddle.WaddleWord;
import lib.page.core.SharedPreferenceManager;
import net.lannovik.enth.LaunchApp;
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
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static List<WaddleKeyButton> wrongKeys(WaddleActivity game) {
        List<WaddleKeyButton> out = new ArrayList<>();
        for (WaddleKeyButton k : game.binding.getKeys().values())
            if (k.getCurrentState() == WaddleKeyButton.State.WRONG) out.add(k);
        return out;
    }

    private static void enter(WaddleActivity game, String guess) {
        for (char c : guess.toCharArray()) game.binding.getKeys().get(c).performClick();
        ((ViewGroup) game.binding.getKeyboard().getChildAt(2)).getChildAt(0).performClick(); // the Enter key
    }

    private static WaddleActivity startGame(Intent intent) throws InterruptedException {
        assertEquals(WaddleActivity.class.getName(), intent.getComponent().getClassName());
        WaddleActivity game = Robolectric.buildActivity(WaddleActivity.class, intent).setup().get();
        waitFor(() -> game.binding.getCells().size() == WaddleActivity.MAX_TRIES);
        assertEquals(WaddleActivity.MAX_TRIES, game.binding.getCells().size());
        return game;
    }

    @Test
    public void hintsHelpAndTheRightWordWins() throws Exception {
        LaunchApp.startServers();
        SharedPreferenceManager.putInt(WaddleActivity.BULB_KEY, 2);
        SharedPreferenceManager.putInt(WaddleActivity.ERASER_KEY, 2);
        ChooseGameActivity hub = GamesHubTest.hubFromLauncher();
        WaddleActivity game = startGame(GamesHubTest.tapTile(hub.binding.waddle, hub.binding.waddleTitle, R.string.game_choose_game_waddle));
        for (WaddleHintView hint : new WaddleHintView[]{game.binding.getHintGroup().hintBulb, game.binding.getHintGroup().hintEraser})
            assertTrue(hint.getDrawable() != null && hint.isShown() && hint.getWidth() > 0);

        // Bulb: the first hint of the round's word, as stored in the hint database.
        game.binding.getHintGroup().hintBulb.performClick();
        String hint = game.binding.getHintText().getText().toString();
        WaddleWord answer = null;
        for (int id : WaddleHintHelper.Companion.getInstance().getWordIds(5)) {
            WaddleWord w = WaddleHintHelper.Companion.getInstance().findWordById(id);
            if (w.getHint1().equals(hint)) answer = w;
        }
        assertNotNull("hint shown: " + hint, answer);
        assertEquals(1, SharedPreferenceManager.getInt(WaddleActivity.BULB_KEY, -1));

        // A wrong word of the word bank fills the first row with its marks.
        enter(game, "PLANT");
        waitFor(() -> game.binding.getCells().get(0).get(0).getState() != WaddleKeyButton.State.DEFAULT);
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
        after.removeAll(before);
        assertEquals(1, after.size());
        assertFalse(answer.getWord().contains(after.get(0).getText()));
        assertEquals(1, SharedPreferenceManager.getInt(WaddleActivity.ERASER_KEY, -1));

        // The answer wins: the correct-answer dialog says so, and its OK moves on to the next word with a fresh grid and no hint.
        enter(game, answer.getWord());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog told = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.game_waddle_correct, answer.getWord().toUpperCase()), ((TextView) told.findViewById(R.id.dialog_text)).getText().toString());
        assertEquals(WaddleKeyButton.State.CORRECT, game.binding.getCells().get(1).get(4).getState()); // the solved row stays until OK
        told.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> game.binding.getCells().get(0).get(0).getText().length() == 0);
        assertEquals("", game.binding.getCells().get(0).get(0).getText().toString());
        assertEquals("", game.binding.getCells().get(1).get(0).getText().toString());
        assertEquals("", game.binding.getHintText().getText().toString());
        assertEquals(0, wrongKeys(game).size());
        waitFor(() -> new java.io.File(SharedPreferenceManager.getString("waddle_bgm", "")).isFile());
        assertTrue("Waddle did not fetch its resources", new java.io.File(SharedPreferenceManager.getString("waddle_bgm", "")).isFile());
    }

    @Test
    public void sixWrongWordsLoseAndShowTheAnswer() throws Exception {
        // ChooseGameActivity.startWaddle starts the game with a plain intent.
        WaddleActivity game = startGame(new Intent(RuntimeEnvironment.getApplication(), WaddleActivity.class));
        String[] guesses = {"PLANT", "TRAIN", "MOUSE", "HORSE", "PEACH", "GRAPE"}; // word-bank words, none an answer
        for (int i = 0; i < guesses.length; i++) {
            int row = i;
            enter(game, guesses[i]);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                    || game.binding.getCells().get(row).get(0).getState() != WaddleKeyButton.State.DEFAULT);
        }
        List<String> answers = new ArrayList<>();
        for (int id : WaddleHintHelper.Companion.getInstance().getWordIds(5))
            answers.add(game.getString(R.string.game_waddle_answer, WaddleHintHelper.Companion.getInstance().findWordById(id).getWord()));
        assertTrue(ShadowToast.getTextOfLatestToast(), answers.contains(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> game.binding.getCells().get(0).get(0).getText().length() == 0);
        assertEquals("", game.binding.getCells().get(0).get(0).getText().toString()); // on to the next word
    }
}
