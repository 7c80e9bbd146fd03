/*
 * Tests that the background view model keeps picked photo URIs under the key it is given, as a
 * JSON array string in shared preferences. Adding skips URIs that are already kept and keeps the
 * order in which they were first added. Removing one URI drops it from the list, and deleting all
 * removes the key.
 */
package lib.lannovik.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import lib.page.core.BaseApplication2;
import lib.page.core.SharedPreferenceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Picked background photos are kept once each under the game's key; deleting all clears the key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditBackgroundViewModelTest {
    @Before
    public void setUp() {
        // Sets the application context before each model is made in the test.
        BaseApplication2.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void photosAreStoredOnceAndCleared() {
        EditBackgroundViewModel model = new EditBackgroundViewModel("WADDLE_BACKGROUND_IMAGE_URIS");
        model.add(Arrays.asList("content://a", "content://b"));
        model.add(Arrays.asList("content://b", "content://c"));
        assertEquals("[\"content://a\",\"content://b\",\"content://c\"]",
                SharedPreferenceManager.getString("WADDLE_BACKGROUND_IMAGE_URIS", null));
        model.remove("content://a");
        assertEquals(Arrays.asList("content://b", "content://c"), model.uris());
        model.onClickDeleteAll();
        // After delete all, the key is gone, so getString falls back to its default of null.
        assertNull(SharedPreferenceManager.getString("WADDLE_BACKGROUND_IMAGE_URIS", null));
    }
}
