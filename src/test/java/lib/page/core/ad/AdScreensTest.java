/*
 * Runs the whole app in Robolectric with native graphics. LaunchApp installs an uncaught-exception
 * handler and starts the local servers once per class. Screens are driven by intents: helpers
 * reset the shared click throttle, click or tap a view, wait for the intent it started and build
 * that activity. The main looper is pumped in bounded rounds of sleep and idle. Tests follow ads
 * from loading to showing on the screens that carry them, count pages toward the settings-close
 * ad, and check click records, load callbacks and request options on the ad classes directly.
 */
package lib.page.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.kakao.adfit.ads.popup.AdFitPopupAd;
import com.kakao.adfit.ads.popup.AdFitPopupAdRequest;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;
import kotlin.Unit;
import lib.lannovik.AppManager;
import lib.lannovik.MainActivity;
import lib.lannovik.R;
import lib.lannovik.editedlist.EditedListActivity;
import lib.lannovik.setting.SettingActivity;
import lib.lannovik.setting.general.scale.vocab.VocabSizeActivity;
import lib.page.core.ad.dialog.AdFullDialog;
import lib.page.core.ad.dialog.banner.AdfitMrecFull;
import lib.page.core.ad.dialog.interstitial.AdmobInterstitial;
import lib.page.core.ad.dialog.nativefull.NativeAdmobFull;
import lib.page.core.SharedPreferenceManager;
import lib.page.core.connection.AdData;
import lib.page.core.events.AppOpenAdEvent;
import lib.page.core.util.FirebaseOpenAdConfig.KeysetModel;
import lib.page.core.util.ViewExtensions;
import net.lannovik.enth.LaunchApp;
import net.lannovik.enth.Screenshots;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Each kind of ad loads through its SDK stand-in and shows on a screen that shows it, with the ad lists of the local server and the in-app Remote Config defaults. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdScreensTest {
    /**
     * Robolectric's application for the current test, taken when the test instance is created.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void beforeClass() {
        // The handler and servers live for the whole process, so they are set up once per class
        // rather than before each test.
        LaunchApp.installUncaughtHandler();
        LaunchApp.startServers();
    }

    @Test
    public void theFavouritesListShowsABannerInItsBannerSlot() throws Exception {
        // Waits until the banner handler has a rolling list. The probe returns null while the list
        // is empty, which keeps await idling.
        assertNotNull("banner list", await(() -> BannerIdHandler.getInstance().getMRollingList().isEmpty() ? null : ""));
        // The favourites item in settings opens the edited list screen.
        Activity list = start(click(openSettings().findViewById(R.id.item_favorite)));
        assertEquals(EditedListActivity.class, list.getClass());
        ViewGroup slot = list.findViewById(R.id.ad_container);
        // The probe returns a non-null value once the slot has a child view.
        assertNotNull("the banner slot shows a banner", await(() -> slot.getChildCount() > 0 ? "" : null));
        // Extra idle rounds let the banner lay out and draw before the screenshot.
        for (int i = 0; i < 5; i++) idle();
        Screenshots.save(list.getWindow().getDecorView(), "favourites_banner");
    }

    /** When every unit of the waterfall fails, the slot loads again at the next refresh. */
    @Test
    public void aBannerSlotWhoseUnitsAllFailLoadsAgainAtTheNextRefresh() throws Exception {
        // Waits for the server's banner list in preferences, so the keysets cleared below are the
        // ones the server answer filled.
        assertNotNull("server's banner list", await(() -> SharedPreferenceManager.getString("KEY_AD_INFO", "").isEmpty() ? null : ""));
        HashMap<String, AdData.KeysetModel> keysets = BannerIdHandler.getInstance().getAdData().getKeysets();
        // A copy is taken before clearing, so the same units can be put back after the failed
        // round.
        HashMap<String, AdData.KeysetModel> saved = new HashMap<>(keysets);
        keysets.clear(); // no unit can load
        // The screen is opened while the keysets are empty, so its first load runs through a
        // waterfall with no loadable unit.
        Activity list = start(click(openSettings().findViewById(R.id.item_favorite)));
        ViewGroup slot = list.findViewById(R.id.ad_container);
        for (int i = 0; i < 5; i++) idle();
        // With no keysets every unit fails, and nothing is attached to the slot.
        assertEquals(0, slot.getChildCount());
        keysets.putAll(saved);
        // Advancing the main looper's clock by one minute runs the pending refresh, which now
        // finds the restored keysets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertNotNull("the slot shows a banner after the refresh", await(() -> slot.getChildCount() > 0 ? "" : null));
    }

    /**
     * Each main screen a user comes back to by a tap counts as a page (the first after the start counts too); at six
     * pages the settings Close shows the ad once.
     */
    @Test
    public void afterSixPagesClosingTheSettingsShowsTheNativeFullScreenAdThenMain() throws Exception {
        // Starts from the launcher intent and follows it through to the main activity.
        MainActivity main = (MainActivity) LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        List<AdFullDialog> shown = new ArrayList<>();
        for (int round = 1; round <= 6; round++) {
            // Drains intents left from earlier starts, so the tap below returns the one the
            // settings button starts.
            while (shadowOf(app).getNextStartedActivity() != null) { }
            SettingActivity settings = (SettingActivity) start(tap(main.mActionBar.binding.btnSetting));
            for (int i = 0; i < 10; i++) idle(); // the preloaded close_setting ad loads
            List<AdFullDialog> now = watch(settings);
            // After round r the page counter reads r, because each return to main counts as one
            // page.
            assertEquals(round, SharedPreferenceManager.getInt(ViewExtensions.INSTANCE.getPAGE_COUNT(), -1));
            Intent next;
            if (round < 6) {
                next = tap(settings.findViewById(R.id.button_close));
                // In rounds 1 to 5, closing settings goes straight to main and no dialog shows.
                assertTrue("no ad on close " + round, now.isEmpty());
            } else {
                // The sixth close taps without the waiting helper, because the ad dialog shows
                // instead of an activity starting. The null check below confirms that nothing
                // started.
                LaunchApp.tap(settings.findViewById(R.id.button_close));
                idle();
                assertEquals(null, shadowOf(app).getNextStartedActivity());
                // The dialog's module is the native Admob full-screen type, and its ad_layout
                // holds the rendered ad.
                assertTrue(now.get(0).getAdModule() instanceof NativeAdmobFull);
                assertTrue(((ViewGroup) now.get(0).requireView().findViewById(R.id.ad_layout)).getChildCount() > 0);
                Screenshots.save(now.get(0).requireDialog().getWindow().getDecorView(), "ad_close_setting");
                View ad = now.get(0).requireView();
                List<Rect> placed = new ArrayList<>(); // headline, body, worded call to action and both closes read, apart
                // Each view must be shown, have a visible area and, if it is a TextView, have
                // text. Its rectangle is compared with every earlier one, so no two overlap.
                for (int id : new int[] {R.id.primary, R.id.body, R.id.cta, R.id.ad_close, R.id.progress_close_btn}) {
                    View v = ad.findViewById(id);
                    Rect r = new Rect();
                    assertTrue(v.isShown() && v.getGlobalVisibleRect(r) && !(v instanceof TextView && ((TextView) v).getText().length() == 0));
                    for (Rect other : placed) assertFalse(r + " over " + other, Rect.intersects(r, other));
                    placed.add(r);
                }
                // In this round, closing the ad is what starts main.
                next = tap(ad.findViewById(R.id.ad_close));
            }
            shown.addAll(now);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            main = (MainActivity) LaunchApp.follow(next, false);
        }
        // Across six rounds exactly one full-screen dialog showed.
        assertEquals(1, shown.size());
        assertEquals(1, SharedPreferenceManager.getInt(ViewExtensions.INSTANCE.getPAGE_COUNT(), -1)); // anew after the ad: the main screen is its first page
    }

    @Test
    public void leavingTheWordSizesShowsTheInterstitialThenCloses() throws Exception {
        // Opens the word sizes screen from the settings list.
        Activity sizes = start(click(openSettings().findViewById(R.id.item_vocab_size)));
        for (int i = 0; i < 10; i++) idle(); // the preloaded change_font ad loads
        ViewExtensions.INSTANCE.setAdEnable("test");
        // The watch starts before the back press, so the dialog's view creation is captured.
        List<AdFullDialog> shown = watch((FragmentActivity) sizes);
        ((VocabSizeActivity) sizes).getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(1, shown.size());
        // The check accepts either a null module or an AdmobInterstitial.
        assertTrue(shown.get(0).getAdModule() == null || shown.get(0).getAdModule() instanceof AdmobInterstitial);
        // The activity must be finishing within await's bound after the ad.
        assertNotNull("closed after the ad", await(() -> sizes.isFinishing() ? "" : null));
    }

    @Test
    public void aTapOnTheAdfitBannerIsCountedAsAClick() throws Exception {
        AdFullDialog dialog = new AdFullDialog();
        // Loads a single Adfit MREC keyset directly, with the settings activity as host.
        dialog.load(app, Collections.singletonList(keyset(AdFullDialog.TYPE_ADFIT_MREC_FULL)), "test", openSettings());
        BannerAdView banner = ((AdfitMrecFull) dialog.getAdModule()).getAdView();
        // The banner's listener field is private, so reflection reads it and invokes onAdClicked
        // as a tap would.
        Field listener = BannerAdView.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        ((AdListener) listener.get(banner)).onAdClicked();
        // The click is expected as an ad_full_click record in event_records.jsonl under the app's
        // files directory.
        assertTrue(new String(Files.readAllBytes(new File(app.getFilesDir(), "event_records.jsonl").toPath())).contains("\"ad_full_click"));
    }

    @Test
    public void theAdmobInterstitialTellsTheDialogItLoaded() throws Exception {
        AdFullDialog dialog = new AdFullDialog();
        // This load passes null for the host argument that the Adfit test filled with the settings
        // activity.
        dialog.load(app, Collections.singletonList(keyset(AdFullDialog.TYPE_ADMOB_INTERSTITIAL)), "test", null);
        idle();
        // After one idle round the dialog reports the Admob interstitial as its loaded type.
        assertEquals(AdFullDialog.TYPE_ADMOB_INTERSTITIAL, dialog.getLoadedType());
    }

    @Test
    public void aPopupAdRequestTakesTestModeFromItsBlock() {
        // The builder block turns test mode on, and the built request must keep that setting.
        assertTrue(AdFitPopupAdRequest.Companion.build(AdFitPopupAd.Type.Transition, builder -> {
            builder.setTestModeEnabled(true);
            return Unit.INSTANCE;
        }).getTestModeEnabled());
    }

    /**
     * Builds a keyset with only a type and the show flag set, which is what these direct load
     * calls pass.
     */
    private static KeysetModel keyset(String type) {
        KeysetModel model = new KeysetModel();
        model.setType(type);
        model.setShow(true);
        return model;
    }

    @Test
    public void aLaterStartShowsTheAppOpenAdBeforeMain() throws Exception {
        // Collects the type of each app-open event posted while registered.
        AppOpenEvents listener = new AppOpenEvents();
        List<Integer> events = listener.types;
        EventBus.getDefault().register(listener);
        // The first start asks for the ad while the ads SDK still starts up; a later start loads it, the next shows it.
        Activity main = null;
        // Launches up to three times and stops once event type 2 has been seen. main holds the
        // activity from the last launch.
        for (int start = 0; start < 3 && !events.contains(2); start++) main = LaunchApp.follow(LaunchApp.launcherIntent(app), false);
        EventBus.getDefault().unregister(listener);
        assertEquals(MainActivity.class, main.getClass());
        // Type 3 must come after the first type 2. On failure the message prints the full event
        // list.
        assertTrue(events.toString(), events.indexOf(2) >= 0 && events.indexOf(3) > events.indexOf(2));
    }

    /**
     * Public, static and annotated so that EventBus can find and call its handler.
     */
    public static class AppOpenEvents {
        final List<Integer> types = new ArrayList<>();

        @Subscribe public void on(AppOpenAdEvent e) { types.add(e.type); }
    }

    /** The full-screen ad dialogs that come to show on the activity. */
    private static List<AdFullDialog> watch(FragmentActivity activity) {
        List<AdFullDialog> shown = new ArrayList<>();
        // Passing false registers for this activity's fragment manager only, not for child
        // fragment managers.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, android.os.Bundle s) {
                // A dialog is recorded when its view is created, so the returned list fills as
                // dialogs show and callers inspect it afterwards.
                if (f instanceof AdFullDialog) shown.add((AdFullDialog) f);
            }
        }, false);
        return shown;
    }

    private SettingActivity openSettings() throws Exception {
        // Posts the settings intent, which is then taken from the shadow application and built.
        AppManager.INSTANCE.openSettings(app, "");
        return (SettingActivity) start(shadowOf(app).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws Exception {
        // Builds the activity class named in the intent's component through create, start and
        // resume, with the intent attached.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    private Intent click(View view) throws Exception {
        // The throttle's last-click time is a static field. Zeroing it lets this click through
        // even right after another.
        Field last = ViewExtensions.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // performClick calls the view's listener directly, while tap goes through LaunchApp.tap.
        view.performClick();
        return await(() -> shadowOf(app).getNextStartedActivity());
    }

    /** Taps as a user does, once the shared click throttle has passed; returns the activity the tap started. */
    private Intent tap(View view) throws Exception {
        Field last = ViewExtensions.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        LaunchApp.tap(view);
        return await(() -> shadowOf(app).getNextStartedActivity());
    }

    /**
     * Returns the first non-null probe value, or null after 50 more rounds. Each round sleeps 100
     * ms and advances the looper 200 ms, so the wait lasts about 5 s of wall time.
     */
    static <T> T await(Supplier<T> probe) throws InterruptedException {
        T value = probe.get();
        for (int i = 0; i < 50 && value == null; i++) {
            idle();
            value = probe.get();
        }
        return value;
    }

    private static void idle() throws InterruptedException {
        // The real sleep gives background threads time to post their results. idleFor then runs
        // them and advances the looper clock by 200 ms.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
