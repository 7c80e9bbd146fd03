// Stand-in for the public API of Kakao AdFit (com.kakao.adfit.ads), not served by any registry (the first commit holds only internal pieces of it): no network, loads succeed at once with a plain "Ad" placeholder.
package com.kakao.adfit.ads.na;

public class AdFitNativeAdRequest {
    public static class Builder {
        public Builder setAdInfoIconPosition(AdFitAdInfoIconPosition position) { return this; }
        public Builder setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy policy) { return this; }
        public Builder setTestModeEnabled(boolean enabled) { return this; }
        public AdFitNativeAdRequest build() { return new AdFitNativeAdRequest(); }
    }
}
