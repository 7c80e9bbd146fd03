// Stand-in for the Bigo Ads SDK (sg.bigo.ads), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package sg.bigo.ads;

import android.content.Context;
import sg.bigo.ads.api.AdConfig;

/** initialize reports success at once; the bidder token is empty (no auction). */
public final class BigoAdSdk {
    public interface InitListener {
        void onInitialized();
    }

    private static Context appContext;

    private BigoAdSdk() {}

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (listener != null) listener.onInitialized();
    }

    /** The context given to initialize; banner placeholders are made from it (null before). */
    public static Context getContext() { return appContext; }

    public static String getBidderToken() { return ""; }
    public static String getSDKVersion() { return "0"; }
}
