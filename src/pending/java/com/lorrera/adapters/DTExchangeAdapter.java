package com.lorrera.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;
import com.fyber.inneractive.sdk.external.VideoContentListener;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationAdListener;
import com.lorrera.sdk.CommonUtils;
import com.lorrera.sdk.loader.MMAdData;

/**
 * The adapter that connects the DT Exchange SDK to the mediation SDK.
 */
public class DTExchangeAdapter extends AdapterObject {

    /**
     * Shared by every adapter instance and set through initSDK(). The constructor calls
     * initialize(), so initSDK() must run before any adapter is built for the key to reach
     * InneractiveAdManager.initialize.
     */
    private static String appKey = "";
    private InneractiveAdSpot mSpot;
    private LinearLayout bannerView;
    private boolean isInterstitialAdLoaded = false;
    private boolean isInterstitialAdProgressed = false;
    private boolean isRewardedVideoAdLoaded = false;
    private boolean isRewardedAdProgressed = false;
    private InneractiveFullscreenUnitController interstitialController;
    private InneractiveFullscreenUnitController rewardController;
    private String mUnitId;
    private Context mContext;
    private MediationAdListener mediationAdListener;
    private boolean isInitialized = false;
    private boolean isInitializing = false;
    private boolean isInitFailed = false;
    private final Handler initRetryHandler = new Handler(Looper.getMainLooper());

    private String mScriptNo;

    /**
     * Banner Ad, Interstitial Ad, Reward Ad Depending Type create the AdObject
     *
     * @param mContext
     * @param adNetworkName
     * @param adNetworkId
     * @param unitId
     * @param adType
     * @param _lorreraStatus
     * @param enable
     * @param _isCloseByXButton
     * @param scriptNo
     */
    public DTExchangeAdapter(Context mContext, String adNetworkName, String adNetworkId, String unitId, String adType, MMAdData _lorreraStatus, boolean enable, boolean _isCloseByXButton, String scriptNo) {
        super(adNetworkName, adNetworkId, unitId, adType, null, enable, _isCloseByXButton);
        this.mContext = mContext;
        this.mUnitId = unitId;
        mScriptNo = scriptNo;
        // Only these four strings change mAdType here; other values such as "INTERSTITIAL_POPUP"
        // or "NATIVE_AD" leave it untouched, and isLoaded() and show() act only on 300 and 400.
        switch (adType) {
            case "BANNER_320x50":
            case "BANNER_320x100":
                mAdType = 200;
                break;
            case "BANNER_300x250":
                mAdType = 202;
                break;
            case "REWARD_VIDEO":
                mAdType = 400;
                break;
            case "INTERSTITIAL":
                mAdType = 300;
                break;
        }

        // Initialization starts here so the SDK is usually ready by the first load(); load() also
        // retries it if not.
        initialize();
    }

