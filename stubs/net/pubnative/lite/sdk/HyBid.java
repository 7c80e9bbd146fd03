// Stand-in for the Verve HyBid SDK (net.pubnative.lite.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package net.pubnative.lite.sdk;

import android.app.Application;

public class HyBid {
    public static void initialize(String appToken, Application application) {}
}
