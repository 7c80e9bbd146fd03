/*
 * Connects Bidmad/ADOP SDK placements to the mediation layer. Constructing the adapter starts SDK
 * initialization, and load() either waits for it or builds the banner, interstitial, rewarded or
 * native object that matches the requested type. SDK callbacks are forwarded to the
 * MediationAdListener from setAdListner, with SDK errors turned into strings of the form
 * "[code]message". A load that arrives before initialization finishes is remembered in needLoadAd
 * and loadAdType, then replayed from the init callback. isLoaded() and show() ask the SDK objects
 * themselves, interstitial first, then rewarded. Banners are reached through getAdView(), and
 * native ads need mAdViewItem filled in before loading.
 */
package com.lorrera.adapters;

import ad.helper.openbidding.BidmadCommon;
import ad.helper.openbidding.adview.BidmadBannerAd;
import ad.helper.openbidding.initialize.BidmadInitializeListener;
import ad.helper.openbidding.interstitial.BidmadInterstitialAd;
import ad.helper.openbidding.nativead.BidmadNativeAd;
import ad.helper.openbidding.reward.BidmadRewardAd;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.adop.sdk.BMAdInfo;
import com.adop.sdk.adview.AdViewListener;
import com.adop.sdk.interstitial.InterstitialListener;
import com.adop.sdk.nativead.NativeListener;
import com.adop.sdk.reward.RewardListener;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.manager.nativeadview.NativeAdViewItem;
import com.lorrera.sdk.CommonUtils;

public class AdopBidmadAdapter extends AdapterObject {

    /**
     * Set only by the init success callback; until then load() just records the request and
     * returns.
     */
    private boolean isInitialized = false;
    /**
     * Set when load() arrives early and never reset here.
     */
    private boolean needLoadAd = false;
    /**
     * Holds the most recent requested type. If several loads come before initialization, only the
     * last one is replayed.
     */
    private String loadAdType = "";
    private MediationAdListener mediationAdListener;
    private String mUnitId;
    private Context mContext;
    private String mScriptNo;
    BidmadBannerAd mAdView;
    BidmadInterstitialAd mInterstitial;
    BidmadNativeAd nativeAd;
    BidmadRewardAd mRewardAd;
    /**
     * Public so the caller can supply the native layout ids. loadNativeAd() dereferences it
     * directly, so it must be set before a NATIVE_AD load.
     */
    public NativeAdViewItem mAdViewItem;

    public AdopBidmadAdapter(Context context, String appName, String dspName, String unitId, String adType, String adopAppId, boolean allowTest, boolean allowLorreraBidding, String scriptNo) {
        // No MMAdData is passed to the base class for this network.
        super(appName, dspName, unitId, adType, null, allowTest, allowLorreraBidding);

        mUnitId = unitId;
        mContext = context;
        mScriptNo = scriptNo;

        // Same numeric codes as AdViewAdapter: 300, 200, 201, 202, 400. Unlisted strings leave
        // mAdType untouched.
        if(adType.equals("INTERSTITIAL")) {
            mAdType = 300;
        }
        else if(adType.equals("BANNER_320x50")) {
            mAdType = 200;
        }
        else if(adType.equals("BANNER_320x100")) {
            mAdType = 201;
        }
        else if(adType.equals("BANNER_300x250")) {
            mAdType = 202;
        }
        else if(adType.equals("REWARD_VIDEO")) {
            mAdType = 400;
        }

        // Every adapter instance starts initialization itself, and only the success callback is
        // acted on here.
        BidmadCommon.initializeSdk(mContext, new BidmadInitializeListener() {
            @Override
            public void onInitializeSuccess() {
                LogPrint.d("BidmadInitializeListener onInitializeSuccess()");
                isInitialized = true;

                // run the load that was requested before initialization finished
                if(needLoadAd) {
                    // Re-enters load() with isInitialized now true, so this time the request goes
                    // through to the type dispatch.
                    load(loadAdType);
                }
            }
        });
    }

