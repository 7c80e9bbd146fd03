// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk), not served by any registry: no network, loads succeed at once.
package com.google.android.libraries.ads.mobile.sdk.banner;

public class BannerAd {
    private BannerAdEventCallback adEventCallback;

    public BannerAdEventCallback getAdEventCallback() { return adEventCallback; }
    public void setAdEventCallback(BannerAdEventCallback callback) { adEventCallback = callback; }
    public void destroy() { adEventCallback = null; }
}
