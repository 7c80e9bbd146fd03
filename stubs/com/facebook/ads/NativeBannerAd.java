// Stand-in for the Meta Audience Network SDK (com.facebook.ads), not served by any registry: no network, loads succeed at once.
package com.facebook.ads;

import android.content.Context;

/** loadAd reports the ad loaded at once. */
public class NativeBannerAd implements Ad {
    private final String placementId;

    public NativeBannerAd(Context context, String placementId) { this.placementId = placementId; }

    public String getPlacementId() { return placementId; }

    public LoadConfigBuilder buildLoadAdConfig() { return new LoadConfigBuilder(); }

    public void loadAd(LoadConfig config) {
        if (config.listener != null) config.listener.onAdLoaded(this);
    }

    public void destroy() {}

    public static class LoadConfig {
        final NativeAdListener listener;
        LoadConfig(NativeAdListener listener) { this.listener = listener; }
    }

    public static class LoadConfigBuilder {
        private NativeAdListener listener;
        public LoadConfigBuilder withAdListener(NativeAdListener listener) { this.listener = listener; return this; }
        public LoadConfig build() { return new LoadConfig(listener); }
    }
}
