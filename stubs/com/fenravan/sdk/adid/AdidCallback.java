// Stand-in for the missing classes of the Fenravan SDK (com.fenravan.sdk), not served by any registry; the ADID pieces under com/fenravan call them.
package com.fenravan.sdk.adid;

public interface AdidCallback {
    void onResult(String adid, boolean limitAdTrackingEnabled);
}
