package lib.lannovik.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import org.robolectric.RuntimeEnvironment;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: a high-priority push wakes the lock-screen service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 28)
public class CNRSFirebaseMessagingServiceTest {

    @Test
    public void highPriorityPushStartsScreenService() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("google.priority", "high");
        CNRSFirebaseMessagingService service =
                Robolectric.buildService(CNRSFirebaseMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage(data));

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(ScreenService.class.getName(), started.getComponent().getClassName());
    }
}
