// Stand-in for the Vungle / Liftoff Monetize SDK (com.vungle.ads), not served by any registry: no network, loads succeed at once.
package com.vungle.ads;

import android.content.Context;

/** load reports loaded at once; play reports start, impression, then end (the placeholder earns no reward). */
public class RewardedAd extends BaseAd {
    public RewardedAd(Context context, String placementId, AdConfig config) { super(context, placementId, config); }

    public void play(Context context) { playPlaceholder(); }
}
