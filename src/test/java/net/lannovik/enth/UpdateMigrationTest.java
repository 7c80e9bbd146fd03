package net.lannovik.enth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import java.time.Duration;
import lib.lannovik.AppManager;
import lib.lannovik.MainActivity;
import lib.lannovik.data.user.DataManager;
import lib.lannovik.data.user.SettingDataManager;
import lib.page.core.SharedPreferenceManager;
import lib.page.core.util.Utils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * App-update migration (job 39): the first start records the install in the "VERSION" prefs; after an update the
 * restarted app records the new version code (its content level is newer than the installed content), and the
 * package-replaced broadcast migrates the old settings; a user who had finished the tutorial goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateMigrationTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void updateRecordsVersionAndMigratesSettings() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        SharedPreferences version = app.getSharedPreferences("VERSION", Context.MODE_PRIVATE);
        assertFalse(version.getBoolean("first_time", true));
        long firstRun = version.getLong("first_run_at", 0);
        assertTrue(firstRun > 0);

        // An older install: "mix" order, content of the previous level, the tutorial finished (kept in user.db, where
        // DataManager keeps it; the onboarding's preference is new); the new version is installed.
        SettingDataManager.INSTANCE.setDisplayOrder("mix");
        DataManager.INSTANCE.setSawTutorial(true);
        assertFalse(Utils.Companion.isSawTutorial());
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
        // The next start goes from the splash straight to the main screen, not through the onboarding.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        Robolectric.buildActivity(SplashActivity.class, LaunchApp.launcherIntent(app)).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) Thread.sleep(100);
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
