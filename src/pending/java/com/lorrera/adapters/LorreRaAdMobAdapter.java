/*
 * Wraps the Google Mobile Ads SDK behind AdapterObject, loading a banner, interstitial, rewarded
 * or native ad for one ad unit and passing its events to a MediationAdListener. Construction
 * starts MobileAds initialization until a static flag records that it has completed. A load() made
 * before then is stored and replayed from the init callback. Interstitial and rewarded ads share
 * one FullScreenContentCallback that clears both references on dismissal, and show() prefers a
 * held interstitial over a rewarded ad. Full-screen loading and showing require an Activity
 * context, and native ads are rendered into the layout that mAdViewItem describes.
 */
package com.lorrera.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.manager.nativeadview.NativeAdViewItem;
import com.lorrera.sdk.api.MWRequestImpression;

import java.util.Map;

/**
 * AdMob adapter.
 **/

public class LorreRaAdMobAdapter extends AdapterObject {

    /**
     * Current banner view; a new banner load destroys it and replaces it.
     */
    private AdView mAdView;
    private String mUnitId;
    private Context mContext;

    /**
     * Full-screen ads held from their load callback until dismissal or destroy(); isLoaded() is
     * true while either one is set.
     */
    private InterstitialAd mInterstitial = null;
    private RewardedAd mRewardedAd;
    /**
     * Latest native ad; it is destroyed when a newer one arrives or in destroy().
     */
    private NativeAd mNativeAd;

    private MediationAdListener mediationAdListener;

    /**
     * Layout and view ids for native rendering, assigned from outside this class. When it or its
     * container is null, native ads still load but are not placed in any view.
     */
    public NativeAdViewItem mAdViewItem;

    private String mScriptNo;
    /**
     * Static, so once any instance sees initialization complete, later instances load without
     * waiting.
     */
    private static boolean isInitialized = false;
    /**
     * Set when load() runs before initialization; the init callback then replays load() with the
     * stored loadAdType.
     */
    private boolean needLoadAd = false;
    private String loadAdType = "";

