package lib.lannovik.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import lib.lannovik.MainActivity;
import lib.lannovik.data.LannoVikItemManger;
import lib.lannovik.data.data3.Item3;
import lib.lannovik.databinding.LayoutLearnlevelButtonsBinding;
import lib.lannovik.editedlist.ContentPopupActivity;
import lib.lannovik.lockservice.ScreenService;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * "Continuous use" reminder (job 10): once turned on in settings, an unlock queues OVERLAY_WORK, which starts
 * OverlayService once the delay has passed; a tap on the popup goes through OverlayAdActivity to the word popup.
 * The popup shows a POPUP_PUSH row of the SQLCipher delivery database, which names the word the popup opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void unlockQueuesReminderAndTapOpensWordPopup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The work-runtime startup provider of the merged manifest does this on a device; its clock here follows the
        // test's looper clock, so idling for the delay lets the work become due.
        long wallBase = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        WorkManager.initialize(app, new Configuration.Builder().setClock(() -> wallBase + SystemClock.elapsedRealtime()).build());
        // Settings > continuous use: the row shows, its dialog's check box turns the reminder on.
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        while (shadowOf(app).getNextStartedActivity() != null) { }
        LaunchApp.tap(main.mActionBar.binding.btnSetting);
        idle(200);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View row = settings.findViewById(lib.lannovik.R.id.item_overlay_setting);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true); // scrolled to
        idle(200);
        assertEquals("Reminder after 15m of use", ((TextView) row.findViewById(lib.lannovik.R.id.text_item_setting_title)).getText().toString());
        LaunchApp.tap(row);
        idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screenshots.save(dialog.getWindow().getDecorView(), "overlay_reminder_setting");
        LaunchApp.tap(dialog.findViewById(lib.lannovik.R.id.check_permission));
        idle(200);
        LaunchApp.tap(dialog.findViewById(lib.lannovik.R.id.button_done));
        assertTrue(SharedPreferenceManager.getBoolean(OverlayUtils.Companion.getOverlayCheckKey(), false));

        Robolectric.buildService(ScreenService.class).create().startCommand(0, 1); // registers the screen receiver
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(1);
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(OverlayUtils.WORK_NAME).get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        while (shadowOf(app).getNextStartedService() != null) { }
        Intent service = null;
        for (int i = 0; i < 40 && service == null; i++) {
            idle(i == 0 ? DialogOverlaySetting.DEFAULT_DELAY_MINUTES * 60_000L : 100);
            service = shadowOf(app).getNextStartedService();
        }
        assertNotNull("OverlayService not started after the delay", service);
        assertEquals(OverlayService.class.getName(), service.getComponent().getClassName());

        // The service, with another app in front, puts a POPUP_PUSH row of the delivery database over it (cut to 30).
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        shadowOf(am).setProcesses(Collections.emptyList());
        Robolectric.buildService(OverlayService.class, service).create().startCommand(0, 2);
        shadowOf(am).setProcesses(processes);
        List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View reminder = shown.get(shown.size() - 1);
        String content = ((TextView) reminder.findViewById(lib.lannovik.R.id.content_field)).getText().toString();
        int itemId = SharedPreferenceManager.getInt("PREV_ITEM", -1);
        Item3 word = LannoVikItemManger.INSTANCE.findItemById(itemId);
        assertNotNull("the reminder names no content item: " + itemId, word);
        assertTrue(content, content.contains(word.getRawContent().substring(0, 4)));

        // The popup's tap: OverlayAdActivity with the item, then (no app-open ad) the word popup.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        reminder.performClick();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(OverlayAdActivity.class.getName(), tap.getComponent().getClassName());
        OverlayAdActivity loading = Robolectric.buildActivity(OverlayAdActivity.class, tap).setup().get();
        // Robolectric leaves this window's visibility at GONE, so the animation waits; the framework's callback for a
        // shown window is made here.
        loading.binding.lotteAniField.onVisibilityAggregated(true);
        idle(100);
        assertTrue(loading.binding.countField.isShown() && loading.binding.countField.getText().toString().startsWith("Opened 1 time"));
        Screenshots.save(loading.getWindow().getDecorView(), "overlay_loading");
        Intent popup = null;
        for (int i = 0; i < 100 && popup == null; i++) {
            idle(100);
            popup = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no word popup", popup);
        assertEquals(ContentPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("overlay", popup.getStringExtra("stage"));
        assertTrue(loading.isFinishing());
        ContentPopupActivity wordPopup = Robolectric.buildActivity(ContentPopupActivity.class, popup).setup().get();
        assertEquals(itemId, wordPopup.getCurrentItem().itemId);
        // Its bottom row (today's count, Study, Next delivery) lies below the card: a finger on Learned reaches it.
        idle(500);
        Screenshots.save(wordPopup.getWindow().getDecorView(), "overlay_word_popup");
        LayoutLearnlevelButtonsBinding levels = wordPopup.getLearnFragment().getBinding().fieldLearnlevelButtons;
        boolean learned = levels.buttonLearned.isSelected();
        LaunchApp.press(levels.textLearned, 50);
        assertEquals("Learned did not take the touch", !learned, levels.buttonLearned.isSelected());
    }

    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(50);
    }
}
