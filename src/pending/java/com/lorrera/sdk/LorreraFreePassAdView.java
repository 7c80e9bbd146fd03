/*
 * Shows one ad per load in a banner-height container inside this RelativeLayout. It first requests
 * a sort list from the server with MWRequestSortList, then builds a MediationManager from the
 * returned data and renders whatever adapter mediation hands back: a looping muted video, a native
 * ad built from JSON through LorreraFreePassViewModel, or the adapter's own view. isInLoading
 * blocks overlapping loads, and isSendedCallback lets only the first success or failure of each
 * load reach the iFreePassBannerCallback. Clicks are stored as a timestamp in SpManager, and frame
 * impression and click requests go out when frame models are set. Registered activity lifecycle
 * callbacks pause and resume the video and destroy the ad.
 */
package com.lorrera.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lorrera.LorreraSDK;
import com.lorrera.adapters.AdapterObject;
import com.lorrera.adapters.CoupangAdapter;
import com.lorrera.adapters.JsonAdapter;
import com.lorrera.adapters.ScriptAdapter;
import com.lorrera.adapters.VideoAdapter;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationManager;
import com.lorrera.manager.SpManager;
import com.lorrera.manager.Utils;
import com.lorrera.manager.iMobonMediationCallback;
import com.lorrera.sdk.api.MWRequestSortList;
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback;
import com.lorrera.sdk.api.common.MWCommonRequestInterface;
import com.lorrera.sdk.api.freepass.MWRequestFreepassFrameClick;
import com.lorrera.sdk.api.freepass.MWRequestFreepassFrameImp;
import com.lorrera.sdk.callback.iFreePassBannerCallback;
import com.lorrera.sdk.custom.freepass.LorreraFreePassViewModel;
import com.lorrera.sdk.loader.MMAdData;
import com.lorrera.sdk.models.AdDataImageModel;
import com.lorrera.sdk.models.AdDataModel;
import com.lorrera.sdk.models.AdDataResponseDataModel;
import com.lorrera.sdk.models.AdDataResponseModel;
import com.lorrera.sdk.models.LorreraAdCategoryModel;
import com.lorrera.sdk.models.freepass.MWFreePassFrameDataModel;
import com.lorrera.sdk.models.freepass.MWFreePassFrameModel;
import com.lorrera.sdk.utils.MainThreadHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The unqualified calls sendSortListImpression, sendDspImpression, sendPassBackImpression and
 * sendImpressionWith are not declared in this class or in RelativeLayout, so they are reached
 * through MWCommonRequestInterface.
 */
public class LorreraFreePassAdView extends RelativeLayout implements MWCommonRequestInterface {
    private final Context mContext;
    private FrameLayout containerFrameLayout;
    private Drawable mMcLogoImage;
    /**
     * Holds the adapter chosen by the latest load. checkJsonAd swaps it for a VideoAdapter, while
     * destroyAd and the lifecycle callbacks pause, resume and release whatever it holds.
     */
    private AdapterObject mCurrentAdapter;
    private AdapterObject mBannerAdapter;
    private iFreePassBannerCallback mIBannerAdCallback = null;
    private Activity mActivity;
    private String mScriptNo;
    /**
     * Set true in loadAd and cleared by responseFailMessage, responseSuccessMessage, onAdAdapter
     * and onLoadedAdData. While it is true, loadAd returns at once.
     */
    private boolean isInLoading = false;
    /**
     * Reset to false at the start of each realLoadAd. Once a result callback has been delivered it
     * turns true, so later results from the same load are dropped.
     */
    private boolean isSendedCallback;
    private boolean viewVisible;
    /**
     * Written by updateUIWith and read by showAdData right after the call, telling it whether the
     * JSON produced a usable ad.
     */
    private boolean isAdDataReady;

    /**
     * Builds the native layout. It holds the container and view types that are given to it before
     * the MediationManager is created.
     */
    private LorreraFreePassViewModel freePassViewModel = new LorreraFreePassViewModel();
    private MediationManager mediationManager;
    private String exlItlMemo;
    /**
     * Default name written into each rendered layout; setMcName replaces it before the next
     * render.
     */
    private String mMcName = "후후";
    /**
     * Set to "" at the start of each load and filled from the sort-list response. The impression
     * reports that follow use it.
     */
    private String mSessionId;
    LorreraAdCategoryModel lorreraAdCategoryModel;

