/*
 * Requests a frame banner ad with a GET built from the exchange ID, zone, unit ID and optional
 * category codes, sent through the shared base request. requestWith is the usual entry point. It
 * builds and runs the request, then turns the JSON reply into an AdDataResponseModel for the
 * caller's callback. Both network errors and parse errors go to the callback's onFailure.
 */
package com.lorrera.sdk.api;

import android.content.Context;

import com.lorrera.manager.LogPrint;
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback;
import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback;
import com.lorrera.sdk.api.common.MWBaseApiRequest;
import com.lorrera.sdk.api.common.LorreRaApiRequest;
import com.lorrera.sdk.models.AdDataResponseModel;
import com.lorrera.sdk.models.LorreraAdCategoryModel;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class MWRequestFrameAd extends MWBaseApiRequest implements LorreRaApiRequest {

    public static void requestWith(
            Context context,
            String exId,
            String zone,
            String unitId,
            LorreraAdCategoryModel adCategoryModel,
            final LorreRaApiResponseCallback<AdDataResponseModel> callback
    ) {
        MWRequestFrameAd request = new MWRequestFrameAd(context, exId, zone, unitId, adCategoryModel);
        request.execute(new LorreRaApiCallback() {
            @Override
            public void onFailure(IOException e) {
                if (callback != null) callback.onFailure(e);
            }

            @Override
            public void onSuccess(String responseData) {
                // With no callback the reply is dropped before logging, so nothing of it is
                // recorded.
                if (callback == null) return;

                LogPrint.d("[MWRequestFrameAd][Ad Data] " + responseData);

                try {
                    JSONObject obj = new JSONObject(responseData);
                    callback.onSuccess(new AdDataResponseModel(obj));
                } catch(Exception e) {
                    // Both JSON and model construction errors are reported as failures, after
                    // which the message is logged.
                    callback.onFailure(e);
                    LogPrint.d("Exception : " + e.getMessage());
                }
            }
        });
    }


    public MWRequestFrameAd(Context context,
                            String exId,
                            String zone,
                            String unitId,
                            LorreraAdCategoryModel adCategoryModel) {
        // Passes the frame-banner endpoint to the base request; the parameters are filled into the
        // base class's params map below.
        super("https://exgw.adnetwork.example/v1/dsp/frame-banner");

        this.context = context;

        params = new HashMap<String, String>();
        params.put("exId", exId);
        params.put("zone", zone);
        params.put("unitId", unitId);

        // Each category code is sent only when non-empty, so a model with categoryFirst "A" and
        // the rest empty adds only cate1=A; isEmpty is called on every field, so a model passed
        // here needs all four fields non-null.
        if(adCategoryModel != null) {
            if(!adCategoryModel.mcCode.isEmpty())       params.put("cate4", adCategoryModel.mcCode);
            if(!adCategoryModel.categoryFirst.isEmpty()) params.put("cate1", adCategoryModel.categoryFirst);
            if(!adCategoryModel.categorySecond.isEmpty()) params.put("cate2", adCategoryModel.categorySecond);
            if(!adCategoryModel.categoryThird.isEmpty()) params.put("cate3", adCategoryModel.categoryThird);
        }

        logName = "RequestFrameAd";
    }

    @Override
    public void execute(LorreRaApiCallback callback) {
        // The callback is stored before fetch starts, so the request has somewhere to deliver its
        // result.
        this.callback = callback;
        fetch(HttpMethod.GET);
    }

}
