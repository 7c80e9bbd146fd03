/*
 * Connects one AdView SDK placement to the mediation layer. The constructor turns the ad type
 * string into a numeric code, and load() picks a banner, interstitial or rewarded-video manager
 * from the string it is given. Each SDK callback is passed on to the MediationAdListener set
 * through setAdListner. Interstitial and rewarded readiness live in two flags: the load callbacks
 * set them, isLoaded() reads them, and show() clears them and sends an impression report. Banners
 * are not shown through show(); their SDK view is wrapped in a LinearLayout that getAdView()
 * returns. The app id is a static shared by all instances, so initSDK must run before any load.
 */
package com.lorrera.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.advg.loader.AdViewBannerManager;
import com.advg.loader.AdViewInstlManager;
import com.advg.loader.AdViewVideoManager;
import com.advg.loader.loaderInterface.AdViewBannerListener;
import com.advg.loader.loaderInterface.AdViewInstlListener;
import com.advg.loader.loaderInterface.AdViewVideoListener;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.sdk.CommonUtils;
import com.lorrera.sdk.loader.MMAdData;

public class AdViewAdapter extends AdapterObject {

    private Context mContext;
    private String mUnitId;
    private String mScriptNo;
    private MediationAdListener mediationAdListener;
    private Boolean isRewardedVideoAdLoaded = false;
    private Boolean isInterstitialAdLoaded = false;
    /**
     * Static and shared by every instance. load() fails at once while it is empty, so initSDK has
     * to be called before the first load on any adapter.
     */
    public static String adViewAppId = "";

    private AdViewBannerManager adViewBIDView = null;
    private AdViewInstlManager adInstlBIDView = null;
    private AdViewVideoManager videoManager = null;

    /**
     * Wraps the banner SDK view. It stays null until a banner load, and it is set back to null if
     * building the banner throws.
     */
    private LinearLayout adViewContainer;

    public static void initSDK(String appId){
        adViewAppId = appId;
    }

    public AdViewAdapter(Context context, String appName, String dspName, String unitId, String adType, MMAdData mmAdData, boolean allowTestAd, boolean allowLorreraBidding, String scriptNo) {
        super(appName, dspName, unitId, adType, mmAdData, allowTestAd, allowLorreraBidding);

        mContext = context;
        mUnitId = unitId;
        mScriptNo = scriptNo;

        // Codes read by isLoaded() and show(): 300 interstitial, 200/201/202 the three banner
        // sizes, 400 rewarded video. Any other string, INTERSTITIAL_POPUP included, leaves mAdType
        // as it was before this chain.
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
    }

    @Override
    public void setAdListner(MediationAdListener listener) {
        mediationAdListener = listener;
    }

    @Override
    public boolean isLoaded() {
        // Only interstitial (300) and rewarded video (400) can report loaded; banners always
        // answer false here. Both flags are cleared by show() and by a failed load.
        if(mAdType == 300)
            return isInterstitialAdLoaded;
        else if(mAdType == 400)
            return isRewardedVideoAdLoaded;

        return false;
    }

    @Override
    public void load(String adType) {
        // The base class records the request first. After that, the type argument, not mAdType,
        // decides which loader runs below.
        super.load(adType);

        // With no app id, no SDK object is created; the failure goes to the listener and the
        // method returns.
        if (adViewAppId.isEmpty()) {
            if (mediationAdListener != null) {
                mediationAdListener.onAdFailedToLoad("AdView SDK 초기화 실패(AppId 누락)");
            }
            return;
        }

        if (TextUtils.equals(adType, "NATIVE_AD")) {
            if (mediationAdListener != null) {
                mediationAdListener.onAdFailedToLoad("현재 지원하지 않는 유형입니다.");
            }
        } else if (TextUtils.equals(adType, "INTERSTITIAL") || TextUtils.equals(adType, "INTERSTITIAL_POPUP")) {//전면 배너 타입인지 체크
            loadAdInterstitial();
        } else if(TextUtils.equals(adType, "REWARD_VIDEO")) {
            loadAdRewardedVideo();
        } else {
            // Every remaining type, including all banner sizes, goes to the banner loader, which
            // picks its size from mAdType.
            loadAdBanner();
        }
    }

