/*
 * Loads and shows a rewarded ad inside a full-screen dialog. Call build() first, because init()
 * creates the container and NativeAdViewItem that load() hands to MediationManager. load() takes
 * the next unit id in turn and requests a sort list. Its mediation callbacks pick an adapter,
 * which checkJsonAd may wrap as a video, and store it in mCurrentAdapter before reporting the load
 * result once through onLoadedAdInfo. show() then renders mCurrentAdapter in a way chosen by its
 * type. The reward goes out at most once per load, from a click, a video completion or the
 * countdown end, and close()/dismiss() tear down the adapter, timer and listener.
 */
package com.lorrera.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrera.LorreraSDK;
import com.lorrera.adapters.AdapterObject;
import com.lorrera.adapters.CoupangAdapter;
import com.lorrera.adapters.JsonAdapter;
import com.lorrera.adapters.ScriptAdapter;
import com.lorrera.adapters.VideoAdapter;
import com.lorrera.imgmodule.ImageModule;
import com.lorrera.imgmodule.RequestManager;
import com.lorrera.imgmodule.load.resource.drawable.DrawableTransitionOptions;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationManager;
import com.lorrera.manager.SpManager;
import com.lorrera.manager.Utils;
import com.lorrera.manager.iMobonMediationCallback;
import com.lorrera.manager.nativeadview.NativeAdViewItem;
import com.lorrera.sdk.api.MWRequestSortList;
import com.lorrera.sdk.api.MWSendErrorLog;
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback;
import com.lorrera.sdk.api.common.MWCommonRequestInterface;
import com.lorrera.sdk.callback.iRewardAdsCallback;
import com.lorrera.sdk.loader.MMAdData;
import com.lorrera.sdk.models.AdDataModel;
import com.lorrera.sdk.models.AdDataResponseDataModel;
import com.lorrera.sdk.models.AdDataResponseModel;
import com.lorrera.sdk.models.LorreraAdCategoryModel;
import com.lorrera.sdk.utils.MainThreadHandler;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialog is its own click listener: onClick handles both the close button and the ad touch
 * area, whichever layout is in place.
 */
public class LorreraRewardVideoDialog extends Dialog implements View.OnClickListener, MWCommonRequestInterface {

    /**
     * Built in init() at full size. It is given to NativeAdViewItem for native rendering and
     * becomes the content view in the native branch of show().
     */
    private FrameLayout frameLayoutAdContainer;

    private ImageButton buttonClose;
    private TextView textViewCountDown;

    /**
     * Set to null by destroy(). load() returns at once when this is null, so a dismissed dialog
     * cannot load again.
     */
    private Context mContext = null;
    private Activity mActivity;
    private iRewardAdsCallback mRewardAdCallback = null;
    /**
     * Set only through setFail. Once true, load() stops reporting the noConnectNetwork and
     * noUnitId failures a second time.
     */
    private boolean isFail = false;

    /**
     * Unit ids that load() cycles through. The default empty array makes load() report noUnitId.
     */
    private String[] mScriptNos = {};
    /**
     * Both setUnitId overloads set this to -1, so the increment in load() starts at 0. With the
     * default of 0, the first load on a multi-id array would start at index 1.
     */
    private int mScriptNoIndex = 0;             //Reload Count Check

    /**
     * Unit id and session id from the current sort-list request. They are attached to every
     * impression, error log and interstitial report sent afterwards.
     */
    private String mCurrentScriptNo = "";
    private String mSessionId;

    /**
     * Guards that allow one reward, one failure report and one success report per load. load()
     * clears all three before each request.
     */
    private boolean isSendedRewardMessage = false;
    private boolean sendFailCallback;
    private boolean sendSuccessCallback;

    //Render
    private RequestManager mRequestManager;

    /**
     * Drawable id shown by updateCommonUI in the title image. It stays -1 until a layout step
     * assigns it.
     */
    private int titleImageResId = -1;

    /**
     * Copied from the sort-list "data" object in load(). closeBtnDisplaySeconds is passed as text
     * to the video and JSON ad views.
     */
    private String exlItlMemo;
    private String advrtsPrdtCode;
    private String interstitialFormatCode = "";
    private String closeBtnDisplaySeconds = "";

    /**
     * Optional and passed unchanged to MediationManager, so it can still be null when load() runs.
     */
    private LorreraAdCategoryModel lorreraAdCategoryModel;

    /**
     * Wraps a single id in a one-element array. Resetting the index to -1 makes the next load()
     * use this id.
     */
    public LorreraRewardVideoDialog setUnitId(String unitId){
        mScriptNos = new String[1];
        mScriptNos[0] = unitId;
        mScriptNoIndex  = -1;

        return this;
    }

    /**
     * Keeps the caller's array itself, so later changes to it affect which ids load() uses. An
     * empty array leads to noUnitId, and a null array throws at the length check in load().
     */
    public LorreraRewardVideoDialog setUnitId(String[] unitIds){
        mScriptNos = unitIds;
        mScriptNoIndex  = -1;

        return this;
    }

    /**
     * Removes the title bar before any content is set, since requestWindowFeature must run before
     * setContentView. The listener has to be supplied later with setAdListener.
     */
    public LorreraRewardVideoDialog(Context context) {
        super(context, R.style.ThemeDim);
        mContext = context;
        if(mContext instanceof Activity)
            mActivity = (Activity) context;
        //Dialog Full Screen 설정
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Utils.setEdgeToEdgeLayout(getWindow());
        sendSuccessCallback = false;
        sendFailCallback = false;
        isCountDownFinish = false;
        isSendedRewardMessage = false;
    }

