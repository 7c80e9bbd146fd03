/*
 * Fetches a sort list for one unit and runs mediation over the "data" object of the response. The
 * first ad item from the adapter's payload becomes an AdDataModel passed to the listener. The
 * three fields are set once in the constructor and read later from the asynchronous callbacks.
 * Every failure found on these paths goes to onFailed: a request IOException, a response code
 * other than "01", a JSON error, or a mediation failure callback.
 */
package com.lorrera.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.lorrera.adapters.AdapterObject;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationManager;
import com.lorrera.manager.iMobonMediationCallback;
import com.lorrera.sdk.api.MWRequestSortList;
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback;
import com.lorrera.sdk.models.AdDataModel;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the sort list for one unit, runs mediation over it and hands the first native ad item to
 * the OnResultNativeAdBridge given at construction.
 */
public class LorreraNativeAdBridge {


    /**
     * Set only in the constructor. Each call of getNativeAdData reuses the same context, unit and
     * listener.
     */
    private Context mContext;
    private String unitId;
    private OnResultNativeAdBridge onResultNativeAdBridge;
    public LorreraNativeAdBridge(@NotNull Context context, @NotNull String unitId, @NotNull OnResultNativeAdBridge onResultNativeAdBridge){
        this.mContext = context;
        this.unitId = unitId;
        this.onResultNativeAdBridge = onResultNativeAdBridge;
    }

    /**
     * onFailed messages are either raw exception messages, which may be null, or strings prefixed
     * with the name of the mediation callback that failed.
     */
    public interface OnResultNativeAdBridge{
        void onSuccess(AdDataModel adDataModel);
        void onFailed(String message);
    }

    /**
     * Each call builds a new MWRequestSortList and, on success, a new MediationManager. Nothing is
     * cached or guarded, so overlapping calls run independent requests that report to the same
     * listener.
     */
    public void getNativeAdData(){
        try {
            MWRequestSortList mwRequestSortList = new MWRequestSortList(mContext, unitId);
            mwRequestSortList.execute(new LorreRaApiCallback() {
                @Override
                public void onFailure(IOException e) {
                    // The exception message can be null, so onFailed may receive null here and in
                    // the other catch blocks.
                    onResultNativeAdBridge.onFailed(e.getMessage());
                }

                @Override
                public void onSuccess(String resposeString) {

                    try {
                        // A body that is not valid JSON throws here and reaches onFailed through
                        // the outer catch of this callback.
                        JSONObject json = new JSONObject(resposeString);
                        // A response with no "code" field also fails the "01" comparison below, so
                        // it is reported as a failure.
                        String success_code = json.optString("code");
                        // A code other than "01" is logged and reported to the caller through
                        // onFailed with the response message.
                        if(!TextUtils.equals(success_code, "01")){
                            LogPrint.d("onResponse : " + json.optString("message"));
                            onResultNativeAdBridge.onFailed(json.optString("message"));
                            return;
                        }

                        // getJSONObject throws when "data" is absent, and the catch below turns
                        // that into onFailed.
                        JSONObject dataRecord = json.getJSONObject("data");

                        // The whole "data" object is handed over unparsed, so its layout must be
                        // whatever MediationManager expects.
                        MediationManager mediationManager = new MediationManager(mContext,dataRecord, "NATIVE_AD", null,null,false);

                        mediationManager.LoadMediation(new iMobonMediationCallback() {
                            @Override
                            public void onLoadedAdData(String scriptNo, AdapterObject adapter) {
                                // This callback only logs. The ad data is delivered through
                                // onAdAdapter instead.
                                LogPrint.e("onLoadedAdData : " + scriptNo);
                            }

                            @Override
                            public void onAdAdapter(AdapterObject adapter) {
                                try {
                                    // The adapter payload must hold an array at data.data. Only
                                    // its first item is used, and an empty or missing array throws
                                    // into onFailed.
                                    JSONObject responseJson = new JSONObject( adapter.getAdData().jsonData);
                                    JSONObject dataJson = responseJson.getJSONObject("data");
                                    JSONArray jsonArray =  dataJson.getJSONArray("data");
                                    JSONObject adData = jsonArray.getJSONObject(0);
                                    LogPrint.d("adData : " + adData.toString());
                                    // The model is built from the single first item, so any
                                    // further items in the array are dropped.
                                    AdDataModel adDataModel = new AdDataModel(adData);
                                    onResultNativeAdBridge.onSuccess(adDataModel);
                                } catch (Exception e) {
                                    onResultNativeAdBridge.onFailed(e.getMessage());
                                }
                            }

                            @Override
                            public void onAdFailedAdapterName(String message) {
                                // The prefix lets the caller tell this failure apart from
                                // onAdFailedToLoad, which uses a different prefix.
                                onResultNativeAdBridge.onFailed("onAdFailedAdapterName : " +message);
                            }

                            // This and the other empty display and lifecycle callbacks are
                            // ignored, because the bridge only delivers data and shows nothing
                            // itself.
                            @Override
                            public void onAdImpression() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdFailedToLoad(AdapterObject adapter, String error) {
                                // The adapter argument is not used. Only the error text is
                                // forwarded.
                                onResultNativeAdBridge.onFailed("onAdFailedToLoad : " + error);
                            }

                            @Override
                            public void onAdCancel() {

                            }

                            @Override
                            public void onAdClosed() {

                            }

                            @Override
                            public void onAdDisplayed() {

                            }

                            @Override
                            public void onAdRequest(String message) {

                            }

                            @Override
                            public void onAppFinish() {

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
                        });
                    } catch (Exception e) {
                        // This also catches a missing "data" object and anything thrown while
                        // constructing MediationManager or starting LoadMediation. Failures inside
                        // onAdAdapter are caught by its own handler instead.
                        onResultNativeAdBridge.onFailed(e.getMessage());
                    }


                }
            });
        } catch (Exception e) {
            // Catches failures raised while building or starting the request, before any response
            // callback runs.
            onResultNativeAdBridge.onFailed(e.getMessage());
        }
    }

}
