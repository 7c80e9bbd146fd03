/*
 * Checks the Waddle hint offer that opens when a hint has run out. Both hint stocks are set to
 * zero and the game is started from the hub, so a tap on a hint launches WaddleGetHintActivity
 * instead of spending a hint. Each offer is built from the started intent and identified by its
 * title. The stock is then read back after the ad button or the close button is tapped.
 */
package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import java.time.Duration;
import lib.lannovik.R;
import lib.lannovik.games.popup.WaddleGetHintActivity;
import lib.lannovik.games.waddle.WaddleActivity;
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

/** With no hint left, a Waddle hint opens the more-hints offer: its ad adds two bulbs, its close adds nothing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // for the screenshots
public class WaddleHintRewardTest {
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    /**
     * Taps the hint, takes the next activity intent that the shadow application recorded, checks
     * that it targets the offer, and builds the offer through setup(). The 500 ms idle lets the
     * offer's buttons accept clicks. The title in title02 confirms which offer opened.
     */
    private static WaddleGetHintActivity offer(android.view.View hint, String title) throws Exception {
        LaunchApp.tap(hint);
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WaddleGetHintActivity.class.getName(), popup.getComponent().getClassName());
        WaddleGetHintActivity offer = Robolectric.buildActivity(WaddleGetHintActivity.class, popup).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // past the click throttle
        assertEquals(title, ((TextView) offer.findViewById(R.id.title02)).getText().toString());
        return offer;
    }

    @Test
    public void anEmptyHintOffersMoreWhoseAdAddsThemAndWhoseCloseDoesNot() throws Exception {
        SharedPreferenceManager.putInt(WaddleActivity.BULB_KEY, 0);
        SharedPreferenceManager.putInt(WaddleActivity.ERASER_KEY, 0);
        ChooseGameActivity hub = GamesHubTest.hubFromLauncher();
        Intent started = GamesHubTest.tapTile(hub.binding.waddle, hub.binding.waddleTitle, R.string.game_choose_game_waddle);
        WaddleActivity game = Robolectric.buildActivity(WaddleActivity.class, started).setup().get();
        // Polls for the grid rows the way WaddleGameTest's waitFor does, but stops after 50
        // passes, about 2.5 s.
        for (int i = 0; i < 50 && game.binding.getCells().size() < WaddleActivity.MAX_TRIES; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        WaddleGetHintActivity bulbs = offer(game.binding.getHintGroup().hintBulb, "Get 2 bulb hints");
        Screenshots.save(bulbs.getWindow().getDecorView(), "waddle_get_hint");
        LaunchApp.tap(bulbs.findViewById(R.id.show_ad));
        // Tapping the ad button finishes the offer at once; the bulbs are granted afterwards, so
        // the loop below polls for the change.
        assertTrue(bulbs.isFinishing());
        for (int i = 0; i < 50 && SharedPreferenceManager.getInt(WaddleActivity.BULB_KEY, -1) == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The stock goes from 0 to 2, matching the offer's title.
        assertEquals(2, SharedPreferenceManager.getInt(WaddleActivity.BULB_KEY, -1));

        // The eraser offer names three hints, but closing it must leave the stock at 0.
        WaddleGetHintActivity erasers = offer(game.binding.getHintGroup().hintEraser, "Get 3 eraser hints");
        LaunchApp.tap(erasers.findViewById(R.id.close));
        assertTrue(erasers.isFinishing());
        // Allows 500 ms for any delayed grant to land before the stock is checked, so "nothing
        // added" is not checked too early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, SharedPreferenceManager.getInt(WaddleActivity.ERASER_KEY, -1));
    }
}
