package lib.lannovik.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import lib.lannovik.MainActivity;
import lib.page.core.BaseApplication2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: lock-screen study. The sticky service registers the screen receiver; screen-off opens MainActivity in lock mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenServiceTest {

    @Test
    public void screenOffStartsMainActivityInLockMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication2.appContext = app;
        lib.lannovik.AppManager.INSTANCE.setMConstants(new net.lannovik.enth.Constants());
        androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().build());
        ScreenService service = Robolectric.buildService(ScreenService.class).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            if (started == null) Thread.sleep(100);
        }
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("LOCK_MODE", false));
    }
}