    /**
     * Registers the listener at construction and applies edge-to-edge layout to the window, but it
     * does not request FEATURE_NO_TITLE as the other constructor does.
     */
    public LorreraRewardVideoDialog(Context context, iRewardAdsCallback rewardAdsCallback) {
        super(context, R.style.ThemeDim);
        //콜백 등록
        mRewardAdCallback = rewardAdsCallback;
        mContext = context;
        if(mContext instanceof Activity)
            mActivity = (Activity) context;

        Utils.setEdgeToEdgeLayout(getWindow());
    }

    //SDK초기화
    public LorreraRewardVideoDialog build() {
        init();
        return this;
    }

    private void init(){
        // Initializes the SDK, then clears the cached reward data stored under this key so an
        // earlier result is not reused.
        LorreraSDK.initSDK(mContext);
        SpManager.setString(mContext, "Key.REWARDAD_CACHE_DATA", "");
        frameLayoutAdContainer = new FrameLayout(mContext);
        frameLayoutAdContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The container and the ids of views in the basic reward layout are handed over so
        // mediation adapters can fill a native view.
        nativeAdViewItem = new NativeAdViewItem(mContext, frameLayoutAdContainer, R.layout.lorrera_reward_ad_basic_layout, R.id.framelayout_mediaview_container, R.id.imageview_thumbnail, R.id.imageview_sitelogo, R.id.textview_title,
                R.id.textview_desc, -1, -1, R.id.infoBtn);
    }

    /**
     * Back presses are swallowed, so the ad leaves only through the close button, a click path or
     * a listener that calls close().
     */
    @Override
    public void onBackPressed() {
        //Back key is ignored while the reward ad is shown
    }

    /**
     * destroy() runs before the window goes away and clears the listener, context and activity.
     * Anything that must notify the listener has to do it before this point, as onClick does with
     * onClosed before calling close().
     */
    @Override
    public void dismiss() {
        destroy();
        super.dismiss();
    }

