package lib.lannovik.learning;

import static org.junit.Assert.assertEquals;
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
import lib.lannovik.data.user.SettingDataManager;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Learn words on cards (job 2): the learn tab of the main screen shows a card, and "next" moves to another item and back. */
@RunWith(RobolectricTestRunner.class)
public class LearnCardsTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    /** The card the learn tab shows once it differs from notId: the controller updates it on the main looper after IO work. */
    private static Item3 shownCard(LearnFragment learn, int notId) throws InterruptedException {
        for (int i = 0; i < 300 && (learn.getMItem() == null || learn.getMItem().itemId == notId); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return learn.getMItem();
    }

    @Test
    public void nextAndPrevMoveThroughTheCategory() throws Exception {
        SettingDataManager.INSTANCE.setStudyMode("study", true);
        MainActivity main = (MainActivity) LaunchApp.follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), false);
        LearnFragment learn = (LearnFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Item3 first = shownCard(learn, -1);
        assertNotNull(first);
        assertEquals(first.itemId, LannoVikItemManger.INSTANCE.currentItemValue().itemId);

        learn.subscribeCategory(BaseItemController.Move.NEXT, false);
        Item3 second = shownCard(learn, first.itemId);
        assertNotEquals(first.itemId, second.itemId);
        assertEquals(second.itemId, LannoVikItemManger.INSTANCE.currentItemValue().itemId);

        learn.subscribeCategory(BaseItemController.Move.PRE, false);
        assertEquals(first.itemId, shownCard(learn, second.itemId).itemId);
        assertEquals(first.itemId, LannoVikItemManger.INSTANCE.currentItemValue().itemId);
    }
}
