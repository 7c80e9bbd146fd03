/*
 * Checks that cancelling a NotificationPermissionDialog calls onDenied on the listener set on it,
 * without the dialog being shown first.
 */
package lib.page.core.permissions;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The notification permission dialog: backing out of it reports a denial to its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionDialogTest {

    @Test
    public void cancelReportsDenied() {
        // A one-element array lets the anonymous listener record the call, since Java inner
        // classes capture only effectively final locals.
        boolean[] denied = {false};
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        lib.page.core.BaseApplication2.appContext = activity;   // the dialog opens on the app's context
        NotificationPermissionDialog dialog = new NotificationPermissionDialog();
        dialog.setListener(new PermissionDialog.DialogListener() {
            @Override public void onGranted() { }
            @Override public void onDenied() { denied[0] = true; }
            @Override public void onPositive() { }
            @Override public void onNegative() { }
        });
        // cancel() runs straight after setListener, so the listener is already in place when
        // cancelling reports the denial.
        dialog.cancel();
        assertTrue(denied[0]);
    }
}