    /**
     * Every time the dialog starts, a paused video resumes, any other video starts, and the
     * countdown is asked to start.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Marks the dialog as open so onActivityResumed may restart the countdown. close() clears
        // it again.
        isOpend = true;

        if(mCurrentAdapter != null){
            if (mCurrentAdapter instanceof VideoAdapter){
                VideoAdapter videoAdapter = (VideoAdapter) mCurrentAdapter;
                if(videoAdapter.isPaused())
                    videoAdapter.resumeVideo();
                else
                    videoAdapter.playVideo();
            }
        }

        startCountDown();
    }

    /**
     * No extra work on stop. Pausing video is left to the activity lifecycle callbacks.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    //load
    public void load() {
        if(mContext == null)
            return;
        //네트워크 체크
        if (!Utils.isConnectNetwork(mContext)) {
            // Reports at most once, guarded by isFail. setFail(true) also calls close(), which
            // releases any adapter from an earlier load.
            if (mRewardAdCallback != null && !isFail) {
                LogPrint.d("RewardADs loadAd noConnectNetwork");
                mRewardAdCallback.onLoadedAdInfo(false, "noConnectNetwork");
                setFail(true);
            }
            return;
        }
        //UnitId (String[]) 값 체크
        if (mScriptNos.length == 0) {
            if (mRewardAdCallback != null && !isFail) {
                LogPrint.d("RewardADs loadAd noUnitId");
                mRewardAdCallback.onLoadedAdInfo(false, "noUnitId");
                setFail(true);
            }
            return;
        }

        // Resets the session and the once-only flags so this load can report its own result and
        // grant its own reward.
        mSessionId = "";
        sendSuccessCallback = false;
        sendFailCallback = false;
        isSendedRewardMessage = false;
        // Round-robin over the ids. With two ids and index -1, successive loads use index 0, then
        // 1, then 0 again.
        mScriptNoIndex = (mScriptNoIndex + 1) % mScriptNos.length;
        mCurrentScriptNo = mScriptNos[mScriptNoIndex];
        new MWRequestSortList(mContext, mCurrentScriptNo).execute(new LorreRaApiCallback() {
            @Override
            public void onSuccess(String response) {
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    // Only the code "01" counts as a good response. Any other code reports the
                    // server's "message" field as the failure text.
                    if (TextUtils.equals(code, "01")){
                        mSessionId = jsonObject.optString("sessionId");
                        // getJSONObject throws when "data" is missing. The catch below then
                        // reports the exception message as the failure.
                        JSONObject data = jsonObject.getJSONObject("data");

                        advrtsPrdtCode = data.optString("advrtsPrdtCode");
                        exlItlMemo = data.optString("exlItlMemo");
                        interstitialFormatCode = data.optString("interstitialFormatCode");
                        closeBtnDisplaySeconds = data.optString("closeBtnDisplaySeconds");

                        //제대로 값이 안내려 올경우를 대비해서 default setting
                        setScreenType(interstitialFormatCode);
                        sendSortListImpression(mContext, mCurrentScriptNo, data.optString("advrtsPrdtCode"), mSessionId);

                        // Mediation runs under the "REWARD_VIDEO" type and uses the
                        // NativeAdViewItem from init(), which is still null if build() was never
                        // called.
                        mediationManager = new MediationManager(mContext, data, "REWARD_VIDEO", lorreraAdCategoryModel, nativeAdViewItem,false);
                        mediationManager.LoadMediation(new iMobonMediationCallback() {
                            @Override
                            public void onLoadedAdData(String code, AdapterObject adapterObject) {
                                if (adapterObject != null)
                                    LogPrint.d("onLoadedAdData : " + adapterObject.getName() + " : " + code);
                                else
                                    LogPrint.d("onLoadedAdData : " + "NoAdapter" + " : " + code);
                            }

                            // Called when mediation offers an adapter. A null adapter means no
                            // fill. A ScriptAdapter is passed back and skipped with next(). Any
                            // other adapter is accepted when checkJsonAd succeeds, and next() is
                            // tried when it fails. When next() returns false, the load fails with
                            // "No fill".
                            @Override
                            public void onAdAdapter(AdapterObject adapterObject) {
                                if(adapterObject == null){
                                    sendFailCallback("No fill");
                                }else{
                                    LogPrint.d("onAdAdapter : " + adapterObject.getName());

                                    if(adapterObject instanceof ScriptAdapter){
                                        LogPrint.d("onAdAdapter : " + adapterObject.getName() + " : " + "No CountDown");
                                        // The passback impression names the skipped script adapter
                                        // before mediation moves on.
                                        sendPassBackImpression(mContext, mSessionId, mCurrentScriptNo, data.optString("advrtsPrdtCode"), adapterObject.getName());
                                        if(mediationManager.next() == false){
                                            sendFailCallback("No fill");
                                        }

                                    }else if(checkJsonAd(adapterObject) == true){
                                        //광고 노출 가능한 광고 데이터 JSON형태
                                        sendSuccessCallback();
                                    }else{
                                        if(mediationManager.next() == false){
                                            sendFailCallback("No fill");
                                        }
                                    }
                                }


                            }

                            @Override
                            public void onAdImpression() {

                            }

                            // A click grants the reward only when the current adapter is one of
                            // the four listed types and no reward has gone out yet. Nothing
                            // happens without a listener.
                            @Override
                            public void onAdClicked() {
                                if(mRewardAdCallback != null){
                                    mRewardAdCallback.onAdClicked();

                                    if(isSendedRewardMessage == false &&
                                            mCurrentAdapter != null &&
                                            (mCurrentAdapter instanceof ScriptAdapter || mCurrentAdapter instanceof JsonAdapter || mCurrentAdapter instanceof VideoAdapter || mCurrentAdapter instanceof CoupangAdapter)) {
                                        isSendedRewardMessage = true;
                                        mRewardAdCallback.onReward();
                                    }
                                }
                            }

                            // Both closing and cancelling are reported to the listener as
                            // onClosed.
                            @Override
                            public void onAdClosed() {
                                if(mRewardAdCallback != null)
                                    mRewardAdCallback.onClosed();
                            }

                            // The failed adapter is destroyed before reporting. sendFailCallback
                            // ignores any failure after the first one in this load.
                            @Override
                            public void onAdFailedToLoad(AdapterObject adapterObject, String msg) {
                                LogPrint.d("onAdFailedToLoad : " + msg);
                                if(adapterObject != null){
                                    LogPrint.d("onAdFailedToLoad : " + adapterObject.getName());
                                    adapterObject.destroy();

                                }
                                sendFailCallback("No fill");
                            }

                            @Override
                            public void onAdFailedToOpen() {
                                if(mRewardAdCallback != null)
                                    mRewardAdCallback.onFailOpened();
                            }

                            @Override
                            public void onAdDisplayed() {

                            }

                            @Override
                            public void onAdCancel() {
                                if(mRewardAdCallback != null)
                                    mRewardAdCallback.onClosed();
                            }

                            // Sends a DSP impression for each media code that mediation requests.
                            @Override
                            public void onAdRequest(String mediaCode) {
                                sendDspImpression(mContext, mSessionId, mCurrentScriptNo, data.optString("advrtsPrdtCode"), mediaCode);
                            }

                            @Override
                            public void onAdFailedAdapterName(String mediaCode) {
                                sendPassBackImpression(mContext, mSessionId, mCurrentScriptNo, data.optString("advrtsPrdtCode"), mediaCode);
                            }

                            @Override
                            public void onAppFinish() {

                            }

                            @Override
                            public void onAdSkip() {
                                if(mRewardAdCallback != null){
                                    mRewardAdCallback.onSkip();
                                }
                            }

                            // Finishing the ad content grants the reward unless a click or the
                            // countdown already did.
                            @Override
                            public void onAdComplete() {
                                if(mRewardAdCallback != null && isSendedRewardMessage == false){
                                    isSendedRewardMessage = true;
                                    mRewardAdCallback.onReward();
                                }
                            }
                        });

                    }else{
                        sendFailCallback(jsonObject.optString("message"));
                    }
                }catch (Exception e){
                    LogPrint.d("load api error : " + e.getLocalizedMessage());
                    sendFailCallback(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(IOException e) {
                sendFailCallback(e.getLocalizedMessage());
            }
        });
    }


    private MediationManager mediationManager;
    /**
     * The adapter chosen during load and rendered by show(). close() sets it back to null, which
     * makes isLoaded() false.
     */
    private AdapterObject mCurrentAdapter;
    private NativeAdViewItem nativeAdViewItem;

