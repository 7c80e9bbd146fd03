/*
 * Adapts the InMobi SDK to the mediation layer: the constructor maps the tag id to an ad type code
 * and a banner size and starts SDK init, and load then routes to the native, banner, interstitial
 * or rewarded loader once init has succeeded. Each loader builds a new InMobi object whose
 * listener forwards SDK events to the MediationAdListener given to setAdListner; while that
 * listener is null, no result reaches the caller. Init state, the native in-flight flag and the
 * loaded flags belong to each instance, while the app key is a static that every adapter shares.
 * Interstitial and rewarded ads are shown later through show, banners through the view returned by
 * getAdView, and native ads are bound straight into the configured container.
 */
package com.lorrera.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.lorrera.imgmodule.ImageModule;
import com.lorrera.imgmodule.RequestBuilder;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.sdk.CommonUtils;
import com.lorrera.sdk.loader.MMAdData;

import java.util.Map;

/**
 * 인모비 어댑터
 */
public class InMobiAdapter extends AdapterObject {

    /**
     * Shared by every adapter instance and empty until initSDK runs. initialize hands
     * InMobiSdk.init whatever value it holds at that moment, and load reports a failure without
     * retrying while it is still empty.
     */
    private static String appKey = "";
    private String mUnitId;
    private String mScriptNo;
    private Context mContext;
    private MediationAdListener mediationAdListener;
    /**
     * Init state for this instance only. isInitializing blocks a second InMobiSdk.init while one
     * is pending, and isInitFailed is a one-shot marker that load consumes to report a failed init
     * once.
     */
    private boolean isInitialized		= false;
    private boolean isInitializing		= false;
    private boolean isInitFailed		= false;
    private InMobiNative nativeAd;
    private InMobiBanner bannerAd;
    private InMobiInterstitial interstitialAd;
    /**
     * Set by the interstitial load-success callback and cleared on load failure and in show, so
     * isLoaded reports true for one show per successful load.
     */
    private boolean isInterstitialAdLoaded = false;
    private InMobiInterstitial rewardAd;
    private boolean isRewardedVideoAdLoaded = false;
    /**
     * Banner size in dp, converted to pixels by toPixelUnits when a banner loads. For non-banner
     * tags both stay 0.
     */
    private int bannerWidth 	= 0;
    private int bannerHeight 	= 0;
    /**
     * Rebuilt on every banner load and returned by getAdView. A failed banner load sets it to
     * null.
     */
    private RelativeLayout inMobiBannerView;
    /**
     * True while a native request is in flight. It makes loadNativeAd ignore overlapping calls and
     * tells the timeout whether the request is still unanswered.
     */
    private boolean isActive = false;
    /**
     * Bound to the main looper, so the init retries and the native timeout run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Native timeout, posted 3000 ms after loadNativeAd starts. If neither load callback has
     * cleared isActive by then, it reports the timeout and destroys the native ad. Clearing
     * isActive first lets the next loadNativeAd begin a new request.
     */
    private final Runnable checkLoadAd = new Runnable() {
        @Override
        public void run() {
            if(isActive) {
                isActive = false;
                if (mediationAdListener != null) {
                    //제한시간 초과
                    mediationAdListener.onAdFailedToLoad("AD 요청 시간 초과");
                }
                nativeAd.destroy();
            }
        }
    };

    /**
     * Stores the key only and does not call InMobiSdk. It has to run before an adapter is
     * constructed for that adapter's init to use the key.
     */
    public static void initSDK(String appKey) {
        InMobiAdapter.appKey = appKey;
    }

    public InMobiAdapter(Context context, String network, String adType, String unitId, String tagId,
                         MMAdData ad, boolean isSdkAdMode, boolean isTest, String adNumber) {
        super(network, adType, unitId, tagId, null, isSdkAdMode, isTest);

        mContext 	= context;
        mUnitId 	= unitId;
        mScriptNo 	= adNumber;

        // tagId must be non-null, since equals is called on it. For example, "BANNER_300x250"
        // gives type 202 with a 300x250 dp size, while an unlisted tag leaves mAdType as it was
        // and the banner size at 0.
        if(tagId.equals("INTERSTITIAL")){
            mAdType = 300;
        } else if(tagId.equals("BANNER_320x50") || tagId.equals("BANNER_320x100")) {
            mAdType = 200;
            bannerWidth = 320;
            bannerHeight = 50;
        } else if(tagId.equals("BANNER_300x250")) {
            mAdType = 202;
            bannerWidth = 300;
            bannerHeight = 250;
        } else if(tagId.equals("REWARD_VIDEO")){
            mAdType = 400;
        }
        // Init starts in the constructor, so it is usually under way or done by the first load.
        initialize();
    }

