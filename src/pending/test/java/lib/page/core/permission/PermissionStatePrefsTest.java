package lib.page.core.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import lib.page.core.BaseApplication2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/** Permission checks: the overlay state and when the overlay request is due. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionStatePrefsTest {
    private PermissionStatePrefs prefs;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        BaseApplication2.appContext = context;
        prefs = new PermissionStatePrefs(context);
    }

    @Test
    public void overlayPermissionFollowsTheSystemSetting() {
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(prefs.hasOverlayPermission());
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(prefs.hasOverlayPermission());
    }

    @Test
    public void overlayRequestIsDueFromTheSecondRoundOrOnceRequested() {
        assertFalse(prefs.needsOverlayRequest());
        prefs.setOnboardingRound(1);
        assertFalse(prefs.needsOverlayRequest());
        prefs.setOnboardingRound(2);
        assertTrue(prefs.needsOverlayRequest());

        prefs.setOnboardingRound(0);
        prefs.markOverlayRequestDone();
        assertTrue(prefs.needsOverlayRequest());
    }
}