    /**
     * The key sets mAdType: INTERSTITIAL gives 300, REWARD_VIDEO 400, the 320-wide banners 200 and
     * 300x250 gives 202; other keys leave it as it was. Initialization starts whenever the static
     * flag is still false, so every instance built before the first completion starts it again.
     */
    public LorreRaAdMobAdapter(Context context, String adHouseName, String adHouseType, String dspName, String key, String data, boolean isTest, boolean isDebug, String scriptNo) {
        super(adHouseName, adHouseType, dspName, key, null, isTest, isDebug);

        mUnitId = dspName;
        mContext = context;
        mScriptNo = scriptNo;

        // 해당 DSP 광고 타입이 몇번인지 알아야 한다.
        if (key.equals("INTERSTITIAL")) {
            mAdType = 300;
        } else if (key.equals("REWARD_VIDEO")) {
            mAdType = 400;
        } else if (key.equals("BANNER_320x50") || key.equals("BANNER_320x100")) {
            mAdType = 200;
        } else if (key.equals("BANNER_300x250")) {
            mAdType = 202;
        }

        if (!isInitialized) {
            MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    LogPrint.d("[LORRERA ADMOB] mobile ads initialize");
                    logAdapterStatus(initializationStatus);
                    // The flag is set before the replay so that the replayed load() passes its
                    // init check instead of deferring again.
                    isInitialized = true;

                    if (needLoadAd) {
                        load(loadAdType);
                    }
                }
            });
        } else {
            if (needLoadAd) {
                load(loadAdType);
            }
        }
     }

    @Override
    public boolean canUseNativeAdView() {
        // admob은 nativeAdView 를 지원합니다.
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        try {
            if (mAdView != null)
                mAdView.destroy();

            mAdView = null;
            if (mNativeAd != null)
                mNativeAd.destroy();

            mNativeAd = null;
            mInterstitial = null;
            mRewardedAd = null;
        } catch (Exception e) {
            LogPrint.d("[LorreRaAdmobAdapter] " + e.getLocalizedMessage());
        }
    }

    @Override
    public Object getAdView() {
        return mAdView;
    }

    /**
     * Reports true whenever an interstitial or rewarded ad is held, whatever mAdType is; banners
     * and native ads never count.
     */
    @Override
    public boolean isLoaded() {
        return mInterstitial != null || mRewardedAd != null;
    }

    /**
     * Example: a call with INTERSTITIAL before initialization stores the type, sets needLoadAd and
     * returns. When initialization completes, the callback calls load("INTERSTITIAL") again, and
     * this time it goes ahead. Branches are checked in order: NATIVE_AD, the interstitial types,
     * ENDING, REWARD_VIDEO, and anything else becomes a banner.
     */
    @Override
    public void load(String adType) {
        super.load(adType);

        this.loadAdType = adType;
        if (!isInitialized) {
            needLoadAd = true;
            return;
        }

        if (TextUtils.equals(adType, "NATIVE_AD")) {
            // NativeAdView 가 있는 AdType
            loadNativeAd();
        } else if (TextUtils.equals(adType, "INTERSTITIAL") || TextUtils.equals(adType, "INTERSTITIAL_POPUP")) { // 전면 광고
            // Interstitial loading is refused without an Activity context, and the refusal is
            // reported as a load failure.
            if (mContext instanceof Activity) {
                AdRequest request = new AdRequest.Builder().build();
                InterstitialAd.load(mContext, mUnitId, request,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                mInterstitial = interstitialAd;
                                // Attaching the shared callback lets dismissal clear the held
                                // reference, so isLoaded() turns false after the ad closes.
                                interstitialAd.setFullScreenContentCallback(fullScreenCallback);

                                if (mediationAdListener != null) {
                                    mediationAdListener.onAdLoaded();
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                if (mediationAdListener != null) {
                                    mediationAdListener.onAdFailedToLoad(loadAdError.getMessage());
                                }
                                LogPrint.e("[LORRERA_ADMOB_FAILED_LOAD] " + adType + ", " + loadAdError.getMessage() );
                            }
                        });
            } else {
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("Need Activity Context");
                }
                // Like the ENDING and reward failures below, this returns before sendImpression.
                return;
            }
        } else { // 배너 광고
            // ENDING fails through the listener and returns before sendImpression below.
            if (TextUtils.equals(adType, "ENDING")) {
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("\ud574\ub2f9 DSP\uc5d0\uc11c\ub294 \uc9c0\uc6d0\ud558\uc9c0 \uc54a\ub294 \uae30\ub2a5 \uc785\ub2c8\ub2e4.");
                }
                // 엔딩 광고는 지원하지 않음
                return;
            } else if(TextUtils.equals(adType, "REWARD_VIDEO")) {
                loadRewardAd();
                // 보상형 동영상
                if (!(mContext instanceof Activity)) {
                    return;
                }
            } else { // 배너 광고
                // 기타 케이스 처리
                if (mAdView != null) {
                    mAdView.destroy();
                }
                mAdView = new AdView(mContext);
                mAdView.setAdUnitId(mUnitId);

                // 320x100 maps to LARGE_BANNER, 300x250 to MEDIUM_RECTANGLE, and anything else to
                // the standard BANNER.
                if (TextUtils.equals(adType, "BANNER_320x100")) {
                    mAdView.setAdSize(AdSize.LARGE_BANNER);
                } else if (TextUtils.equals(adType, "BANNER_300x250")) {
                    mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                } else {
                    // BANNER_320x50
                    // 기본형
                    mAdView.setAdSize(AdSize.BANNER);
                }

                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        if (mediationAdListener != null) {
                            mediationAdListener.onAdClosed("");
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) { // 광고 로드 실패시
                        super.onAdFailedToLoad(loadAdError);

                        if (mediationAdListener != null) {
                            mediationAdListener.onAdFailedToLoad(loadAdError.getMessage());
                        }
                        LogPrint.e("[LORRERA_ADMOB_FAILED_LOAD] " + adType + ", " + loadAdError.getMessage());
                    }

                    @Override
                    public void onAdOpened() { // 광고 열기 이벤트 (클릭)
                        super.onAdOpened();
                        if (mediationAdListener != null) {
                            mediationAdListener.onAdOpened();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        if (mediationAdListener != null) {
                            mediationAdListener.onAdLoaded();
                        }

                    }
                });

                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                mAdView.loadAd(adRequest);
            }
        }

        // The impression request goes out as soon as a load is started, before the asynchronous
        // result. This includes native and rewarded requests.
        sendImpression();
    }

    /**
     * Reports the impression for this script number under the ADMOB tag through
     * MWRequestImpression.
     */
    private void sendImpression() {
        MWRequestImpression.requestWith(mContext, mScriptNo, "ADMOB", null);
    }

    /**
     * Only logs which mediation adapter served the rewarded ad. It reads mRewardedAd, so it is
     * called only right after that field is assigned; a null ResponseInfo logs a null class name.
     */
    private void checkLoadedAdapter() {
        // 보상형 광고를 로드한 미디에이션 어댑터 클래스명 출력
        ResponseInfo responseInfo = mRewardedAd.getResponseInfo();
        String adapterClassName = null;
        if (responseInfo != null) {
            adapterClassName = responseInfo.getMediationAdapterClassName();
        }

        LogPrint.e("adapterClassName : " + adapterClassName);
    }

    /**
     * The loader is built and started on a new background thread. Results come back through the
     * callbacks. The loaded native ad is kept in mNativeAd until the next native load or destroy(),
     * and is shown in mAdViewItem's layout inside its container, as the other adapters do.
     */
    @Override
    public void loadNativeAd() {
        // Each call starts its own thread, and the loader and its request are built there rather
        // than on the caller's thread.
        new Thread(
                () -> {
                    AdLoader adLoader = new AdLoader.Builder(mContext, mUnitId)
                            .forNativeAd(nativeAd -> {
                                LogPrint.e("googleAdmob 네이티브 뷰 송출");
                                // The previous native ad is destroyed before the new one takes its
                                // place.
                                if (mNativeAd != null) {
                                    mNativeAd.destroy();
                                }
                                mNativeAd = nativeAd;
                                if (mediationAdListener != null) {
                                    mediationAdListener.onAdLoaded();
                                }

                                // Each asset view is bound only if its id resolves to the expected
                                // view type, so a layout may leave any of them out. The
                                // call-to-action view may be any view, and its text is set only
                                // when it is a TextView.
                                if (mAdViewItem != null && mAdViewItem.mContainerView != null) {
                                    NativeAdView nativeAdView = new NativeAdView(mContext);
                                    View.inflate(mContext, mAdViewItem.mViewLayoutID, nativeAdView);
                                    View titleView = nativeAdView.findViewById(mAdViewItem.mTitleViewID);
                                    View descriptionView = nativeAdView.findViewById(mAdViewItem.mDescViewID);
                                    View adIconView = nativeAdView.findViewById(mAdViewItem.mADLogoImageViewID);
                                    View mediaContainer = nativeAdView.findViewById(mAdViewItem.mMediaViewContainerID);
                                    View callToActionView = nativeAdView.findViewById(mAdViewItem.mGotoSiteViewID);

                                    if (titleView instanceof TextView) {
                                        ((TextView) titleView).setText(nativeAd.getHeadline());
                                        nativeAdView.setHeadlineView(titleView);
                                    }
                                    if (descriptionView instanceof TextView) {
                                        ((TextView) descriptionView).setText(nativeAd.getBody());
                                        nativeAdView.setBodyView(descriptionView);
                                    }
                                    if (adIconView instanceof ImageView && nativeAd.getIcon() != null) {
                                        ((ImageView) adIconView).setImageDrawable(nativeAd.getIcon().getDrawable());
                                        nativeAdView.setIconView(adIconView);
                                    }
                                    // The media container must be a FrameLayout; a new MediaView
                                    // is added to it each time an ad is rendered.
                                    if (mediaContainer instanceof FrameLayout) {
                                        MediaView mediaView = new MediaView(mContext);
                                        ((FrameLayout) mediaContainer).addView(mediaView);
                                        nativeAdView.setMediaView(mediaView);
                                    }
                                    if (callToActionView != null) {
                                        if (callToActionView instanceof TextView) {
                                            ((TextView) callToActionView).setText(nativeAd.getCallToAction());
                                        }
                                        nativeAdView.setCallToActionView(callToActionView);
                                    }
                                    // The ad is attached only after the asset views have been
                                    // registered on the NativeAdView.
                                    nativeAdView.setNativeAd(nativeAd);

                                    // The container is cleared first, so it holds only the newest
                                    // native ad view.
                                    mAdViewItem.mContainerView.removeAllViews();
                                    mAdViewItem.mContainerView.addView(nativeAdView);
                                }
                            })
                            .withAdListener(new AdListener() {
                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    if (mediationAdListener != null) {
                                        mediationAdListener.onAdOpened();
                                    }
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();

                                    LogPrint.e("[ADMOB NATIVE AD LOAD SUCCESS]");
                                    if (mediationAdListener != null) {
                                        mediationAdListener.onAdLoaded();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    LogPrint.e("[LORRERA_ADMOB_FAILED_LOAD]" + loadAdError.getMessage());

                                    if (mediationAdListener != null) {
                                        mediationAdListener.onAdFailedToLoad(loadAdError.getMessage());
                                    }
                                }
                            })
                            .withNativeAdOptions(new NativeAdOptions.Builder()
                                    .build())
                            .build();

                    adLoader.loadAd(new AdRequest.Builder().build());
                }
        ).start();
    }

    /**
     * Logs one line for each mediation adapter in the init status map, giving its description and
     * latency.
     */
    public void logAdapterStatus(InitializationStatus initializationStatus) {
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        for (Map.Entry<String, AdapterStatus> entry : statusMap.entrySet()) {
            String adapterClass = entry.getKey();
            AdapterStatus entryValue = entry.getValue();

            LogPrint.e(String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, entryValue.getDescription(), entryValue.getLatency()));
        }
    }

    /**
     * Banner pause and resume follow the host lifecycle; only pause is wrapped in a try/catch.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mAdView != null) {
                mAdView.pause();
            }
        } catch (Exception e) {
            LogPrint.d("[LorreRaAdmobAdapter] " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void setAdListner(MediationAdListener mediationAdListener) {
        this.mediationAdListener = mediationAdListener;
    }

    /**
     * Tries the interstitial first, then the rewarded ad. Returns true once a show call has been
     * made, and false if neither ad is held or the context is not an Activity. The reward listener
     * passes on the reward amount as a string.
     */
    @Override
    public boolean show() {
        if (mInterstitial != null) {
            if (mContext instanceof Activity) {
                mInterstitial.show((Activity)mContext);
                return true;
            }
        }

        if (mRewardedAd != null) {
            if (mContext instanceof Activity) {
                mRewardedAd.show((Activity)mContext, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        if (mediationAdListener != null) {
                            mediationAdListener.onSuccessfulReward("" + rewardItem.getAmount());
                        }
                    }
                });
                return true;
            }
        }

        return false;
    }

    /**
     * Reports a load failure at once if the context is not an Activity. Otherwise the result
     * arrives through the callback: on failure it clears mRewardedAd, and on success it stores the
     * ad, attaches the shared callback and logs the serving adapter.
     */
    private void loadRewardAd() {
        if (mContext instanceof Activity) {
            RewardedAd.load(mContext, mUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Handle the error.
                    mRewardedAd = null;

                    LogPrint.e(loadAdError.getMessage());
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdFailedToLoad(loadAdError.getMessage());
                    }
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    mRewardedAd = rewardedAd;
                    mRewardedAd.setFullScreenContentCallback(fullScreenCallback);
                    checkLoadedAdapter();

                    if (mediationAdListener != null) {
                        mediationAdListener.onAdLoaded();
                    }
                }
            });
        } else {
            if (mediationAdListener != null) {
                mediationAdListener.onAdFailedToLoad("Need Activity Context");
            }
        }
    }

    /**
     * Shared by interstitial and rewarded ads. Dismissal clears both references, so after either
     * one closes isLoaded() is false and a new load() is needed before show().
     */
    private FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            mInterstitial = null;
            mRewardedAd = null;
            if (mediationAdListener != null) {
                mediationAdListener.onAdClosed("");
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            if (mediationAdListener != null) {
                mediationAdListener.onAdFailedToShow(adError.getMessage());
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            if (mediationAdListener != null) {
                mediationAdListener.onAdOpened();
            }
        }
    };
}
