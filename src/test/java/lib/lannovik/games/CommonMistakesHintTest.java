package lib.lannovik.games;

import static lib.lannovik.games.CommonMistakesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import java.time.Duration;
import lib.lannovik.R;
import lib.lannovik.games.commonmistakes.CommonMistakesActivity;
import lib.lannovik.games.commonmistakes.EmbossButtonTextView;
import lib.lannovik.games.popup.CommonMistakesGetHintActivity;
import lib.page.core.SharedPreferenceManager;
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
 * The common-mistakes hint button, from the games hub: while hints last it marks the answer and uses one, then it
 * opens the get-hint screen, whose reward ad gives three more.
 * (Its own class: the click throttle's last-click time is static and outlives a test's clock.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // for the screenshots
public class CommonMistakesHintTest {
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void aHintMarksTheAnswerWhileHintsLastThenTheHintScreenOpens() throws Exception {
        ChooseGameActivity hub = GamesHubTest.hubFromLauncher();
        Intent started = GamesHubTest.tapTile(hub.binding.grammer, hub.binding.grammerTitle, R.string.game_choose_game_common_mistakes);
        CommonMistakesActivity game = Robolectric.buildActivity(CommonMistakesActivity.class, started).setup().get();
        // The first question's tutorial gives three hints.
        assertNotNull(await(() -> SharedPreferenceManager.getInt("COMMON_MISTAKE_HINT_COUNT", 0) == 3 ? "" : null));
        assertNotNull(await(() -> "3".equals(game.binding.hint.getBadgeText()) ? "" : null)); // the badge follows the count
        LaunchApp.tap(game.binding.hint);
        assertNotNull(await(() -> SharedPreferenceManager.getInt("COMMON_MISTAKE_HINT_COUNT", 0) == 2 ? "" : null));
        assertNotNull(await(() -> "2".equals(game.binding.hint.getBadgeText()) ? "" : null));
        Screenshots.save(game.getWindow().getDecorView(), "common_mistakes_hint_badge");
        EmbossButtonTextView answer = game.binding.option1.getBorderType() == EmbossButtonTextView.BorderType.Answer
                ? game.binding.option1 : game.binding.option2;
        EmbossButtonTextView other = answer == game.binding.option1 ? game.binding.option2 : game.binding.option1;
        assertTrue(answer.getShowType());
        assertFalse(other.getShowType());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        SharedPreferenceManager.putInt("COMMON_MISTAKE_HINT_COUNT", 0); // all hints used up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        LaunchApp.tap(game.binding.hint);
        Intent popup = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(CommonMistakesGetHintActivity.class.getName(), popup.getComponent().getClassName());

        // Watching the reward ad adds the three hints that the screen promises, on the first try.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        CommonMistakesGetHintActivity offer = Robolectric.buildActivity(CommonMistakesGetHintActivity.class, popup).setup().get();
        assertEquals("Get 3 more hints", ((TextView) offer.findViewById(R.id.title02)).getText().toString());
        Screenshots.save(offer.getWindow().getDecorView(), "common_mistakes_get_hint");
        LaunchApp.tap(offer.findViewById(R.id.show_ad));
        await(() -> SharedPreferenceManager.getInt("COMMON_MISTAKE_HINT_COUNT", 0) == 3 ? "" : null);
        assertEquals(3, SharedPreferenceManager.getInt("COMMON_MISTAKE_HINT_COUNT", 0));
        assertNotNull(await(() -> "3".equals(game.binding.hint.getBadgeText()) ? "" : null));
    }
}