    /**
     * Decides how a mediated adapter will be shown and stores it in mCurrentAdapter. For a
     * JsonAdapter it reads the first entry of data.data. A non-empty videoAd becomes a
     * VideoAdapter for a direct video; otherwise a non-empty custom10 becomes a VAST VideoAdapter.
     * In every other case the adapter is stored as is and true is returned. False comes only from
     * an exception, such as jsonData that does not parse or a missing top-level "data" object, and
     * then mCurrentAdapter is left unchanged.
     */
    private boolean checkJsonAd(AdapterObject jsonAdapter) {
        try{
            if(jsonAdapter instanceof JsonAdapter){
                JSONObject jsonObject = new JSONObject(jsonAdapter.getAdData().jsonData);
                JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("data");
                if(jsonArray != null && jsonArray.length() > 0){
                    String videoAd = jsonArray.getJSONObject(0).optString("videoAd");
                    String vastUrl = jsonArray.getJSONObject(0).optString("custom10");
                    // videoAd wins over custom10: when both are present, the VAST URL is ignored.
                    if(videoAd.isEmpty() == false){
                        //Video TYPE
                        VideoAdapter videoAdapter = new VideoAdapter(mContext, jsonAdapter.getName(), "", jsonAdapter.getUnitId(), exlItlMemo, screenType.toString(), jsonAdapter.getAdData(), false, false, mCurrentScriptNo);
                        videoAdapter.initVideoAd(videoAd, jsonArray.getJSONObject(0).optString("pUrl"), null);
                        mCurrentAdapter = videoAdapter;
                        return true;
                    }else if(vastUrl.isEmpty() == false){
                        //VAST TYPE
                        VideoAdapter videoAdapter = new VideoAdapter(mContext, jsonAdapter.getName(), "", jsonAdapter.getUnitId(), exlItlMemo, screenType.toString(), jsonAdapter.getAdData(), false, false, mCurrentScriptNo);
                        videoAdapter.initVastVideo(vastUrl, null);
                        mCurrentAdapter = videoAdapter;
                        return true;
                    }
                }
            }
            // Also reached for a JsonAdapter whose first entry has neither field, so plain JSON
            // ads are shown later by the JsonAdapter branch of show().
            mCurrentAdapter = jsonAdapter;
            return true;
        }catch (Exception e){

        }
        return false;
    }

    /**
     * Replaces the listener. destroy() clears it again, so it must be set before each new use.
     */
    public void setAdListener(iRewardAdsCallback rewardAdsCallback) {
        mRewardAdCallback = rewardAdsCallback;
    }

    public void setLorreraAdCategoryModel(LorreraAdCategoryModel lorreraAdCategoryModel) {
        this.lorreraAdCategoryModel = lorreraAdCategoryModel;
    }

    //Video Start
    private final int COUNT_DOWN_TIME_FOR_VIDEO = 15;
    private final int COUNT_DOWN_TIME_FOR_DEFAULT = 30;

    /**
     * The running timer. It is set to null when the host activity pauses, so startCountDown can
     * build a new one.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * isCountDown is true while a timer runs, and isCountDownFinish is true once it ends or is
     * skipped. Both must be false for startCountDown to start a timer, and close() clears both.
     */
    private boolean isCountDown = false;
    private boolean isCountDownFinish = false;
    /**
     * Switches the whole countdown UI on or off: it decides the countdown text, close button,
     * reward bubble and info text in updateCommonUI, and whether startCountDown runs at all.
     */
    private boolean willCountDown = false;

    /**
     * Whole seconds left, rewritten on every tick, so a timer rebuilt after a pause resumes from
     * the time that was left instead of starting over.
     */
    private int remainCountDownTime = 0;


    /**
     * Lets onActivityResumed restart the countdown only while the dialog is open.
     */
    private boolean isOpend = false;

    //광고클릭시 종료 및 카운트 중지
    private void finishCountDownByAdClick(){
        if(countDownTimer != null){
            if(isCountDownFinish == false){
                countDownTimer.cancel();
                remainCountDownTime = 0;
                countDownTimer.onFinish();
            }
        }
    }

    //The count down stays disabled whatever value is passed
    private LorreraRewardVideoDialog setWillCountdown(boolean enable) {
        willCountDown = false;
        return this;
    }