    @Override
    public void setAdListner(MediationAdListener listener) {
        mediationAdListener = listener;
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the SDK objects, not from flags. An interstitial is checked before
        // a rewarded ad, and banners and native ads never count as loaded.
        if (mInterstitial != null && mInterstitial.isLoaded()) return true;
        if (mRewardAd != null && mRewardAd.isLoaded()) return true;

        return false;
    }

    @Override
    public void destroy() {
        super.destroy();

        // Drops the references after the base cleanup. getAdView() cannot be used after this
        // because mAdView is null.
        mAdView = null;
        mInterstitial = null;
        nativeAd = null;
        mRewardAd = null;
    }

    @Override
    public void load(String adType) {
        super.load(adType);

        // Stored before the initialization check so the init callback can replay this exact type.
        loadAdType = adType;

        if (!isInitialized) {
            needLoadAd = true;
            return;
        }

        if(TextUtils.equals(adType, "NATIVE_AD")) {
            loadNativeAd();
        }
        else if(TextUtils.equals(adType, "INTERSTITIAL") || TextUtils.equals(adType, "INTERSTITIAL_POPUP")) {
            // The interstitial constructor takes an Activity, so any other kind of context ends
            // the load with a failure callback.
            if (!(mContext instanceof Activity)) {
                if (mediationAdListener != null)
                    mediationAdListener.onAdFailedToLoad("Need Activity Context");
                return;
            }
            // A new interstitial replaces any previous one on every load. Its listener reads
            // mediationAdListener when each callback fires.
            mInterstitial = new BidmadInterstitialAd((Activity) mContext, mUnitId);
            mInterstitial.setInterstitialListener(new InterstitialListener() {

                @Override
                public void onShowAd(BMAdInfo bidmadAdInfo) {
                    super.onShowAd(bidmadAdInfo);
                    // Opening and impression are reported together when the interstitial is shown.
                    if(mediationAdListener != null)
                    {
                        mediationAdListener.onAdOpened();
                        mediationAdListener.onAdImpression();
                    }
                }

                @Override
                public void onLoadAd(BMAdInfo bidmadAdInfo) {
                    super.onLoadAd(bidmadAdInfo);
                    // Interstitials send both onAdLoaded and onUserebable, while banners send only
                    // onAdLoaded.
                    if(mediationAdListener != null)
                    {
                        mediationAdListener.onAdLoaded();
                        mediationAdListener.onUserebable();
                    }
                }

                @Override
                public void onLoadFailAd(BMAdInfo bidmadAdInfo, int errorCode, String message) {
                    super.onLoadFailAd(bidmadAdInfo, errorCode, message);
                    if(mediationAdListener != null)
                    {
                        // Example: errorCode 3 with message "timeout" reaches the listener as
                        // "[3]timeout".
                        mediationAdListener.onAdFailedToLoad("[" + errorCode + "]"+ message);
                    }
                }

                @Override
                public void onClickAd(BMAdInfo bidmadAdInfo) {
                    super.onClickAd(bidmadAdInfo);
                    if(mediationAdListener != null)
                    {
                        mediationAdListener.onAdClicked();
                    }
                }

                @Override
                public void onCloseAd(BMAdInfo bidmadAdInfo, boolean userClosed) {
                    super.onCloseAd(bidmadAdInfo, userClosed);
                    if(mediationAdListener != null)
                    {
                        mediationAdListener.onAdClosed();
                    }
                }

                @Override
                public void onLeftApplication(BMAdInfo bidmadAdInfo) {
                    super.onLeftApplication(bidmadAdInfo);
                    if(mediationAdListener != null)
                    {
                        mediationAdListener.onAdLeftApplication();
                    }
                }
            });
            mInterstitial.load();
        }
        else if(TextUtils.equals(adType, "ENDING")) {
            // ENDING is refused for this network with an immediate failure callback.
            if(mediationAdListener != null)
            {
                mediationAdListener.onAdFailedToLoad("해당 DSP에서는 지원하지 않는 기능 입니다.");
            }
        }
        else if(TextUtils.equals(adType, "REWARD_VIDEO")) {
            loadRewardAd();
        }
        else {
            // Every other type, including all three banner sizes, gets the same banner object; the
            // size code in mAdType is not passed to it.
            mAdView = new BidmadBannerAd(mContext, mUnitId);
            mAdView.setAdViewListener(new AdViewListener() {

                @Override
                public void onShowAd(BMAdInfo bidmadAdInfo) {
                    super.onShowAd(bidmadAdInfo);
                    // For banners the SDK show callback counts as the impression; no onAdOpened is
                    // sent.
                    if(mediationAdListener != null)
                    {
                        mediationAdListener.onAdImpression();
                    }
                }

                @Override
                public void onLoadAd(BMAdInfo bidmadAdInfo) {
                    super.onLoadAd(bidmadAdInfo);
                    if(mediationAdListener != null)
                    {
                        mediationAdListener.onAdLoaded();
                    }
                }

                @Override
                public void onLoadFailAd(BMAdInfo bidmadAdInfo, int errorCode, String message) {
                    super.onLoadFailAd(bidmadAdInfo, errorCode, message);
                    if(mediationAdListener != null)
                    {
                        mediationAdListener.onAdFailedToLoad("[" + errorCode + "]"+ message);
                    }
                }

                @Override
                public void onClickAd(BMAdInfo bidmadAdInfo) {
                    super.onClickAd(bidmadAdInfo);
                    if(mediationAdListener != null)
                    {
                        mediationAdListener.onAdClicked();
                    }
                }

                @Override
                public void onLeftApplication(BMAdInfo bidmadAdInfo) {
                    super.onLeftApplication(bidmadAdInfo);
                    if(mediationAdListener != null)
                    {
                        mediationAdListener.onAdLeftApplication();
                    }
                }

            });
            // getAdView() depends on the mAdView created above.
            mAdView.onceload();
        }
    }

