/*
 * Sets a PIN in PinActivity by entering it twice, then checks that the PinLockScreen instance
 * opens only with that PIN.
 */
package lib.lannovik.pinlock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import lib.lannovik.data.user.SettingDataManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: set a PIN (typed twice) and unlock the PIN screen with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinActivityTest {

    @Test
    public void setPinThenUnlock() {
        // With the plain Application as the app, the app's own setup does not run, so the static
        // context and the constants are set by hand before the activity is built.
        lib.page.core.BaseApplication2.appContext = org.robolectric.RuntimeEnvironment.getApplication();
        lib.lannovik.AppManager.INSTANCE.setMConstants(new net.lannovik.enth.Constants());
        PinActivity activity = Robolectric.buildActivity(PinActivity.class).setup().get();
        // onPinEntered returns false until a second entry matches the first; a mismatching second
        // entry makes the next entry count as a first one.
        assertFalse(activity.onPinEntered("1234"));
        assertFalse(activity.onPinEntered("4321"));   // mismatch starts over
        assertFalse(activity.onPinEntered("1234"));
        assertTrue(activity.onPinEntered("1234"));
        assertTrue(SettingDataManager.INSTANCE.isPinLockEnabled());

        PinLockScreen screen = PinLockScreen.getInstance(activity);
        assertFalse(screen.unlock("0000"));
        assertTrue(screen.unlock("1234"));
    }
}
