/*
 * Starts a local AdListServer that serves the units cauly, adpie and admob, in that order, from
 * the app's ad_keys resource, and passes its URL to the app through a system property. Firebase is
 * initialised once per process, with its component registrars declared by hand on the shadow
 * package manager. Two tests drive BannerIdHandler and RectAdIdHandler through their asynchronous
 * requests, idling the main looper and polling preferences or keysets until the answers arrive.
 * They then check order, types, keys and eCPM. A third test calls AdCmsVersionResolver directly on
 * inline JSON to check which version section applies.
 */
package lib.page.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;

import java.io.File;
import java.util.Arrays;

import lib.page.core.BaseApplication2;
import lib.page.core.SharedPreferenceManager;
import lib.page.core.ad.rectangle.RectAdIdHandler;
import lib.page.core.ad.rectangle.RectAdManager;
import lib.page.core.ad.rectangle.modules.RectAdmob;
import lib.page.core.connection.AdData;
import localserver.AdListServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The banner waterfall's ad list: fetched from the ad-list server, parsed, ordered, priced. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdListTest {
    private AdListServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication2.appContext = app;
        // Initialising the default FirebaseApp twice throws, so setup runs only when no app exists
        // yet from an earlier test in the same process.
        if (FirebaseApp.getApps(app).isEmpty()) {
            // The Maven build merges no library manifests, so Remote Config's and Crashlytics' registrars are declared here.
            ServiceInfo discovery = new ServiceInfo();
            discovery.name = "com.google.firebase.components.ComponentDiscoveryService";
            discovery.packageName = app.getPackageName();
            discovery.metaData = new Bundle();
            for (String registrar : new String[]{"com.google.firebase.remoteconfig.RemoteConfigRegistrar",
                    "com.google.firebase.installations.FirebaseInstallationsRegistrar",
                    "com.google.firebase.abt.component.AbtRegistrar",
                    "com.google.firebase.crashlytics.CrashlyticsRegistrar",
                    "com.google.firebase.sessions.FirebaseSessionsRegistrar",
                    "com.google.firebase.datatransport.TransportRegistrar",
                    "com.google.firebase.FirebaseCommonKtxRegistrar"}) {
                discovery.metaData.putString("com.google.firebase.components:" + registrar, "com.google.firebase.components.ComponentRegistrar");
            }
            // Registering the service on the shadow package manager lets Firebase's component
            // discovery find the registrars named in its metadata.
            shadowOf(app.getPackageManager()).addOrUpdateService(discovery);
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build());
        }
        // The server gets the resource file of ad keys and the comma-separated unit order it
        // answers with.
        server = new AdListServer(new File("src/main/res/values/ad_keys.xml"), "cauly,adpie,admob");
        server.start();
        // Handlers reach the local server through this property. tearDown clears it so that no
        // later test points at a stopped server.
        System.setProperty(AdListServer.PROPERTY, server.url());
        // Clearing the singleton makes getInstance build a new handler instead of reusing one from
        // an earlier test.
        BannerIdHandler.instance = null;
    }

    @After
    public void tearDown() {
        System.clearProperty(AdListServer.PROPERTY);
        server.stop();
    }

    @Test
    public void serverListSetsWaterfallOrderKeysAndEcpm() throws Exception {
        // Building the handler loads the eCPM table once (CommonEcpmTable keeps it in the preferences).
        BannerIdHandler handler = BannerIdHandler.getInstance();
        // Polls up to 100 times, 50 ms apart (about 5 s). Each round idles the main looper so
        // posted callbacks run, and the loop stops once the eCPM JSON appears in the preferences.
        for (int i = 0; i < 100 && SharedPreferenceManager.getString("common_ecpm_json", "").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        handler.requestServerInfo("lannovik");
        AdData.KeysetModel cauly = null;
        // Waits until the cauly keyset also carries eCPM_USD, so the list and its prices have both
        // arrived. If they do not arrive within 100 rounds, cauly may still be null and the
        // assertions below fail.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            cauly = handler.getAdData().getKeysets().get("cauly");
            if (cauly != null && cauly.getKeys().containsKey("eCPM_USD")) break;
            Thread.sleep(50);
        }
        // The waterfall order matches the comma list the server was started with.
        assertEquals(Arrays.asList("cauly", "adpie", "admob"), handler.adTypes);
        assertEquals("admob_n_v2", handler.getAdData().getKeysets().get("admob").getType());
        assertEquals("ad-unit-placeholder-cauly_app_code", cauly.getKeys().get("cauly_app_code"));
        // The first unit of the list is priced highest by the table.
        assertEquals("1.5", cauly.getKeys().get("eCPM_USD"));
    }

    @Test
    public void theRectangleListHoldsOnlyUnitsTheRectangleManagerCreates() throws Exception {
        // Clears the rectangle singleton so that this test's fetch goes to a new handler.
        RectAdIdHandler.instance = null;
        RectAdIdHandler handler = RectAdIdHandler.getInstance();
        handler.fetchConfig("lannovik");
        // The same bounded polling as above, ending once KEY_RECT_AD_INFO is not empty.
        for (int i = 0; i < 100 && SharedPreferenceManager.getString("KEY_RECT_AD_INFO", "").isEmpty(); i++) { // the answer replaces the app's own list
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Of cauly, adpie and admob only admob has a rectangle type.
        assertEquals(Arrays.asList("admob"), handler.getMRollingList());
        AdData.KeysetModel admob = handler.getAdData().getKeysetMap().get("admob");
        assertEquals("admob_mid", admob.getType());
        // The rectangle manager turns an admob_mid keyset into a RectAdmob module.
        assertTrue(new RectAdManager().createAd("admob", admob) instanceof RectAdmob);
    }

    @Test
    public void versionSectionReplacesTheListOnlyWhenItsUnitsAreInItsKeyset() {
        // A base list, cauly, with three version sections at minimum versions 100, 200 and 300.
        // The 200 section names man, but its keyset holds only tappx.
        String json = "{\"ad\":\"cauly\",\"keyset\":{\"cauly\":{\"type\":\"cauly\"}},\"versions\":["
                + "{\"min\":100,\"ad\":\"adpie\",\"keyset\":{\"adpie\":{\"type\":\"adpie\"}}},"
                + "{\"min\":200,\"ad\":\"tappx,man\",\"keyset\":{\"tappx\":{\"type\":\"tappx\"}}},"
                + "{\"min\":300,\"ad\":\"man\",\"keyset\":{\"man\":{\"type\":\"man\"}}}]}";
        Gson gson = new Gson();
        // 250: the 200 section names a unit its keyset lacks, so the 100 section applies.
        assertEquals("adpie", AdCmsVersionResolver.applyMatchingSection(gson.fromJson(json, AdData.class), 250).getRollingList());
        // Version 300 reaches the 300 section, whose unit man is in its own keyset, so its list
        // replaces the base one.
        assertEquals("man", AdCmsVersionResolver.applyMatchingSection(gson.fromJson(json, AdData.class), 300).getRollingList());
        // Version 50 is below every section's minimum, so the base list stays.
        assertEquals("cauly", AdCmsVersionResolver.applyMatchingSection(gson.fromJson(json, AdData.class), 50).getRollingList());
        // With no section applied, the base keyset is still present.
        assertTrue(AdCmsVersionResolver.applyMatchingSection(gson.fromJson(json, AdData.class), 50).getKeysets().containsKey("cauly"));
    }
}
