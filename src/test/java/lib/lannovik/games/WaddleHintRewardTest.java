package lib.lannovik.games;

import static org.junit.Assert.assertEquals;

import lib.lannovik.games.popup.WaddleGetHintActivity;
import lib.lannovik.games.popup.WaddleHintType;
import lib.lannovik.games.waddle.WaddleActivity;
import lib.lannovik.games.waddle.WaddleRewardListener;
import lib.page.core.BaseApplication2;
import lib.page.core.SharedPreferenceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A watched reward ad adds three erasers or two bulbs to the stored Waddle hint counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WaddleHintRewardTest {
    @Before
    public void setUp() {
        BaseApplication2.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void rewardAddsHintsOfItsType() {
        SharedPreferenceManager.putInt("WADDLE_ERASER_HINT_COUNT", 0);
        SharedPreferenceManager.putInt("WADDLE_BULB_HINT_COUNT", 1);
        WaddleActivity game = Robolectric.buildActivity(WaddleActivity.class).get();
        new WaddleRewardListener(new WaddleGetHintActivity.WaddleRewardEvent(WaddleHintType.Eraser), game).onReward();
        new WaddleRewardListener(new WaddleGetHintActivity.WaddleRewardEvent(WaddleHintType.Bulb), game).onReward();
        assertEquals(3, SharedPreferenceManager.getInt("WADDLE_ERASER_HINT_COUNT", -1));
        assertEquals(3, SharedPreferenceManager.getInt("WADDLE_BULB_HINT_COUNT", -1));
    }
}
