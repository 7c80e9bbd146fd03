/*
 * Wraps the Unity LevelPlay SDK behind AdapterObject, loading a banner, interstitial or rewarded
 * ad for one ad unit and passing SDK events to a MediationAdListener. initSDK must run once with
 * the app key. It sets the static flags that every instance's load() polls, so a load made before
 * initialization finishes is retried every 500 ms on the main looper, for up to ten retries. The
 * constructor maps the configured key to a numeric ad type that isLoaded() and show() read, while
 * load() branches on the adType string it is given. Impressions are reported through CommonUtils
 * when a full-screen ad is displayed or when a banner finishes loading.
 */
package com.lorrera.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.sdk.CommonUtils;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unity LevelPlay adapter.
 **/
public class LevelPlayAdapter extends AdapterObject {

    /**
     * Ad unit id given to every LevelPlay ad object this adapter creates; it comes from the
     * dspName constructor argument.
     */
    private final String mUnitId;
    private final Context mContext;
    private final String mScriptNo;

    //SDK 초기화 대기 중 광고 요청 재시도 횟수
    private final AtomicInteger RetryCount = new AtomicInteger(0);
    /**
     * Banner view created anew on each banner load. getAdView() returns it, and the lifecycle
     * methods pause, resume and destroy it.
     */
    private LevelPlayBannerAdView mAdView = null;

    /**
     * Full-screen ad objects, each replaced by a new instance on every load of its kind;
     * isLoaded() and show() read the one that matches mAdType.
     */
    private LevelPlayInterstitialAd mInterstitialAd;
    private LevelPlayRewardedAd mRewardedAd;

    /**
     * Receiver for every event passed on; it may be null, so each callback checks it before use.
     */
    private MediationAdListener mediationAdListener;

    /**
     * Init state shared by all instances in the process. isInitialized becomes true only in
     * onInitSuccess, and isInInitialize stays true from initSDK until that success. After
     * onInitFailed both keep their values, so load() keeps retrying until it reaches its retry
     * limit.
     */
    private static boolean isInitialized = false;
    private static boolean isInInitialize = false;

    /**
     * Last key given to initSDK; it is static, so a second call replaces it for all instances.
     */
    private static String appKey = "";

    /**
     * The key chooses mAdType: both 320-wide banners map to 200, the 300x250 banner to 202,
     * interstitial to 300 and rewarded to 400. Any other key leaves mAdType as it was.
     */
    public LevelPlayAdapter(Context context, String adHouseName, String adHouseType , String dspName, String key, String data, boolean isTest, boolean isDebug, String scriptNo) {
        super(adHouseName, adHouseType, dspName, key, null, isTest, isDebug);
        mUnitId = dspName;
        mContext = context;
        mScriptNo = scriptNo;

        // 해당 DSP 광고 타입이 몇번인지 알아야 한다.
        switch (key) {
            case "BANNER_320x50":
            case "BANNER_320x100":
                mAdType = 200;
                break;
            case "BANNER_300x250":
                mAdType = 202;
                break;
            case "INTERSTITIAL":
                mAdType = 300;
                break;
            case "REWARD_VIDEO":
                mAdType = 400;
                break;
        }
    }

    /**
     * Starts LevelPlay initialization and returns at once; the static flags change later, from the
     * SDK callback. Calling it again sets isInInitialize back to true, so loads wait again until
     * the new success callback arrives.
     */
    public static void initSDK(Context context, String appKey) {
        LevelPlayAdapter.appKey = appKey;
        LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder(appKey).build();

        isInInitialize = true;
        List<LevelPlay.AdFormat> legacyAdFormats = Arrays.asList(
                LevelPlay.AdFormat.BANNER,
                LevelPlay.AdFormat.INTERSTITIAL,
                LevelPlay.AdFormat.REWARDED);

        LevelPlay.init(context, initRequest, new LevelPlayInitListener() {
            @Override
            public void onInitSuccess(LevelPlayConfiguration configuration) {
                LogPrint.e("[LevelPlayAdapter] init success");
                isInInitialize = false;
                isInitialized = true;
            }

            @Override
            public void onInitFailed(LevelPlayInitError error) {
                LogPrint.e("[LevelPlayAdapter] init error \n" + error.getErrorMessage());
            }
        });
    }

    /**
     * Releases the banner view and drops the interstitial reference; an exception from the SDK is
     * logged rather than rethrown.
     */
    @Override
    public void destroy() {
        super.destroy();

        try {
            if (mAdView != null) {
                mAdView.destroy();
                mAdView = null;
            }
            mInterstitialAd = null;
        } catch (Exception e) {
            LogPrint.d("[UnityAdapter] " + e.getLocalizedMessage());
        }
    }

