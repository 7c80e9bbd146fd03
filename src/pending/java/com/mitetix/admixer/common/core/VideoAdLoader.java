/*
 * Loads a VAST video ad from an ad response and follows wrapper URLs toward the final media asset.
 * onCommandCompleted handles tag 4, the initial response that loadInitialVideo parses from "adm",
 * and tag 99, a wrapper reply parsed from "data". Both paths call requestVideo, which either
 * fetches the wrapper URL under tag 99 or, for ad type 0, builds an AXAdVideoView. videoAsset is
 * replaced at each wrapper hop. Outcomes go out through dispatchResult, and failures may also fire
 * the asset's error trackers and a monitoring POST configured in preferences.
 */
package com.mitetix.admixer.common.core;

import android.content.Context;
import android.text.TextUtils;

import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.command.Command;
import com.mitetix.admixer.common.command.HttpCommand;
import com.mitetix.admixer.common.util.AdViewUtils;
import com.mitetix.admixer.common.util.JsonResponseParser;
import com.mitetix.admixer.common.util.NetworkUtils;
import com.mitetix.admixer.common.util.PreferenceUtils;
import com.mitetix.admixer.common.videoads.VideoAdAsset;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdLoader extends AdLoaderBase implements Command.OnCommandCompletedListener{
    public AdConfig2 requestInfo;
    public HttpCommand command;
    public Context context;
    public JSONObject response;
    public VideoAdAsset videoAsset;
    public AXAdVideoView videoView;

    @Override
    public void onCommandCompleted(Command command) {
        if(command.getTag() == 4){
            // Reads the command field rather than the argument, so the field must be the tag 4
            // request.
            response = ((AdResult)this.command.getData()).getJson();
            loadInitialVideo();
        }else if(command.getTag() == 99){
            try{
                // Clearing the wrapper URL first means that if the reply parses to null and the
                // old asset is kept, requestVideo finds no wrapper and stops instead of refetching
                // the same URL.
                videoAsset.setWrapperUrl(null);

                VideoAdAsset newVideoAsset = JsonResponseParser.parseVast(
                        ((AdResult)command.getData()).getJson().getString("data"));

                videoAsset = (newVideoAsset != null) ? newVideoAsset : videoAsset;

                // An asset without media files after a wrapper hop is a VAST error: the error
                // trackers fire, monitoring is sent and a failure is dispatched.
                if(videoAsset != null && videoAsset.getMediaFiles() == null){
                    sendTrackers();
                    sendMonitoring("VAST Error", getResponse().toString());
                    dispatchResult(1, 1, 0, "VAST Error");

                    return;
                }

                requestVideo();

            }catch (JSONException e){

                sendMonitoring(e.getMessage(), getResponse().toString());
                // The message comes from the original tag 4 result, not from the wrapper reply
                // that failed to parse.
                dispatchResult(1, 1, 0, ((AdResult) this.command.getData()).getErrorMessage());

            }
        }
    }

    private void loadInitialVideo(){

        String errorMsg = null;

        if (((AdResult) command.getData()).getResultCode() == 0) {
            try {
                videoAsset = JsonResponseParser.parseVast(getResponse().getString("adm"));

                if(videoAsset == null){

                    sendMonitoring("VAST Error", getResponse().toString());
                    dispatchResult(1, 1, 0, "VAST Error");

                    return;
                }

                // requestVideo only starts the wrapper fetch, so success is dispatched right away
                // with the current asset, which may still be a wrapper.
                requestVideo();

                dispatchResult(1, 0, 0, videoAsset);
                AdMixerLog.log("Initial VideoAd Loading");

                return;

            } catch (NullPointerException nullPointerException){
                errorMsg = nullPointerException.getMessage();

                nullPointerException.printStackTrace();

            } catch (Exception e) {
                errorMsg = e.getMessage();

                sendMonitoring(e.getMessage(), getResponse().toString());

                e.printStackTrace();
            }
        }else{
            errorMsg = ((AdResult) command.getData()).getErrorMessage();
        }

        // Reached after either catch or a nonzero result code; errorMsg is null when the exception
        // carried no message.
        dispatchResult(1, 1, 0, errorMsg);
    }

    private void requestVideo(){
        // A null or empty wrapper URL marks the final asset; the view is built only for ad type 0,
        // and other types stop here.
        if(TextUtils.isEmpty(videoAsset.getWrapperUrl())){

            if(requestInfo.getAdType() == 0){
                createVideoView();
            }

            return;
        }

        // The loader is the listener, so the wrapper reply returns to onCommandCompleted under tag
        // 99.
        HttpCommand command = new HttpCommand(context, this);

        command.setUrl(videoAsset.getWrapperUrl());
        command.setTag(99);
        command.start2();
    }

    private void sendTrackers(){

        ArrayList<String> trackers = null;

        if(videoAsset != null){
            trackers = videoAsset.getErrorTrackers();
        }

        if(trackers == null){
            return;
        }

        for(int i = 0 ; i < trackers.size() ; i++){

            // Blank tracker URLs are skipped; a missing asset or list returns earlier without
            // sending anything.
            if(TextUtils.isEmpty(trackers.get(i))){
                continue;
            }

            HttpCommand command = new HttpCommand(context, this);

            command.setUrl(trackers.get(i));
            command.start2();
        }
    }

    private void sendMonitoring(String errorMessage, String response){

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

        HttpCommand command = new HttpCommand(context, this);

        command.setPriority2(5);
        command.setUrl(monitoringUrl);
        command.setMethod("POST");
        command.setRequestBody(String.valueOf(event.build().toJson()));
        command.start2();
    }

    public JSONObject getResponse() {
        return response;
    }

    private void createVideoView(){
        // Built only once; a later call keeps the existing view along with the data it was given.
        if(videoView == null){
            videoView = new AXAdVideoView(context);
            videoView.setListener(listener);
            videoView.setAdData(requestInfo, videoAsset);
        }
    }

    public AXAdVideoView getVideoView() {
        // Asking for the view before it exists is reported as a load failure, and null is returned
        // to the caller.
        if(videoView == null){
            sendMonitoring("VideoView Load Error", getResponse().toString());
            dispatchResult(1, 1, 0, "Load Error");
        }

        return videoView;
    }
}
