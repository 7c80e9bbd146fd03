// Stand-in for the Vungle / Liftoff Monetize SDK (com.vungle.ads), not served by any registry: no network, loads succeed at once.
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId, AdConfig config) { super(context, placementId, config); }

    public void play() { playPlaceholder(); }
    public void play(Context context) { playPlaceholder(); }
}
