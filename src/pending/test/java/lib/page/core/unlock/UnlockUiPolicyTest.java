package lib.page.core.unlock;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;
import lib.page.core.BaseApplication2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The unlock UI cohort: a fresh install gets tap-to-unlock, an upgrading user keeps the slide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnlockUiPolicyTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BaseApplication2.appContext = context;
    }

    @Test
    public void firstInstallIsNewCohortWithTapUnlock() {
        UnlockUiPolicy.bootstrapCohort(context);
        UnlockUiPolicy.updateMode(context);

        assertEquals(UnlockUiCohort.NEW, UnlockUiPolicy.getCohort(context));
        assertEquals(UnlockUiMode.TAP, UnlockUiPolicy.getMode(context));
    }

    @Test
    public void existingPrefsMakeLegacyCohortWithSlideUnlockAndItSticks() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("THEME_COLOR", 1).commit();

        UnlockUiPolicy.bootstrapCohort(context);
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("THEME_COLOR").commit();
        UnlockUiPolicy.bootstrapCohort(context);
        UnlockUiPolicy.updateMode(context);

        assertEquals(UnlockUiCohort.EXISTING, UnlockUiPolicy.getCohort(context));
        assertEquals(UnlockUiMode.SLIDE, UnlockUiPolicy.getMode(context));
    }
}
