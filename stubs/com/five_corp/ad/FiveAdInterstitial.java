// Stand-in for the LINE Ads / FIVE SDK (com.five_corp.ad), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.five_corp.ad;

import android.app.Activity;

/** A full-screen ad: loadAdAsync reports loaded at once; showAd reports the impression, then the close. */
public class FiveAdInterstitial implements FiveAdInterface {
    private final String slotId;
    private FiveAdLoadListener loadListener;
    private FiveAdViewEventListener viewEventListener;
    private FiveAdState state = FiveAdState.NOT_LOADED;

    public FiveAdInterstitial(Activity activity, String slotId) { this.slotId = slotId; }

    @Override public String getSlotId() { return slotId; }
    @Override public FiveAdState getState() { return state; }

    public void enableSound(boolean enabled) {}
    public void setLoadListener(FiveAdLoadListener listener) { loadListener = listener; }
    public void setViewEventListener(FiveAdViewEventListener listener) { viewEventListener = listener; }

    public void loadAdAsync() {
        state = FiveAdState.LOADED;
        if (loadListener != null) loadListener.onFiveAdLoad(this);
    }

    public void showAd(Activity activity) {
        if (state != FiveAdState.LOADED) return;
        state = FiveAdState.CLOSED;
        if (viewEventListener == null) return;
        viewEventListener.onFiveAdImpression(this);
        viewEventListener.onFiveAdClose(this);
    }
}
