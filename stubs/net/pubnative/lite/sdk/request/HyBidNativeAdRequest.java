// Stand-in for the Verve HyBid SDK (net.pubnative.lite.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package net.pubnative.lite.sdk.request;

import net.pubnative.lite.sdk.models.NativeAd;

public class HyBidNativeAdRequest {
    public interface RequestListener {
        void onRequestSuccess(NativeAd ad);
        void onRequestFail(Throwable throwable);
    }

    /** Succeeds at once. */
    public void load(String zoneId, RequestListener listener) { listener.onRequestSuccess(new NativeAd()); }
}
