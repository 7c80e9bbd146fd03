/*
 * Walks the app's permission flows under Robolectric by tapping views, reading the intents the app
 * starts and building the started activities by hand. Between taps, shadows grant the overlay,
 * then notifications, then the battery exemption, so each tap on the settings requirements row
 * finds one more permission granted. The learn-tab test hands MainActivity a category result,
 * answers its notification request as denied, then steps through cards until the overlay modal
 * fragment appears. Before each test the click throttle's static timestamp is cleared, so a tap in
 * one test does not block a tap in the next.
 */
package lib.lannovik.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.category.SelectCategoryActivity;
import lib.lannovik.category.SelectCategoryResult;
import lib.lannovik.data.LannoVikItemManger;
import lib.lannovik.popup.DialogRequestModalOverlay;
import lib.lannovik.setting.SettingActivity;
import lib.page.core.ExtraPermissionActivity;
import lib.page.core.PermissionGuideActivity;
import lib.page.core.SharedPreferenceManager;
import lib.page.core.util.ViewExtensions;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/**
 * Permissions: the settings requirements row asks for what is still missing (the overlay, then notifications in the
 * app's settings with the guide over them, then the battery exemption) and goes once all are there; the learn tab
 * asks for notifications after a category choice and offers the overlay modal after a few cards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PermissionRequestTest {
    /**
     * shadowOf on this application records every activity the app starts, and click reads the most
     * recent of them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void beforeClass() {
        // Unlike LearnCardsTest, only the uncaught handler is installed; no servers are started.
        LaunchApp.installUncaughtHandler();
    }

    @Before
    public void clearTheClickThrottle() throws Exception {
        // lastClickTime is a static field that keeps its value across tests in the same JVM.
        // setLong with a null target works only because the field is static.
        Field last = ViewExtensions.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Test
    public void requirementsRowAsksForEachMissingPermission() throws Exception {
        MainActivity main = main();
        // click returns the intent that the settings button started. The controller is kept so the
        // screen can later be paused and resumed.
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class, click(main.mActionBar.binding.btnSetting)).setup();
        SettingActivity settings = screen.get();
        View row = settings.findViewById(R.id.item_caution_battery);
        // The row shows while any requirement is missing.
        assertEquals(View.VISIBLE, row.getVisibility());
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true); // scrolled to
        // The system screen with the overlay guide over it (newest first).
        Intent guideStart = click(row);
        assertEquals(ExtraPermissionActivity.class.getName(), guideStart.getComponent().getClassName());
        // The second poll returns the older intent, the system overlay screen started together
        // with the guide.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        // The guide shows the app as the system list does (its icon beside its name); OK closes it.
        ExtraPermissionActivity overlayGuide = Robolectric.buildActivity(ExtraPermissionActivity.class, guideStart).setup().get();
        Rect icon = new Rect();
        Rect name = new Rect();
        // getGlobalVisibleRect returns true only when some part of the view is on screen.
        assertTrue(overlayGuide.binding.imgAppIcon.getGlobalVisibleRect(icon));
        assertTrue(overlayGuide.binding.textAppName.getGlobalVisibleRect(name));
        assertFalse("the icon lies over the app's name", Rect.intersects(icon, name));
        Screenshots.save(overlayGuide.getWindow().getDecorView(), "overlay_permission_guide");
        click(overlayGuide.binding.btnPermissionClose);
        // The idle lets the close tap's finish run before isFinishing is read.
        idle(400);
        assertTrue(overlayGuide.isFinishing());

        // With the overlay granted, the next tap on the row moves on to the app's details
        // settings.
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, click(row).getAction());
        // The guide is started after the settings intent, so it is read only after the looper has
        // run 600 ms.
        idle(600);
        Intent guideIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        PermissionGuideActivity guide = Robolectric.buildActivity(PermissionGuideActivity.class, guideIntent).setup().get();
        assertEquals(app.getString(R.string.permission_guide_noti_title), ((TextView) guide.findViewById(R.id.text_title)).getText().toString());
        click(guide.findViewById(R.id.btn_allow));
        assertTrue(guide.isFinishing());

        // With notifications granted, the row asks for the battery exemption next.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, click(row).getAction());

        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // Pausing and resuming stands in for coming back from the system screen, so the screen
        // checks its requirements again and hides the row.
        screen.pause().resume(); // back from the system screen
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void learnTabAsksForNotificationsAfterACategoryAndOffersTheOverlayModal() throws Exception {
        MainActivity main = main();
        LearnFragment learn = (LearnFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        int shownCards = SharedPreferenceManager.getInt("OVERLAY_MODAL_GUIDE_CNT", 0);
        // Cards are already counted during launch, so the counter is at least one before any tap.
        assertTrue(shownCards >= 1);

        Intent pick = click(learn.getBinding().groupCategory);
        // The category screen may start later than the tap, so the test polls up to 20 more times,
        // each after 100 ms of looper time.
        for (int i = 0; i < 20 && pick == null; i++) { idle(100); pick = shadowOf(app).getNextStartedActivity(); }
        assertEquals(SelectCategoryActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("result", new SelectCategoryResult.Study(Arrays.asList(800, 100), false)));
        ShadowActivity.PermissionsRequest asked = null;
        // The permission request follows the category result asynchronously, so the test polls up
        // to 50 rounds with real sleeps.
        for (int i = 0; i < 50 && asked == null; i++) { idle(100); Thread.sleep(50); asked = shadowOf(main).getLastRequestedPermission(); }
        assertNotNull("no notification request after the category choice", asked);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        assertTrue(main.isPermissionOnboardingInProgress());
        // Robolectric does not answer the request itself, so the denial is delivered by calling
        // the result callback directly with the recorded request code.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        idle(100);
        // Even a denial marks the one-time request as done and ends the onboarding state.
        assertTrue(SharedPreferenceManager.getBoolean("ONE_TIME_ALARM_REQUEST_DONE", false));
        assertFalse(main.isPermissionOnboardingInProgress());

        // Cards shown without the overlay count; past four the overlay modal is offered once, with its texts and both buttons.
        for (int i = 0; i < 5 && modal(learn) == null; i++) {
            click(learn.getBinding().learnNavigator.binding.buttonNext);
            for (int j = 0; j < 100 && modal(learn) == null; j++) { idle(20); Thread.sleep(10); }
        }
        assertTrue(SharedPreferenceManager.getInt("OVERLAY_MODAL_GUIDE_CNT", 0) > 4);
        DialogRequestModalOverlay modal = modal(learn);
        assertNotNull("no overlay modal", modal);
        idle(1600); // the close button shows after 1.5 s
        View view = modal.requireView();
        assertEquals(app.getString(R.string.txt_mo_overlay_title), ((TextView) view.findViewById(R.id.text_title)).getText().toString());
        TextView ok = view.findViewById(R.id.ok);
        assertTrue(ok.isShown() && ok.getHeight() > 0 && ok.getText().length() > 0);
        Screenshots.save(modal.requireDialog().getWindow().getDecorView(), "overlay_modal");
        // click returns null when the tap started no activity, so Not now only closes the modal.
        assertNull("Not now opened a screen", click(view.findViewById(R.id.btn_close)));
        assertNull(modal(learn));
        assertFalse(modal.getRequestOverlay());
    }

    /** OK on the learn tab's overlay modal opens the system's overlay screen for the app, with the guide over it. */
    @Test
    public void overlayModalOkOpensTheSystemOverlayScreen() throws Exception {
        LearnFragment learn = (LearnFragment) main().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        LannoVikItemManger.INSTANCE.resetCurrentItem();   // next goes on from the first card, as on a new install (the test before left its last card in this JVM)
        for (int i = 0; i < 5 && modal(learn) == null; i++) {
            click(learn.getBinding().learnNavigator.binding.buttonNext);
            for (int j = 0; j < 100 && modal(learn) == null; j++) { idle(20); Thread.sleep(10); }
        }
        // As on the settings row, the guide intent is the newest and the system overlay screen
        // comes just before it.
        Intent guideStart = click(modal(learn).requireView().findViewById(R.id.ok));
        assertNotNull("OK asked for nothing", guideStart);
        assertEquals(ExtraPermissionActivity.class.getName(), guideStart.getComponent().getClassName());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
    }

    private MainActivity main() throws Exception {
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        // The empty loop drains every intent recorded during launch, so later polls see only
        // intents from the test's own taps.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        return main;
    }

    private Intent click(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true); // scrolled to
        idle(400); // the click gates: 100 ms shared, 300 ms per view
        LaunchApp.tap(v);
        // A short idle lets the tap's handler run before the started intents are read.
        idle(10);
        // The most recent started intent is popped, or null is returned when the tap started none.
        return shadowOf(app).getNextStartedActivity();
    }

    private static DialogRequestModalOverlay modal(LearnFragment learn) {
        // The result is null when the modal is not shown or has been dismissed.
        return (DialogRequestModalOverlay) learn.getChildFragmentManager().findFragmentByTag("Modal");
    }

    private static void idle(long ms) {
        // Only the main looper's virtual time advances, with no real sleep, so callers that wait
        // on background work add Thread.sleep themselves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
