/*
 * Drives the settings screen under Robolectric to check two pause features: a timed pause picked
 * from a list dialog, and an alarm-time window typed into a dialog with start and end fields. Each
 * test reaches SettingActivity through settings(), works the dialog, then checks the values in
 * SettingDataManager and the row's summary text. Where the test also started the providers, it
 * checks whether a screen-off broadcast still starts the study card through
 * ScreenServiceTest.screenOff. SettingDataManager.INSTANCE is shared by every test in the run, so
 * the test that sets the alarm flag clears it again in a finally block.
 */
package lib.lannovik.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.data.user.SettingDataManager;
import lib.lannovik.setting.SettingActivity;
import lib.lannovik.setting.others.DialogOffApp;
import lib.lannovik.setting.others.DialogOffForAlarm;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job: pause "for a while" (settings > off app). The chosen time is stored and shown; screen-off shows no card until it ends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseTest {

    /**
     * Runs once, before any test in the class, so that LaunchApp's uncaught-exception handler is
     * in place for every test.
     */
    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void pauseStopsTheStudyCardForItsTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The screen-off card needs the manifest's startup initializers to have run, and
        // startProviders forces them to run now.
        ScreenServiceTest.startProviders(app);
        View row = settings(app).findViewById(R.id.item_off_app);

        pick(row, 1); // "30 minutes"
        // Read after the pick, so it is at least as late as the moment the pause end was computed.
        long now = System.currentTimeMillis();
        // Allows a minute either way: with now = T, the stored end must lie strictly between T +
        // 1,740,000 and T + 1,860,000 ms.
        assertTrue(Math.abs(SettingDataManager.INSTANCE.getOffApp() - (now + 30 * 60_000L)) < 60_000L);
        TextView summary = row.findViewById(R.id.text_item_setting_summary);
        // The summary text is also the failure message, so a wrong summary shows up in the report.
        assertTrue(summary.getText().toString(), summary.getText().toString().startsWith("Paused until"));

        // The service is created and started by hand so that it registers its screen receiver;
        // screenOff returns null when no activity starts within its wait.
        Robolectric.buildService(ScreenService.class).create().startCommand(0, 1);
        assertNull("card shown during the pause", ScreenServiceTest.screenOff(app));

        pick(row, 0); // "Never": the pause ends and the card shows again
        // Picking "Never" stores 0 as the pause end.
        assertEquals(0L, SettingDataManager.INSTANCE.getOffApp());
        assertEquals("Never", summary.getText().toString());
        // With the end back at 0, the same broadcast must now start an activity.
        assertNotNull(ScreenServiceTest.screenOff(app));
    }

    /** Pause for alarm times: an hour past 23 is refused, the box needs both times, OK keeps the window and shows it. */
    @Test
    public void alarmPauseKeepsTheWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        View row = settings(app).findViewById(R.id.item_off_for_alarm);
        // The row's tap shows the dialog, and getLatestDialog returns the most recently shown one.
        click(row);
        DialogOffForAlarm dialog = (DialogOffForAlarm) ShadowDialog.getLatestDialog();
        EditText start = dialog.findViewById(R.id.edit_start_time);
        EditText end = dialog.findViewById(R.id.edit_end_time);
        CheckBox box = dialog.findViewById(R.id.check_alarm);
        // Expected texts come from string resources, so these checks do not depend on the test's
        // locale.
        assertEquals(app.getString(R.string.setting_turn_off_alarm_title), ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        assertEquals(app.getString(R.string.off_for_alarm_check), box.getText().toString());
        Screenshots.save(dialog.getWindow().getDecorView(), "pause_alarm_dialog");

        // The end is filled before the start is typed, to check that typing a start leaves a
        // filled end alone.
        end.setText("01:10");
        start.setText("");
        type(start, "0030"); // 00:30 to 01:10 is a 40-minute window: the end stays
        assertEquals("01:10", end.getText().toString());
        start.setText("");
        // The field already holds "2" after the earlier typing (empty plus "27" with the 7
        // refused), because it is read back at the next line before being cleared.
        type(start, "27");
        assertEquals("2", start.getText().toString()); // hour 27 refused
        // Emptying the end makes the dialog fill it from the start.
        end.setText("");
        // Appending 1, 3, 0 to the "2" left from before gives "21", then "21:3" and "21:30".
        type(start, "130"); // "21:30" (the colon comes by itself); an empty end takes the next hour
        assertEquals("21:30", start.getText().toString());
        assertEquals("22:30", end.getText().toString());
        // With an empty end, checking the box shows the invalid-time toast and leaves the box
        // unchecked.
        end.setText("");
        click(box);
        assertEquals(app.getString(R.string.error_invaild_time), ShadowToast.getTextOfLatestToast());
        assertFalse(box.isChecked());
        // Typed as four digits, the end becomes "22:15", as the stored window below shows.
        type(end, "2215");
        click(box);
        assertTrue(box.isChecked());
        // OK closes the dialog and stores the flag and the start~end window.
        click(dialog.findViewById(R.id.button_ok));
        assertFalse(dialog.isShowing());
        assertTrue(SettingDataManager.INSTANCE.isOffForAlarm());
        assertEquals("21:30~22:15", SettingDataManager.INSTANCE.getOffForAlarmTimeInterval());
        assertEquals("21:30~22:15", ((TextView) row.findViewById(R.id.text_item_setting_summary)).getText().toString());
    }

    /** A window from hour 00 into hour 01, as the dialog fills it from a start of 00:30, holds the card back at 00:45. */
    @Test
    public void alarmPauseAcrossOneOClockHoldsTheCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenServiceTest.startProviders(app);
        click(settings(app).findViewById(R.id.item_off_for_alarm));
        DialogOffForAlarm dialog = (DialogOffForAlarm) ShadowDialog.getLatestDialog();
        EditText start = dialog.findViewById(R.id.edit_start_time);
        ((EditText) dialog.findViewById(R.id.edit_end_time)).setText("");
        start.setText("");
        type(start, "0030");
        click(dialog.findViewById(R.id.check_alarm));
        click(dialog.findViewById(R.id.button_ok));
        assertTrue(SettingDataManager.INSTANCE.isOffForAlarm());
        assertEquals("00:30~01:30", SettingDataManager.INSTANCE.getOffForAlarmTimeInterval());

        // Kept so that the finally block can restore the zone.
        TimeZone zone = TimeZone.getDefault();
        long day = 86_400_000L;
        // offset = (45 min − now) mod one day, so now + offset is 00:45 in a zone with that raw
        // offset; floorMod keeps the result in [0, day) even though the difference is negative.
        long offset = Math.floorMod(45 * 60_000L - System.currentTimeMillis(), day); // the phone's clock reads 00:45
        // Offsets above half a day are moved into the negative range, so the raw offset stays
        // within ±12 h; for example 20 h becomes −4 h. The second argument is only the zone's ID.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "00:45"));
        try {
            // The service is built after the zone change, so its window check sees 00:45, which
            // lies inside 00:30~01:30.
            Robolectric.buildService(ScreenService.class).create().startCommand(0, 1);
            assertNull("card shown during the alarm pause", ScreenServiceTest.screenOff(app));
        } finally {
            TimeZone.setDefault(zone);
            SettingDataManager.INSTANCE.setOffForAlarm(false); // the settings object outlives the test
        }
    }

    /** Launcher, main screen, settings. */
    private static SettingActivity settings(Application app) throws Exception {
        // Opens the main screen from the launcher intent.
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        // Drains the started-activity queue so that the intent click returns is the one the
        // settings button started.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // setup() runs SettingActivity through create, start and resume, so its rows are laid out
        // for the taps.
        return Robolectric.buildActivity(SettingActivity.class, click(main.mActionBar.binding.btnSetting)).setup().get();
    }

    private static void type(EditText field, String keys) {
        // Appends one character at a time, so each keystroke passes through the field's text
        // watchers the way typing does.
        for (char key : keys.toCharArray()) field.append(String.valueOf(key));
    }

    private static void pick(View row, int position) {
        click(row);
        DialogOffApp dialog = (DialogOffApp) ShadowDialog.getLatestDialog();
        // The list is measured and laid out by hand; until a RecyclerView is laid out,
        // findViewHolderForAdapterPosition finds no holder for the position.
        dialog.listView.measure(0, 0);
        dialog.listView.layout(0, 0, 1000, 1000);
        // Taps the item layout of the row at the given adapter position; doneButton then confirms
        // the choice.
        click(dialog.listView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_item));
        click(dialog.doneButton);
    }

    private static Intent click(View v) {
        // Scrolls the parents so the whole view is on screen before the tap.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true); // scrolled to
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the shared 100 ms click gate
        LaunchApp.tap(v);
        // Returns the next started activity's intent, or null when the tap started none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