    /**
     * Readiness is reported through the flag that isLoaded() reads and through onAdLoaded.
     */
    private void loadAdRewardedVideo() {
        // A new manager replaces any earlier one on each call. The anonymous listener reads
        // mediationAdListener when a callback fires, so a listener set after load() still receives
        // events.
        videoManager = new AdViewVideoManager(mContext, adViewAppId, mUnitId, new AdViewVideoListener() {
            @Override
            public void onVideoReceived() {
                LogPrint.v("AdView onVideoReceived ");
                isRewardedVideoAdLoaded = true;
                if (mediationAdListener != null) {
                    mediationAdListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDidShow() {
                LogPrint.d("AdView onVideoDidShow ");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdOpened();
                }
            }

            @Override
            public void onVideoClosed() {
                LogPrint.d("AdView onVideoClosed ");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdClosed();
                }
            }

            @Override
            public void onReward() {
                LogPrint.d("AdView onReward ");
                if (mediationAdListener != null) {
                    // The reward callback reports the impression together with the reward; the
                    // show callback only reports that the ad opened.
                    mediationAdListener.onAdImpression();
                    mediationAdListener.onVideoRewarded();
                }
            }

            @Override
            public void onVideoFailed() {
                LogPrint.v("AdView onVideoFailed ");
                isRewardedVideoAdLoaded = false;
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("AdViewAdapter onVideoFailed");
                }
            }
        });
        // 1: portrait
        videoManager.setVideoOrientation(1);

    }

    private void loadAdInterstitial() {
        // A new manager is built per load and replaces the previous interstitial object.
        adInstlBIDView = new AdViewInstlManager(mContext, adViewAppId, mUnitId, true);
        adInstlBIDView.enableFullScreen(true);
        adInstlBIDView.setOnAdViewListener(new AdViewInstlListener() {
            @Override
            public void onReceivedInstl() {
                LogPrint.d("onReceivedInstl");
                if (mediationAdListener != null) {
                    // The ready flag is set inside the listener check. Without a listener,
                    // isLoaded() keeps answering false even after the SDK delivered the ad.
                    isInterstitialAdLoaded = true;
                    mediationAdListener.onAdLoaded();
                    mediationAdListener.onUserebable();
                }
            }

            @Override
            public void onFailedInstl() {
                LogPrint.d("onFailedInstl");
                isInterstitialAdLoaded = false;
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("AdView onFailedInstl()");
                }
            }

            @Override
            public void onClickInstl() {
                LogPrint.d("onClickInstl");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdClicked();
                }
            }

            @Override
            public void onCloseInstl() {
                LogPrint.d("onCloseInstl");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdClosed();
                }
            }

            @Override
            public void onShowInstl() {
                LogPrint.d("onShowInstl");
                if (mediationAdListener != null) {
                    mediationAdListener.onAdOpened();
                    mediationAdListener.onAdImpression();
                }
            }

            // Leave and display events are accepted but not forwarded to the mediation listener.
            @Override
            public void onLeaveInstl() {

            }

            @Override
            public void onDisplayInstl() {

            }
        });
    }

    private void loadAdBanner() {
        try {
            // Only the 300x250 code (202) asks for the MREC size; 200, 201 and any other code use
            // auto-fill.
            int bannerSize = AdViewBannerManager.BANNER_AUTO_FILL;
            if (mAdType == 202) {
                bannerSize = AdViewBannerManager.BANNER_MREC;
            }

            adViewBIDView = new AdViewBannerManager(mContext, adViewAppId, mUnitId, bannerSize, false);
            adViewContainer = new LinearLayout(mContext);
            adViewBIDView.setOnAdViewListener(new AdViewBannerListener() {
                @Override
                public void onReceivedAd(AdViewBannerManager pListview) {

                    if (mediationAdListener != null) {
                        LogPrint.i("브릿지 광고 로딩 성공");
                        mediationAdListener.onAdLoaded();
                    }
                }

                @Override
                public void onFailedToReceivedAd(AdViewBannerManager pListview) {

                    if (mediationAdListener != null) {
                        LogPrint.w("브릿지 광고 로드 실패");
                        mediationAdListener.onAdFailedToLoad("onFailedToReceivedAd");
                    }
                }

                @Override
                public void onClickAd(AdViewBannerManager pListview) {

                    if (mediationAdListener != null) {
                        LogPrint.i("브릿지 광고 클릭");
                        mediationAdListener.onAdClicked();
                    }
                }
            });

            if (adViewContainer != null) {
                adViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                adViewContainer.setGravity(Gravity.CENTER);
                adViewContainer.addView(adViewBIDView.getAdViewLayout());
            } else {
                LogPrint.d("adViewContainer is null");
            }
        } catch (Exception e) {
            // A failure anywhere in banner setup leaves getAdView() returning null. Only the stack
            // trace is printed and the listener is not told.
            adViewContainer = null;
            e.printStackTrace();
        }
    }

    @Override
    public boolean show() {

        // Only the manager's existence is checked, not readiness. The flag is cleared right after
        // the show call, before any SDK show callback, so isLoaded() is false as soon as show()
        // returns.
        if (mAdType == 300) {
            // Middle Banner
            if (adInstlBIDView == null) return false;
            adInstlBIDView.showInstl(mContext);
            isInterstitialAdLoaded = false;
        } else if (mAdType == 400) {
            // Rewards
            if (videoManager == null) return false;
            videoManager.showVideo(mContext);
            isRewardedVideoAdLoaded = false;
        } else
            return false;

        // Reached only after an interstitial or video show call; banners never send an impression
        // through this path.
        CommonUtils.sendAdSDKImpression(mContext, mScriptNo, "ADVIEW");
        return true;
    }

    @Override
    public Object getAdView() {

        // Null for interstitial and rewarded types, before a banner load, or after banner setup
        // threw.
        return adViewContainer;
    }

}
