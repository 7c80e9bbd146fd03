// Stand-in for the Vungle / Liftoff Monetize SDK (com.vungle.ads), not served by any registry: no network, loads succeed at once.
package com.vungle.ads;

import android.content.Context;

/** load reports loaded at once; play reports start, impression, then end. */
public abstract class BaseAd {
    private final String placementId;
    private BaseAdListener adListener;
    private boolean loaded;

    protected BaseAd(Context context, String placementId, AdConfig config) { this.placementId = placementId; }

    public String getPlacementId() { return placementId; }
    public BaseAdListener getAdListener() { return adListener; }
    public void setAdListener(BaseAdListener listener) { adListener = listener; }

    public String getCreativeId() { return "placeholder"; }

    public void load() { load(null); }

    public void load(String adMarkup) {
        loaded = true;
        if (adListener != null) adListener.onAdLoaded(this);
    }

    public boolean canPlayAd() { return loaded; }

    protected void playPlaceholder() {
        loaded = false;
        if (adListener == null) return;
        adListener.onAdStart(this);
        adListener.onAdImpression(this);
        adListener.onAdEnd(this);
    }
}