    /**
     * isInitialized is set only from the async init callback. Calls made before that callback
     * arrives return without starting InMobiSdk.init again.
     */
    private void initialize(){
        if (isInitialized || isInitializing) {
            return;
        }

        // The SDK log level is set to DEBUG each time an init attempt starts.
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

        isInitializing = true;
        InMobiSdk.init(mContext, appKey, null, new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(@Nullable Error error) {
                // isInitializing is cleared on both paths, so after a failure the next initialize
                // call can start init again.
                isInitializing = false;
                if (error != null) {
                    LogPrint.d("InMobi Init failed -" + error.getMessage());
                    isInitialized = false;
                    isInitFailed = true;
                } else {
                    LogPrint.d("InMobi Init Successful");
                    isInitialized = true;
                }
            }
        });
    }

    @Override
    public boolean canUseNativeAdView() {
        // Always reports that native ad views are supported.
        return true;
    }

    @Override
    public void destroy() {
        // The native timeout and init retry callbacks are removed, and the banner and native ads
        // are destroyed here.
        handler.removeCallbacksAndMessages(null);
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public Object getAdView() {
        return inMobiBannerView;
    }

    @Override
    public boolean isLoaded() {
        // Only interstitial (300) and rewarded (400) types track readiness. Banner and native
        // results arrive only through the listener, so this returns false for them.
        if(mAdType == 300){
            return this.isInterstitialAdLoaded;
        } else if(mAdType == 400){
            return this.isRewardedVideoAdLoaded;
        }

        return false;
    }

    @Override
    public void load(final String adType) {
        // The superclass load runs before any check, including the ones that return early.
        super.load(adType);

        // InMobi SDK AppId
        if(appKey.isEmpty()){
            if(mediationAdListener != null){
                //초기화 실패
                mediationAdListener.onAdFailedToLoad("InMobi SDK 초기화 실패(AppId 누락)");
            }
            return;
        }

        if (!isInitialized) {
            // The failure flag is reset before it is reported, so it is reported only once. Trace:
            // init fails, the callback sets isInitFailed, the pending retry reports the failure
            // and stops, and a later load finds both flags false and calls initialize again.
            if (isInitFailed) {
                isInitFailed = false;
                if (mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("InMobi SDK 초기화 실패");
                }
                return;
            }
            initialize();
            // Until the SDK reports its init result, the same load is re-posted every 500 ms on
            // the main thread. A failed init is passed to the listener, and the next load starts
            // InMobiSdk.init again.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    load(adType);
                }
            }, 500);
            return;
        }

        LogPrint.d("AdType : " + adType);

        // Routing uses the adType passed in here, not mAdType. Any other value, including null
        // (TextUtils.equals allows null), goes to the banner loader.
        if(TextUtils.equals(adType, "NATIVE_AD")){

            loadNativeAd();

        } else if(TextUtils.equals(adType, "INTERSTITIAL") || TextUtils.equals(adType, "INTERSTITIAL_POPUP")){

            loadAdInterstitial();

        } else if(TextUtils.equals(adType, "REWARD_VIDEO")) {

            loadAdReward();

        } else {
            loadAdBanner();
        }
    }

    @Override
    public void loadNativeAd() {
        LogPrint.d("loadNativeAd");

        if(isActive) {
            return;
        }

        // isActive is set and the timeout is armed before the request, so a callback that arrives
        // first still sees the request as active.
        isActive = true;
        handler.postDelayed(checkLoadAd, 3000);
        // mUnitId must be a decimal placement id, because Long.parseLong throws
        // NumberFormatException otherwise. The same holds in the banner, interstitial and rewarded
        // loaders.
        nativeAd = new InMobiNative(mContext, Long.parseLong(mUnitId), new NativeAdEventListener() {
            @Override
            public void onAdImpression(@NonNull InMobiNative inmobiNative) {
                super.onAdImpression(inmobiNative);
                LogPrint.d("onAdImpression");
                if(mediationAdListener != null) {
                    mediationAdListener.onAdImpression();
                }
            }

            @Override
            public void onAdFetchSuccessful(@NonNull InMobiNative inmobiNative, @NonNull AdMetaInfo adMetaInfo) {
                super.onAdFetchSuccessful(inmobiNative, adMetaInfo);
                LogPrint.d("onAdFetchSuccessful");
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiNative inmobiNative, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inmobiNative, inMobiAdRequestStatus);
                LogPrint.d("onAdLoadFailed : " + inMobiAdRequestStatus.getMessage() + "(" + inMobiAdRequestStatus.getStatusCode() +")");
                // Clearing isActive lets a later loadNativeAd run, and the pending timeout then
                // skips its body.
                isActive = false;
                if(mediationAdListener != null) {
                    mediationAdListener.onAdFailedToLoad("광고를 불러오는데 실패하였습니다 - 광고뷰가 설정되지 않았습니다.");
                }
            }

            @Override
            public void onAdClicked(@NonNull InMobiNative inmobiNative, @NonNull Map<Object, Object> map) {
                LogPrint.d("onAdClicked");
                if(mediationAdListener != null) {
                    mediationAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiNative inmobiNative, @NonNull AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inmobiNative, adMetaInfo);
                LogPrint.d("onAdLoadSucceeded");
                isActive = false;
                // mAdViewItem supplies the layout id, the view ids and the container. Without it
                // the ad cannot be bound, so a loaded ad is reported as a failure.
                if(mAdViewItem == null){
                    if(mediationAdListener != null) {
                        mediationAdListener.onAdFailedToLoad("광고를 불러오는데 실패하였습니다 - 광고뷰가 설정되지 않았습니다.");
                    }
                    return;
                }
                // onAdLoaded and the impression report both fire after the view is bound. If
                // binding throws, the request reports only onAdFailedToLoad from the catch block.
                try{
                    View nativeAdView = LayoutInflater.from(mContext).inflate(mAdViewItem.mViewLayoutID, null);
                    ImageView adIconView        = nativeAdView.findViewById(mAdViewItem.mADLogoImageViewID); // 아이콘
                    TextView titleView          = nativeAdView.findViewById(mAdViewItem.mTitleViewID);
                    TextView descriptionView    = nativeAdView.findViewById(mAdViewItem.mDescViewID);
                    FrameLayout mediaView		= nativeAdView.findViewById(mAdViewItem.mMediaViewContainerID);
                    View callToActionView       = nativeAdView.findViewById(mAdViewItem.mGotoSiteViewID);

                    // Each view and each ad field is optional. A view missing from the layout, or
                    // a field the ad does not have, is skipped.
                    if(titleView != null && inmobiNative.getAdTitle() != null) {
                        titleView.setText(inmobiNative.getAdTitle());
                    }
                    if (descriptionView != null && inmobiNative.getAdDescription() != null) {
                        descriptionView.setText(inmobiNative.getAdDescription());
                    }
                    if(adIconView != null && inmobiNative.getAdIconUrl() != null) {
                        ((RequestBuilder) ImageModule.with(mContext).load(inmobiNative.getAdIconUrl()).centerCrop()).into(adIconView);
                    }
                    if(callToActionView != null && inmobiNative.getAdCtaText() != null) {
                        if(callToActionView instanceof Button){
                            ((Button)callToActionView).setText(inmobiNative.getAdCtaText());
                        } else if(callToActionView instanceof TextView){
                            ((TextView)callToActionView).setText(inmobiNative.getAdCtaText());
                        }
                    }
                    // The screen metrics come from an Activity, so mContext must be one. A
                    // ClassCastException here is caught below and reported as a load failure.
                    DisplayMetrics dm = new DisplayMetrics();
                    ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
                    View primaryView = null;
                    // The primary media view is sized to the full screen width in pixels, for
                    // example 1080 on a 1080-pixel-wide display, and it is attached only when the
                    // layout has a media container.
                    primaryView = inmobiNative.getPrimaryViewOfWidth(mContext, mediaView, mAdViewItem.mContainerView, dm.widthPixels);
                    if(mediaView != null && primaryView != null) {
                        mediaView.addView(primaryView);
                    }

                    LogPrint.d("inMobiNative.getCustomAdContent() : " + inmobiNative.getCustomAdContent());

                    // The container is emptied first, so it holds only this ad's view after each
                    // successful load.
                    mAdViewItem.mContainerView.removeAllViews();
                    mAdViewItem.mContainerView.addView(nativeAdView);

                    // Native ads count as displayed as soon as they are bound. onAdLoaded, the
                    // impression report and onAdDisplayed follow one another in that order.
                    if(mediationAdListener != null) {
                        mediationAdListener.onAdLoaded();
                    }
                    CommonUtils.sendAdSDKImpression(mContext, mScriptNo, "InMobi");

                    if(mediationAdListener != null) {
                        mediationAdListener.onAdDisplayed();
                    }

                } catch (Exception e) {
                    isActive = false;
                    if(mediationAdListener != null) {
                        mediationAdListener.onAdFailedToLoad("광고를 불러오는데 실패하였습니다 - 광고뷰가 설정되지 않았습니다. - " + e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onRequestPayloadCreated(@NonNull byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
                LogPrint.d("onRequestPayloadCreated");
            }

            @Override
            public void onRequestPayloadCreationFailed(@NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
                LogPrint.d("onRequestPayloadCreationFailed");
            }
        });
        nativeAd.load();
    }

    private void loadAdBanner() {
        LogPrint.d("loadAdBanner");
        // The previous banner is destroyed before it is replaced. Its container is dropped as
        // well, because a new one is created below.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new InMobiBanner(mContext, Long.parseLong(mUnitId));
        inMobiBannerView = new RelativeLayout(mContext);
        bannerAd.setListener(new BannerAdEventListener() {
            @Override
            public void onAdImpression(@NonNull InMobiBanner inMobiBanner) {
                super.onAdImpression(inMobiBanner);
                LogPrint.d("onAdImpression");
                if(mediationAdListener != null) {
                    mediationAdListener.onAdImpression();
                }
            }

            @Override
            public void onAdFetchSuccessful(@NonNull InMobiBanner inMobiBanner, @Nullable AdMetaInfo adMetaInfo) {
                super.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
                LogPrint.d("onAdFetchSuccessful");
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
                LogPrint.d("onAdLoadFailed : " + inMobiAdRequestStatus.getMessage() + "(" + inMobiAdRequestStatus.getStatusCode() +")");
                // On failure the banner is destroyed and the container is nulled, so getAdView
                // returns null until a later load succeeds.
                bannerAd.destroy();
                inMobiBannerView = null;
                if(mediationAdListener != null){
                    mediationAdListener.onAdFailedToLoad("InMobi 배너 광고 로드 실패");
                }
            }

            @Override
            public void onAdClicked(@NonNull InMobiBanner inMobiBanner, @NonNull Map<Object, Object> map) {
                super.onAdClicked(inMobiBanner, map);
                LogPrint.d("onAdClicked");
                if(mediationAdListener != null){
                    mediationAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
                LogPrint.d("onAdLoadSucceeded");
                // No loaded flag is set for banners. The caller learns of success only through
                // onAdLoaded and then shows the banner through getAdView.
                if(mediationAdListener != null){
                    mediationAdListener.onAdLoaded();
                }
                CommonUtils.sendAdSDKImpression(mContext, mScriptNo, "InMobi");
            }

            @Override
            public void onRequestPayloadCreated(@NonNull byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
                LogPrint.d("onRequestPayloadCreated");
            }

            @Override
            public void onRequestPayloadCreationFailed(@NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
                LogPrint.d("onRequestPayloadCreationFailed");
            }
        });

        // dp sizes become pixels here. For example, at density 2.75 a 320x50 banner gets 880x138
        // px, because 50 × 2.75 = 137.5 rounds up.
        ViewGroup.LayoutParams adParams = new ViewGroup.LayoutParams(toPixelUnits(bannerWidth), toPixelUnits(bannerHeight));
        inMobiBannerView.addView(bannerAd, adParams);

        // load is called after the banner is added to its container, so the ad is already attached
        // when it renders.
        bannerAd.load();
    }

    private void loadAdInterstitial(){
        // A new interstitial is built on each call, and any earlier one is simply replaced.
        interstitialAd = new InMobiInterstitial(mContext, Long.parseLong(mUnitId), new InterstitialAdEventListener() {
            @Override
            public void onAdImpression(@NonNull InMobiInterstitial ad) {
                super.onAdImpression(ad);
                LogPrint.d("onAdImpression");
                if(mediationAdListener != null) {
                    mediationAdListener.onAdImpression();
                }
            }

            @Override
            public void onAdFetchSuccessful(@NonNull InMobiInterstitial ad, @Nullable AdMetaInfo info) {
                super.onAdFetchSuccessful(ad, info);
                LogPrint.d("onAdFetchSuccessful");
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiInterstitial ad, @NonNull InMobiAdRequestStatus requestStatus) {
                super.onAdLoadFailed(ad, requestStatus);
                LogPrint.d("onAdLoadFailed : " + requestStatus.getMessage() + "(" + requestStatus.getStatusCode() +")");
                // Dropping the reference makes show return false until a later load succeeds.
                interstitialAd = null;
                isInterstitialAdLoaded = false;
                if(mediationAdListener != null){
                    mediationAdListener.onAdFailedToLoad("InMobi 전면 광고 로드 실패 : " + requestStatus.getMessage() + "(" + requestStatus.getStatusCode());
                }

            }

            @Override
            public void onAdClicked(@NonNull InMobiInterstitial ad, @NonNull Map<Object, Object> arg1) {
                super.onAdClicked(ad, arg1);
                LogPrint.d("onAdClicked");
                if(mediationAdListener != null){
                    mediationAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
                super.onAdLoadSucceeded(ad, info);
                LogPrint.d("onAdLoadSucceeded");
                // Marks the ad ready for show. show also checks isReady before displaying.
                isInterstitialAdLoaded = true;
                if(mediationAdListener != null){
                    mediationAdListener.onAdLoaded();
                }
                CommonUtils.sendAdSDKImpression(mContext, mScriptNo, "InMobi");
            }

            @Override
            public void onRequestPayloadCreated(@NonNull byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
                LogPrint.d("onRequestPayloadCreated");
            }

            @Override
            public void onRequestPayloadCreationFailed(@NonNull InMobiAdRequestStatus requestStatus) {
                super.onRequestPayloadCreationFailed(requestStatus);
                LogPrint.d("onRequestPayloadCreationFailed");
            }
        });
        interstitialAd.load();
    }

    private void loadAdReward() {
        // Rewarded ads use the same InMobiInterstitial class. Only the placement id and mAdType
        // 400 set them apart from interstitials.
        rewardAd = new InMobiInterstitial(mContext, Long.parseLong(mUnitId), new InterstitialAdEventListener() {
            @Override
            public void onAdImpression(@NonNull InMobiInterstitial ad) {
                super.onAdImpression(ad);
                LogPrint.d("onAdImpression");
                if(mediationAdListener != null) {
                    mediationAdListener.onAdImpression();
                }
            }

            @Override
            public void onAdFetchSuccessful(@NonNull InMobiInterstitial ad, @Nullable AdMetaInfo info) {
                super.onAdFetchSuccessful(ad, info);
                LogPrint.d("onAdFetchSuccessful");
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiInterstitial ad, @NonNull InMobiAdRequestStatus requestStatus) {
                super.onAdLoadFailed(ad, requestStatus);
                LogPrint.d("onAdLoadFailed : " + requestStatus.getMessage() + "(" + requestStatus.getStatusCode() +")");
                rewardAd = null;
                isRewardedVideoAdLoaded = false;
                if(mediationAdListener != null){
                    mediationAdListener.onAdFailedToLoad("InMobi 리워드 광고 로드 실패 : " + requestStatus.getMessage() + "(" + requestStatus.getStatusCode());
                }
            }

            @Override
            public void onAdClicked(@NonNull InMobiInterstitial ad, @NonNull Map<Object, Object> arg1) {
                super.onAdClicked(ad, arg1);
                LogPrint.d("onAdClicked");
                if(mediationAdListener != null){
                    mediationAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
                super.onAdLoadSucceeded(ad, info);
                LogPrint.d("onAdLoadSucceeded");
                isRewardedVideoAdLoaded = true;
                if(mediationAdListener != null){
                    mediationAdListener.onAdLoaded();
                }
                CommonUtils.sendAdSDKImpression(mContext, mScriptNo, "InMobi");
            }

            @Override
            public void onRequestPayloadCreated(@NonNull byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
                LogPrint.d("onRequestPayloadCreated");
            }

            @Override
            public void onRequestPayloadCreationFailed(@NonNull InMobiAdRequestStatus requestStatus) {
                super.onRequestPayloadCreationFailed(requestStatus);
                LogPrint.d("onRequestPayloadCreationFailed");
            }
        });
        rewardAd.load();
    }

    @Override
    public void setAdListner(MediationAdListener adListener) {
        mediationAdListener = adListener;
    }

    @Override
    public boolean show() {
        // The branch is chosen by mAdType from the constructor, not by the adType last passed to
        // load. Each branch needs a loaded instance that reports isReady, and returns false
        // otherwise.
        InMobiInterstitial showAd = null;
        if(mAdType == 300){
            if(interstitialAd == null) return false;
            if(!interstitialAd.isReady()) return false;
            // This replaces the load-time listener with one for display events: dismissal maps to
            // onAdClosed, display failure to onAdFailedToOpen, and display to onAdDisplayed.
            interstitialAd.setListener(new InterstitialAdEventListener() {
                @Override
                public void onAdDismissed(@NonNull InMobiInterstitial ad) {
                    super.onAdDismissed(ad);
                    LogPrint.d("onAdDismissed");
                    if(mediationAdListener != null)
                        mediationAdListener.onAdClosed();
                }

                @Override
                public void onAdDisplayFailed(@NonNull InMobiInterstitial ad) {
                    super.onAdDisplayFailed(ad);
                    LogPrint.d("onAdDisplayFailed");
                    if(mediationAdListener != null)
                        mediationAdListener.onAdFailedToOpen("InMobi Ad Display Failed","InMobiAdapter");
                }

                @Override
                public void onAdDisplayed(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
                    super.onAdDisplayed(ad, info);
                    LogPrint.d("onAdDisplayed");
                    if(mediationAdListener != null)
                        mediationAdListener.onAdDisplayed();
                }

                @Override
                public void onAdFetchFailed(@NonNull InMobiInterstitial ad, @NonNull InMobiAdRequestStatus requestStatus) {
                    super.onAdFetchFailed(ad, requestStatus);
                    LogPrint.d("onAdFetchFailed");
                }

                @Override
                public void onAdWillDisplay(@NonNull InMobiInterstitial ad) {
                    super.onAdWillDisplay(ad);
                    LogPrint.d("onAdWillDisplay");
                }

                @Override
                public void onUserLeftApplication(@NonNull InMobiInterstitial ad) {
                    super.onUserLeftApplication(ad);
                    LogPrint.d("onUserLeftApplication");
                }
            });
            showAd = interstitialAd;
            // The flag is cleared before showing, so isLoaded turns false once show is called and
            // a new load is needed before the next show.
            isInterstitialAdLoaded = false;
        } else if(mAdType == 400){
            if(rewardAd == null) return false;
            if(!rewardAd.isReady()) return false;
            rewardAd.setListener(new InterstitialAdEventListener() {
                @Override
                public void onAdDismissed(@NonNull InMobiInterstitial ad) {
                    super.onAdDismissed(ad);
                    LogPrint.d("onAdDismissed");
                    if(mediationAdListener != null)
                        mediationAdListener.onAdClosed();
                }

                @Override
                public void onAdDisplayFailed(@NonNull InMobiInterstitial ad) {
                    super.onAdDisplayFailed(ad);
                    LogPrint.d("onAdDisplayFailed");
                    if(mediationAdListener != null)
                        mediationAdListener.onAdFailedToOpen("InMobi Ad Display Failed","InMobiAdapter");
                }

                @Override
                public void onAdDisplayed(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
                    super.onAdDisplayed(ad, info);
                    LogPrint.d("onAdDisplayed");
                    if(mediationAdListener != null)
                        mediationAdListener.onAdDisplayed();
                }

                @Override
                public void onAdFetchFailed(@NonNull InMobiInterstitial ad, @NonNull InMobiAdRequestStatus requestStatus) {
                    super.onAdFetchFailed(ad, requestStatus);
                    LogPrint.d("onAdFetchFailed");
                }

                @Override
                public void onAdWillDisplay(@NonNull InMobiInterstitial ad) {
                    super.onAdWillDisplay(ad);
                    LogPrint.d("onAdWillDisplay");
                }

                @Override
                public void onUserLeftApplication(@NonNull InMobiInterstitial ad) {
                    super.onUserLeftApplication(ad);
                    LogPrint.d("onUserLeftApplication");
                }

                // The reward unlock is passed on as onAdComplete. The reward map is only logged.
                @Override
                public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map rewardInfos) {
                    super.onRewardsUnlocked(inMobiInterstitial, rewardInfos);
                    LogPrint.d("onRewardsUnlocked : " + rewardInfos);
                    if(mediationAdListener != null){
                        mediationAdListener.onAdComplete();
                    }
                }
            });
            showAd = rewardAd;
            isRewardedVideoAdLoaded = false;
        } else{
            return false;
        }
        // true means only that showing was requested. Whether the ad actually appeared is reported
        // later through onAdDisplayed or onAdFailedToOpen.
        showAd.show();
        return true;
    }

    /**
     * Converts dp to pixels with the display density and rounds to the nearest pixel. For example,
     * 250 dp at density 3.0 gives 750 px.
     */
    private int toPixelUnits(int dipUnit) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * density);
    }
}
