// Stand-in for the Bidmad / ADOP SDK (com.adop.sdk, ad.helper.openbidding), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package com.adop.sdk.reward;

import com.adop.sdk.BMAdInfo;

public abstract class RewardListener {
    public void onLoadAd(BMAdInfo info) {}
    public void onFailToLoadAd(BMAdInfo info, int errorCode, String message) {}
    public void onShowAd(BMAdInfo info) {}
    public void onFailToShowAd(BMAdInfo info, int errorCode, String message) {}
    public void onClickAd(BMAdInfo info) {}
    public void onClosedAd(BMAdInfo info, boolean userClosed) {}
    public void onGetReward(BMAdInfo info) {}
    public void onRequestS2sReward(BMAdInfo info, int responseCode) {}
    public void onLeftApplication(BMAdInfo info) {}
}
