// Stand-in for the missing classes of the Fenravan SDK (com.fenravan.sdk), not served by any registry; the ADID pieces under com/fenravan call them.
package com.fenravan.sdk.adid;

import android.content.Context;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** Reads the advertising id on the device through the served play-services-ads-identifier client (blocking; not on the main thread). */
public final class AdidProvider {
    private AdidProvider() {}

    public static AdInfo getAdInfo(Context context) throws Exception {
        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        return new AdInfo(info.getId(), info.isLimitAdTrackingEnabled());
    }
}