    private void loadRewardAd() {
        // The rewarded constructor also takes an Activity, so any other kind of context fails the
        // load at once.
        if (!(mContext instanceof Activity)) {
            if (mediationAdListener != null)
                mediationAdListener.onAdFailedToLoad("Need Activity Context");
            return;
        }

        mRewardAd = new BidmadRewardAd((Activity)mContext, mUnitId);
        mRewardAd.setRewardListener(new RewardListener() {

            @Override
            public void onRequestS2sReward(BMAdInfo bmAdInfo, int responseCode) {
                super.onRequestS2sReward(bmAdInfo, responseCode);
                // The S2s response code is only logged, not forwarded to the mediation listener.
                LogPrint.d(mUnitId + "| OnRewardListener | onRequestS2sReward | " + "errorCode: " + responseCode);
            }

            @Override
            public void onLoadAd(BMAdInfo bmAdInfo) {
                super.onLoadAd(bmAdInfo);
                if(mediationAdListener != null)
                {
                    mediationAdListener.onAdLoaded();
                    mediationAdListener.onUserebable();
                }
            }

            @Override
            public void onFailToLoadAd(BMAdInfo bmAdInfo, int i, String s) {
                super.onFailToLoadAd(bmAdInfo, i, s);
                if(mediationAdListener != null)
                {
                    mediationAdListener.onAdFailedToLoad("[" + i + "]"+ s);
                }
            }

            @Override
            public void onFailToShowAd(BMAdInfo bmAdInfo, int code, String message) {
                super.onFailToShowAd(bmAdInfo, code, message);
                // A show failure is reported through onAdFailedToLoad with a prefix. For example,
                // code 5 with message "busy" becomes "[FailToShowAd][5]busy".
                if(mediationAdListener != null)
                {
                    mediationAdListener.onAdFailedToLoad("[FailToShowAd]" + "["+code+"]"+message);
                }
            }

            @Override
            public void onShowAd(BMAdInfo bmAdInfo) {
                super.onShowAd(bmAdInfo);
                if(mediationAdListener != null)
                {
                    mediationAdListener.onAdOpened();
                    mediationAdListener.onAdImpression();
                }
            }

            @Override
            public void onClosedAd(BMAdInfo bmAdInfo, boolean b) {
                super.onClosedAd(bmAdInfo, b);
                if(mediationAdListener != null)
                {
                    mediationAdListener.onAdClosed();
                }
            }

            @Override
            public void onGetReward(BMAdInfo bmAdInfo) {
                super.onGetReward(bmAdInfo);
                // Only onVideoRewarded is sent here; the impression was already reported from
                // onShowAd.
                LogPrint.d("OnRewardListener | onGetReward");
                if(mediationAdListener != null)
                {
                    mediationAdListener.onVideoRewarded();
                }
            }

            @Override
            public void onClickAd(BMAdInfo bmAdInfo) {
                super.onClickAd(bmAdInfo);
                if(mediationAdListener != null)
                {
                    mediationAdListener.onAdClicked();
                }
            }

            @Override
            public void onLeftApplication(BMAdInfo bmAdInfo) {
                super.onLeftApplication(bmAdInfo);
                if(mediationAdListener != null)
                {
                    mediationAdListener.onAdLeftApplication();
                }
            }
        });
        mRewardAd.load();
    }

