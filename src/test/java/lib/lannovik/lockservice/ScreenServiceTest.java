/*
 * Runs the lock-screen study path and provides static helpers that PauseTest also calls.
 * Robolectric only records service starts, so launchAndStartService finds the recorded
 * ScreenService intent and runs creation and onStartCommand itself. screenOff clears any earlier
 * activity starts, broadcasts ACTION_SCREEN_OFF and polls until an activity start appears or it
 * gives up. The test then builds the MainActivity that was started, waits for the learn fragment's
 * item, taps the unlock thumb, and checks that the learned count rose by one and that the activity
 * is finishing.
 */
package lib.lannovik.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import lib.lannovik.MainActivity;
import lib.lannovik.learning.LearnFragment;
import lib.page.core.SharedPreferenceManager;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: lock-screen study. The sticky service registers the screen receiver; screen-off opens MainActivity in lock
 * mode with the study card; the unlock bar closes it and counts the word learned.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenServiceTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    /** The process start creates the manifest's providers (WorkManager's initializer among them); Robolectric does it on first use. */
    static void startProviders(Application app) {
        // The authority is the package name plus ".androidx-startup"; acquiring a client creates
        // that provider, and the client is closed right away because only the creation matters.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".androidx-startup").close();
    }

    /** The main screen, opened from the launcher, starts the lock screen service; the system creates and starts it. */
    static int launchAndStartService(Application app) throws Exception {
        LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        Intent start = null;
        // Walks the recorded service starts and stops at the first ScreenService one; the intents
        // before it are consumed and ignored.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null && start == null; i = shadowOf(app).getNextStartedService())
            if (i.getComponent().getClassName().equals(ScreenService.class.getName())) start = i;
        // Reached with start still null when no recorded start named ScreenService.
        assertNotNull("the main screen started no lock screen service", start);
        // The service is built with the recorded intent, and onStartCommand is called directly so
        // its return value can be compared with START_STICKY.
        return Robolectric.buildService(ScreenService.class, start).create().get().onStartCommand(start, 0, 1);
    }

    static Intent screenOff(Application app) throws InterruptedException {
        // Clears earlier starts, so a non-null result below comes from this broadcast.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent started = null;
        // Each round runs queued main-looper work and, if nothing has started, sleeps 100 ms of
        // real time; after 30 rounds (about 3 s) it returns null.
        for (int i = 0; i < 30 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            if (started == null) Thread.sleep(100);
        }
        return started;
    }

    @Test
    public void screenOffShowsStudyCardAndUnlockCountsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startProviders(app);
        assertEquals(Service.START_STICKY, launchAndStartService(app));

        Intent started = screenOff(app);
        assertNotNull("no study card on screen-off", started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("LOCK_MODE", false));

        // The lock-mode intent from the broadcast builds the activity, so it opens as it would
        // from the screen-off start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        LearnFragment learn = (LearnFragment) main.getSupportFragmentManager().findFragmentById(lib.lannovik.R.id.fragment_container);
        // Waits up to 300 rounds of 10 ms for the fragment's item to load before the card can be
        // used.
        for (int i = 0; i < 300 && learn.getMItem() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(learn.getMItem());
        View unlock = learn.getBinding().learnNavigator.binding.sliderThumb;
        assertEquals(View.VISIBLE, unlock.getVisibility());
        // The count is read under the fragment's getLearnedUntill key, defaulting to 0; one tap on
        // the thumb must add exactly one.
        int learned = SharedPreferenceManager.getInt(learn.getLearnedUntill(), 0);
        LaunchApp.tap(unlock);
        assertEquals(learned + 1, SharedPreferenceManager.getInt(learn.getLearnedUntill(), 0));
        assertTrue(main.isFinishing());
    }
}