    private void layoutWithJSONAdapter(MMAdData adData) {
        AdDataResponseModel responseModel;
        try {
            JSONObject jsonObject = new JSONObject(adData.jsonData);
            responseModel = new AdDataResponseModel(jsonObject);
        } catch (JSONException e) {
            return;
        }

        try {
            AdDataResponseDataModel responseData = responseModel.getData();
            String logoUrl = responseData.getLogoUrl();
            String logoDefault = responseData.getLogoDefault();
            String impUrl = responseData.getImpUrl();
            AdDataModel adDataModel = responseData.getFirstAd();
            if (adDataModel == null) {
                MWSendErrorLog.requestWith(mContext, mCurrentScriptNo, mCurrentAdapter.getName(), advrtsPrdtCode, "adDataModel is null");
                showNextMediation();
                return;
            }

            sendImpressionWith(mContext, adDataModel.getCustom08(), impUrl);
            CommonUtils.sendImpressTrackersEvent(mContext, adDataModel);

            String productCode = adDataModel.getpCode();
            String landingUrl = adDataModel.getpUrl();
            String siteLogoUrl = "";
            //상품 코드가 없으면 배너 광고
            boolean isBanner = TextUtils.isEmpty(productCode);

            setContentView(isBanner ? R.layout.lorrera_reward_ad_basic_layout : R.layout.lorrera_reward_ad_product_layout);

            if (isBanner)
                titleImageResId = willCountDown ? R.drawable.lorrera_reward_ad_title2 : R.drawable.lorrera_reward_ad_title2_1;
            else
                titleImageResId = willCountDown ? R.drawable.lorrera_reward_ad_title1 : R.drawable.lorrera_reward_ad_title1_1;

            ImageView imageViewThumbnail = (ImageView) findViewById(R.id.imageview_thumbnail);
            TextView textViewTitle = (TextView) findViewById(R.id.textview_title);
            TextView textViewDesc = (TextView) findViewById(R.id.textview_desc);
            View adTouchArea = findViewById(R.id.viewForAdTouchArea);
            ImageView infoButton = (ImageView) findViewById(R.id.infoBtn);
            ImageView imageViewSiteLogo = null;
            if (isBanner)
                imageViewSiteLogo = (ImageView) findViewById(R.id.imageview_sitelogo);

            //닫기 버튼
            buttonClose = (ImageButton) findViewById(R.id.closeButton);
            buttonClose.setOnClickListener(this);

            textViewCountDown = (TextView) findViewById(R.id.textViewCountDown);

            String imageUrl;
            String title;
            String desc;
            if (!isBanner) {
                imageUrl = adDataModel.getpImg();
                title = adDataModel.getpNm();
                desc = CommonUtils.getCommaNumeric(adDataModel.getpPrice());
            } else {
                imageUrl = adDataModel.getpImg();
                String adTitle = adDataModel.getaTitle();
                title = adTitle.isEmpty() ? adDataModel.getpNm() : adTitle;
                String adDesc = adDataModel.getaDesc3();
                desc = adDesc.isEmpty() ? adDataModel.getDesc() : adDesc;
                siteLogoUrl = adDataModel.getaLogoDefault();
            }

            textViewTitle.setText(title);
            textViewDesc.setText(desc);

            if (mRequestManager == null)
                mRequestManager = ImageModule.with(mContext.getApplicationContext());

            imageViewThumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mRequestManager.load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(new ColorDrawable(Color.WHITE))
                    .fitCenter()
                    .into(imageViewThumbnail);

            if (!siteLogoUrl.isEmpty() && imageViewSiteLogo != null) {
                imageViewSiteLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mRequestManager.load(siteLogoUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(new ColorDrawable(Color.WHITE))
                        .fitCenter()
                        .into(imageViewSiteLogo);
            }

            boolean hasLogoUrl = logoUrl != null && !logoUrl.isEmpty();
            infoButton.setBackground(null);
            infoButton.setImageBitmap(null);
            if (hasLogoUrl) {
                infoButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mRequestManager.load(logoDefault)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(new ColorDrawable(Color.WHITE))
                        .fitCenter()
                        .into(infoButton);
                infoButton.setOnClickListener(v -> Utils.getBrowserPackageName(mContext, logoUrl, false));
            }

            adTouchArea.setOnClickListener(v -> {
                Utils.getBrowserPackageName(mContext, landingUrl, false);
                CommonUtils.sendClickTrackersEvent(mContext, adDataModel);
                finishCountDownByAdClick();
                if (mRewardAdCallback != null) {
                    mRewardAdCallback.onAdClicked();
                    if (isSendedRewardMessage == false) {
                        isSendedRewardMessage = true;
                        mRewardAdCallback.onReward();
                    }
                }
            });

            //View Show
            if (CommonUtils.isActivityVisible(mContext) && !isShowing()) {
                super.show();
                if (mRewardAdCallback != null)
                    mRewardAdCallback.onOpened();
            }
        } catch (Exception e) {
            LogPrint.w("layoutWithMixerVideo error : " + e.getLocalizedMessage());
            MWSendErrorLog.requestWith(mContext, mCurrentScriptNo, mCurrentAdapter.getName(), advrtsPrdtCode, e.getLocalizedMessage());
            showNextMediation();
        }
    }

    private void layoutWithMixerVideo(View view) {
        //XML로 부터 UI 동적구성
        setContentView(R.layout.lorrera_reward_ad_video_layout);

        titleImageResId = willCountDown ? R.drawable.lorrera_reward_ad_title3 : R.drawable.lorrera_reward_ad_title3_1;

        //닫기 버튼
        buttonClose = (ImageButton) findViewById(R.id.closeButton);
        buttonClose.setOnClickListener(this);

        textViewCountDown = (TextView) findViewById(R.id.textViewCountDown);

        View v = findViewById(R.id.viewForAdTouchArea);
        v.setOnClickListener(this);

        try {
            FrameLayout layout = findViewById(R.id.framelayout_video_root);
            layout.addView(view);
            textViewCountDown.setVisibility(View.VISIBLE);
            buttonClose.setVisibility(View.GONE);

            //View Show
            if (CommonUtils.isActivityVisible(mContext) && !isShowing()) {
                super.show();
                if (mRewardAdCallback != null)
                    mRewardAdCallback.onOpened();
            }

        }catch(Exception e) {
            LogPrint.w("layoutWithMixerVideo error : " + e.getLocalizedMessage());
            MWSendErrorLog.requestWith(mContext, mCurrentScriptNo, mCurrentAdapter.getName(), advrtsPrdtCode, e.getLocalizedMessage());
            showNextMediation();
        }
    }

    /**
     * Starts as RANDOM and keeps the last valid format between loads.
     */
    private Key.INTERSTITIAL_TYPE screenType = Key.INTERSTITIAL_TYPE.RANDOM;
    /**
     * An empty code gives RANDOM, and "01", "02" and "03" map to RANDOM, MODAL and FULL. Any other
     * code returns early and keeps the previous value, so a "04" after a "03" load still leaves
     * FULL.
     */
    private void setScreenType(String interstitialFormatCode){
        Key.INTERSTITIAL_TYPE _screenType = Key.INTERSTITIAL_TYPE.RANDOM;

        if(interstitialFormatCode.isEmpty() == false){
            switch (interstitialFormatCode){
                case "01":      //RANDOM
                    _screenType = Key.INTERSTITIAL_TYPE.RANDOM;
                    break;
                case "02":      //MODAL
                    _screenType = Key.INTERSTITIAL_TYPE.MODAL;
                    break;
                case "03":      //FULL
                    _screenType = Key.INTERSTITIAL_TYPE.FULL;
                    break;
                default:
                    return;
            }
        }

        screenType = _screenType;
    }

    /**
     * Registered on the Application by setVideoUI and removed by destroy(). Only events for the
     * activity that hosts the dialog are acted on; the others are only logged.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            LogPrint.d("[LorreraRewardVideoDialog] onActivityCreated");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            LogPrint.d("[LorreraRewardVideoDialog] onActivityStarted");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogPrint.d("[LorreraRewardVideoDialog] onActivityResumed: " + activity.getLocalClassName());
            if(activity != mActivity)
                return;

            // On resume, a paused video continues and any other video starts. The countdown
            // restarts only if the dialog is open and an adapter is set.
            if(mCurrentAdapter != null){
                if (mCurrentAdapter instanceof VideoAdapter) {
                    VideoAdapter videoAdapter = (VideoAdapter) mCurrentAdapter;
                    if (videoAdapter.isPaused())
                        videoAdapter.resumeVideo();
                    else
                        videoAdapter.playVideo();
                }

                if (isOpend)
                    startCountDown();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LogPrint.d("[LorreraRewardVideoDialog] onActivityPaused: " + activity.getLocalClassName());
            if(activity != mActivity)
                return;

            // Only a video ad is paused. Cancelling and dropping the timer while clearing
            // isCountDown lets the next resume rebuild it from remainCountDownTime.
            if(mCurrentAdapter != null && mCurrentAdapter instanceof VideoAdapter){
                VideoAdapter videoAdapter = (VideoAdapter) mCurrentAdapter;
                videoAdapter.pauseVideo();

                if(countDownTimer != null){
                    countDownTimer.cancel();
                    countDownTimer = null;

                    isCountDown = false;
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LogPrint.d("[LorreraRewardVideoDialog] onActivityStopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            LogPrint.d("[LorreraRewardVideoDialog] onActivitySaveInstanceState");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LogPrint.d("[LorreraRewardVideoDialog] onActivityDestroyed");
        }
    };

    /**
     * Registers the lifecycle callbacks so the video follows the host activity's pauses and
     * resumes. It then passes this dialog, the adapter, screenType and closeBtnDisplaySeconds to
     * a_2 with a listener. Any exception is reported as a failed load through
     * onLoadedAdInfo(false, message).
     */
    private void setVideoUI(VideoAdapter videoAdapter){
        try{
            if(mContext instanceof Activity){
                ((Activity)mContext).getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }

            new a_2(this, videoAdapter, screenType, closeBtnDisplaySeconds, b.c.REWARD, new a_2.b() {
                @Override
                public void a(String mss, boolean z, String errorMss) {
                    // Forwards each interstitial event with the session, unit id and product code
                    // of the current load.
                    CommonUtils.sendInterstitialData(getContext(), mSessionId, mss, mCurrentScriptNo, z, errorMss, advrtsPrdtCode);
                }

                // Notifies the listener before close(), because close() may dismiss the dialog and
                // destroy() clears the listener.
                @Override
                public void a() {
                    if(mRewardAdCallback != null){
                        mRewardAdCallback.onClosed();
                    }
                    close();
                }

                @Override
                public void onAdClicked() {
                    if(mRewardAdCallback != null){
                        mRewardAdCallback.onAdClicked();
                        if(isSendedRewardMessage == false) {
                            isSendedRewardMessage = true;
                            mRewardAdCallback.onReward();
                        }
                        mRewardAdCallback.onClosed();
                        close();
                    }
                }
            });
        }catch (Exception e){
            if(mRewardAdCallback != null)
                mRewardAdCallback.onLoadedAdInfo(false, e.getLocalizedMessage());
        }
    }

    //Video End


    public void updateCommonUI(){
        try{
            if (!willCountDown)
                remainCountDownTime = 0;
            textViewCountDown.setVisibility(willCountDown ? View.VISIBLE : View.GONE);
            buttonClose.setVisibility(willCountDown ? View.GONE : View.VISIBLE);
            findViewById(R.id.imageview_reward_bubble).setVisibility(willCountDown ? View.VISIBLE : View.GONE);
            ((TextView)findViewById(R.id.textViewInfoDesc)).setText(willCountDown ? R.string.mobwithsdk_reward_info_video : R.string.mobwithsdk_reward_info_banner);

            ImageView imageViewTitle = (ImageView) findViewById(R.id.imageview_title);
            imageViewTitle.setImageResource(titleImageResId);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * When enabled, show() reports onFailOpened and displays nothing, so callers can exercise
     * their show-failure handling.
     */
    public void setTestForShowError(boolean enable){
        enableTestModeForShowError = enable;
    }

    private boolean enableTestModeForShowError = false;
    /**
     * Lets the adapter render itself first and reports onOpened if it did. Otherwise it picks a
     * path by type: a JSON ad view, a video UI, or the native container for a CoupangAdapter. Any
     * other adapter, or no adapter at all, is logged as an error and reported through
     * showNextMediation.
     */
    @Override
    public void show() {
        if(enableTestModeForShowError == true){
            if(mRewardAdCallback != null)
                mRewardAdCallback.onFailOpened();
            return;
        }

        if(mCurrentAdapter != null){

            if(mCurrentAdapter.show()){
                //광고보여줌
                if(mRewardAdCallback != null)
                    mRewardAdCallback.onOpened();
            }else{

                if(mCurrentAdapter instanceof JsonAdapter){
                    // Returns when already showing, so a second show() does not build a second
                    // view over the first.
                    if(isShowing())
                        return;
                    new b(LorreraRewardVideoDialog.this, mCurrentAdapter.getAdData().jsonData, screenType, closeBtnDisplaySeconds, b.c.REWARD, new b.d() {
                        @Override
                        public void a(String landingUrl) {
                            // A click opens the landing URL, and then, only with a listener,
                            // reports the click, grants the reward once, fires the click trackers
                            // of the first ad and closes the dialog.
                            try{
                                Utils.getBrowserPackageName(mContext, landingUrl, false);
                                if(mRewardAdCallback != null){
                                    mRewardAdCallback.onAdClicked();
                                    if(isSendedRewardMessage == false) {
                                        isSendedRewardMessage = true;
                                        mRewardAdCallback.onReward();
                                    }

                                    JSONObject jsonObject = new JSONObject(mCurrentAdapter.getAdData().jsonData);
                                    // Click trackers come from data.data[0].clickTrackers, and a
                                    // missing array simply sends an empty list.
                                    JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("data").optJSONObject(0).optJSONArray("clickTrackers");
                                    ArrayList<String> clickTracker = new ArrayList<>();
                                    for(int index = 0; jsonArray != null && index < jsonArray.length(); index++){
                                        clickTracker.add(jsonArray.optString(index));
                                    }
                                    CommonUtils.sendClickTrackersEvent(mContext, clickTracker);
                                    mRewardAdCallback.onClosed();
                                    close();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void a(String mss, boolean z, String errorMss) {
                            // Every interstitial event is reported. For "imp" the impTrackers of
                            // the first ad are also sent, and a missing array throws here and is
                            // only printed.
                            try{
                                CommonUtils.sendInterstitialData(getContext(), mSessionId, mss, mCurrentScriptNo, z, errorMss, advrtsPrdtCode);

                                //impTrackers처리
                                if(mss.equals("imp") == true){
                                    JSONObject jsonObject = new JSONObject(mCurrentAdapter.getAdData().jsonData);
                                    JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("data").optJSONObject(0).optJSONArray("impTrackers");
                                    ArrayList<String> impTrackers = new ArrayList<>();
                                    for(int index = 0; index < jsonArray.length(); index++){
                                        impTrackers.add(jsonArray.optString(index));
                                    }

                                    CommonUtils.sendImpressTrackersEvent(mContext, impTrackers);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailOpened() {
                            if(mRewardAdCallback != null)
                                mRewardAdCallback.onFailOpened();
                        }

                        @Override
                        public void a() {
                            if(mRewardAdCallback != null){
                                mRewardAdCallback.onClosed();
                            }
                            close();
                        }
                    });
                    // Calls Dialog.show directly, because this class overrides show() and calling
                    // it here would start the adapter-selection logic again.
                    super.show();

                    if(mRewardAdCallback != null)
                        mRewardAdCallback.onOpened();
                }else if(mCurrentAdapter instanceof VideoAdapter){
                    LogPrint.d("MixerVideoAdapter !!!!");


                    View adView = (View) mCurrentAdapter.getAdView();
                    // A video adapter without a view cannot be shown, so the error is logged and
                    // the caller gets onFailOpened.
                    if(adView == null) {
                        MWSendErrorLog.requestWith(mContext, mCurrentScriptNo, mCurrentAdapter.getName(), advrtsPrdtCode, "Mixer Video View is null");
                        showNextMediation();
                    }
                    else{
                        remainCountDownTime = COUNT_DOWN_TIME_FOR_VIDEO;

                        // The video UI is set up and the dialog shown inside a post to the main
                        // thread, so UI work is not done on the calling thread.
                        MainThreadHandler.post(() -> {
                            setVideoUI((VideoAdapter) mCurrentAdapter);
                            super.show();
                            if(mRewardAdCallback != null)
                                mRewardAdCallback.onOpened();
                        });
                    }
                }else if(mCurrentAdapter.canUseNativeAdView() && mCurrentAdapter instanceof CoupangAdapter) {      //Current Native
                    if(isShowing())
                        return;

                    try{
                        // The content is the container filled through NativeAdViewItem. If it has
                        // no close button, the click-listener call below throws and is handled by
                        // the catch like any other show error.
                        setContentView(frameLayoutAdContainer);
                        //닫기 버튼
                        buttonClose = (ImageButton) findViewById(R.id.closeButton);
                        buttonClose.setOnClickListener(this);

                        textViewCountDown = (TextView) findViewById(R.id.textViewCountDown);
                        View v = findViewById(R.id.viewForAdTouchArea);
                        if(v != null){
                            v.setVisibility(View.GONE);
                        }

                        remainCountDownTime = COUNT_DOWN_TIME_FOR_DEFAULT;
                        // Posted so updateCommonUI runs after super.show() below, when the content
                        // views are attached.
                        MainThreadHandler.post(() -> {
                            updateCommonUI();
                        });
                        super.show();
                        if(mRewardAdCallback != null)
                            mRewardAdCallback.onOpened();
                    }catch (Exception e){
                        LogPrint.d("show error : " + e.getLocalizedMessage());
                        MWSendErrorLog.requestWith(mContext, mCurrentScriptNo, mCurrentAdapter.getName(), advrtsPrdtCode, e.getLocalizedMessage());
                        showNextMediation();
                    }
                }else {
                    MWSendErrorLog.requestWith(mContext, mCurrentScriptNo, mCurrentAdapter.getName(), advrtsPrdtCode, "Wrong AD Adapter");
                    showNextMediation();
                }
            }
        }else{
            MWSendErrorLog.requestWith(mContext, mCurrentScriptNo, "", advrtsPrdtCode, "Adapter is null");
            showNextMediation();
        }
    }

    /**
     * Only reports onFailOpened to the listener; no other adapter is tried here.
     */
    private void showNextMediation(){
        if(mRewardAdCallback != null)
            mRewardAdCallback.onFailOpened();
    }

    /**
     * Dismissing triggers destroy(), which clears the listener and context, so callers report
     * onClosed first. The adapter is destroyed and the timer cancelled, and a VideoAdapter is also
     * closed and reset. Clearing mCurrentAdapter and the countdown flags leaves the dialog
     * unloaded until the next load.
     */
    public void close() {
        if(isShowing())
            dismiss();

        isOpend = false;
        try{
            if(mCurrentAdapter != null)
                mCurrentAdapter.destroy();

            if(countDownTimer != null)
                countDownTimer.cancel();
        }catch (Exception e){
            e.printStackTrace();
        }

        if(mCurrentAdapter instanceof VideoAdapter){
            VideoAdapter videoAdapter = (VideoAdapter) mCurrentAdapter;
            videoAdapter.close();
            videoAdapter.reset();
        }

        mCurrentAdapter = null;

        isCountDown = false;
        isCountDownFinish = false;
    }

    /**
     * True only between a successful load and close(), and only while the adapter itself reports
     * it is loaded.
     */
    public boolean isLoaded() {
        return mCurrentAdapter != null && mCurrentAdapter.isLoaded();
    }

    //닫기 & 안내유도 버튼 클릭이벤트 처리
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.closeButton){
            if(mCurrentAdapter != null && mCurrentAdapter instanceof VideoAdapter){
                VideoAdapter videoAdapter = (VideoAdapter) mCurrentAdapter;
                videoAdapter.stopVideo();
            }

            if(mRewardAdCallback != null)
                mRewardAdCallback.onClosed();

           close();
        }else if(v.getId() == R.id.viewForAdTouchArea){
            if(mCurrentAdapter == null)
                return;
            if(mCurrentAdapter instanceof VideoAdapter){
                VideoAdapter videoAdapter = (VideoAdapter) mCurrentAdapter;
                videoAdapter.performAdClick();

                // Ending the countdown may already grant the reward through onFinish, and the flag
                // check below then stops a second onReward.
                finishCountDownByAdClick();

                if(mRewardAdCallback != null){
                    mRewardAdCallback.onAdClicked();
                    if(isSendedRewardMessage == false) {
                        isSendedRewardMessage = true;
                        mRewardAdCallback.onReward();
                    }
                }
            }

        }
    }

    /**
     * A failure also closes the dialog, releasing any adapter left from an earlier load.
     */
    private void setFail(boolean isFail) {
        this.isFail = isFail;
        if (isFail)
            close();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Unregisters the lifecycle callbacks and clears the once-only flags, the listener, the
     * context and the activity. After this, load() returns immediately and no listener call can
     * reach the caller.
     */
    public void destroy() {
        try{
            if(mContext instanceof Activity){
                ((Activity)mContext).getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
            sendSuccessCallback = false;
            sendFailCallback = false;
            isSendedRewardMessage = false;
            mRewardAdCallback = null;
            mContext = null;
            mActivity = null;
        }catch (Exception e){
            LogPrint.d("Context dose not cast to activity");
        }
    }


    /**
     * Reports a failed load at most once per load. The call is posted to the main looper so the
     * listener runs on the main thread whatever thread reports the failure.
     */
    private void sendFailCallback(String message){
        if (mRewardAdCallback != null && sendFailCallback == false) {
            sendFailCallback = true;

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                mRewardAdCallback.onLoadedAdInfo(false, message);
            });
        }
    }

    /**
     * Reports a successful load at most once per load, also posted to the main thread.
     */
    private void sendSuccessCallback(){
        if (mRewardAdCallback != null && sendSuccessCallback == false) {
            sendSuccessCallback = true;

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                mRewardAdCallback.onLoadedAdInfo(true, "");
            });
        }
    }

    /**
     * When willCountDown is false it marks the countdown as finished and returns without creating
     * a timer. Otherwise a timer starts only if none is running, the countdown has not finished
     * and time remains.
     */
    private void startCountDown(){
        if(willCountDown == false){
            isCountDown = false;
            isCountDownFinish = true;
            return;
        }

        if(isCountDown == false && isCountDownFinish == false) {
            if (remainCountDownTime > 0) {
                isCountDown = true;
                // Ticks every 500 ms over the remaining seconds. For 15 s the first tick sees
                // about 14999 ms, stores 14 and shows "15". Near 900 ms it stores 0 and shows "1",
                // so the display never reads 0.
                countDownTimer = new CountDownTimer(remainCountDownTime * 1000L, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long value = millisUntilFinished / 1000;
                        remainCountDownTime = (int)value;
                        textViewCountDown.setText(String.valueOf(value >= 1 ? value + 1 : 1));
                    }

                    @Override
                    public void onFinish() {
                        try{
                            // The guard matters because finishCountDownByAdClick calls onFinish
                            // directly. A second call must not replay the fade-in or grant another
                            // reward.
                            if(isCountDownFinish)
                                return;

                            isCountDown = false;
                            isCountDownFinish = true;

                            textViewCountDown.setVisibility(View.GONE);

                            // The close button fades in over 500 ms and stays visible. The reward
                            // then goes out unless a click already granted it.
                            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                            alphaAnimation.setDuration(500);
                            alphaAnimation.setFillAfter(true);
                            buttonClose.startAnimation(alphaAnimation);
                            buttonClose.setVisibility(View.VISIBLE);

                            if(mRewardAdCallback != null && isSendedRewardMessage == false) {
                                isSendedRewardMessage = true;
                                mRewardAdCallback.onReward();
                            }
                        }catch (Exception e){
                            LogPrint.d(e.getMessage());
                        }

                    }
                }.start();
            }
        }
    }
}
