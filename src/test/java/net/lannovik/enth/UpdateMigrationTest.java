package net.lannovik.enth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import lib.lannovik.AppManager;
import lib.lannovik.MainActivity;
import lib.lannovik.data.user.SettingDataManager;
import lib.page.core.SharedPreferenceManager;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * App-update migration (job 39): the first start records the install in the "VERSION" prefs; after an update the
 * restarted app records the new version code (its content level is newer than the installed content), and the
 * package-replaced broadcast migrates the old settings.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateMigrationTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void updateRecordsVersionAndMigratesSettings() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        SharedPreferences version = app.getSharedPreferences("VERSION", Context.MODE_PRIVATE);
        assertFalse(version.getBoolean("first_time", true));
        long firstRun = version.getLong("first_run_at", 0);
        assertTrue(firstRun > 0);

        // An older install: "mix" order, content of the previous level; the new version is installed.
        SettingDataManager.INSTANCE.setDisplayOrder("mix");
        SharedPreferenceManager.putInt("LANNOVIK_DB_VER", AppManager.instance.getConstants().getCurrentLevel() - 1);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(1060000100L);

        app.updateVersionPrefs();
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1060000100, version.getInt("last_version_code", 0));
        assertEquals(firstRun, version.getLong("first_run_at", 0));
        assertEquals("planned", SettingDataManager.INSTANCE.getDisplayOrder());
        assertTrue(SharedPreferenceManager.getBoolean(MainActivity.getMainGuideRenewer(), false));
        assertEquals(5, SharedPreferenceManager.getInt(MainActivity.getCategoryGuideCount(), 0));
    }
}