    /**
     * set view type
     */
    private LorreraFreePassViewModel.ViewType normalViewType = LorreraFreePassViewModel.ViewType.unknownLayout;
    /**
     * loadAd resets this and normalViewType to their unknown values before each load, and
     * realLoadAd passes both to the view model through setViewTypes.
     */
    private LorreraFreePassViewModel.ViewType productViewType = LorreraFreePassViewModel.ViewType.unknownPrductLayout;
    LorreraFreePassViewModel.ViewType testNormalViewType;
    LorreraFreePassViewModel.ViewType testProductViewType;

    /**
     * All three constructors assign mContext before onInit because onInit reads it to find the
     * activity, resources and SDK context.
     */
    public LorreraFreePassAdView(Context context) {
        super(context);
        mContext = context;
        isInLoading = false;
        onInit();
    }

    public LorreraFreePassAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        isInLoading = false;
        onInit();
    }

    public LorreraFreePassAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        isInLoading = false;
        onInit();
    }

    /**
     * Check it has video url inner json data
     * If it has, video url to adapter
     *
     * @param adapter
     * @return true if a video adapter was set up
     */
    private boolean checkJsonAd(AdapterObject adapter, final iMobonMediationCallback callback) {
        boolean result;
        try {
            // Expects a nested form such as
            // {"data":{"data":[{"videoAd":"...","custom10":"...","pUrl":"..."}]}}. Invalid JSON
            // throws and lands in the catch, which keeps the original adapter.
            JSONObject dataObj = new JSONObject(adapter.getAdData().jsonData);

            JSONArray indexArray;

            // When the outer "data" object is missing, optJSONObject gives null and the chained
            // call throws NullPointerException, which the catch turns into a false result.
            indexArray = dataObj.optJSONObject("data").optJSONArray("data");

            // With no entries there is no video to set up, so the original adapter is kept and
            // false tells the caller to render the JSON as a native ad.
            if (indexArray == null || indexArray.length() <= 0) {
                mCurrentAdapter = adapter;
                return false;
            }


            // Only the first entry is examined. optString returns "" for a missing key, which is
            // why the isEmpty checks below work.
            String videoAd = indexArray.getJSONObject(0).optString("videoAd");
            String vastUrl = indexArray.getJSONObject(0).optString("custom10");

            // A direct videoAd URL takes precedence over the custom10 VAST URL, and both are
            // checked only when the entry has one of them.
            if (!videoAd.isEmpty()) {
                VideoAdapter videoAdapter = new VideoAdapter(mContext, adapter.getName(), "", adapter.getUnitId(),
                        exlItlMemo, "", adapter.getAdData(), false, false, mScriptNo);
                // As for custom10, the success callback and the view are added once onReady
                // reports true; a video that cannot be prepared is reported as a failure.
                videoAdapter.initVideoAd(videoAd, indexArray.getJSONObject(0).optString("pUrl"), new VideoAdapter.OnVideoListener() {
                    @Override
                    public void onReady(boolean isSucc) {
                        if (isSucc) {
                            responseSuccessMessage();
                            removeAllViews();
                            setMixerVideoContainer(videoAdapter, callback);
                        } else {
                            callback.onAdFailedToLoad(videoAdapter, "NO AD");
                        }
                    }
                });
                // The video adapter becomes current before onReady fires, so destroyAd and the
                // lifecycle callbacks act on it while it is still preparing. Returning true keeps
                // the caller from rendering the JSON as well.
                mCurrentAdapter = videoAdapter;
                result = true;
            } else if (!vastUrl.isEmpty()) {
                VideoAdapter videoAdapter = new VideoAdapter(mContext, adapter.getName(), "", adapter.getUnitId(),
                        exlItlMemo, "", adapter.getAdData(), false, false, mScriptNo);
                videoAdapter.initVastVideo(vastUrl, new VideoAdapter.OnVideoListener() {
                    @Override
                    public void onReady(boolean isSucc) {
                        if (isSucc) {
                            responseSuccessMessage();
                            removeAllViews();
                            setMixerVideoContainer(videoAdapter, callback);
                        }
                    }
                });
                mCurrentAdapter = videoAdapter;
                result = true;
            } else {
                mCurrentAdapter = adapter;
                result = false;
            }
        } catch (Exception e) {
            // Any exception from parsing or adapter setup falls back to the original adapter, so
            // the caller renders it as a plain JSON ad.
            mCurrentAdapter = adapter;
            result = false;
        }

        return result;
    }

    /**
     * Reads back the click time that sendClickedCallback stores. It is static so code without a
     * view instance can check the last click.
     */
    public static Date getLastAdClickedTime(Context context) {
        return SpManager.getFreePassViewClickedTime(context);
    }

    private void onInit() {

        // Only an Activity context sets mActivity. Without it, setMixerVideoContainer registers no
        // lifecycle callbacks, so videos are not paused with the screen.
        if (mContext instanceof Activity) {
            mActivity = (Activity) mContext;
        }
        setGravity(Gravity.CENTER);
        LorreraSDK.initSDK(mContext);
        mMcLogoImage = mContext.getResources().getDrawable(R.drawable.logo_whowho);

        containerFrameLayout = new FrameLayout(mContext);

        // The container gets the freepass banner height and is reused by every load. Each render
        // path detaches the old content and re-adds the container.
        containerFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.freepass_banner_height)));
        // Replaces any layout params supplied from XML with MATCH_PARENT in both directions.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    }

    /**
     * Runs the sort-list request and then mediation. The callback flags are reset first because
     * each load must report exactly one result.
     */
    final private void realLoadAd() {


        /*
         * Load Banner Ad
         * Loading Ad from mSortlist
         */
        mSessionId = "";
        isSendedCallback = false;
        // When the device is offline the load fails at once without a request, and isInLoading is
        // cleared so loadAd can be tried again.
        if (!Utils.isConnectNetwork(mContext)) {
            LogPrint.d("banner loadAd noConnectNetwork");
            responseFailMessage("noConnectNetwork");
            isInLoading = false;
            return;
        }


        // The response is handled in callbacks. UI changes below are posted through
        // MainThreadHandler, not applied directly.
        new MWRequestSortList(mContext, mScriptNo).execute(new LorreRaApiCallback() {
            @Override
            public void onFailure(final IOException exception) {
                LogPrint.d("sendCallTime api error : " + exception.getLocalizedMessage());
                //IOException catch 일때
                responseFailMessage(exception.getLocalizedMessage());
            }

            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    // Any code other than "01" ends the load as "No fill". For example, a response
                    // with "code":"00" never reaches mediation.
                    if (!TextUtils.equals(code, "01")) {
                        responseFailMessage("No fill");
                        return;
                    }
                    mSessionId = jsonObject.optString("sessionId");
                    final JSONObject dataObj = jsonObject.getJSONObject("data");
                    exlItlMemo = dataObj.optString("exlItlMemo");
                    String adAdvrtsPrdtCode = dataObj.optString("advrtsPrdtCode");
                    // The sort-list impression is reported before mediation starts, using the
                    // product code from the response data.
                    sendSortListImpression(mContext, mScriptNo, adAdvrtsPrdtCode, mSessionId);
                    // These are set before toNativeAdViewItem builds the two native items, one
                    // with false and one with true, that the MediationManager receives.
                    freePassViewModel.setViewTypes(normalViewType, productViewType);
                    freePassViewModel.setContainerView(containerFrameLayout);

                    mediationManager = new MediationManager(mContext, dataObj, "NATIVE_AD", lorreraAdCategoryModel,
                            freePassViewModel.toNativeAdViewItem(mContext, false),
                            freePassViewModel.toNativeAdViewItem(mContext, true));
                    mediationManager.LoadMediation(new iMobonMediationCallback() {
                        @Override
                        public void onAdAdapter(final AdapterObject adapterResult) {

                            MMAdData adData = adapterResult.getAdData();
                            mCurrentAdapter = adapterResult;
                            // Without JSON, JsonAdapter and ScriptAdapter have nothing to render,
                            // so they fail. Other adapters already own a view and are shown
                            // directly.
                            if (adData == null || adData.jsonData == null || adData.jsonData.isEmpty()) {
                                if (adapterResult instanceof JsonAdapter || adapterResult instanceof ScriptAdapter) {
                                    onAdFailedToLoad(adapterResult, "No fill");
                                } else {
                                    MainThreadHandler.post(() -> showAdapterView(adapterResult));
                                }

                            } else {

                                // Passes this callback along so the video path can report clicks
                                // and failures through the same handlers. A false result means the
                                // JSON is rendered natively.
                                if (!checkJsonAd(adapterResult, this)) {
                                    MainThreadHandler.post(() -> showAdData(adData));
                                }
                            }
                            // Cleared even while a video is still preparing. Its outcome arrives
                            // later through onReady.
                            isInLoading = false;
                        }

                        // When updateUIWith reports a failure, nothing is shown and no success is
                        // posted.
                        private void showAdData(MMAdData adData) {
                            updateUIWith(adData);
                            if (!isAdDataReady) {
                                return;
                            }
                            responseSuccessMessage();
                            removeAllViews();
                            containerFrameLayout.removeAllViews();
                            //set ViewItem to container view
                            containerFrameLayout.addView(freePassViewModel.getAdView());
                            addView(containerFrameLayout);
                        }

                        // Shows the adapter's own content inside the shared container. A
                        // CoupangAdapter counts as a product view, which picks the product frame
                        // model and the info-text state.
                        private void showAdapterView(AdapterObject adapterResult) {
                            responseSuccessMessage();
                            removeAllViews();
                            LorreraFreePassViewModel.setMcLogoImage(containerFrameLayout, mMcLogoImage);
                            boolean isPrdtView = adapterResult instanceof CoupangAdapter;
                            LorreraFreePassViewModel.setTxtInfoShow(containerFrameLayout, isPrdtView);
                            LorreraFreePassViewModel.updateMcName(containerFrameLayout, mMcName);

                            if (isPrdtView) {
                                showedFrameModel = productFrameModel;
                            } else {
                                showedFrameModel = normalFrameModel;
                            }

                            // The frame impression is sent only when frame data has been set on
                            // this view.
                            if (frameDataModel != null) {
                                MWRequestFreepassFrameImp.requestWith(mContext, mScriptNo, showedFrameModel.adFrameCode, frameDataModel.advrtsPrdtCode);
                            }
                            addView(containerFrameLayout);

                        }

                        @Override
                        public void onAdRequest(final String clickAdapterName) {
                            // Reports to the server that mediation requested the named adapter.
                            // The product code falls back to "" when the sort-list data lacks it.
                            String adAdvrtsPrdtCode = dataObj.optString("advrtsPrdtCode", "");
                            sendDspImpression(mContext, mSessionId, mScriptNo, adAdvrtsPrdtCode, clickAdapterName);
                        }

                        @Override
                        public void onLoadedAdData(final String clickAdapterName,
                                                   final AdapterObject adapterResult) {
                            if (adapterResult != null) {
                                LogPrint.d(
                                        "onLoadedAdData : " + adapterResult.getName() + " : " + clickAdapterName);
                            } else {
                                LogPrint.d("onLoadedAdData : NoAdapter" + " : " + clickAdapterName);
                            }
                            // Clears the loading flag whether or not mediation returned an
                            // adapter. The null case is only logged.
                            isInLoading = false;
                        }

                        @Override
                        public void onAdDisplayed() {

                        }

                        @Override
                        public void onAdFailedToLoad(final AdapterObject adapterResult, final String msg) {
                            if (adapterResult != null) {
                                LogPrint.d("onAdFailedToLoad : " + adapterResult.getName() + " msg : " + msg);
                            }
                            // Every adapter failure is reported to the listener as "No fill",
                            // whatever msg says. Only the first report in a load gets through.
                            responseFailMessage("No fill");
                        }


                        @Override
                        public void onAdComplete() {

                        }

                        @Override
                        public void onAdSkip() {

                        }

                        @Override
                        public void onAdCancel() {

                        }


                        @Override
                        public void onAdImpression() {

                        }

                        @Override
                        public void onAdClicked() {
                            // Routes adapter-side clicks, including video container clicks, to the
                            // same stored-time and frame-click reporting.
                            sendClickedCallback();
                        }

                        @Override
                        public void onAdClosed() {

                        }

                        @Override
                        public void onAdFailedAdapterName(String adapterResultName) {
                            String adAdvrtsPrdtCode = dataObj.optString("advrtsPrdtCode", "");
                            // Reports a passback for the adapter that failed, so the server sees
                            // which network was skipped.
                            sendPassBackImpression(mContext, mSessionId, mScriptNo, adAdvrtsPrdtCode, adapterResultName);
                        }

                        @Override
                        public void onAdFailedToOpen() {

                        }

                        @Override
                        public void onAppFinish() {
                        }

                    });
                } catch (Exception e) {
                    // Any exception while parsing the sort list or building mediation ends the
                    // load with the exception's message.
                    e.printStackTrace();
                    responseFailMessage(e.getLocalizedMessage());
                }
            }
        });


    }


    /**
     * isInLoading is cleared at once, while the listener call is posted to run later. The flag is
     * set only when a listener exists, so with no listener a later result in the same load is not
     * blocked.
     */
    private void responseFailMessage(String message) {
        MainThreadHandler.post(() -> {
            if (mIBannerAdCallback != null) {
                if (!isSendedCallback) {
                    isSendedCallback = true;
                    mIBannerAdCallback.onLoadedAdInfo(false, message);
                }
            }
        });
        isInLoading = false;

    }

    /**
     * Unlike the failure path, this marks the result sent even without a listener, so a later
     * failure in the same load is dropped.
     */
    private void responseSuccessMessage() {
        MainThreadHandler.post(() -> {
            if (!isSendedCallback) {
                isSendedCallback = true;
                if (mIBannerAdCallback != null) {
                    mIBannerAdCallback.onLoadedAdInfo(true, "");
                }
            }
        });
        isInLoading = false;
    }

    /**
     * Unregistering before registering keeps repeated renders from stacking duplicate lifecycle
     * callbacks on the application. The video loops muted, and a tap on the container forwards to
     * the adapter and the mediation callback.
     */
    private void setMixerVideoContainer(AdapterObject videoAdapterObj, iMobonMediationCallback callback) {
        try {
            if (mActivity != null) {
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                mActivity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }

            final VideoAdapter videoAdapter = (VideoAdapter) videoAdapterObj;
            videoAdapter.setLoop(true);
            videoAdapter.setMuteMode(true);

            View videoView = (View) videoAdapter.getAdView();
            videoAdapter.playVideo();
            containerFrameLayout.removeAllViews();
            containerFrameLayout.addView(freePassViewModel.setVideoLayout(mContext, videoView));
            containerFrameLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoAdapter.performAdClick();
                    callback.onAdClicked();
                }
            });
            addView(containerFrameLayout);

        } catch (Exception e) {
            // A failed cast or any playback or view error is reported as a load failure for this
            // adapter.
            callback.onAdFailedToLoad(videoAdapterObj, e.getMessage());
        }
    }

    /**
     * Parses the ad JSON into the view model and wires clicks. isAdDataReady starts false and
     * becomes true only after a first ad is found, so an early return leaves it false for
     * showAdData.
     */
    private void updateUIWith(MMAdData adData) {
        isAdDataReady = false;
        AdDataResponseModel adDataResponseModel = null;
        try {
            JSONObject dataObj = new JSONObject(adData.jsonData);
            adDataResponseModel = new AdDataResponseModel(dataObj);
        } catch (JSONException e) {
            responseFailMessage("NO FILL");
            return;
        }
        AdDataResponseDataModel responseDataModel = adDataResponseModel.getData();
        String logoImgUrl = responseDataModel.getLogoUrl();
        String logoDefaultImgUrl = responseDataModel.getLogoDefault();
        String imgTrackUrl = responseDataModel.getImpUrl();
        final AdDataModel adDataModel = responseDataModel.getFirstAd();
        if (adDataModel == null) {
            responseFailMessage("NO FILL");
            return;
        }
        isAdDataReady = true;
        final AdDataImageModel adDataImageModel = adDataModel.getAdImageModel();

        // Impressions and impression trackers are sent as soon as an ad exists, before the layout
        // is filled.
        sendImpressionWith(mContext, adDataModel.getCustom08(), imgTrackUrl);
        CommonUtils.sendImpressTrackersEvent(mContext, adDataModel);
        String pCode = adDataModel.getpCode();
        final String pUrl = adDataModel.getpUrl();
        // A non-empty product code selects the product layout and frame. An empty or null code
        // selects the normal banner.
        boolean isProductView = !TextUtils.isEmpty(pCode);

        freePassViewModel.loadView(mContext, isProductView);
        LorreraFreePassViewModel.setTxtInfoShow(freePassViewModel.getAdView(), isProductView);
        String imgUrl = "";
        LorreraFreePassViewModel.updateMcName(freePassViewModel.getAdView(), mMcName);
        LorreraFreePassViewModel.setMcLogoImage(freePassViewModel.getAdView(), mMcLogoImage);
        // The product layout shows the product name as title and the price, reformatted by
        // getCommaNumeric, as description, with the product image as thumbnail.
        if (isProductView) {
            showedFrameModel = productFrameModel;
            String title = adDataModel.getpNm();
            String desc = adDataModel.getpPrice();
            desc = CommonUtils.getCommaNumeric(desc);
            imgUrl = adDataModel.getpImg();
            freePassViewModel.setTitle(title);
            freePassViewModel.setDesc(desc);
        } else {
            showedFrameModel = normalFrameModel;
            String bannerUrl = "";
            // Takes the first non-empty BANNER_300x250 URL. For ["", "b.jpg"] it picks "b.jpg"; if
            // all entries are empty it falls back to aLogoDefault.
            final ArrayList<String> bannerArray = adDataImageModel.getImageArray("BANNER_300x250");
            for (String img : bannerArray) {
                if (!img.isEmpty()) {
                    bannerUrl = img;
                    break;
                }
            }

            if (TextUtils.isEmpty(bannerUrl)) {
                bannerUrl = adDataModel.getaLogoDefault();
            }
            imgUrl = bannerUrl;
        }

        freePassViewModel.setThumbnailImage(mContext, imgUrl, isProductView);

        // The info mark appears only when a logo URL exists. It displays logoDefault, and a click
        // opens the logo URL.
        final boolean hasInfomClickUrl = (logoImgUrl != null && !logoImgUrl.isEmpty());
        freePassViewModel.setInfoMarkShow(hasInfomClickUrl);
        if (hasInfomClickUrl) {
            freePassViewModel.setInfoMarkImage(mContext, logoDefaultImgUrl);
            freePassViewModel.setInfoMarkClickListener(view -> {
                //get callbackUrl
                final String clickedUrl = logoImgUrl;
                Utils.getBrowserPackageName(mContext, clickedUrl, false);
            });
        }


        // An ad click opens pUrl, records the click time and frame click, then fires the ad's
        // click trackers.
        freePassViewModel.setAdClickListener(v -> {
            //get callbackUrl
            final String clickedUrl = pUrl;
            Utils.getBrowserPackageName(mContext, clickedUrl, false);
            sendClickedCallback();
            CommonUtils.sendClickTrackersEvent(mContext, adDataModel);
        });


        // Reports a frame impression for whichever frame model (product or normal) was chosen
        // above, when frame data is present.
        if (showedFrameModel != null && frameDataModel != null) {
            MWRequestFreepassFrameImp.requestWith(mContext, mScriptNo, showedFrameModel.adFrameCode, frameDataModel.advrtsPrdtCode);
        }

    }


    /**
     * The work is posted to the main thread. A video is closed and reset before the generic
     * onPause and destroy, and nulling the field makes later calls skip the adapter and only clear
     * views.
     */
    public void destroyAd() {
        MainThreadHandler.post(() -> {
            try {
                if (mActivity != null)
                    mActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);

                if (mCurrentAdapter != null) {
                    if (mCurrentAdapter instanceof VideoAdapter) {
                        ((VideoAdapter) mCurrentAdapter).close();
                        ((VideoAdapter) mCurrentAdapter).reset();
                    }
                    mCurrentAdapter.onPause();
                    mCurrentAdapter.destroy();
                    mCurrentAdapter = null;
                }
                removeAllViews();
            } catch (Exception e) {
                LogPrint.d("DestroyAd() Error : " + e.getLocalizedMessage());
            }
        });
    }

    @Override
    public int getDescendantFocusability() {
        return super.getDescendantFocusability();
    }


    /**
     * Ignores calls while a load is running. Since loads are asynchronous, the flag stays true
     * until one of the result paths clears it.
     */
    public void loadAd() {
        if (isInLoading) {
            return;
        }
        //Reset
        isInLoading = true;
        productViewType = LorreraFreePassViewModel.ViewType.unknownPrductLayout;
        normalViewType = LorreraFreePassViewModel.ViewType.unknownLayout;

        realLoadAd();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        LogPrint.d("hasWindowFocus = " + hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Only acts when mBannerAdapter is set: GONE pauses it and VISIBLE resumes it, while INVISIBLE
     * leaves both the adapter and viewVisible unchanged.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        LogPrint.d("onWindowVisibilityChanged = " + visibility);
        if (mBannerAdapter != null) {
            if (visibility == GONE) {
                viewVisible = false;
                mBannerAdapter.onPause();
            } else if (visibility == VISIBLE) {
                viewVisible = true;
                mBannerAdapter.onResume();
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * The click time is stored only when a listener exists, and the listener receives the Date
     * read back from SpManager. The frame click is reported either way when frame models exist.
     */
    public void sendClickedCallback() {
        if (mIBannerAdCallback != null) {
            SpManager.setFreePassViewClickedTime(mContext, System.currentTimeMillis());
            mIBannerAdCallback.onAdClicked(getLastAdClickedTime(mContext));
        }

        if (showedFrameModel != null && frameDataModel != null) {
            MWRequestFreepassFrameClick.requestWith(mContext, mScriptNo, showedFrameModel.adFrameCode, frameDataModel.advrtsPrdtCode);
        }

    }

    public void setAdListener(iFreePassBannerCallback mAdLisstener) {
        this.mIBannerAdCallback = mAdLisstener;
    }

    /**
     * Stores the unit id as mScriptNo, which the sort-list request and frame reports read. It has
     * to be set before loadAd, and returning this allows chaining.
     */
    public LorreraFreePassAdView setBannerUnitId(String unitId) {
        try {
            this.mScriptNo = unitId;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Takes effect on the next render, because the logo is copied into the layout only while an ad
     * is being shown.
     */
    public void setMcLogoImage(Drawable img) {
        mMcLogoImage = img;
    }

    /**
     * Set mc Name
     *
     * @param name : String name
     */
    public void setMcName(String name) {
        mMcName = name;

    }

    /**
     * These are package-visible and not assigned in this class. showedFrameModel is switched
     * between the normal and product models on each render and read by the frame impression and
     * click requests.
     */
    MWFreePassFrameDataModel frameDataModel = null;
    MWFreePassFrameModel normalFrameModel = null;
    MWFreePassFrameModel productFrameModel = null;

    MWFreePassFrameModel showedFrameModel = null;

    /**
     * Stored for the next load, where realLoadAd hands it to the new MediationManager.
     */
    public void setLorreraAdCategoryModel(LorreraAdCategoryModel lorreraAdCategoryModel) {
        this.lorreraAdCategoryModel = lorreraAdCategoryModel;
    }


    /**
     * Pause and resume act only on the activity that owns this view. onActivityDestroyed calls
     * destroyAd without that check.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityPaused(Activity activity) {
            LogPrint.d("[LorreraFreePassAdView] onActivityPaused: " + activity.getLocalClassName());

            // 관리하는 화면이 아니면, return
            if (activity != mActivity) {
                return;
            }

            // Pauses only a video adapter; other adapter types are left alone when the activity
            // pauses.
            if (mCurrentAdapter != null && mCurrentAdapter instanceof VideoAdapter) {
                ((VideoAdapter) mCurrentAdapter).pauseVideo();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            LogPrint.d("[LorreraFreePassAdView] onActivityCreated");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            LogPrint.d("[LorreraFreePassAdView] onActivityStarted");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogPrint.d("[LorreraFreePassAdView] onActivityResumed: " + activity.getLocalClassName());

            // 관리하는 화면이 아니면, return
            if (activity != mActivity) {
                return;
            }

            // A paused video resumes from its position; one that is not paused is started with
            // playVideo.
            if (mCurrentAdapter != null && mCurrentAdapter instanceof VideoAdapter) {
                VideoAdapter videoAdapter = (VideoAdapter) mCurrentAdapter;
                if (videoAdapter.isPaused()) {
                    videoAdapter.resumeVideo();
                } else {
                    videoAdapter.playVideo();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LogPrint.d("[LorreraFreePassAdView] onActivityStopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            LogPrint.d("[LorreraFreePassAdView] onActivitySaveInstanceState");
        }

        // Destroying releases the current adapter and unregisters these callbacks through
        // destroyAd.
        @Override
        public void onActivityDestroyed(Activity activity) {
            LogPrint.d("[LorreraFreePassAdView] onActivityDestroyed");
            // destroy를 호출
            destroyAd();
        }
    };

}
