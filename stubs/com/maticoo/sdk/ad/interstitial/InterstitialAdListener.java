// Stand-in for the Maticoo (zMaticoo) ads SDK (com.maticoo.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.maticoo.sdk.ad.interstitial;

import com.zmaticoo.sdk.base.common.MaticooIds;
import com.zmaticoo.sdk.flow.model.ComponentError;

public abstract class InterstitialAdListener {
    public void onAdLoadSuccess(MaticooIds ids) {}
    public void onAdLoadFailed(MaticooIds ids, ComponentError error) {}
    public void onAdDisplayed(MaticooIds ids) {}
    public void onAdDisplayFailed(MaticooIds ids, ComponentError error) {}
    public void onAdClicked(MaticooIds ids) {}
    public void onAdClosed(MaticooIds ids) {}
    public void onAdSkip(MaticooIds ids) {}
}
