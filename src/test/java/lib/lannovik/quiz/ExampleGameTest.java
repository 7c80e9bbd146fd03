package lib.lannovik.quiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import lib.lannovik.R;
import lib.lannovik.editedlist.ContentPopupActivity;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Example-sentence game (job 5): the word popup starts the game for its word, and a completed sentence is scored right. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void popupStartsTheGameAndScoresTheSentence() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContentPopupActivity.class)
                .putExtra("item_id", 10001).putExtra("stage", "search_popup");
        ContentPopupActivity popup = Robolectric.buildActivity(ContentPopupActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(popup.findViewById(R.id.btn_switch_example_type));
        click(popup.findViewById(R.id.layout_example_game));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExampleGameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10001, next.getIntExtra("item_id", -1));
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class, next).setup().get();
        assertEquals("1/1", game.binding.textProgress.getText().toString());
        assertEquals("I read a book.", game.binding.textExample.getText().toString());

        for (int i = 0; i < 10 && game.binding.orderingView.hasFilledOpenBlank(); i++) click(game.binding.btnHint);
        click(game.binding.btnDone);
        assertEquals(View.VISIBLE, game.binding.fieldBottomSheet.getVisibility());
        assertEquals(R.drawable.ic_right_answer, shadowOf(game.binding.imgResult.getDrawable()).getCreatedFromResId());
    }
}
