// Stand-in for the Taboola Android SDK (com.taboola.android), not served by any registry: no network, a fetch returns one plain "Ad" recommendation at once.
package com.taboola.android;

import com.taboola.android.tblnative.TBLNativePage;

public class Taboola {
    public static void init(TBLPublisherInfo info) {}

    public static TBLNativePage getNativePage(String pageType, String pageUrl) { return new TBLNativePage(); }
}
