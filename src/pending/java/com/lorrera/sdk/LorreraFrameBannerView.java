/*
 * Renders a mediated native ad into a FrameLayout supplied by the caller and reports load results
 * and clicks to an iBannerCallback. loadAd fetches a sort list for the unit ID, and on code "01"
 * it keeps the sessionId, sends a sort-list impression and hands the data to a MediationManager.
 * Each adapter result either brings its own View, which replaces the container's children, or
 * JSON. updateUIWith parses that JSON on the main looper into adDataModel, pUrl and logoUrl and
 * renders it into one of the NativeAdView instances. The click listeners read those same fields,
 * so they act on the ad rendered last.
 */
package com.lorrera.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lorrera.LorreraSDK;
import com.lorrera.adapters.AdapterObject;
import com.lorrera.adapters.JsonAdapter;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationManager;
import com.lorrera.manager.Utils;
import com.lorrera.manager.iMobonMediationCallback;
import com.lorrera.manager.nativeadview.NativeAdView;
import com.lorrera.manager.nativeadview.NativeAdViewItem;
import com.lorrera.manager.nativeadview.NativeAdViewItemModel;
import com.lorrera.sdk.api.MWRequestSortList;
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback;
import com.lorrera.sdk.api.common.MWCommonRequestInterface;
import com.lorrera.sdk.callback.iBannerCallback;
import com.lorrera.sdk.loader.MMAdData;
import com.lorrera.sdk.models.AdDataModel;
import com.lorrera.sdk.models.LorreraAdCategoryModel;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class LorreraFrameBannerView extends FrameLayout implements MWCommonRequestInterface {

    /**
     * Holds a mediated adapter's own view; its children are removed each time such a view is
     * shown.
     */
    private FrameLayout containerView;

    private Context  mContext;
    /**
     * Reset to empty by each loadAd and filled from the sort-list reply; passback and DSP
     * impressions send it along with the unit ID.
     */
    private String   mSessionId;
    /**
     * Built anew for every sort-list reply with code "01"; the previous manager is simply
     * replaced.
     */
    private MediationManager mediationManager;
    private AdDataModel      adDataModel;
    /**
     * Landing URL taken from the rendered ad entry's pUrl; performAdClicked opens it only when it
     * is non-empty.
     */
    private String           pUrl;
    /**
     * Read by the info-logo click handlers; a null or empty value skips opening a browser.
     */
    private String           logoUrl;

    /**
     * Banner ID
     */
    private String mBannerUnitID;

    /**
     * 광고뷰
     */
    private NativeAdView        nativeAdView;
    /**
     * In the ID-based constructor this is the binding for nativeAdView, in the model-based one it
     * is the network-ad binding; either way it is the item handed to MediationManager.
     */
    private NativeAdViewItem    nativeAdViewItem;
    /**
     * Set only by the model-based constructor; while it is null, updateUIWith always renders into
     * nativeAdView.
     */
    private NativeAdView        networkAdnativeAdView;
    /**
     * Passed as is into each MediationManager that loadAd builds; null unless
     * setLorreraAdCategoryModel was called.
     */
    private LorreraAdCategoryModel lorreraAdCategoryModel;

    /**
     * 콜백 리스너
     */
    private iBannerCallback mIBannerAdCallback = null;

    /**
     * Int 를 받아 sdk 내부에서 sdk 에 필요한 형태로 수정해준다.
     */
    public LorreraFrameBannerView(@NonNull Context context, String unitID,
                                  FrameLayout rootView,
                                  int mainViewID,
                                  int mediaViewContainerID,
                                  int adImageViewID,
                                  int adLogoImageViewID,
                                  int titleViewID,
                                  int descriptionViewID,
                                  int gotoSiteButtonID,
                                  int infoLogoImageViewContainerID,
                                  int infoLogoImageViewID) {
        super(context);
        mContext = context;
        containerView = rootView;
        setUnitID(unitID);

        // Binds the raw resource IDs inside rootView; nativeAdView and the mediation manager later
        // share this same item.
        nativeAdViewItem = new NativeAdViewItem(context,
                rootView,
                mainViewID,
                mediaViewContainerID,
                adImageViewID,
                adLogoImageViewID,
                titleViewID,
                descriptionViewID,
                gotoSiteButtonID,
                infoLogoImageViewContainerID,
                infoLogoImageViewID);
        nativeAdView = new NativeAdView(this.mContext, nativeAdViewItem);

        /**
         * Ctabutton 에 클릭 리스너 설정
         */
        nativeAdView.setCtaButtonOnClickListener(view -> performAdClicked());

        /**
         * 이미지 뷰에 클릭 리스너 설정
         */
        nativeAdView.setOnClickListener(view -> performAdClicked());

        /**
         * 인포 로고 이미지에 클릭 리스너 설정
         */
        nativeAdView.setInfoLogoViewOnClickListener(view -> {
            // In this constructor a tap on the info logo only opens the info URL and sends no
            // click trackers.
            if (logoUrl != null && !logoUrl.isEmpty()) {
                Utils.getBrowserPackageName(mContext, logoUrl, false);
            }
        });

        // The SDK is initialised last, after the views and their listeners exist.
        LorreraSDK.initSDK(mContext);
    }

    /**
     * Model 을 받아 사용해야함
     */
    public LorreraFrameBannerView(Context context,
                                  String unitID,
                                  FrameLayout rootView,
                                  NativeAdViewItemModel model,
                                  NativeAdViewItemModel networkAdModel) {
        super(context);
        mContext = context;
        containerView = rootView;
        setUnitID(unitID);

        // Lorrera nativeAdview
        {
            // Reads the Lorrera layout IDs from model; both model and networkAdModel must be
            // non-null because their getters are called directly.
            int mainViewID = model.getViewLayoutID();
            int mediaViewContainerID = model.getMediaViewContainerID();
            int adImageViewID = model.getAdImageViewID();
            int adLogoImageViewID = model.getAdLogoImageViewID();
            int titleViewID = model.getTitleViewID();
            int descriptionViewID = model.getDescriptionViewID();
            int gotoSiteButtonID = model.getGotoSiteButtonID();
            int infoLogoImageViewContainerID = model.getInfoLogoImageViewContainerID();
            int infoLogoImageViewID = model.getInfoLogoImageViewID();

            NativeAdViewItem item = new NativeAdViewItem(context,
                    rootView,
                    mainViewID,
                    mediaViewContainerID,
                    adImageViewID,
                    adLogoImageViewID,
                    titleViewID,
                    descriptionViewID,
                    gotoSiteButtonID,
                    infoLogoImageViewContainerID,
                    infoLogoImageViewID);

            nativeAdView = new NativeAdView(mContext, item);
        }

        // network ad nativeAdview
        {
            // The network-ad binding uses the same rootView with its own IDs and is stored in
            // nativeAdViewItem, so mediation receives this binding rather than the Lorrera one.
            int mainViewID = networkAdModel.getViewLayoutID();
            int mediaViewContainerID = networkAdModel.getMediaViewContainerID();
            int adImageViewID = networkAdModel.getAdImageViewID();
            int adLogoImageViewID = networkAdModel.getAdLogoImageViewID();
            int titleViewID = networkAdModel.getTitleViewID();
            int descriptionViewID = networkAdModel.getDescriptionViewID();
            int gotoSiteButtonID = networkAdModel.getGotoSiteButtonID();
            int infoLogoImageViewContainerID = networkAdModel.getInfoLogoImageViewContainerID();
            int infoLogoImageViewID = networkAdModel.getInfoLogoImageViewID();

            nativeAdViewItem = new NativeAdViewItem(context,
                    rootView,
                    mainViewID,
                    mediaViewContainerID,
                    adImageViewID,
                    adLogoImageViewID,
                    titleViewID,
                    descriptionViewID,
                    gotoSiteButtonID,
                    infoLogoImageViewContainerID,
                    infoLogoImageViewID);
            networkAdnativeAdView = new NativeAdView(this.mContext, nativeAdViewItem);
        }

        /**
         * Ctabutton 에 클릭 리스너 설정
         */
        nativeAdView.setCtaButtonOnClickListener(view -> performAdClicked());

        /**
         * 이미지 뷰에 클릭 리스너 설정
         */
        nativeAdView.setOnClickListener(view -> performAdClicked());

        /**
         * 인포 로고 이미지에 클릭 리스너 설정
         */
        nativeAdView.setInfoLogoViewOnClickListener(view -> {
            if (logoUrl != null && !logoUrl.isEmpty()) {
                Utils.getBrowserPackageName(mContext, logoUrl, false);
            }
            // Here a tap on the info logo also sends click trackers whenever ad data is present.
            if (adDataModel != null) {
                CommonUtils.sendClickTrackersEvent(mContext, adDataModel);
            }
        });


        {
            /**
             * Ctabutton 에 클릭 리스너 설정
             */
            networkAdnativeAdView.setCtaButtonOnClickListener(view -> performAdClicked());

            /**
             * 이미지 뷰에 클릭 리스너 설정
             */
            networkAdnativeAdView.setOnClickListener(view -> performAdClicked());

            /**
             * 인포 로고 이미지에 클릭 리스너 설정
             */
            networkAdnativeAdView.setInfoLogoViewOnClickListener(view -> {
                if (logoUrl != null && !logoUrl.isEmpty()) {
                    Utils.getBrowserPackageName(mContext, logoUrl, false);
                }
                if (adDataModel != null) {
                    CommonUtils.sendClickTrackersEvent(mContext, adDataModel);
                }
            });
        }
        LorreraSDK.initSDK(mContext);
    }

    private void updateUIWith(String response, boolean needInfoLogo, String exId) {
        // Parsing and view updates run on the main looper. Fields set here (adDataModel, pUrl,
        // logoUrl) feed the click handlers. The body expects data.data[0]; any missing key stops
        // the update and is reported to the listener as a failure; success is reported only once
        // the update has run.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            try {
                LogPrint.d("updateUIWith", response);
                JSONObject jo = new JSONObject(response);
                JSONObject jo1 = jo.getJSONObject("data");
                JSONArray ja = jo1.getJSONArray("data");
                JSONObject jo2 = ja.getJSONObject(0);
                adDataModel = new AdDataModel(jo2);
                //res json parsing
                pUrl = jo2.optString("pUrl");
                // logoUrl is read from the outer data object, not from the ad entry, so a single
                // value covers the whole reply.
                logoUrl = jo.getJSONObject("data")
                        .optString("logoUrl");

                LogPrint.d("exId : " + exId);
                // exId 가 MOBWADS / MOBWITHAD 로 시작하지 않으면 네트워크 광고용 뷰를 갱신한다.
                NativeAdView updateTargetView = nativeAdView;
                if (networkAdnativeAdView != null) {
                    // For example, exId "MOBWADS_01" keeps nativeAdView, while "XYZ" switches to
                    // networkAdnativeAdView when that view exists; a null exId raises an
                    // exception, which the catch reports as a failed load.
                    if (!exId.startsWith("MOBWADS") && !exId.startsWith("MOBWITHAD")) {
                        updateTargetView = networkAdnativeAdView;
                    }
                }
                // The view gets the whole response string, not only jo2, and does its own parsing
                // of it.
                updateTargetView.updateUIWith(response, needInfoLogo);
                if (mIBannerAdCallback != null) {
                    // Success is sent only after the chosen view updated without throwing.
                    mIBannerAdCallback.onLoadedAdInfo(true, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mIBannerAdCallback != null) {
                    mIBannerAdCallback.onLoadedAdInfo(false, e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 광고 요청
     */
    public void loadAd() {
        // Cleared before any check, so impressions from this load never carry an earlier session.
        mSessionId = "";

        // When no listener is set, an offline device does not stop here and the request is still
        // sent.
        if (!Utils.isConnectNetwork(mContext) && mIBannerAdCallback != null) {
            LogPrint.d("banner loadAd noConnectNetwork");
            mIBannerAdCallback.onLoadedAdInfo(false, "noConnectNetwork");
            return;
        }

        // Only null is rejected; an empty unit ID is still sent in the request.
        if (mBannerUnitID == null) {
            if (mIBannerAdCallback != null) {
                mIBannerAdCallback.onLoadedAdInfo(false, "No UnitId");
            }
            return;
        }

        MWRequestSortList sortListRequest = new MWRequestSortList(mContext, mBannerUnitID);
        sortListRequest.execute(new LorreRaApiCallback() {
            private void notifyLoadFailure(IOException e) {
                if (mIBannerAdCallback != null) {
                    mIBannerAdCallback.onLoadedAdInfo(false, e.getLocalizedMessage());
                }
            }
            @Override
            public void onFailure(IOException e) {
                LogPrint.d("sendCallTime api error : " + e.getLocalizedMessage());
                // Network failures reach the listener on the main looper.
                Handler h = new Handler(Looper.getMainLooper());
                h.post(() -> notifyLoadFailure(e));
            }

            @Override
            public void onSuccess(String response) {
                //response string
                LogPrint.d("onResponse : " + response);
                try {
                    JSONObject mainObj = new JSONObject(response);
                    String messageCode = mainObj.optString("code");
                    // Any code other than "01" ends the load with the reply's message; a missing
                    // code counts too, because optString returns "" for it.
                    if (!TextUtils.equals(messageCode, "01")) {
                        if (mIBannerAdCallback != null) {
                            mIBannerAdCallback.onLoadedAdInfo(false, mainObj.optString("message"));
                        }
                        return;
                    }
                    // Stored before the sort-list impression is sent, so that impression and the
                    // later passback and DSP impressions carry the new session.
                    mSessionId = mainObj.optString("sessionId");

                    // getJSONObject throws when "data" is missing, and the outer catch then
                    // reports a failure.
                    JSONObject dataObj = mainObj.getJSONObject("data");
                    sendSortListImpression(mContext, mBannerUnitID, dataObj.optString("advrtsPrdtCode"), mSessionId);

                    // lorreraAdCategoryModel and nativeAdViewItem are read at this point, so
                    // setLorreraAdCategoryModel must be called before loadAd to take effect.
                    mediationManager = new MediationManager(mContext, dataObj, "NATIVE_AD", lorreraAdCategoryModel, nativeAdViewItem, true);
                    mediationManager.LoadMediation(new iMobonMediationCallback() {
                        @Override
                        public void onAdAdapter(AdapterObject adapter) {
                            // Mediation 에서 광고를 무사히 받아온경우
                            try {
                                MMAdData mmAdData = adapter.getAdData();
                                // Without JSON the adapter is expected to render its own view; a
                                // JsonAdapter with no JSON counts as no fill instead.
                                if (mmAdData == null || mmAdData.jsonData == null || mmAdData.jsonData.isEmpty()) {
                                    if (adapter instanceof JsonAdapter) {
                                        onAdFailedToLoad(adapter, "No fill");
                                        return;
                                    }
                                    LogPrint.d(mBannerUnitID + " : onAdAdapter : " + adapter.getName());
                                    boolean isSuccess = true;
                                    String message = "";
                                    if (adapter.getAdView() == null) {
                                        isSuccess = false;
                                        message = "NO AD View";
                                    } else {
                                        // Cleared so that later clicks on a mediated view send no
                                        // click trackers from an earlier ad.
                                        adDataModel = null;
                                        // Old children are removed first, so the container shows
                                        // at most one ad view.
                                        containerView.removeAllViews();
                                        if (adapter.getAdView() != null) {
                                            containerView.addView((View) adapter.getAdView());
                                        } else {
                                            isSuccess = false;
                                            message = "NO AD View";
                                        }
                                    }
                                    if (mIBannerAdCallback != null) {
                                        mIBannerAdCallback.onLoadedAdInfo(isSuccess, message);
                                    }
                                } else {
                                    // JSON 데이터가 있으면 네이티브 UI 를 갱신한다.
                                    // The result is reported to the listener once the posted UI
                                    // update has run.
                                    updateUIWith(mmAdData.jsonData, mmAdData.needShowInfoLogo(), mmAdData.exid);
                                }
                            } catch (Exception e) {
                                // Any exception on the adapter path becomes a failure message
                                // prefixed with "NO AD View - ".
                                LogPrint.d("onAdAdapter Exception : " + e.getMessage());
                                if (mIBannerAdCallback != null) {
                                    mIBannerAdCallback.onLoadedAdInfo(false, "NO AD View - " + e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(AdapterObject adapter, String str) {
                            if (adapter != null) {
                                LogPrint.d("onAdFailedToLoad : " + adapter.getName());
                            } else {
                                LogPrint.d("onAdFailedToLoad : [Null Adapter] " + str);
                            }
                            if (mIBannerAdCallback != null) {
                                // The listener always gets "No fill", whatever str holds; str only
                                // reaches the log.
                                mIBannerAdCallback.onLoadedAdInfo(false, "No fill");
                            }
                        }

                        @Override
                        public void onLoadedAdData(String adData, AdapterObject adapter) {
                            // Only logs; adapter must be non-null here because getName is called
                            // on it without a check.
                            LogPrint.d("onLoadedAdData : " + adapter.getName() + " : " + adData);
                        }

                        @Override
                        public void onAdImpression() {

                        }

                        @Override
                        public void onAdFailedAdapterName(String name) {
                            // Each adapter that fails sends a passback impression with its name,
                            // the session and the product code from the sort-list data.
                            sendPassBackImpression(mContext, mSessionId, mBannerUnitID, dataObj.optString("advrtsPrdtCode"), name);
                        }

                        @Override
                        public void onAdRequest(String id) {
                            // Each adapter request sends a DSP impression tagged with that id and
                            // the current session.
                            sendDspImpression(mContext, mSessionId, mBannerUnitID, dataObj.optString("advrtsPrdtCode"), id);
                        }

                        @Override
                        public void onAdDisplayed() {
                        }

                        // Clicks reported by a mediated adapter also send click trackers whenever
                        // adDataModel is set; it is cleared when an adapter supplies its own view.
                        @Override
                        public void onAdClicked() {
                            if (mIBannerAdCallback != null) {
                                mIBannerAdCallback.onAdClicked();
                            }
                            if (adDataModel != null) {
                                CommonUtils.sendClickTrackersEvent(mContext, adDataModel);
                            }
                        }

                        @Override
                        public void onAdFailedToOpen() {

                        }

                        @Override
                        public void onAdComplete() {

                        }

                        @Override
                        public void onAdSkip() {

                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdCancel() {

                        }

                        @Override
                        public void onAppFinish() {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mIBannerAdCallback != null) {
                        mIBannerAdCallback.onLoadedAdInfo(false, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * 광고 클릭 이벤트체크
     */
    public void performAdClicked() {
        // The listener hears of a click only when a landing URL exists, while trackers go out
        // whenever ad data is present, even without a URL.
        if (pUrl != null && !pUrl.isEmpty()) {
            Utils.getBrowserPackageName(mContext, pUrl, false);
            if (mIBannerAdCallback != null) {
                LogPrint.d("onAdClicked");
                mIBannerAdCallback.onAdClicked();
            }
        }

        if (adDataModel != null) {
            CommonUtils.sendClickTrackersEvent(mContext, adDataModel);
        }
    }

    /**
     * 광고 listener 설정
     *
     * @param listener 광고 리스너
     */
    public void setAdListener(iBannerCallback listener) {
        try {
            mIBannerAdCallback = listener;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read only when the sort-list reply arrives, so it must be set before loadAd to affect that
     * request.
     */
    public void setLorreraAdCategoryModel(LorreraAdCategoryModel lorreraAdCategoryModel) {
        this.lorreraAdCategoryModel = lorreraAdCategoryModel;
    }

    public void setUnitID(String adUnitId) {
        // Both constructors call this; a later call changes the unit for the next loadAd, and null
        // makes loadAd fail with "No UnitId".
        mBannerUnitID = adUnitId;
    }
}
