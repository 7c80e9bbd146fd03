package lib.page.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Preferences: defaults when absent, values kept with their type, in the default preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedPreferenceManagerTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BaseApplication2.appContext = context;
    }

    @Test
    public void absentKeysGiveTheDefaults() {
        assertFalse(SharedPreferenceManager.getBoolean("NONE", false));
        assertEquals(7, SharedPreferenceManager.getInt("NONE", 7));
        assertEquals(9L, SharedPreferenceManager.getLong("NONE", 9L));
        assertNull(SharedPreferenceManager.getString("NONE", null));
        assertEquals("origin", SharedPreferenceManager.get("key_example_mode", "origin"));
    }

    @Test
    public void valuesKeepTheirTypeAndLandInTheDefaultPreferences() {
        SharedPreferenceManager.putString("KEY_APP_AD", "unit-1");
        SharedPreferenceManager.set("BFR_STUDY_MODE", 3);
        SharedPreferenceManager.setLong("REG_DAILY_PRAY", 123L);

        assertEquals("unit-1", PreferenceManager.getDefaultSharedPreferences(context).getString("KEY_APP_AD", null));
        assertEquals(Integer.valueOf(3), SharedPreferenceManager.get("BFR_STUDY_MODE", 0));
        assertEquals(123L, SharedPreferenceManager.getLong("REG_DAILY_PRAY", 0L));

        SharedPreferenceManager.remove("KEY_APP_AD");
        assertFalse(SharedPreferenceManager.contains("KEY_APP_AD"));
    }
}
