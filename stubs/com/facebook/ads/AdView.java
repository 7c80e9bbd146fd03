// Stand-in for the Meta Audience Network SDK (com.facebook.ads), not served by any registry: no network, loads succeed at once.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner view: loadAd reports loaded, then the impression, at once. */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
    }

    public String getPlacementId() { return placementId; }

    public LoadConfigBuilder buildLoadAdConfig() { return new LoadConfigBuilder(); }

    public void loadAd(LoadConfig config) {
        AdListener l = config.listener;
        if (l == null) return;
        l.onAdLoaded(this);
        l.onLoggingImpression(this);
    }

    public void destroy() {}

    public static class LoadConfig {
        final AdListener listener;
        LoadConfig(AdListener listener) { this.listener = listener; }
    }

    public static class LoadConfigBuilder {
        private AdListener listener;
        public LoadConfigBuilder withAdListener(AdListener listener) { this.listener = listener; return this; }
        public LoadConfig build() { return new LoadConfig(listener); }
    }
}
