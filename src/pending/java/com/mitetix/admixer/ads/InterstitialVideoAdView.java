/*
 * Interstitial video ad view. startAd arms a timeout timer (message 5), creates an
 * AXAdInterstitialVideoAd and drives it through invokeAdCommand with this view and an options
 * JSON. When the timer expires, loadStartTime is backdated, timedOut is set and startLoad runs
 * again. stopAd stops the video object and clears messages 5 and 6 before the base stop, and
 * errors go to the AdListener.
 */
package com.mitetix.admixer.ads;

import android.content.Context;
import android.os.Message;

import com.mitetix.admixer.common.AdMixer;
import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.Constants;
import com.mitetix.admixer.common.core.AXAdInterstitialVideoAd;

import org.json.JSONObject;

public class InterstitialVideoAdView extends AdViewBase {

    public InterstitialVideoAdView(Context context) {
        super(context);
    }

    /**
     * Set when message 5 fires.
     */
    public boolean timedOut;

    public AdListener mListener;
    public Object videoAd;

    public void setAdViewListener(Object listener) {
        mListener = (AdListener) listener;
    }


    /**
     * Uses adInfo's timeout, falling back to DEFAULT_VIDEO_TIMEOUT when it is zero or negative. If
     * the fallback is not positive either, no timer is set.
     */
    private void startTimer() {
        long timeout = adInfo.getTimeout();
        if (timeout <= 0) {
            timeout = Constants.DEFAULT_VIDEO_TIMEOUT;
        }
        if (timeout > 0) {
            Message msg = handler.obtainMessage(5);
            handler.sendMessageDelayed(msg, timeout);
            AdMixerLog.debug("InterstitialVideoAd Timer Started : " + timeout);
        }
    }

    private void stopTimer() {
        handler.removeMessages(5);
        AdMixerLog.debug("InterstitialVideoAd Timer Stopped");
    }

    @Override
    public void startAd() {
        AdMixerLog.debug("[AdMixer] start InterstitialVideoAd");
        startTimer();

        videoAd = new AXAdInterstitialVideoAd();
        JSONObject options = new JSONObject();
        try {
            options.put("media_key", AdMixer.getInstance().getAppId());
            options.put("adunit_id", adInfo.getAdUnitId());

            options.put("width", AdMixer.getInstance().getWidth(adInfo.getAdUnitId()));
            options.put("height", AdMixer.getInstance().getHeight(adInfo.getAdUnitId()));
            // Sends the int adType under this key.
            options.put("isInterstitial", adType);
            options.put("videoType", AdMixer.getInstance().getVideoType(adInfo.getAdUnitId()));
            options.put("videoPlacement", AdMixer.getInstance().getVideoPlacement(adInfo.getAdUnitId()));
            options.put("mute_state", adInfo.getMuteState());
        } catch (Exception e) {
        }

        // Command 1 hands over this view before command 3 passes the context and options.
        invokeAdCommand(videoAd, 1, this, null);

        invokeAdCommand(videoAd, 3, mContext, options);

    }

    @Override
    public void notifyError(int errCode, String errStr) {
        AdListener listener = mListener;
        if (listener != null) {
            listener.onError(this, errCode, errStr);
        }
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                // Interstitial video timer expired
                AdMixerLog.debug("InterstitialVideoAd Timer Timeout");

                // The timeout is derived exactly as in startTimer.
                long timeout = adInfo.getTimeout();
                if (timeout <= 0) {
                    timeout = Constants.DEFAULT_VIDEO_TIMEOUT;
                }

                // Puts the start one millisecond beyond the timeout: with a 10000 ms timeout,
                // loadStartTime becomes now minus 10001.
                loadStartTime = System.currentTimeMillis() - (timeout + 1);
                timedOut = true;
                // falls through
            case 6:
                startLoad();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    @Override
    public void stopAd() {
        if (videoAd != null) {
            AdMixerLog.debug("[AdMixer] stop interstitialVideoAd");
            invokeAdCommand(videoAd, 4, null, null);
            videoAd = null;
        }
        // Removing message 6 keeps a queued restart from firing after the stop.
        handler.removeMessages(6);

        stopTimer();
        super.stopAd();
    }

    @Override
    public JSONObject getData() {
        // Returns null while videoAd is null, because invokeAdCommand returns null. The cast
        // assumes command 6 yields a JSONObject or null.
        JSONObject data = (JSONObject) super.invokeAdCommand(videoAd, 6, null, null);
        return data;
    }
}