    @Override
    public Object getAdView() {
        return mAdView;
    }

    /**
     * Banner types always report false here, because their readiness is signalled only through
     * onAdLoaded. Full-screen types ask the SDK whether the current ad object is ready.
     */
    @Override
    public boolean isLoaded() {
        if (mAdType == 300) {
            return mInterstitialAd != null && mInterstitialAd.isAdReady();
        } else if (mAdType == 400) {
            return mRewardedAd != null && mRewardedAd.isAdReady();
        }

        return false;
    }

    /**
     * Polls the static init flags. Example: if initialization never succeeds, calls 1 to 10 raise
     * RetryCount to 1 through 10, and each schedules another call 500 ms later. Call 11 raises it
     * to 11, resets it to 0 and reports a load failure, about five seconds after the first call.
     * Once initialized, the counter is reset and adType picks the ad format.
     */
    @Override
    public void load(String adType) {
        super.load(adType);

        if (RetryCount.incrementAndGet() > 10) { // SDK 초기화 대기 재시도 횟수 초과 시
            RetryCount.set(0);

            if (mediationAdListener != null) {
                mediationAdListener.onAdFailedToLoad("LevelPlay SDK \ucd08\uae30\ud654 \uc2e4\ud328");
            }
        } else if (isInInitialize || !isInitialized) {
            // The retry re-enters load() with the same adType, so super.load() runs again on each
            // attempt.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                this.load(adType);
            }, 500);
        } else {
            RetryCount.set(0);

            if (!isInitialized) {
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("LevelPlay SDK \ucd08\uae30\ud654 \uc2e4\ud328");
                }
            } else {
                if (TextUtils.equals(adType, "NATIVE_AD")) { // 네이티브광고는 SDK에서 지원하지 않음.
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdFailedToLoad("\ud574\ub2f9 DSP\uc5d0\uc11c\ub294 \uc9c0\uc6d0\ud558\uc9c0 \uc54a\ub294 \uae30\ub2a5 \uc785\ub2c8\ub2e4.");
                    }
                } else if (TextUtils.equals(adType, "INTERSTITIAL") || TextUtils.equals(adType, "INTERSTITIAL_POPUP")) { // 전면 광고
                    // Create the interstitial ad object
                    mInterstitialAd = new LevelPlayInterstitialAd(mUnitId);

                    // Set the listener
                    mInterstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                        @Override
                        public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdLoaded();
                            }
                        }

                        @Override
                        public void onAdLoadFailed(@NonNull LevelPlayAdError levelPlayAdError) {
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdFailedToLoad(levelPlayAdError.getErrorMessage());
                            }
                        }

                        @Override
                        public void onAdDisplayed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdOpened();
                            }
                            // Interstitial impressions are counted when the ad is displayed, not
                            // when it loads.
                            CommonUtils.sendAdSDKImpression(mContext, mScriptNo, Define.ADHOUSE_UNITY);
                        }

                        @Override
                        public void onAdDisplayFailed(@NonNull LevelPlayAdError levelPlayAdError, @NonNull LevelPlayAdInfo levelPlayAdInfo) {
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdFailedToShow(levelPlayAdError.getErrorMessage());
                            }
                        }

                        @Override
                        public void onAdClicked(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdClosed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdClosed("");
                            }
                        }

                        @Override
                        public void onAdInfoChanged(@NonNull LevelPlayAdInfo levelPlayAdInfo) {

                        }
                    });

                    // Results arrive through the listener above. onAdLoaded only forwards the
                    // event, and the impression is sent later from onAdDisplayed.
                    mInterstitialAd.loadAd();
                } else if (TextUtils.equals(adType, "REWARD_VIDEO")) {
                    loadRewardAd();
                } else if (TextUtils.equals(adType, "ENDING")) { // 바로끝광고는 SDK에서 지원하지 않음.
                    if (mediationAdListener != null) {
                        mediationAdListener.onAdFailedToLoad("\ud574\ub2f9 DSP\uc5d0\uc11c\ub294 \uc9c0\uc6d0\ud558\uc9c0 \uc54a\ub294 \uae30\ub2a5 \uc785\ub2c8\ub2e4.");
                    }
                } else {
                    // Any adType not matched above is treated as a banner: 300x250 maps to
                    // MEDIUM_RECTANGLE, 320x100 to LARGE, and everything else, including 320x50,
                    // to BANNER.
                    LevelPlayBannerAdView.Config config;

                    if (TextUtils.equals(adType, "BANNER_300x250")) {
                        config = new LevelPlayBannerAdView.Config.Builder().setAdSize(LevelPlayAdSize.MEDIUM_RECTANGLE).build();
                    } else if (TextUtils.equals(adType, "BANNER_320x100")) {
                        config = new LevelPlayBannerAdView.Config.Builder().setAdSize(LevelPlayAdSize.LARGE).build();
                    } else {
                        config = new LevelPlayBannerAdView.Config.Builder().setAdSize(LevelPlayAdSize.BANNER).build();
                    }

                    // Each banner load creates a new view and stores it in mAdView, so getAdView()
                    // returns the latest one.
                    mAdView = new LevelPlayBannerAdView(mContext, mUnitId, config);

                    mAdView.setBannerListener(new LevelPlayBannerAdViewListener() {
                        @Override
                        public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdLoaded();
                            }
                            // Banners send the impression as soon as the SDK reports a load,
                            // because onAdDisplayed is left empty.
                            CommonUtils.sendAdSDKImpression(mContext, mScriptNo, Define.ADHOUSE_UNITY);
                        }

                        @Override
                        public void onAdLoadFailed(LevelPlayAdError error) {
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdFailedToLoad(error.getErrorMessage());
                            }
                        }

                        @Override
                        public void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {

                        }

                        @Override
                        public void onAdDisplayFailed(LevelPlayAdInfo levelPlayAdInfo, LevelPlayAdError error) {
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdFailedToShow(error.getErrorMessage());
                            }
                        }

                        @Override
                        public void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {
                            if (mediationAdListener != null) {
                                mediationAdListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdExpanded(LevelPlayAdInfo levelPlayAdInfo) {

                        }

                        @Override
                        public void onAdCollapsed(LevelPlayAdInfo levelPlayAdInfo) {

                        }

                        @Override
                        public void onAdLeftApplication(LevelPlayAdInfo levelPlayAdInfo) {

                        }
                    });

                    mAdView.loadAd();
                }
            }
        }
    }

    /**
     * Banner auto-refresh is paused and resumed with the host lifecycle; full-screen ads are not
     * affected.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mAdView != null) {
            mAdView.pauseAutoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resumeAutoRefresh();
        }
    }

    @Override
    public void setAdListner(MediationAdListener mediationAdListener) {
        this.mediationAdListener = mediationAdListener;
    }

    /**
     * mContext must be an Activity, or the cast throws ClassCastException. An interstitial must be
     * type 300 and ready. A rewarded ad must be type 400 and ready.
     */
    @Override
    public boolean show() {
        // Returns true once showAd has been called. Whether the ad actually appears is reported
        // later through onAdDisplayed or onAdDisplayFailed.
        if (mAdType == 300 && mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            if (mInterstitialAd == null) { return false; }
            mInterstitialAd.showAd((Activity)mContext);
        } else if (mAdType == 400 && mRewardedAd != null && mRewardedAd.isAdReady()){
            mRewardedAd.showAd((Activity)mContext);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Creates a fresh rewarded ad object for mUnitId, connects its events to mediationAdListener
     * and starts loading. load() calls it only after initialization.
     */
    private void loadRewardAd() {
        LogPrint.d("loadRewardAd : " + mUnitId);
        mRewardedAd = new LevelPlayRewardedAd(mUnitId);
        mRewardedAd.setListener(new LevelPlayRewardedAdListener() {
            @Override
            public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                if (mediationAdListener != null) {
                    mediationAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull LevelPlayAdError levelPlayAdError) {
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad(levelPlayAdError.getErrorMessage());
                }
            }

            @Override
            public void onAdDisplayed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                if (mediationAdListener != null) {
                    mediationAdListener.onAdOpened();
                }
                CommonUtils.sendAdSDKImpression(mContext, mScriptNo, Define.ADHOUSE_UNITY);
            }

            @Override
            public void onAdDisplayFailed(@NonNull LevelPlayAdError levelPlayAdError, @NonNull LevelPlayAdInfo levelPlayAdInfo) {
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToShow(levelPlayAdError.getErrorMessage());
                }
            }

            @Override
            public void onAdClicked(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                if (mediationAdListener != null) {
                    mediationAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                if (mediationAdListener != null) {
                    mediationAdListener.onAdClosed("");
                }
            }

            // Neither the reward amount nor its name is passed on; the listener receives an empty
            // string.
            @Override
            public void onAdRewarded(@NonNull LevelPlayReward levelPlayReward, @NonNull LevelPlayAdInfo levelPlayAdInfo) {
                if (mediationAdListener != null) {
                    mediationAdListener.onSuccessfulReward("");
                }
            }

            @Override
            public void onAdInfoChanged(@NonNull LevelPlayAdInfo levelPlayAdInfo) {

            }
        });

        mRewardedAd.loadAd();
    }
}
