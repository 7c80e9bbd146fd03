package lib.lannovik.learning;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import lib.lannovik.BaseItemController;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.data.LannoVikItemManger;
import lib.lannovik.data.data3.Item3;
import net.lannovik.enth.LaunchApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Learn words on cards (job 2): the learn tab of the main screen shows a card, and "next" moves to another item and back. */
@RunWith(RobolectricTestRunner.class)
public class LearnCardsTest {

    @Test
    public void nextAndPrevMoveThroughTheCategory() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), false);
        LearnFragment learn = (LearnFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Item3 first = LannoVikItemManger.INSTANCE.currentItemValue();
        assertNotNull(first);

        learn.subscribeCategory(BaseItemController.Move.NEXT, false);
        shadowOf(Looper.getMainLooper()).idle();
        Item3 second = LannoVikItemManger.INSTANCE.currentItemValue();
        assertNotEquals(first.itemId, second.itemId);

        learn.subscribeCategory(BaseItemController.Move.PRE, false);
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertEquals(first.itemId, LannoVikItemManger.INSTANCE.currentItemValue().itemId);
    }
}
