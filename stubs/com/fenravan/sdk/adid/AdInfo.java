// Stand-in for the missing classes of the Fenravan SDK (com.fenravan.sdk), not served by any registry; the ADID pieces under com/fenravan call them.
package com.fenravan.sdk.adid;

public final class AdInfo {
    public final String adid;
    public final boolean limitAdTrackingEnabled;

    public AdInfo(String adid, boolean limitAdTrackingEnabled) {
        this.adid = adid;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }
}
