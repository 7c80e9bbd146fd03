// Stand-in for the Amazon Publisher Services DTB SDK (com.amazon.device.ads), not served by any registry: no network, requests succeed at once.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);
    void onSuccess(DTBAdResponse response);
}
