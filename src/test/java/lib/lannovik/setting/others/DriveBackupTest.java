package lib.lannovik.setting.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.DriveScopes;
import java.lang.reflect.Field;
import java.time.Duration;
import lib.lannovik.AppManager;
import lib.lannovik.R;
import lib.lannovik.popup.DialogLoading;
import lib.lannovik.popup.DialogTwoButton;
import lib.lannovik.setting.SettingActivity;
import lib.page.core.util.ViewExtensions;
import net.lannovik.enth.LaunchApp;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drive backup from the settings of a signed-in user: the notice's OK starts the upload, whose first Drive request
 * finds no Google account service here; the progress dialog then shows the error, and the settings carry on.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void beforeClass() {
        LaunchApp.installUncaughtHandler();
    }

    @Test
    public void theBackupReachesDriveAndShowsItsErrorOnTheProgressDialog() throws Exception {
        GoogleSignInAccount account = GoogleSignInAccount.fromAccountAndScopes(
                new Account("learner@example.com", "com.google"), new Scope(DriveScopes.DRIVE_FILE));
        Storage.getInstance(app).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);
        AppManager.INSTANCE.openSettings(app, "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        idle();

        click(settings.findViewById(R.id.item_google_backup));
        DialogTwoButton notice = null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) if (f instanceof DialogTwoButton) notice = (DialogTwoButton) f;
        assertNotNull("no backup notice", notice);
        click(notice.requireView().findViewById(R.id.btn_done));
        DialogLoading loading = (DialogLoading) ShadowDialog.getLatestDialog();
        TextView comment = loading.findViewById(R.id.text_comment);
        String error = app.getString(R.string.dialog_loading_error);
        for (int i = 0; i < 100 && !error.contentEquals(comment.getText()); i++) idle();

        assertEquals(error, comment.getText().toString());
        assertFalse(settings.isFinishing());
        loading.cancel();
        idle();
        click(settings.findViewById(R.id.button_close));
        assertEquals(lib.lannovik.MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static void click(View view) throws Exception {
        Field last = ViewExtensions.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        view.performClick();
        idle();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
