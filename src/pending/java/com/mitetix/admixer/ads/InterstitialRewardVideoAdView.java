/*
 * Interstitial reward-video ad controller that waits on a timer, then loads through one core video
 * object driven by invokeAdCommand. startAd posts timer message 5, builds an info object with unit
 * size, adType, video format, placement size, mute state and any custom parameters, and sends
 * command 1 with this view and command 3 with the context and that object. Message 5 or 6 leads to
 * startLoad, and stopAd disposes of the core object and drops both messages.
 */
package com.mitetix.admixer.ads;

import android.content.Context;
import android.os.Message;

import com.mitetix.admixer.common.AdMixer;
import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.Constants;
import com.mitetix.admixer.common.core.AXAdInterstitialVideoAd;

import java.util.Map;

import org.json.JSONObject;

public class InterstitialRewardVideoAdView extends AdViewBase {

    public InterstitialRewardVideoAdView(Context context) {
        super(context);
    }

    public Object adObject;
    public AdListener adListener;

    /* interstitial */
    public boolean timerExpired;

    /**
     * Falls back to the default delay when the unit timer is zero or less, and posts message 5
     * only for a positive result.
     */
    private void startTimer() {
        long timer = adInfo.getInterstitialTimer();
        if (timer <= 0) timer = Constants.DEFAULT_INTERSTITIAL_DELAY;
        if (timer > 0) {
            Message msg = handler.obtainMessage(5);
            handler.sendMessageDelayed(msg, timer);
            AdMixerLog.log("InterstitialRewardAd Timer Started : " + timer);
        }
    }

    private void stopTimer() {
        handler.removeMessages(5);
        AdMixerLog.log("InterstitialRewardAd Timer Stopped");
    }

    @Override
    public void startAd() {
        AdMixerLog.log("[AdMixer] start InterstitialRewardAd");
        startTimer();

        adObject = new AXAdInterstitialVideoAd();
        JSONObject adViewInfo = new JSONObject();

        try {
            adViewInfo.put("media_key", AdMixer.getInstance().getAppId());
            adViewInfo.put("adunit_id", adInfo.getAdUnitId());
            adViewInfo.put("width", AdMixer.getInstance().getWidth(adInfo.getAdUnitId()));
            adViewInfo.put("height", AdMixer.getInstance().getHeight(adInfo.getAdUnitId()));
            adViewInfo.put("isInterstitial", adType);
            adViewInfo.put("videoType", AdMixer.getInstance().getAdFormat(adInfo.getAdUnitId()));
            adViewInfo.put("videoPlacement", AdMixer.getInstance().getSize(adInfo.getAdUnitId()));
            adViewInfo.put("mute_state", adInfo.getMuteState());

            if (adInfo.getCustomParams() != null) {
                StringBuilder builder = new StringBuilder();
                // Joins custom parameters as cpl_key=value pairs separated by &; e.g. {age=20,
                // sex=m} gives cpl_age=20&cpl_sex=m, in the map's iteration order.
                for (Map.Entry<String, String> stringStringEntry : this.adInfo.getCustomParams().entrySet()) {
                    if (builder.length() > 0) {
                        builder.append("&");
                    }
                    // A null key or value throws here; the catch below swallows it, so
                    // custom_param is not set.
                    builder.append(String.format("cpl_%s=%s", stringStringEntry.getKey().toString(), stringStringEntry.getValue().toString()));
                }
                adViewInfo.put("custom_param", builder.toString());

            }
        } catch (Exception e){}

        invokeAdCommand(adObject, 1, this, null);
        invokeAdCommand(adObject, 3, context, adViewInfo);
    }

    @Override
    public void notifyError(int errorCode, String message) {
        if (adListener != null) {
            adListener.onAdError(this, errorCode, message);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // reward ad timer expired
            case 5:
                AdMixerLog.log("InterstitialRewardAd Timer Timeout");
                long timer = adInfo.getInterstitialTimer();
                if (timer <= 0) {
                    timer = Constants.DEFAULT_INTERSTITIAL_DELAY;
                }

                // Backdates loadStartTime by timer + 1 ms, e.g. timer 5000 gives now − 5001, so
                // the elapsed time already exceeds the timer.
                loadStartTime = System.currentTimeMillis() - (timer + 1);
                timerExpired = true;
                // falls through to start loading
            case 6:
                startLoad();
                break;
            default:
                super.handleMessage(msg);
        }
    }
    @Override
    public void stopAd() {
        if (adObject != null) {
            AdMixerLog.log("[AdMixer] stop InterstitialRewardAd");
            invokeAdCommand(adObject, 4, null, null);
            adObject = null;
        }

        // Pending load and timer messages are removed so neither reaches startLoad after the core
        // object is released.
        handler.removeMessages(6);
        stopTimer();
        super.stopAd();
    }

    @Override
    public JSONObject getData() {
        return (JSONObject) super.invokeAdCommand(adObject, 6, null, null);
    }

    /**
     * Casts without a check; a non-AdListener argument throws ClassCastException.
     */
    public  void setAdViewListener(Object object){
        adListener = (AdListener)object;
    }
}
