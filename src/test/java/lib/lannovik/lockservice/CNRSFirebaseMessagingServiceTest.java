/*
 * Checks that a push message marked high priority makes CNRSFirebaseMessagingService start
 * ScreenService. The test points the library's static context at the test application, sets up a
 * default FirebaseApp if none exists, and moves the process lifecycle to STARTED. It then delivers
 * a RemoteMessage built from a Bundle and drains the started-services queue until ScreenService's
 * Intent appears.
 */
package lib.lannovik.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import org.robolectric.RuntimeEnvironment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.RemoteMessage;
import lib.page.core.BaseApplication2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: a high-priority push wakes the lock-screen service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CNRSFirebaseMessagingServiceTest {

    @Test
    public void highPriorityPushStartsScreenService() {
        Application app = RuntimeEnvironment.getApplication();
        // The test runs under a plain Application, so the static context is assigned by hand
        // before the service is built.
        BaseApplication2.appContext = app;
        // Setting up the default app a second time in the same process would throw, hence the
        // check first.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("local").setApiKey("local").build());
        }
        // The app is in the foreground, so on SDK 35 the service starts at once (no overlay first).
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.STARTED);
        Bundle data = new Bundle();
        // RemoteMessage reads the message priority from this key.
        data.putString("google.priority", "high");
        CNRSFirebaseMessagingService service =
                Robolectric.buildService(CNRSFirebaseMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage(data));

        Intent started = shadowOf(app).getNextStartedService();
        // Services are taken from the queue in order; a null means the queue is empty, which then
        // fails the check below.
        while (started != null && !ScreenService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();   // Firebase's own session service starts too
        }
        assertNotNull(started);
        assertEquals(ScreenService.class.getName(), started.getComponent().getClassName());
    }
}
