// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk), not served by any registry: no network, loads succeed at once.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement;
import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions;
import java.util.List;

public class NativeAdRequest {
    private final String adUnitId;

    private NativeAdRequest(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public static class Builder {
        private final String adUnitId;
        public Builder(String adUnitId, List<NativeAd.NativeAdType> types) { this.adUnitId = adUnitId; }
        public Builder setAdChoicesPlacement(AdChoicesPlacement placement) { return this; }
        public Builder setVideoOptions(VideoOptions options) { return this; }
        public NativeAdRequest build() { return new NativeAdRequest(adUnitId); }
    }
}
