/*
 * Sends interstitial banner details to the aggregation service as a PUT whose path ends in the
 * unit ID, with zone, format, style and product codes as parameters. requestWith fires the request
 * and only logs the outcome, so callers get no result back.
 */
package com.lorrera.sdk.api;

import android.content.Context;

import com.lorrera.manager.LogPrint;
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback;
import com.lorrera.sdk.api.common.MWBaseApiRequest;
import com.lorrera.sdk.api.common.LorreRaApiRequest;

import java.io.IOException;
import java.util.HashMap;

public class MWRequestSendInterstitialData extends MWBaseApiRequest implements LorreRaApiRequest {

    public static void requestWith(
            Context context,
            String sessionId,
            String unitId,
            String zone,
            String formatCode,
            String styleCode,
            String advrtsPrdtCode
    ) {
        MWRequestSendInterstitialData request = new MWRequestSendInterstitialData(context, sessionId, unitId, zone, formatCode, styleCode, advrtsPrdtCode);
        request.execute(new LorreRaApiCallback() {
            @Override
            public void onFailure(IOException e) {
                // Failures are only logged; the report is not retried and the caller is not told.
                LogPrint.d("MWRequestSendInterstitialData onFailure : " + e.getMessage());
            }

            @Override
            public void onSuccess(String responseData) {
                LogPrint.d("MWRequestSendInterstitialData onSuccess : " + responseData);
            }
        });
    }


    public MWRequestSendInterstitialData(Context context,
                                         String sessionId,
                                         String unitId,
                                         String zone,
                                         String formatCode,
                                         String styleCode,
                                         String advrtsPrdtCode) {
        // The unit ID is part of the path, not a parameter: unitId "u1" gives a path ending in
        // "/interstitial/u1".
        super("https://aggr.adnetwork.example/v1/sdk/banners/interstitial/"+unitId);

        this.context = context;
        // The session ID goes to the base request's sessionId field rather than into the parameter
        // map.
        this.sessionId = sessionId;

        params = new HashMap<String, String>();
        params.put("zone", zone);
        params.put("formatCode", formatCode);
        params.put("styleCode", styleCode);
        params.put("advrtsPrdtCode", advrtsPrdtCode);

        logName = "RequestSendInterstitialData";
    }

    @Override
    public void execute(LorreRaApiCallback callback) {
        this.callback = callback;
        // Unlike the ad requests, this report is sent with PUT.
        fetch(HttpMethod.PUT);
    }

}