    @NonNull
    private InneractiveFullscreenUnitController getInneractiveFullscreenUnitController() {
        InneractiveFullscreenUnitController unitController = new InneractiveFullscreenUnitController();
        InneractiveFullscreenAdEventsListener adEventsListener = new InneractiveFullscreenAdEventsListener() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                // Called when an impression is recorded for the ad
                LogPrint.d("onAdImpression");
                if (mediationAdListener != null)
                    mediationAdListener.onAdImpression();
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                // Called when the ad's creative is clicked.
                LogPrint.d("onAdClicked");
                if (mediationAdListener != null)
                    mediationAdListener.onAdClicked();
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
                // Called when an ad led the user outside the app
                LogPrint.d("onAdWillOpenExternalApp");
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
                // Called when the internal browser is about to be closed.
                LogPrint.d("onAdWillCloseInternalBrowser");

            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                // Called when due to an error the ad no longer can be displayed
                LogPrint.d("onAdEnteredErrorState");
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot adSpot) {
                // Called when the fullscreen ad unit is dismissed.
                LogPrint.d("onAdDismissed");

                if (mediationAdListener != null)
                    mediationAdListener.onAdClosed();
            }
        };
        unitController.setEventsListener(adEventsListener);
        return unitController;
    }

    /**
     * Stores the key for all instances; it does not start the SDK by itself.
     */
    public static void initSDK(String appId) {
        appKey = appId;
    }

    private void initialize() {
        // Guards against starting the SDK twice on the same instance; the flag only turns true
        // inside the SDK callback.
        if(isInitialized || isInitializing)
            return;

        isInitializing = true;
        InneractiveAdManager.initialize(mContext, appKey, new OnFyberMarketplaceInitializedListener() {
            @Override
            public void onFyberMarketplaceInitialized(FyberInitStatus status) {
                isInitializing = false;
                switch (status) {
                    case SUCCESSFULLY:
                    {
                        try {
                            LogPrint.d("DT Exchange Init SUCCESSFULLY");
                            // The flag is set before the user-id calls, so an exception from them
                            // is only logged and does not undo a successful init.
                            isInitialized = true;
                            InneractiveAdManager.setUserId("");
                            // Clear the user id again through reflection
                            InneractiveAdManager.class.getDeclaredMethod("setUserId", String.class).invoke(null, "");
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    }
                    // These statuses leave isInitialized false; the next load() reports the
                    // failure, and the one after calls initialize() again.
                    case FAILED:
                    case INVALID_APP_ID:
                    case FAILED_NO_KITS_DETECTED: {
                        LogPrint.d("initSDK - DTExChange SDK init fail - " + status.name());
                        isInitialized = false;
                        isInitFailed = true;
                        break;
                    }
                }
            }
        });
    }


    private void loadAdBanner() {
        // All ad types share one mSpot field, so the previous spot is destroyed before a new one
        // is created for every request.
        if (mSpot != null) {
            mSpot.destroy();
        }

        mSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveAdViewUnitController controller = new InneractiveAdViewUnitController();

        InneractiveAdSpot.RequestListener requestListener =
                new InneractiveAdSpot.RequestListener() {
                    @Override
                    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot cachedAd) {
                        // The fill process will load an ad only if we are in the correct
                        // state of the spot cycle.

                        if (mSpot.isReady()) {
                            // Spot has an ad to show.
                            LogPrint.d("onInneractiveSuccessfulAdRequest");
                            // onAdLoaded is reported before bindView, so a getAdView() call made
                            // inside it returns the container that is filled a few lines later on
                            // the same call.
                            if(mediationAdListener != null){
                                mediationAdListener.onAdLoaded();
                            }


                            // Send ad impression to the server
                            CommonUtils.sendAdSDKImpression(mContext, mScriptNo, "DT_Exchange");

                            // Get the controller selected by the spot.
                            InneractiveAdViewUnitController viewUnitController =
                                    (InneractiveAdViewUnitController) mSpot.getSelectedUnitController();

                            // Set an events listener to the the controller to get interesting events
                            InneractiveAdViewEventsListener adViewEventsListener = new InneractiveAdViewEventsListener() {
                                @Override
                                public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                                    // Called when an impression is recorded for the ad
                                    LogPrint.d("onAdImpression");
                                    if (mediationAdListener != null){
                                        mediationAdListener.onAdImpression();
                                        // For banners the SDK impression also counts as
                                        // "displayed"; fullscreen ads report displayed on the
                                        // first video progress instead.
                                        mediationAdListener.onAdDisplayed();
                                    }
                                }

                                @Override
                                public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                                    // Called when the ad's creative is clicked.
                                    LogPrint.d("onAdClicked");
                                    if (mediationAdListener != null)
                                        mediationAdListener.onAdClicked();
                                }

                                @Override
                                public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
                                    // Called when an ad led the user outside the app
                                    LogPrint.d("onAdWillOpenExternalApp");
                                }

                                @Override
                                public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
                                    // Called when the internal browser is about to be closed.
                                    LogPrint.d("onAdWillCloseInternalBrowser");

                                }

                                @Override
                                public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                                    // Called when due to an error the ad no longer can be displayed
                                    LogPrint.d("onAdEnteredErrorState");
                                    // An error after loading is reported as a load failure, and
                                    // the view is dropped so getAdView() returns null.
                                    bannerView = null;
                                    if (mediationAdListener != null)
                                        mediationAdListener.onAdFailedToLoad("DT Exchange 배너 광고 로드 실패");
                                }

                                @Override
                                public void onAdResized(InneractiveAdSpot inneractiveAdSpot) {
                                    // Called when the ad view modifies its size as a result of being expanded, resized or collapsed.
                                    LogPrint.d("onAdResized");
                                }

                                @Override
                                public void onAdExpanded(InneractiveAdSpot inneractiveAdSpot) {
                                    // Called when the ad view is expanded, typically as a result of user interaction.
                                    LogPrint.d("onAdExpanded");

                                }

                                @Override
                                public void onAdCollapsed(InneractiveAdSpot inneractiveAdSpot) {
                                    // Called when the ad view is collapsed, typically as a result of user interaction.
                                    LogPrint.d("onAdCollapsed");

                                }
                            };

                            viewUnitController.setEventsListener(adViewEventsListener);
                            viewUnitController.bindView(bannerView);

                        } else {
                            // The spot is not ready: report the failure so the next adapter can be tried
                            bannerView = null;
                            if (mediationAdListener != null)
                                mediationAdListener.onAdFailedToLoad("DT Exchange 배너 광고 로드 실패 : is not ready");

                        }
                    }

                    @Override
                    public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode) {
                        // Report the failure so the next adapter can be tried
                        bannerView = null;
                        if (mediationAdListener != null)
                            mediationAdListener.onAdFailedToLoad("DT Exchange 배너 광고 로드 실패 : " + errorCode.name());
                    }
                };

        // The container is created before requestAd so the success callback has a view to bind
        // into. getAdView() returns this empty layout until an ad is bound.
        bannerView = new LinearLayout(mContext);

        LogPrint.d("mUnitId: " + mUnitId);
        mSpot.addUnitController(controller);
        mSpot.setRequestListener(requestListener);
        InneractiveAdRequest request = new InneractiveAdRequest(mUnitId);
        mSpot.requestAd(request);
    }

    private void loadAdInterstitial() {
        // Reset per load so onAdDisplayed fires once, on the first onProgress of this ad only.
        isInterstitialAdProgressed = false;
        isInterstitialAdLoaded = false;
        interstitialController = null;
        if (mSpot != null) {
            mSpot.destroy();
        }

        mSpot = InneractiveAdSpotManager.get().createSpot();

        // The events listener comes from the shared helper: impression, click and dismiss
        // (reported as onAdClosed) are forwarded.
        InneractiveFullscreenUnitController unitController = getInneractiveFullscreenUnitController();
        InneractiveFullscreenVideoContentController videoContentController = new InneractiveFullscreenVideoContentController();
        VideoContentListener videoContentListener = new VideoContentListener() {
            @Override
            public void onProgress(int i, int i1) {
                LogPrint.d("onProgress");
                // onProgress fires repeatedly during playback; the flag limits the callback to the
                // first tick.
                if (!isInterstitialAdProgressed && mediationAdListener != null)
                    mediationAdListener.onAdDisplayed();
                isInterstitialAdProgressed = true;
            }

            @Override
            public void onCompleted() {
                LogPrint.d("onCompleted");
            }

            @Override
            public void onPlayerError() {
                LogPrint.d("onPlayerError");
                // A player error after loading is reported as a failure to open, not a failure to
                // load.
                if (mediationAdListener != null)
                    mediationAdListener.onAdFailedToOpen("onPlayerError", "DTExchangeAdapter");
            }
        };
        videoContentController.setEventsListener(videoContentListener);

        InneractiveAdSpot.RequestListener requestListener =
                new InneractiveAdSpot.RequestListener() {
                    @Override
                    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot cachedAd) {
                        // The fill process will load an ad only if we are in the correct
                        // state of the spot cycle.
                        LogPrint.d("onInneractiveSuccessfulAdRequest");
                        if (mSpot.isReady()) {
                            // The controller chosen by the spot is stored for show(); isLoaded()
                            // reports this flag for interstitials.
                            isInterstitialAdLoaded = true;
                            if (mediationAdListener != null)
                                mediationAdListener.onAdLoaded();

                            // Get a reference to the controller to show the ad.
                            interstitialController =
                                    (InneractiveFullscreenUnitController)
                                            mSpot.getSelectedUnitController();

                        } else {
                            isInterstitialAdLoaded = false;
                            if (mediationAdListener != null)
                                mediationAdListener.onAdFailedToLoad("DT Exchange 전면 광고 로드 실패 : Not Ready");
                        }
                    }

                    @Override
                    public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode) {

                        LogPrint.d("onInneractiveFailedAdRequest");

                        if (mediationAdListener != null) {
                            isInterstitialAdLoaded = false;
                            mediationAdListener.onAdFailedToLoad("DT Exchange 전면 광고 로드 실패 : " + errorCode.toString());
                        }
                    }
                };

        // The video controller goes onto the unit controller, and the unit controller onto the
        // spot, before requestAd, so all listeners are in place when the request completes.
        unitController.addContentController(videoContentController);
        mSpot.addUnitController(unitController);
        mSpot.setRequestListener(requestListener);
        InneractiveAdRequest request = new InneractiveAdRequest(mUnitId);
        mSpot.requestAd(request);
    }

    private void loadAdRewardedVideo() {
        LogPrint.d("loadAdRewardedVideo");

        // Reset per load so onAdDisplayed fires only for the first progress tick of this ad.
        isRewardedAdProgressed = false;
        isRewardedVideoAdLoaded = false;
        rewardController = null;
        if (mSpot != null) {
            mSpot.destroy();
        }

        mSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveFullscreenUnitController unitController = new InneractiveFullscreenUnitController();
        // Set event listeners to the controller to listen to full-screen videos specific events.
        InneractiveFullscreenAdEventsListener adEventsListener = new InneractiveFullscreenAdEventsListener() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                // Called when an impression is recorded for the ad
                LogPrint.d("onAdImpression");
                if (mediationAdListener != null)
                    mediationAdListener.onAdImpression();
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                // Called when the ad's creative is clicked.
                LogPrint.d("onAdClicked");
                if (mediationAdListener != null)
                    mediationAdListener.onAdClicked();
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
                // Called when an ad led the user outside the app
                LogPrint.d("onAdWillOpenExternalApp");
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
                // Called when the internal browser is about to be closed.
                LogPrint.d("onAdWillCloseInternalBrowser");

            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                // Called when due to an error the ad no longer can be displayed
                LogPrint.d("onAdEnteredErrorState");
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot adSpot) {
                // Called when the fullscreen ad unit is dismissed.
                LogPrint.d("onAdDismissed");

                if (mediationAdListener != null)
                    mediationAdListener.onAdClosed();
            }
        };

        unitController.setEventsListener(adEventsListener);


        // Set a listener to give the user the reward
        InneractiveFullScreenAdRewardedListener rewardedListener = new InneractiveFullScreenAdRewardedListener() {
            @Override
            public void onAdRewarded(InneractiveAdSpot inneractiveAdSpot) {
                // Give the user a reward
                LogPrint.d("onAdRewarded");
                // The reward callback is what reports completion; the video's onCompleted below
                // only logs.
                if (mediationAdListener != null)
                    mediationAdListener.onAdComplete();
            }
        };
        unitController.setRewardedListener(rewardedListener);

        // Create a video content controller for the full-screen video
        InneractiveFullscreenVideoContentController videoController = new InneractiveFullscreenVideoContentController();

        // Set event listener to the controller to be notified about the progress overall and when it is done.
        VideoContentListener videoContentListener = new VideoContentListener() {
            @Override
            public void onProgress(int i, int i1) {
                if (!isRewardedAdProgressed) {
                    if (mediationAdListener != null)
                        mediationAdListener.onAdDisplayed();
                }
                isRewardedAdProgressed = true;
            }

            @Override
            public void onCompleted() {
                LogPrint.d("onCompleted");
            }

            @Override
            public void onPlayerError() {
                LogPrint.d("onPlayerError");
                if (mediationAdListener != null)
                    mediationAdListener.onAdFailedToOpen("onPlayerError", "DTExchangeAdapter");
            }
        };
        videoController.setEventsListener(videoContentListener);

        InneractiveAdRequest request = new InneractiveAdRequest(mUnitId);
        InneractiveAdSpot.RequestListener requestListener = new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                LogPrint.d("onInneractiveSuccessfulAdRequest");
                if (mSpot.isReady()) {
                    // rewardController is kept for show(); isLoaded() returns this flag for
                    // REWARD_VIDEO.
                    isRewardedVideoAdLoaded = true;
                    if (mediationAdListener != null)
                        mediationAdListener.onAdLoaded();

                    // Get a reference to the controller to show the ad.
                    rewardController =
                            (InneractiveFullscreenUnitController)
                                    mSpot.getSelectedUnitController();

                } else {
                    if (mediationAdListener != null) {
                        isRewardedVideoAdLoaded = false;
                        mediationAdListener.onAdFailedToLoad("DT Exchange Reward 광고 로드 실패 : Not Ready");
                    }
                }
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                LogPrint.d("onInneractiveFailedAdRequest");

                if (mediationAdListener != null) {
                    isRewardedVideoAdLoaded = false;
                    mediationAdListener.onAdFailedToLoad("DT Exchange Reward 광고 로드 실패 : " + inneractiveErrorCode.toString());
                }
            }
        };

        unitController.addContentController(videoController);
        mSpot.addUnitController(unitController);
        mSpot.setRequestListener(requestListener);
        mSpot.requestAd(request);
    }

    @Override
    public void destroy() {
        try {
            if (mSpot != null) {
                mSpot.destroy();
                mSpot = null;
            }

            // Destroy Banner Ad
            if (bannerView != null && bannerView.getParent() != null)
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            bannerView = null;

            // Destroy Interstitial Ad
            interstitialController = null;
            isInterstitialAdLoaded = false;
            rewardController = null;
            isRewardedVideoAdLoaded = false;
            initRetryHandler.removeCallbacksAndMessages(null);

            // The listener is cleared last, so callbacks that arrive after destroy() find it null
            // and report nothing.
            mediationAdListener = null;

        } catch (Exception e) {
            LogPrint.d(e.getMessage());
        }
    }

    @Override
    public Object getAdView() {
        return bannerView;
    }

    @Override
    public boolean isLoaded() {
        // Banners always report false here; their readiness is signalled only through onAdLoaded.
        if (mAdType == 300) {
            return isInterstitialAdLoaded;
        } else if (mAdType == 400) {
            return isRewardedVideoAdLoaded;
        }
        return false;
    }

    @Override
    public void load(final String adType) {
        super.load(adType);

        // An empty app key fails at once instead of entering the 500 ms init-retry cycle below.
        if(appKey.isEmpty()){
            if(mediationAdListener != null){
                mediationAdListener.onAdFailedToLoad("DTExChange SDK 초기화 실패(AppId 누락)");
            }
            return;
        }

        // While the SDK is not ready, each call starts initialize() again and re-posts itself
        // every 500 ms, running super.load() each time. This repeats until a callback sets
        // isInitialized, or reports a failed init, which is then passed to the listener.
        if(!isInitialized){
            if(isInitFailed){
                isInitFailed = false;
                if(mediationAdListener != null)
                    mediationAdListener.onAdFailedToLoad("DTExChange SDK 초기화 실패");
                return;
            }
            initialize();

            // 초기화 중 로딩 요청이 올 경우 0.5초 딜레이 후 다시 로딩 시작.
            initRetryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    load(adType);
                }
            },500);

            return;
        }

        // "INTERSTITIAL_POPUP" also uses the interstitial path. Any type not named here, including
        // unknown ones, falls through to the banner path.
        if(TextUtils.equals(adType,"NATIVE_AD")){
            if(mediationAdListener != null)
                mediationAdListener.onAdFailedToLoad("해당 DSP에서는 지원하지 않는 기능 입니다.");
        } else if(TextUtils.equals(adType,"INTERSTITIAL") || TextUtils.equals(adType,"INTERSTITIAL_POPUP")) {
            loadAdInterstitial();
        } else if(TextUtils.equals(adType,"REWARD_VIDEO")){
            loadAdRewardedVideo();
        } else {
            loadAdBanner();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setAdListner(MediationAdListener obj) {
        // May be null; every callback in this class checks for null before forwarding.
        mediationAdListener = obj;
    }

    @Override
    public boolean show() {
        if (mAdType == 300) {
            if (interstitialController != null) {
                // Requires the adapter to have been built with an Activity context; any other
                // Context fails this cast.
                interstitialController.show((Activity) mContext);
                // Fullscreen impressions are sent when show() is called, while banners send theirs
                // when the ad loads.
                CommonUtils.sendAdSDKImpression(mContext, mScriptNo, "DT_Exchange");
                return true;
            }

        } else if (mAdType == 400) {
            if (rewardController != null) {
                rewardController.show((Activity) mContext);
                CommonUtils.sendAdSDKImpression(mContext, mScriptNo, "DT_Exchange");
                return true;
            }
        }
        // Returned when nothing has loaded, after destroy(), or when mAdType is neither 300 nor
        // 400.
        return false;
    }
}
