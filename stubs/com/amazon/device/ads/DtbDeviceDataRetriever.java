// Stand-in for the Amazon Publisher Services DTB SDK (com.amazon.device.ads), not served by any registry: no network, requests succeed at once.
package com.amazon.device.ads;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class DtbDeviceDataRetriever {
    private DtbDeviceDataRetriever() {}

    /** A tablet is a screen of the large size class or bigger. */
    public static boolean isTablet() {
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
