// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk), not served by any registry: no network, loads succeed at once.
package com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial;

import android.app.Activity;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;

/** show() reports shown, impression, the reward earned, then dismissed. */
public class RewardedInterstitialAd extends FullScreenAd<RewardedInterstitialAdEventCallback> {
    public static void load(AdRequest request, AdLoadCallback<RewardedInterstitialAd> callback) {
        callback.onAdLoaded(new RewardedInterstitialAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        RewardedInterstitialAdEventCallback cb = getAdEventCallback();
        if (cb != null) { cb.onAdShowedFullScreenContent(); cb.onAdImpression(); }
        if (listener != null) listener.onUserEarnedReward(new RewardItem() {
            public String getType() { return "reward"; }
            public int getAmount() { return 1; }
        });
        if (cb != null) cb.onAdDismissedFullScreenContent();
    }
}
