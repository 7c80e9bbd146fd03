/*
 * Saves a common-mistakes round through the shared UserDataManager instance, polls until the round
 * reads back and checks its quiz list, index and highest combo. It then deletes the round and
 * expects the read to give null. The static application context has to be set in setUp before any
 * save or load runs.
 */
package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import lib.lannovik.games.saves.UserDataManager;
import lib.page.core.BaseApplication2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A common-mistakes round saved on pause comes back with its lists, index and combos (GRAMMER_MISTAKES.bin). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GameSavesTest {
    @Before
    public void setUp() {
        // Runs before each test, so every save and load in the test sees Robolectric's application
        // as the shared static context.
        BaseApplication2.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void mistakesRoundSurvivesSaveAndLoad() throws Exception {
        UserDataManager.UserMistakesData data = new UserDataManager.UserMistakesData();
        data.setQuizList(Arrays.asList(3, 1, 2));
        data.setCorrectList(Arrays.asList(3));
        data.setFailList(Arrays.asList(1));
        data.setCurrentIndex(2);
        data.setCombo(0);
        data.setMaxCombo(1);
        UserDataManager.INSTANCE.saveUserMistakesData(data);
        UserDataManager.UserMistakesData loaded = null;
        // Polls up to 50 times with 50 ms sleeps, about 2.5 s in all, so the test allows for the
        // save finishing after the call returns. If nothing is read in that time, loaded stays
        // null and the next assertion throws a NullPointerException.
        for (int i = 0; i < 50 && loaded == null; i++) { Thread.sleep(50); loaded = UserDataManager.INSTANCE.getUserMistakesData(); }
        assertEquals(Arrays.asList(3, 1, 2), loaded.getQuizList());
        assertEquals(2, loaded.getCurrentIndex());
        assertEquals(1, loaded.getMaxCombo());
        // There is no polling after the delete, so the null read below needs the delete to have
        // taken effect by the time the call returns.
        UserDataManager.INSTANCE.deleteMistakeData();
        assertNull(UserDataManager.INSTANCE.getUserMistakesData());
    }
}
