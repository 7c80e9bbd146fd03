// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk), not served by any registry: no network, loads succeed at once.
package com.google.android.libraries.ads.mobile.sdk.common;

import android.app.Activity;

/** Base of the full-screen ads: show() reports shown, impression, then dismissed. */
public abstract class FullScreenAd<C extends FullScreenContentEventCallback> {
    private C adEventCallback;

    public C getAdEventCallback() { return adEventCallback; }
    public void setAdEventCallback(C callback) { adEventCallback = callback; }

    public void show(Activity activity) {
        C cb = adEventCallback;
        if (cb == null) return;
        cb.onAdShowedFullScreenContent();
        cb.onAdImpression();
        cb.onAdDismissedFullScreenContent();
    }

    public void destroy() { adEventCallback = null; }
}
