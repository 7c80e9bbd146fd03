/*
 * Drives AdDialog's load and show calls with lists of KeysetModel entries built by the model
 * helper, on a live AdActivity from setUp. Each test hands a fresh dialog a waterfall and checks
 * three things: which module class it settled on, whether that module reports ready, and the
 * duration taken from the winning entry. In the last test show runs after a load that found
 * nothing, and the dialog must report exactly one failure.
 */
package lib.page.core.ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import lib.page.core.BaseApplication2;
import lib.page.core.R;
import lib.page.core.ad.interstitial.banner.PubnativeMrecFull;
import lib.page.core.ad.interstitial.nativefull.NativeAdPieFull;
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** AdDialog takes the first shown keyset whose module loads; a failed load falls through to the next. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdDialogQueueTest {
    private AdActivity activity;

    @Before
    public void setUp() {
        // Set before buildActivity, so it is already in place when setup() runs the activity's
        // lifecycle.
        BaseApplication2.appContext = RuntimeEnvironment.getApplication();
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class);
        // The theme goes on the instance before setup() runs onCreate, so views inflated during
        // create use it.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    /**
     * Builds one waterfall entry. type picks the ad module and show decides whether the entry is
     * considered. duration is what getDuration reports for the winner, and keys becomes the
     * entry's only key map. Map.of() gives an entry with no keys.
     */
    private static KeysetModel model(String type, boolean show, long duration, Map<String, String> keys) {
        KeysetModel model = new KeysetModel();
        model.setType(type);
        model.setShow(show);
        model.setDuration(duration);
        model.setKeyList(Collections.singletonList(keys));
        return model;
    }

    @Test
    public void loadSkipsHiddenAndUnknownEntriesAndPreloadsTheFirstKnownOne() {
        AdDialog dialog = new AdDialog();
        dialog.load("memo", Arrays.asList(
                model("adpie2_native_full", false, 1000L, Map.of("media_id", "m", "unit_id", "u")),
                model("no_such_network", true, 2000L, Map.of()),
                model("pubnative_mrec_full", true, 3000L, Map.of("app_token", "t", "zone_id", "z"))), activity);

        // Entry one is hidden (show false) and entry two names no known type, so the third entry
        // must be the one loaded, and its 3000 is the duration reported.
        assertTrue(dialog.getAdModule() instanceof PubnativeMrecFull);
        assertTrue(dialog.getAdModule().isReady());
        assertEquals(3000L, dialog.getDuration());
    }

    @Test
    public void aModuleMissingItsKeysFallsThroughToTheNextEntry() {
        AdDialog dialog = new AdDialog();
        dialog.load("memo", Arrays.asList(
                model("adpie_mrec_full", true, 1000L, Map.of()),
                model("adpie2_native_full", true, 2000L, Map.of("media_id", "m", "unit_id", "u"))), activity);

        // The first entry has an empty key map, so its load fails and the dialog moves on to the
        // second entry's module.
        assertTrue(dialog.getAdModule() instanceof NativeAdPieFull);
        assertTrue(dialog.getAdModule().isReady());
    }

    @Test
    public void showWithNothingLoadedReportsFailure() {
        AdDialog dialog = new AdDialog();
        dialog.load("memo", Collections.singletonList(model("pubnative_mrec_full", true, 1000L, Map.of())), activity);
        AtomicInteger fails = new AtomicInteger();
        // The only entry lacks its keys, so nothing loads. show must then call onFail exactly once
        // and leave getAdModule null.
        dialog.show(activity.getSupportFragmentManager(), "ad", new AdDialog.OnAdListener() {
            @Override public void onFail() { fails.incrementAndGet(); }
            @Override public void onDismiss() {}
        });

        assertNull(dialog.getAdModule());
        assertEquals(1, fails.get());
    }
}
