/*
 * Turns the completed ad request into a native ad result for the base class's dispatchResult. When
 * a command with tag 4 completes, onCommandCompleted stores the JSON from the command field's
 * result, and loadNativeAd then reads that same field's result code. On a reading failure,
 * sendMonitoring may POST an event built from requestInfo and device details to a URL held in
 * preferences. The reply to that POST is ignored.
 */
package com.mitetix.admixer.common.core;

import android.content.Context;
import android.text.TextUtils;

import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.command.Command;
import com.mitetix.admixer.common.command.HttpCommand;
import com.mitetix.admixer.common.util.AdViewUtils;
import com.mitetix.admixer.common.util.NetworkUtils;
import com.mitetix.admixer.common.util.PreferenceUtils;

import org.json.JSONObject;

/**
 * Loads a native ad. The tag 4 request's result is dispatched as the "adm" markup on success or as
 * the error message otherwise. Failures while reading the markup are dispatched as errors and also
 * sent to monitoring.
 */
public class NativeAdLoader2 extends AdLoaderBase implements Command.OnCommandCompletedListener{
    public AdConfig2 requestInfo;
    public HttpCommand command;
    public Context context;
    public JSONObject response;

    @Override
    public void onCommandCompleted(Command command) {
        if(command.getTag() == 4){
            // Reads the command field rather than the callback argument, so the field must already
            // hold the tag 4 request before it completes.
            response = ((AdResult)this.command.getData()).getJson();
            loadNativeAd();
        }
    }

    private void loadNativeAd(){
        // Result code 0 counts as success; any other code passes the result's own error message
        // on.
        if (((AdResult) command.getData()).getResultCode() == 0) {
            try {
                // getString throws when "adm" is absent, and the catch below reports that as a
                // failure with the exception's message.
                dispatchResult(1, 0, 0, getResponse().getString("adm"));
                AdMixerLog.log("Initial NativeAd Loading");
            } catch (Throwable throwable) {
                dispatchResult(1, 1, 0, throwable.getMessage());

                sendMonitoring(throwable.getMessage(), getResponse().toString());

                throwable.printStackTrace();
            }
        }else{
            dispatchResult(1, 1, 0, ((AdResult) command.getData()).getErrorMessage());
        }
    }

    private void sendMonitoring(String errorMessage, String response){

        // Monitoring runs only when the stored monitoring_type is nonzero and a monitoring_url is
        // stored; with neither stored, nothing is sent.
        if(PreferenceUtils.getInt(context, "monitoring_type", 0) == 0){
            return;
        }

        String monitoringUrl = PreferenceUtils.getString(context, "monitoring_url", "");

        if(TextUtils.isEmpty(monitoringUrl)){
            return;
        }

        MonitorEventBuilder.Builder event = new MonitorEventBuilder.Builder(
                requestInfo.getAppKey(),
                requestInfo.getAdUnitId()
        ).setAdapterName(requestInfo.getAdapterName())
                .setAdType(requestInfo.getAdType())
                .setNetworkType(NetworkUtils.getNetworkType(context))
                .setDeviceInfo(AdViewUtils.getDeviceInfo(context))
                .setAppInfo(AdViewUtils.getAppInfo(context))
                .setErrorMessage(errorMessage)
                .setResponse(response);

        // The completion callback is the empty onCommandDone, so the monitoring reply is dropped.
        HttpCommand command = new HttpCommand(context, c->onCommandDone(c));

        command.setPriority2(5);
        command.setUrl(monitoringUrl);
        command.setMethod("POST");
        // The request body is the built event's JSON turned into a string.
        command.setRequestBody(String.valueOf(event.build().toJson()));
        command.start2();
    }

    private static void onCommandDone(Command command){

    }

    public JSONObject getResponse() {
        return response;
    }
}
