/*
 * Launches the app, opens Settings from the main screen's gear, and taps the tutorial row. The
 * test then builds the TutorialActivity from the intent that row starts. The pager's page count
 * must match the constants. Start on the first page and then Next turn the pages until the last
 * one, where both Next and Start are gone. There Back and End must both be visible without
 * overlapping. End must set the seen flag, store tutorial_complete, finish the tutorial and start
 * MainActivity. Page fragments are found by their section_number argument, since the pager creates
 * them itself.
 */
package lib.lannovik.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;
import java.time.Duration;
import lib.lannovik.AppManager;
import lib.lannovik.MainActivity;
import lib.lannovik.data.user.DataManager;
import lib.lannovik.setting.SettingActivity;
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

/** Tutorial (job 35): opened from Settings > Support, "Start" and "Next" page through to the last page (Back beside End), "End" marks it seen and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest {

    @BeforeClass
    public static void beforeClass() {
        // Set up once for the class, before any activity is launched.
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void pagesThroughAndEndOpensMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // the user taps, as on a device
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        // Drains what launching started, so the next intent read is the one the gear tap starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        idle();
        LaunchApp.tap(main.mActionBar.binding.btnSetting);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View row = settings.findViewById(lib.lannovik.R.id.item_tutorial); // Support > guide
        // Scrolls the row into sight in the settings list so the tap lands on it.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        idle();
        LaunchApp.tap(row);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), opened.getComponent().getClassName());
        // The row must start TutorialActivity; the activity is then built from that same intent.
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, opened).setup().get();

        // The adapter's count drives the loop below, and the check ties it to the constants.
        int pages = tutorial.binding.pager.getAdapter().getCount();
        assertEquals(AppManager.instance.getConstants().tutorialPageCount, pages);
        idle();
        LaunchApp.tap(page(tutorial, 0).getBinding().buttonStart); // Start turns to the second page
        // The loop checks each page after the first and taps Next on all but the last. With 4
        // pages it checks pages 1, 2 and 3, tapping Next on 1 and 2.
        for (int i = 1; i < pages; i++) {
            idle();
            assertEquals(i, tutorial.binding.pager.getCurrentItem());
            if (i < pages - 1) LaunchApp.tap(tutorial.binding.buttonNext);
        }
        // On the last page the activity's Next button is hidden.
        assertEquals(View.GONE, tutorial.binding.buttonNext.getVisibility());
        TutorialFragment last = page(tutorial, pages - 1);
        idle();
        // The last page hides its own Start button.
        assertEquals(View.GONE, last.getBinding().buttonStart.getVisibility());
        Screenshots.save(tutorial.getWindow().getDecorView(), "tutorial_last_page");
        // On the last page Back and End are both there, one beside the other.
        Rect back = new Rect();
        Rect end = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible, so these checks
        // also prove that both buttons are on screen.
        assertTrue(tutorial.binding.buttonPrev.getGlobalVisibleRect(back));
        assertTrue(last.getBinding().buttonEnd.getGlobalVisibleRect(end));
        assertFalse("Back lies over End", Rect.intersects(back, end));
        // The flag is still false before End, so the true value checked later comes from the End
        // tap.
        assertFalse(DataManager.INSTANCE.isFlagTwo());

        LaunchApp.tap(last.getBinding().buttonEnd);
        idle();
        assertTrue(DataManager.INSTANCE.isFlagTwo()); // both stores: the preference and user.db
        // The preference key "tutorial_complete" is checked on its own, beside the flag.
        assertTrue(SharedPreferenceManager.getBoolean("tutorial_complete", false));
        assertTrue(tutorial.isFinishing());
        // After End, the next started activity is expected to be the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static TutorialFragment page(TutorialActivity tutorial, int index) {
        // Looks among the attached fragments for the TutorialFragment whose section_number
        // argument equals index. It fails the test when the pager has not created that page.
        for (Fragment f : tutorial.getSupportFragmentManager().getFragments())
            if (f instanceof TutorialFragment && f.requireArguments().getInt("section_number") == index) return (TutorialFragment) f;
        throw new AssertionError("page " + index + " not shown");
    }

    private static void idle() {
        // 500 ms of main-looper time for page turns and posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
