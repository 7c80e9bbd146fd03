/*
 * Shows a video ad inside this layout once the base load finishes: startAd adds a new AXAdVideo
 * child centred horizontally and drives it through invokeAdCommand, where command 1 binds this
 * view, 3 starts it and 6 reads its data. Message 3 is the reload timer, armed by onLoadError for
 * reloadable units; when it fires, an unreported failure is reported, then the view either stops,
 * rearms the timer while offline, or stops and reloads. Other messages go to the base handler.
 */
package com.mitetix.admixer.ads;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.mitetix.admixer.common.AdMixer;
import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.Constants;
import com.mitetix.admixer.common.core.AXAdVideo;
import com.mitetix.admixer.common.util.AdViewUtils;
import com.mitetix.admixer.common.util.NetworkUtils;

import org.json.JSONObject;

public class VideoAdView extends AdViewBase {

    public VideoAdView(Context context) {
        super(context);
    }

    public AdListener mListener;
    public View videoView;


    /**
     * Casts without a check, so an object that is not an AdListener throws ClassCastException; a
     * null listener makes notifyError drop every error.
     */
    public void setAdViewListener(Object listener) {
        mListener = (AdListener) listener;
    }

    /**
     * Replaces any pending reload. A delay of 0 only cancels and schedules nothing.
     */
    private void startReloadTimer(long time) {
        stopReloadTimer();
        AdMixerLog.debug("Reload Timer Delay : " + time);
        // With a delay of 0 the call only cancels a pending reload, leaving no reload scheduled.
        if (time == 0) {
            return;
        }
        Message msg = handler.obtainMessage(3);
        handler.sendMessageDelayed(msg, time);
    }

    private void stopReloadTimer() {
        handler.removeMessages(3);
    }

    /**
     * Unlike the native view, no reload timer starts here. Message 3 is scheduled only by
     * onLoadError.
     */
    @Override
    public void startAd() {
        AdMixerLog.debug("[AdMixer] start videoAd");

        videoView = new AXAdVideo(mContext);
        JSONObject options = new JSONObject();
        // A failing put is swallowed, so later keys stay unset but the video is still added and
        // started.
        try {
            options.put("media_key", AdMixer.getInstance().getAppId());
            options.put("adunit_id", adInfo.getAdUnitId());

            options.put("width", AdMixer.getInstance().getWidth(adInfo.getAdUnitId()));
            options.put("height", AdMixer.getInstance().getHeight(adInfo.getAdUnitId()));
            options.put("isInterstitial", adType);
            options.put("videoType", AdMixer.getInstance().getVideoType(adInfo.getAdUnitId()));
            options.put("videoPlacement", AdMixer.getInstance().getVideoPlacement(adInfo.getAdUnitId()));

        } catch (Exception e) {
        }
        // LayoutParams here is RelativeLayout.LayoutParams, inherited from the superclass, which
        // is why addRule is available.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(videoView, params);

        // The view is handed to the video with command 1 before command 3 starts it with the
        // context and options.
        invokeAdCommand(videoView, 1, this, null);

        invokeAdCommand(videoView, 3, mContext, options);

    }

    @Override
    public void notifyError(int errCode, String errStr) {
        AdListener listener = mListener;
        if (listener != null) {
            listener.onError(this, errCode, errStr);
        }
    }

    /**
     * Still stops or reschedules and notifies even when failed was already set. Reloadable units
     * retry after 7 s.
     */
    @Override
    public void onLoadError(int errCode, String errStr) {
        // The base call returns early when failed is already set, but the stop or reschedule and
        // the notification below still run.
        super.onLoadError(errCode, errStr);
        if (!adInfo.isReloadable()) {
            stopAd();
        } else {
            startReloadTimer(7000L);
        }
        notifyError(errCode, errStr);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // Reload timer expired
                if (!failed) {
                    AdMixerLog.debug("Reload timeout(all tried)");
                    onLoadError(-2147483644, "Reload failed");
                    sendImpressionLog(null);
                }

                // A blocked load ends the reload cycle. Offline retries after the default
                // interval.
                if (AdViewUtils.isLoadBlocked(getContext())) {
                    //  Do nothing
                } else if (!NetworkUtils.isConnected(getContext())) {
                    // Offline, only the timer is rearmed and no load is attempted.
                    startReloadTimer(Constants.DEFAULT_RELOAD_INTERVAL);
                } else {
                    AdMixerLog.debug("Reloading..." + this);
                    // stopAd sets reloadPending, so this load is deferred 50 ms via message 2.
                    stopAd();
                    load(isLoadOnly());
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    @Override
    public JSONObject getData() {
        // Returns null while videoView is null, since invokeAdCommand skips a null target.
        JSONObject data = (JSONObject) super.invokeAdCommand(videoView, 6, null, null);
        return data;
    }
}
