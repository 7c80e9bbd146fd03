/*
 * Fakes two launchable apps in Robolectric's package manager, launches the app's main activity,
 * and checks its action bar. The clock must read as hours and minutes, and four icon buttons must
 * draw bitmaps. After a screenshot, the date and clock views are tapped in turn, and the package
 * of the activity each tap starts is checked. install registers each fake launcher activity so the
 * tap intents can resolve. nextPackage pops the next recorded started intent, so intents left over
 * from the launch are drained first.
 */
package lib.lannovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

/** Action-bar shortcuts (job 46): the clock shows the time and the icons their words; tapping the date opens the calendar app, tapping the clock opens the clock app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActionBarTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void dateOpensCalendarAndClockOpensClock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install("com.android.calendar");
        install("com.android.deskclock");
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        // Each call pops one recorded intent, so the empty loop empties the queue, launch intents
        // included; later nextPackage calls then see only what the taps started.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        String time = main.mActionBar.binding.textClock.getText().toString();
        // One or two hour digits are accepted, so both 9:05 and 21:05 pass, while a seconds field
        // or an AM/PM suffix fails.
        assertTrue("the clock shows " + time, time.matches("\\d{1,2}:\\d{2}"));
        // Search, Mode, Deliveries and Settings each show their worded placeholder (a picture of the word), not a bare shape.
        for (ImageView icon : new ImageView[] {main.mActionBar.binding.btnSearch, main.mActionBar.binding.btnChangeMode, main.mActionBar.binding.btnDelivery, main.mActionBar.binding.btnSetting})
            assertTrue(icon.getDrawable().getCurrent() instanceof BitmapDrawable);
        Screenshots.save(main.getWindow().getDecorView(), "action_bar");

        LaunchApp.tap(main.mActionBar.binding.textDate);
        assertEquals("com.android.calendar", nextPackage(app));

        // Without advancing the looper clock, the second tap can fall inside the throttle window
        // and start nothing, making nextPackage fail with "no app was opened".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // past the click throttle
        LaunchApp.tap(main.mActionBar.binding.textClock);
        assertEquals("com.android.deskclock", nextPackage(app));
    }

    private static void install(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity class name is made up; only its package is compared by the test.
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(launcher);
        // MAIN plus LAUNCHER lets a launch intent for this package resolve to the fake activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    private static String nextPackage(Application app) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("no app was opened", started);
        // An explicit intent names a component, while an implicit one restricted to a package
        // carries only the package, so either form yields the package name.
        return started.getComponent() != null ? started.getComponent().getPackageName() : started.getPackage();
    }
}
