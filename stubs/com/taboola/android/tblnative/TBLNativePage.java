// Stand-in for the Taboola Android SDK (com.taboola.android), not served by any registry: no network, a fetch returns one plain "Ad" recommendation at once.
package com.taboola.android.tblnative;

import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.listeners.TBLNativeListener;

public class TBLNativePage {
    public TBLNativeUnit build(String placementName, TBLPublisherInfo info, TBLRequestData requestData, TBLNativeListener listener) {
        return new TBLNativeUnit(placementName);
    }
}
