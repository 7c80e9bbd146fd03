package lib.lannovik.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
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
import lib.page.core.SharedPreferenceManager;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Congratulations milestone (job 37): once the studied total reaches the remote goal, a congratulation notice is posted once; the dialog shares and closes. */
@RunWith(RobolectricTestRunner.class)
public class CongratulationTest {

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void goalReachedPostsTheNoticeOnce() throws Exception {
        Task<Void> defaults = FirebaseRemoteConfig.getInstance()
                .setDefaultsAsync(Collections.singletonMap("congratulation_study", "{\"goal_enable\":true,\"goal_count\":3}"));
        for (int i = 0; i < 50 && !defaults.isComplete(); i++) idle();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Item3 item = LannoVikItemManger.INSTANCE.getFirstItemInCategory(100);

        DataManager.INSTANCE.addHistory("learn", "study", item);
        DataManager.INSTANCE.addHistory("learn", "study", item);
        CongratulationReceiver.Companion.showCongratulation();
        idle();
        assertNull("posted below the goal", shadowOf(nm).getNotification(100001));

        DataManager.INSTANCE.addHistory("learn", "study", item);
        CongratulationReceiver.Companion.showCongratulation();
        idle();
        Notification notice = shadowOf(nm).getNotification(100001);
        assertNotNull("no congratulation notice at the goal", notice);
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("congratulation", false));
        assertTrue(SharedPreferenceManager.getBoolean("KEY_IS_SHOW_ENABLE_SHARE", false));
        // The main screen opened as usual offers the dialog a few seconds after it shows (tryCongratulation).
        MainActivity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 60 && dialog(shown) == null; i++) idle();
        DialogCongratulation dialog = dialog(shown);
        assertNotNull("no congratulation dialog on the main screen", dialog);
        // Share offers the apps to share with and takes the notice away; Close closes the dialog.
        dialog.requireView().findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertNull(shadowOf(nm).getNotification(100001));
        idle();
        idle(); // past the shared 100 ms click gate
        dialog.requireView().findViewById(R.id.btn_close).performClick();
        idle();
        assertNull(dialog(shown));
        // A tap on the notice opens the main screen with the congratulation dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opens).setup().get();
        idle();
        assertNotNull(dialog(main));

        nm.cancel(100001);
        DataManager.INSTANCE.addHistory("learn", "study", item);
        CongratulationReceiver.Companion.showCongratulation();
        idle();
        assertNull("posted twice", shadowOf(nm).getNotification(100001));
    }

    private static DialogCongratulation dialog(MainActivity main) {
        return (DialogCongratulation) main.getSupportFragmentManager().findFragmentByTag("DialogCongratulation");
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
