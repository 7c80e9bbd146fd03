/*
 * Base class for HTTP API requests. A subclass fills in context, params, headers, session id, log
 * name and callback, then calls fetch with a method. fetch adds SDK and device details to the
 * params, picks the matching service call and queues it with an inner callback. That callback
 * sends the result through handleResponse, which gives the body text to onSuccess when the
 * response is successful, or through handleFailure, which logs and passes an IOException to
 * onFailure.
 */
package com.lorrera.sdk.api.common;

import android.content.Context;
import android.os.Build;

import com.lorrera.httpmodule.Call;
import com.lorrera.httpmodule.Callback;
import com.lorrera.httpmodule.MobonResponse;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MobonHttpService;
import com.lorrera.sdk.CommonUtils;
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback;

import java.io.IOException;
import java.util.Map;

public abstract class MWBaseApiRequest {

    protected final String url;

    /**
     * May stay null; both result paths then only log.
     */
    protected LorreRaApiCallback callback;
    protected Context context;

    protected String logName;

    /**
     * When null, no parameters are sent and fetch adds no SDK details. When set, fetch writes into
     * this map directly, so it must be a mutable map.
     */
    protected Map<String, String> params = null;
    protected Map<String, String> headers = null;
    /**
     * Passed only to the PUT, PUT_JSON and POST calls; GET does not use it.
     */
    protected String sessionId = "";

    public enum HttpMethod {
        GET,
        PUT,
        POST,
        PUT_JSON
    }

    public MWBaseApiRequest(final String url) {
        this.url = url;
    }

    /**
     * Single failure path for transport errors, body-read errors and non-success statuses; it logs
     * the request details before notifying the callback.
     */
    private void handleFailure(final IOException e) {
        LogPrint.w("[Request Error]"
                + "\nFail in " + logName
                + "\nRequest URL : " + url
                + "\nRequest Params ------------------\n" + (params == null ? "" : params.toString())
                + "\nError Messages ------------------\n" + e.getLocalizedMessage()
                + "\n--------------------------------");
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    private void handleResponse(final MobonResponse response) throws IOException {
        // Fallback text used when there is no body; on a non-success status it becomes the
        // exception message.
        String dataString = "Error in APIz";
        if (response.body() != null) {
            dataString = response.body().string();
        }

        if (response.isSuccessful()) {
            LogPrint.w("[Request Success]"
                    + "\nSuccess in " + logName
                    + "\nRequest URL : " + url
                    + "\nRequest Params ------------------\n" + (params == null ? "" : params.toString())
                    + "\nResponse Data ------------------\n" + dataString
                    + "\n--------------------------------");

            if (callback != null) {
                callback.onSuccess(dataString);
            }
        } else {
            // A non-success status is reported as an IOException carrying the body text, so
            // callers see only one failure type.
            handleFailure(new IOException(dataString));
        }
    }

    public void fetch(final HttpMethod method) {

        LogPrint.w("[Request Send]\n" + "Request URL : " + url + "\nRequest Params : " + params);

        Callback mobonCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(e);
            }

            @Override
            public void onResponse(Call call, MobonResponse response) {
                // Reading the body can throw; catching it here sends a read error down the same
                // failure path instead of letting it escape the callback.
                try {
                    handleResponse(response);
                } catch (IOException e) {
                    handleFailure(e);
                }
            }
        };

        // Built only once; later fetch calls on this instance reuse the stored headers.
        if (headers == null) {
            headers = CommonUtils.setAGHeaders(context);
        }

        // Adds SDK version, app version, OS type, OS release and API level under fixed keys,
        // replacing any entries the subclass set under those keys.
        if( params != null ) {
            params.put("mobwithsdk_sdkVer", "1.0.80");
            params.put("mobwithsdk_appVer", CommonUtils.getAppVersion(context));
            params.put("mobwithsdk_osType", "Android");
            params.put("mobwithsdk_osVer",  String.valueOf(Build.VERSION.RELEASE));
            params.put("mobwithsdk_androidApi",  String.valueOf(Build.VERSION.SDK_INT));
        }

        Call mobonCall = null;

        if (method == HttpMethod.GET) {
            mobonCall = MobonHttpService.get(context, url, params, headers);
        } else if (method == HttpMethod.PUT) {
            mobonCall = MobonHttpService.put(context, url, params, this.sessionId, headers);
        } else if (method == HttpMethod.PUT_JSON) {
            mobonCall = MobonHttpService.put(context, url, params, this.sessionId, "json", headers);
        } else if (method == HttpMethod.POST) {
            // POST passes the "json" flag before the session id, while PUT_JSON passes it after.
            mobonCall = MobonHttpService.post(context, url, params, "json", this.sessionId, headers);
        } else {
            // Only a null method reaches this branch, since all four enum values are handled;
            // nothing is sent and no callback fires.
            return;
        }

        mobonCall.enqueue(mobonCallback);
    }


}
