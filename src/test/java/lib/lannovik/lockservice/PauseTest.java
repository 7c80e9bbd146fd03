package lib.lannovik.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.data.user.SettingDataManager;
import lib.lannovik.setting.SettingActivity;
import lib.lannovik.setting.others.DialogOffApp;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job: pause "for a while" (settings > off app). The chosen time is stored and shown; screen-off shows no card until it ends. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void pauseStopsTheStudyCardForItsTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenServiceTest.startProviders(app);
        MainActivity main = (MainActivity) LaunchApp.follow(new Intent(app, MainActivity.class), false);
        while (shadowOf(app).getNextStartedActivity() != null) { }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, click(main.mActionBar.binding.btnSetting)).setup().get();
        View row = settings.findViewById(R.id.item_off_app);

        pick(row, 1); // "30 minutes"
        long now = System.currentTimeMillis();
        assertTrue(Math.abs(SettingDataManager.INSTANCE.getOffApp() - (now + 30 * 60_000L)) < 60_000L);
        TextView summary = row.findViewById(R.id.text_item_setting_summary);
        assertTrue(summary.getText().toString(), summary.getText().toString().startsWith("Paused until"));

        Robolectric.buildService(ScreenService.class).create().startCommand(0, 1);
        assertNull("card shown during the pause", ScreenServiceTest.screenOff(app));

        pick(row, 0); // "Never": the pause ends and the card shows again
        assertEquals(0L, SettingDataManager.INSTANCE.getOffApp());
        assertEquals("Never", summary.getText().toString());
        assertNotNull(ScreenServiceTest.screenOff(app));
    }

    private static void pick(View row, int position) {
        click(row);
        DialogOffApp dialog = (DialogOffApp) ShadowDialog.getLatestDialog();
        dialog.listView.measure(0, 0);
        dialog.listView.layout(0, 0, 1000, 1000);
        click(dialog.listView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_item));
        click(dialog.doneButton);
    }

    private static Intent click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the shared 100 ms click gate
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
