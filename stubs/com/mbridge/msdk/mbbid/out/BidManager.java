// Stand-in for the Mintegral SDK (com.mbridge.msdk), not served by any registry: no network, loads succeed at once with a plain placeholder.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class BidManager {
    /** No buyer id: nothing is collected. */
    public static String getBuyerUid(Context context) { return ""; }
}
