// Stand-in for the Amazon Publisher Services DTB SDK (com.amazon.device.ads), not served by any registry: no network, requests succeed at once.
package com.amazon.device.ads;

public class DTBAdRequest {
    public DTBAdRequest() {}
    public DTBAdRequest(DTBAdNetworkInfo info) {}

    public void setSizes(DTBAdSize... sizes) {}

    /** Succeeds at once. */
    public void loadAd(DTBAdCallback callback) { callback.onSuccess(new DTBAdResponse()); }

    public void stop() {}
}
