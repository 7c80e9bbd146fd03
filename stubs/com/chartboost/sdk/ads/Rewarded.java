// Stand-in for the Chartboost SDK (com.chartboost.sdk), not served by any registry: no network, caching succeeds at once.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowEvent;

/** cache succeeds at once; show reports shown, the impression, then the dismissal (the placeholder earns no reward). */
public class Rewarded {
    private final RewardedCallback callback;
    private boolean cached;

    public Rewarded(String location, RewardedCallback callback, Mediation mediation) { this.callback = callback; }

    public void cache() {
        cached = true;
        callback.onAdLoaded(new CacheEvent(), null);
    }

    public boolean isCached() { return cached; }

    public void show() {
        if (!cached) return;
        cached = false;
        ShowEvent event = new ShowEvent();
        callback.onAdRequestedToShow(event);
        callback.onAdShown(event, null);
        callback.onImpressionRecorded(new ImpressionEvent());
        callback.onAdDismiss(new DismissEvent());
    }
}
