// Stand-in for the MobileFuse SDK (com.mobilefuse.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.mobilefuse.sdk.internal;

import android.content.Context;

/** The token is made on the device; the stand-in hands over an empty one at once. */
public final class MobileFuseBiddingTokenProvider {
    private MobileFuseBiddingTokenProvider() {}

    public static void getToken(MobileFuseBiddingTokenRequest request, Context context, TokenGeneratorListener listener) {
        if (listener != null) listener.onTokenGenerated("");
    }
}
