package lib.lannovik.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;
import java.time.Duration;
import lib.lannovik.AppManager;
import lib.lannovik.MainActivity;
import lib.page.core.SharedPreferenceManager;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tutorial (job 35): opened from Settings > Support, "Start" and "Next" page through to the last page, "End" marks it seen and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void pagesThroughAndEndOpensMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchApp.follow(new Intent(app, MainActivity.class), false);
        while (shadowOf(app).getNextStartedActivity() != null) { }

        AppManager.instance.openTutorial(); // what the Support row does
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), opened.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // the user taps, as on a device
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, opened).setup().get();

        int pages = tutorial.binding.pager.getAdapter().getCount();
        assertEquals(AppManager.instance.getConstants().tutorialPageCount, pages);
        idle();
        page(tutorial, 0).getBinding().buttonStart.performClick(); // Start turns to the second page
        for (int i = 1; i < pages; i++) {
            idle();
            assertEquals(i, tutorial.binding.pager.getCurrentItem());
            if (i < pages - 1) tutorial.binding.buttonNext.performClick();
        }
        assertEquals(View.GONE, tutorial.binding.buttonNext.getVisibility());
        TutorialFragment last = page(tutorial, pages - 1);
        assertEquals(View.VISIBLE, last.getBinding().buttonEnd.getVisibility());
        assertEquals(View.GONE, last.getBinding().buttonStart.getVisibility());
        assertFalse(SharedPreferenceManager.getBoolean("tutorial_complete", false));

        last.getBinding().buttonEnd.performClick();
        idle();
        assertTrue(SharedPreferenceManager.getBoolean("tutorial_complete", false));
        assertTrue(tutorial.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static TutorialFragment page(TutorialActivity tutorial, int index) {
        for (Fragment f : tutorial.getSupportFragmentManager().getFragments())
            if (f instanceof TutorialFragment && f.requireArguments().getInt("section_number") == index) return (TutorialFragment) f;
        throw new AssertionError("page " + index + " not shown");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
