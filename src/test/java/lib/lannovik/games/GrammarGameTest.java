/*
 * Opens the grammar game on its own and checks the first sentence, split into a prefix, a blank of
 * three underscores and a suffix. It checks that the four choice buttons show, each labelled with
 * its circled number and set below the view before it. Tapping the choice that ends in " goes" has
 * to write that word into the blank.
 */
package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import lib.lannovik.data.user.UserDBHelper;
import lib.lannovik.games.grammer.GrammerActivity;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The grammar game shows the first GAME_GRAMMER_DATA sentence with its blank and puts the chosen word into it. */
@RunWith(RobolectricTestRunner.class)
public class GrammarGameTest {
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theFirstSentenceShowsItsChoicesAndAChoiceFillsTheBlank() throws Exception {
        // The user database is created before the game starts, not lazily during the start; the
        // infinite word search test notes that a lazy creation deadlocks.
        UserDBHelper.getInstance().getWritableDatabase();
        GrammerActivity game = Robolectric.buildActivity(GrammerActivity.class).setup().get();

        // The prefix keeps its trailing space, so prefix, answer and suffix read as one sentence.
        assertEquals("She ", game.binding.question.getPrefixView().getText().toString());
        assertEquals("___", game.binding.question.getAnswerView().getText().toString());
        assertEquals("to school every day.", game.binding.question.getSuffixView().getText().toString());
        TextView[] buttons = {game.binding.example01, game.binding.example02, game.binding.example03, game.binding.example04};
        TextView goes = null;
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(View.VISIBLE, buttons[i].getVisibility());
            String label = buttons[i].getText().toString();
            // Each label has to start with the circled number for its place and a space. For i = 0
            // that is the circled 1.
            assertTrue(label, label.startsWith(GameUtils.INSTANCE.circledNumber(i + 1) + " "));
            if (label.endsWith(" goes")) goes = buttons[i];
            // Real positions need the native graphics mode set on this method. The first button is
            // measured against the question view, and each later button against the button before
            // it.
            assertTrue("the choices lie on each other", buttons[i].getTop() >= (i == 0 ? game.binding.question : buttons[i - 1]).getBottom());
        }
        net.lannovik.enth.Screenshots.save(game.getWindow().getDecorView(), "grammar_game");
        // goes stays null if no label ends in " goes", and then the tap fails.
        LaunchApp.tap(goes);
        assertEquals("goes", game.binding.question.getAnswerView().getText().toString());
    }
}