    @Override
    public void loadNativeAd() {
        // A new native object is made per call. The six view ids from mAdViewItem are handed to
        // the SDK before the listener is attached and the load starts.
        nativeAd = new BidmadNativeAd(mContext, mUnitId);

            nativeAd.setViewForInteraction(
                    mAdViewItem.mViewLayoutID,
                    mAdViewItem.mADImageViewID,
                    mAdViewItem.mADLogoImageViewID,
                    mAdViewItem.mDescViewID,
                    mAdViewItem.mTitleViewID,
                    mAdViewItem.mGotoSiteViewID);

            nativeAd.setNativeListener(new NativeListener() {

                @Override
                public void onLoadAd(BMAdInfo bidmadAdInfo) {
                    super.onLoadAd(bidmadAdInfo);
                    if(mediationAdListener != null)
                    {
                        // A native load success reports loaded, impression and onUserebable at
                        // once; show() has no native branch, so no later impression comes from it.
                        mediationAdListener.onAdLoaded();
                        mediationAdListener.onAdImpression();
                        mediationAdListener.onUserebable();
                    }
                }

                @Override
                public void onLoadFailAd(BMAdInfo bidmadAdInfo, int errorCode, String message) {
                    super.onLoadFailAd(bidmadAdInfo, errorCode, message);
                    if(mediationAdListener != null)
                    {
                        mediationAdListener.onAdFailedToLoad("[" + errorCode + "]" + message);
                    }
                }

                @Override
                public void onClickAd(BMAdInfo bidmadAdInfo) {
                    super.onClickAd(bidmadAdInfo);
                    if(mediationAdListener != null)
                    {
                        mediationAdListener.onAdClicked();
                    }
                }
            });
            nativeAd.load();

    }

    @Override
    public boolean show() {
        // Same order as isLoaded(): a ready interstitial is shown before a ready rewarded ad. If
        // neither is ready, false is returned and no impression is sent.
        if (mInterstitial != null && mInterstitial.isLoaded()) mInterstitial.show();
        else if (mRewardAd != null && mRewardAd.isLoaded()) mRewardAd.show();
        else return false;

        // Sent right after the SDK show call, before any show callback confirms display.
        CommonUtils.sendAdSDKImpression(mContext, mScriptNo, "NEW_ADOPSDK");
        return true;
    }

    @Override
    public boolean canUseNativeAdView() {
        return true;
    }

    @Override
    public Object getAdView() {
        // Requires a banner load first, because mAdView is null before it and after destroy().
        return mAdView.getView();
    }
}
