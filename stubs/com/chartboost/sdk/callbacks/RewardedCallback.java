// Stand-in for the Chartboost SDK (com.chartboost.sdk), not served by any registry: no network, caching succeeds at once.
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ExpirationEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

public interface RewardedCallback {
    void onAdLoaded(CacheEvent event, CacheError error);
    void onAdRequestedToShow(ShowEvent event);
    void onAdShown(ShowEvent event, ShowError error);
    void onImpressionRecorded(ImpressionEvent event);
    void onAdClicked(ClickEvent event, ClickError error);
    void onAdDismiss(DismissEvent event);
    void onAdExpired(ExpirationEvent event);
    void onRewardEarned(RewardEvent event);
}
