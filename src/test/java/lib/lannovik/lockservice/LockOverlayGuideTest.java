/*
 * Follows the lock screen when overlay permission is missing. ScreenServiceTest's helpers start
 * the providers, launch the app and service, and turn the screen off. The test then reports no
 * running processes, sends SCREEN_ON, and polls for notification 33. MainActivity is built from
 * that notice's full-screen Intent and its dialog's OK leads to DrawOverlayPermissionActivity.
 * That activity's two startActivityForResult calls are checked: the system settings screen and the
 * guide over it. Finally the guide is built and clicked, and the test checks that it finishes and
 * that the preference records it.
 */
package lib.lannovik.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import java.time.Duration;
import java.util.Collections;
import lib.lannovik.DrawOverlayPermissionActivity;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.page.core.SharedPreferenceManager;
import lib.page.core.onboarding.OverlayGuideActivity;
import lib.page.core.permissions.CommonPermissionBottomSheetDialog;
import net.lannovik.enth.ComposeClick;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: without the overlay permission the lock screen comes as a full-screen notice; the main screen it opens asks
 * for the permission, which opens the system screen with the overlay guide over it; closing the guide records it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockOverlayGuideTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void fullScreenNoticeAsksForOverlayWithTheGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenServiceTest.startProviders(app);
        ScreenServiceTest.launchAndStartService(app);
        ScreenServiceTest.screenOff(app);
        // The screen comes on while the app is in the background.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = null;
        // Polls up to 30 times, each time advancing the clock 100 ms and sleeping 100 ms of real
        // time.
        for (int i = 0; i < 30 && notice == null; i++) {
            idle(100);
            Thread.sleep(100);
            notice = shadowOf(nm).getNotification(33);
        }
        assertNotNull("no full-screen notice", notice);

        // The saved Intent inside the full-screen PendingIntent is what the system would launch
        // over the lock screen.
        Intent lock = shadowOf(notice.fullScreenIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, lock).setup().get();
        idle(200);
        // The newest Dialog that Robolectric saw shown, here the permission request.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        Screenshots.save(ask.getWindow().getDecorView(), "overlay_ask");
        LaunchApp.tap(ask.findViewById(R.id.button_ok));
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawOverlayPermissionActivity.class.getName(), request.getComponent().getClassName());

        DrawOverlayPermissionActivity permission = Robolectric.buildActivity(DrawOverlayPermissionActivity.class, request).setup().get();
        // The system screen (for the lock screen's request code) and, over it, the guide (newest first).
        Intent guideIntent = shadowOf(permission).getNextStartedActivityForResult().intent;
        // The second call to getNextStartedActivityForResult returns the earlier request, the
        // system screen.
        ShadowActivity.IntentForResult system = shadowOf(permission).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, system.intent.getAction());
        assertEquals(10002, system.requestCode);
        assertEquals(OverlayGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        ShadowChoreographer.setPaused(true); // the guide's animation runs forever: frames come only as the clock moves
        OverlayGuideActivity guide = Robolectric.buildActivity(OverlayGuideActivity.class, guideIntent).setup().get();
        idle(200);
        // The guide is clicked on its title text, and ComposeClick must report true.
        assertTrue(ComposeClick.click(guide, app.getString(R.string.txt_overlay_new_guide_full_title)));
        assertTrue(guide.isFinishing());
        // The default is false, so a key that was never written fails this check.
        assertTrue(SharedPreferenceManager.getBoolean(CommonPermissionBottomSheetDialog.getOverlayGuideKey(), false));
    }

    /**
     * Advances the main looper's clock without sleeping.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
