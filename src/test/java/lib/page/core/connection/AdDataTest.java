/*
 * Starts a local ad-list server over the app's ad key resource and a given rolling list, then
 * fetches one key's list over HTTP. It parses the reply with Gson into AdData and checks the
 * waterfall string, one unit's type and one unit key.
 */
package lib.page.core.connection;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import localserver.AdListServer;

import org.junit.Test;

/** The ad list the ad-list server sends for a key reads into AdData: waterfall order, unit types, unit keys. */
public class AdDataTest {
    @Test
    public void adListForAskedKeyReadsIntoRollingListAndKeysets() throws Exception {
        // The relative path resolves against the JVM's working directory, so the test must run
        // from the module root.
        AdListServer server = new AdListServer(new File("src/main/res/values/ad_keys.xml"), "tappx,cauly,admob");
        server.start();
        try {
            String json = new String(new URL(server.url() + "/lannovik2/api/adlist2?key=lannovikKRv2").openStream().readAllBytes(), StandardCharsets.UTF_8);
            AdData data = new Gson().fromJson(json, AdData.class);
            assertEquals("tappx,cauly,admob", data.getRollingList());
            assertEquals("admob_n_v2", data.getKeysets().get("admob").getType());
            assertEquals("ad-unit-placeholder-cauly_app_code", data.getKeysetMap().get("cauly").getKeyValues().get("cauly_app_code"));
        } finally {
            server.stop();
        }
    }
}
