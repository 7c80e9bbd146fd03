// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk), not served by any registry: no network, loads succeed at once.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenAd;

/** show() reports shown, impression, the reward earned, then dismissed. */
public class RewardedAd extends FullScreenAd<RewardedAdEventCallback> {
    static final RewardItem REWARD = new RewardItem() {
        public String getType() { return "reward"; }
        public int getAmount() { return 1; }
    };

    public static void load(AdRequest request, AdLoadCallback<RewardedAd> callback) {
        callback.onAdLoaded(new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        RewardedAdEventCallback cb = getAdEventCallback();
        if (cb != null) { cb.onAdShowedFullScreenContent(); cb.onAdImpression(); }
        if (listener != null) listener.onUserEarnedReward(REWARD);
        if (cb != null) cb.onAdDismissedFullScreenContent();
    }
}
