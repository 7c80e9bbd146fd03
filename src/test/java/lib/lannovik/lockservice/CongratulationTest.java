/*
 * One long test that walks the milestone flow in order, each step relying on the state the
 * previous steps left. A remote-config default sets the goal to 3. History entries are added and
 * the receiver is asked to post, first below the goal and then at it. The notice's Intent, the
 * main screen's dialog, the share chooser, a simulated app choice, the reward dialog, the settings
 * theme dialog and the notice-tap path follow. A last entry checks that the notice is not posted
 * again. idle sleeps 50 ms and advances the main looper 100 ms, so background work and delayed
 * posts can run.
 */
package lib.lannovik.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.time.Duration;
import java.util.Collections;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.data.LannoVikItemManger;
import lib.lannovik.data.data3.Item3;
import lib.lannovik.data.user.DataManager;
import lib.lannovik.popup.congratulation.DialogCongratulation;
import lib.lannovik.popup.congratulation.DialogReward;
import lib.lannovik.setting.SettingActivity;
import lib.lannovik.setting.general.DialogTheme;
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

/** Congratulations milestone (job 37): once the studied total reaches the remote goal, a congratulation notice is posted once; the dialog shares, picking an app brings the theme reward, whose theme dialog congratulates, and closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CongratulationTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void goalReachedPostsTheNoticeOnce() throws Exception {
        Task<Void> defaults = FirebaseRemoteConfig.getInstance()
                .setDefaultsAsync(Collections.singletonMap("congratulation_study", "{\"goal_enable\":true,\"goal_count\":3}"));
        // Setting defaults is asynchronous; up to 50 idles wait until it completes, so the goal is
        // in place before the receiver reads it.
        for (int i = 0; i < 50 && !defaults.isComplete(); i++) idle();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same item is studied each time; the test expects the third entry to reach a goal of
        // 3.
        Item3 item = LannoVikItemManger.INSTANCE.getFirstItemInCategory(100);

        DataManager.INSTANCE.addHistory("learn", "study", item);
        DataManager.INSTANCE.addHistory("learn", "study", item);
        CongratulationReceiver.Companion.showCongratulation();
        idle();
        // Two entries against a goal of 3 must not post anything.
        assertNull("posted below the goal", shadowOf(nm).getNotification(100001));

        DataManager.INSTANCE.addHistory("learn", "study", item);
        CongratulationReceiver.Companion.showCongratulation();
        idle();
        Notification notice = shadowOf(nm).getNotification(100001);
        assertNotNull("no congratulation notice at the goal", notice);
        // getSavedIntent returns the Intent wrapped in the notice's PendingIntent.
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("congratulation", false));
        assertTrue(SharedPreferenceManager.getBoolean("KEY_IS_SHOW_ENABLE_SHARE", false));
        // The main screen opened as usual offers the dialog a few seconds after it shows (tryCongratulation).
        MainActivity shown = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        // The dialog is offered only after a delay, so this waits up to 60 idles.
        for (int i = 0; i < 60 && dialog(shown) == null; i++) idle();
        DialogCongratulation dialog = dialog(shown);
        assertNotNull("no congratulation dialog on the main screen", dialog);
        // Share offers the apps to share with and takes the notice away.
        LaunchApp.tap(dialog.requireView().findViewById(R.id.btn_share));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Sharing takes the notice away.
        assertNull(shadowOf(nm).getNotification(100001));
        // Picking an app: the chooser tells the app which one, and the reward dialog takes the congratulation's place.
        PackageInfo chat = new PackageInfo();
        // A package is installed in the shadow package manager so that the chosen component names
        // an app with a label.
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        chat.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).installPackage(chat);
        // FLAG_NO_CREATE returns only an existing PendingIntent with the same request code and
        // target, so this is the one the share step registered. FLAG_MUTABLE lets send fill in the
        // extra.
        PendingIntent chosen = PendingIntent.getBroadcast(app, 0, new Intent(app, AppChooserReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        // Stands in for the system chooser, which fills in EXTRA_CHOSEN_COMPONENT when the user
        // picks an app.
        chosen.send(app, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName(chat.packageName, "com.example.chat.Share")));
        idle();
        assertNull(dialog(shown));
        DialogReward reward = (DialogReward) shown.getSupportFragmentManager().findFragmentByTag("DialogReward");
        assertNotNull("no reward after sharing", reward);
        Screenshots.save(reward.requireDialog().getWindow().getDecorView(), "congratulation_reward");
        idle();
        idle(); // past the shared 100 ms click gate
        // OK opens the settings with the theme choice.
        LaunchApp.tap(reward.requireView().findViewById(R.id.btn_ok));
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra(DialogCongratulation.SHOW_THEME_DIALOG, false));
        // The main screen finishes once settings are opened.
        assertTrue(shown.isFinishing());
        // There the theme dialog opens with its congratulation.
        SettingActivity themes = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        idle();
        DialogTheme theme = (DialogTheme) themes.getSupportFragmentManager().findFragmentByTag("DialogTheme");
        assertNotNull("no theme dialog", theme);
        View message = theme.requireView().findViewById(R.id.field_congratulation);
        // isShown together with a non-zero height means the message is laid out and visible, not
        // merely present.
        assertTrue("no congratulation shown", message.isShown() && message.getHeight() > 0);
        Screenshots.save(theme.requireDialog().getWindow().getDecorView(), "theme_congratulation");
        // A tap on the notice opens the main screen with the congratulation dialog; Close closes it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opens).setup().get();
        idle();
        assertNotNull(dialog(main));
        idle();
        LaunchApp.tap(dialog(main).requireView().findViewById(R.id.btn_close));
        idle();
        assertNull(dialog(main));

        // Cancelled first, so the check below can only see a notice posted again.
        nm.cancel(100001);
        // A fourth entry, now past the goal.
        DataManager.INSTANCE.addHistory("learn", "study", item);
        CongratulationReceiver.Companion.showCongratulation();
        idle();
        assertNull("posted twice", shadowOf(nm).getNotification(100001));
    }

    private static DialogCongratulation dialog(MainActivity main) {
        return (DialogCongratulation) main.getSupportFragmentManager().findFragmentByTag("DialogCongratulation");
    }

    /**
     * The sleep lets other threads make progress; idleFor then runs main-looper work that is due
     * within 100 ms.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
