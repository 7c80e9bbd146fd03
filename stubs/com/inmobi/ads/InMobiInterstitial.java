// Stand-in for the InMobi SDK 10/11 API (com.inmobi), written because the only served artifact (inmobi-ads 7.2.7) lacks what the code calls: no network, init succeeds, loads succeed at once.
package com.inmobi.ads;

import android.content.Context;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

/** load succeeds at once; show reports displayed, impression, then dismissed. */
public class InMobiInterstitial {
    private InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void setListener(InterstitialAdEventListener listener) { this.listener = listener; }

    public void load() {
        ready = true;
        if (listener == null) return;
        AdMetaInfo info = new AdMetaInfo();
        listener.onAdFetchSuccessful(this, info);
        listener.onAdLoadSucceeded(this, info);
    }

    /** Loads from a bid response; the stand-in loads the same way. */
    public void load(byte[] bidResponse) { load(); }

    public boolean isReady() { return ready; }

    public void show() {
        if (!ready) return;
        ready = false;
        if (listener == null) return;
        listener.onAdWillDisplay(this);
        listener.onAdDisplayed(this, new AdMetaInfo());
        listener.onAdImpression(this);
        listener.onAdDismissed(this);
    }
}
