/*
 * Runs under Robolectric with a plain Application. It sets the app context and constants that the
 * adapter reads, builds the stress-mark adapter, then stores two values in turn. After each stored
 * value it calls refreshData and reads back getSelectedKey.
 */
package lib.lannovik.setting.pronunciation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import lib.lannovik.data.user.SettingDataManager;
import lib.page.core.BaseApplication2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings > pronunciation: the stress-mark dialog starts from the stored mode; any other value reads as "never". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingChoiceAdapterTest {

    @Test
    public void storedModeIsSelectedAndUnknownFallsToNever() {
        Application context = RuntimeEnvironment.getApplication();
        // Both shared globals are set before the adapter is constructed, so anything it reads
        // while being built finds them in place.
        BaseApplication2.appContext = context;
        lib.lannovik.AppManager.INSTANCE.setMConstants(new net.lannovik.enth.Constants());
        DialogStressMarkNSyllableItemAdapter adapter = new DialogStressMarkNSyllableItemAdapter(context);

        SettingDataManager.INSTANCE.setStressMarkNSyllable("always");
        // Storing a value alone is not what the test checks: each store is followed by
        // refreshData, and only then is the selected key read.
        adapter.refreshData();
        assertEquals("always", adapter.getSelectedKey());

        // For example, "sometimes" is not one of the adapter's keys, so the check expects "none"
        // back.
        SettingDataManager.INSTANCE.setStressMarkNSyllable("sometimes");   // "" itself reads as "only_press"
        adapter.refreshData();
        assertEquals("none", adapter.getSelectedKey());
    }
}
