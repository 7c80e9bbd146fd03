/*
 * Requests ad data from the advert endpoint with a GET whose parameters carry the exchange ID,
 * zone, unit ID, a memo, tracking flags, the stored advertising ID and optional categories. Two
 * request overloads share the constructor and differ in what they parse the reply into. The first
 * returns a MixerVideoListResponseModel with trackers and tracking fixed on. The second returns an
 * AdDataResponseModel with caller-chosen flags and categories.
 */
package com.lorrera.sdk.api;

import android.content.Context;

import com.lorrera.manager.LogPrint;
import com.lorrera.manager.SpManager;
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback;
import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback;
import com.lorrera.sdk.api.common.MWBaseApiRequest;
import com.lorrera.sdk.api.common.LorreRaApiRequest;
import com.lorrera.sdk.models.AdDataResponseModel;
import com.lorrera.sdk.models.LorreraAdCategoryModel;
import com.lorrera.sdk.models.mobvideo.MixerVideoListResponseModel;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class MWRequestJsonAd extends MWBaseApiRequest implements LorreRaApiRequest {

    public static void request(
            Context context,
            String exId,
            String zone,
            String unitId,
            String exlItlMemo,
            final LorreRaApiResponseCallback<MixerVideoListResponseModel> callback
    ) {
        // Fixes includeTrackers to "true" and userAdTrackingYn to "Y" and sends no categories.
        MWRequestJsonAd request = new MWRequestJsonAd(context, exId, zone, unitId, exlItlMemo, "true", "Y", null);
        request.execute(new LorreRaApiCallback() {
            @Override
            public void onFailure(IOException e) {
                LogPrint.d("onFailure : " + e.getMessage());
                if(callback != null) callback.onFailure(e);
            }

            @Override
            public void onSuccess(String responseData) {
                if (callback == null) return;

                LogPrint.d("[VideoAdapter][Ad Data] " + responseData);

                try {
                    JSONObject obj = new JSONObject(responseData);
                    callback.onSuccess(new MixerVideoListResponseModel(obj));
                } catch(Exception e) {
                    // A reply that cannot be parsed reaches the caller as onSuccess(null), not
                    // onFailure, so callers of this overload must handle a null model.
                    callback.onSuccess(null);
                    LogPrint.d("Exception : " + e.getMessage());
                }
            }
        });
    }

    /**
     * Unlike the video overload, this one lets the caller choose both tracking flags and
     * categories, and reports parse errors as failures.
     */
    public static void request(
            Context context,
            String exId,
            String zone,
            String unitId,
            String exlItlMemo,
            String includeTrackers,
            String userAdTrackingYn,
            LorreraAdCategoryModel adCategoryModel,
            final LorreRaApiResponseCallback<AdDataResponseModel> callback
    ) {
        MWRequestJsonAd request = new MWRequestJsonAd(context, exId, zone, unitId, exlItlMemo, includeTrackers, userAdTrackingYn, adCategoryModel);
        request.execute(new LorreRaApiCallback() {
            @Override
            public void onFailure(IOException e) {
                LogPrint.d("onFailure : " + e.getMessage());
                if(callback != null) callback.onFailure(e);
            }

            @Override
            public void onSuccess(String responseData) {
                if (callback == null) return;

                LogPrint.d("[JsonAdapter][Ad Data] " + responseData);

                try {
                    JSONObject obj = new JSONObject(responseData);
                    callback.onSuccess(new AdDataResponseModel(obj));
                } catch(Exception e) {
                    // Parse errors here go to onFailure, so a success always carries a built
                    // model.
                    callback.onFailure(e);
                    LogPrint.d("Exception : " + e.getMessage());
                }
            }
        });
    }

    public MWRequestJsonAd(Context context,
                           String exId,
                           String zone,
                           String unitId,
                           String exlItlMemo,
                           String includeTrackers,
                           String userAdTrackingYn,
                           LorreraAdCategoryModel adCategoryModel) {
        super("https://exgw.adnetwork.example/v2/dsp/advert");
        this.context = context;

        params = new HashMap<String, String>();
        params.put("exId", exId);
        params.put("zone", zone);
        params.put("unitId", unitId);
        params.put("exlItlMemo", exlItlMemo);
        // Always identifies the caller as the SDK client type, whatever the overload.
        params.put("clientType", "sdk");
        // The advertising ID is read from shared preferences under "Key.ADID" on each
        // construction, so a value stored later only appears in later requests.
        params.put("adid", SpManager.getString(context, "Key.ADID"));
        params.put("includeTrackers", includeTrackers);
        params.put("userAdTrackingYn", userAdTrackingYn);

        // 카테고리 추가
        if(adCategoryModel != null) {
            // The same category rule as the frame request: only non-empty codes are added, mcCode
            // going to cate4 and the three levels to cate1 to cate3.
            if(!adCategoryModel.mcCode.isEmpty())           params.put("cate4", adCategoryModel.mcCode);
            if(!adCategoryModel.categoryFirst.isEmpty())    params.put("cate1", adCategoryModel.categoryFirst);
            if(!adCategoryModel.categorySecond.isEmpty())   params.put("cate2", adCategoryModel.categorySecond);
            if(!adCategoryModel.categoryThird.isEmpty())    params.put("cate3", adCategoryModel.categoryThird);
        }

        logName = "RequestJsonAd";
    }

    @Override
    public void execute(LorreRaApiCallback callback) {
        // Stores the callback first, then starts a GET fetch on the base request.
        this.callback = callback;
        fetch(HttpMethod.GET);
    }

}
