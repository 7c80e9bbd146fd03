/*
 * Native ad view. canLoad checks the view binder, and startAd arms a rolling reload timer (message
 * 3), adds a horizontally centred AXAdNativeView and configures it through invokeAdCommand. When
 * the timer expires, an unfinished cycle counts as a failure. Then the view reloads through stopAd
 * and load, unless loading is blocked or the network is down, in which case the timer is rearmed
 * with the default interval. onLoadError either stops the view or schedules a 7 s reload,
 * depending on whether the ad unit is reloadable.
 */
package com.mitetix.admixer.ads;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.mitetix.admixer.common.AdMixer;
import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.Constants;
import com.mitetix.admixer.common.core.AXAdNativeView;
import com.mitetix.admixer.common.nativeads.NativeAdViewBinder;
import com.mitetix.admixer.common.util.AdViewUtils;
import com.mitetix.admixer.common.util.NetworkUtils;

import org.json.JSONObject;

public class NativeAdView extends AdViewBase {

    public NativeAdView(Context context) {
        super(context);
    }

    public View nativeAdView;


    public AdListener mListener;
    public NativeAdViewBinder mViewBinder;

    /**
     * In seconds. A positive value overrides AdMixer's interval for the unit.
     */
    public long rollingInterval;


    public void setAdViewListener(Object listener) {
        mListener = (AdListener) listener;
    }

    public void setViewBinder(NativeAdViewBinder viewBinder) {
        mViewBinder = viewBinder;
    }

    /**
     * Replaces any pending message 3, and 0 means no timer. A negative delay fires at once,
     * because Handler clamps negative delays to zero.
     */
    private void startReloadTimer(long time) {
        stopReloadTimer();
        AdMixerLog.debug("Reload Timer Delay : " + time);
        if (time == 0) {
            return;
        }
        Message msg = handler.obtainMessage(3);
        handler.sendMessageDelayed(msg, time);
    }

    private void stopReloadTimer() {
        handler.removeMessages(3);
    }

    @Override
    public void startAd() {
        AdMixerLog.debug("[AdMixer] start nativeAd");
        // Armed before the view is created, so a load that never finishes is caught by message 3.
        startReloadTimer(getRollingInterval());
        nativeAdView = new AXAdNativeView(mContext);
        JSONObject options = new JSONObject();
        try {
            options.put("media_key", AdMixer.getInstance().getAppId());
            options.put("adunit_id", adInfo.getAdUnitId());

            options.put("width", AdMixer.getInstance().getWidth(adInfo.getAdUnitId()));
            options.put("height", AdMixer.getInstance().getHeight(adInfo.getAdUnitId()));

            // The binder object itself goes into the options.
            options.put("nativeViewBinder", mViewBinder);
        } catch (Exception e) {
        }
        // Wrap-content size, centred horizontally in this layout.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(nativeAdView, params);

        invokeAdCommand(nativeAdView, 1, this, null);

        invokeAdCommand(nativeAdView, 3, mContext, options);

    }

    @Override
    public void notifyError(int errCode, String errStr) {
        AdListener listener = mListener;
        if (listener != null) {
            listener.onError(this, errCode, errStr);
        }
    }

    @Override
    public void onLoadError(int errCode, String errStr) {
        // Only the base part is guarded by failed. The stop or reload and the notifyError below
        // run on every call.
        super.onLoadError(errCode, errStr);
        if (!adInfo.isReloadable()) {
            stopAd();
        } else {
            // A reloadable unit retries through message 3 after 7000 ms.
            startReloadTimer(7000L);
        }
        notifyError(errCode, errStr);
    }

    @Override
    public boolean canLoad() {
        // Needs a binder, a non-zero layout id, and at least one non-zero id among title, icon
        // image and main view. Otherwise it reports -2147483647.
        if (mViewBinder == null) {
            String errStr = "NativeAdViewBinder not set.";
            AdMixerLog.error(errStr);
            notifyError(-2147483647, errStr);
            return false;
        } else if (mViewBinder.getLayoutId() == 0) {
            String errStr = "NativeAdViewBinder layout id not set.";
            AdMixerLog.error(errStr);
            notifyError(-2147483647, errStr);
            return false;
        } else if (mViewBinder.getTitleId() == 0 && mViewBinder.getIconImageId() == 0 && mViewBinder.getMainViewId() == 0) {
            String errStr = "NativeAdViewBinder (title or iconImage or mainView) is not set. (title or iconImage or mainView) is required";
            AdMixerLog.error(errStr);
            notifyError(-2147483647, errStr);
            return false;
        }

        return true;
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

                // While loading is blocked, no timer is rearmed, so reloading stops until load is
                // called again.
                if (AdViewUtils.isLoadBlocked(getContext())) {
                    //  Do nothing
                } else if (!NetworkUtils.isConnected(getContext())) {
                    startReloadTimer(Constants.DEFAULT_RELOAD_INTERVAL);
                } else {
                    AdMixerLog.debug("Reloading..." + this);
                    // stopAd sets reloadPending, so this load is deferred 50 ms through message 2
                    // before it actually runs.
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
    public void stopAd() {

        // Stopping must happen on the main thread
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            handler.sendMessage(handler.obtainMessage(4));
            return;
        }

        handler.removeMessages(2, this);

        // The native view is detached and stopped only for a reloadable ad unit; otherwise it
        // stays attached.
        if (nativeAdView != null && adInfo.isReloadable()) {
            removeView(nativeAdView);
            AdMixerLog.debug("[AdMixer] stop nativeAd");
            invokeAdCommand(nativeAdView, 4, null, null);
            nativeAdView = null;
        }
        stopReloadTimer();
        super.stopAd();
    }

    /**
     * A rollingInterval of 30 gives 30000 ms. Otherwise AdMixer's per-unit value is used, or the
     * default when adInfo is null.
     */
    private long getRollingInterval() {
        if (rollingInterval > 0) {
            return rollingInterval * 1000;
        } else if (adInfo != null) {
            return AdMixer.getInstance().getAdIntervalMs(adInfo.getAdUnitId());
        } else {
            return Constants.DEFAULT_RELOAD_INTERVAL;
        }
    }

    @Override
    public JSONObject getData() {
        // Returns null while nativeAdView is null, and the cast assumes command 6 yields a
        // JSONObject or null.
        JSONObject data = (JSONObject) super.invokeAdCommand(nativeAdView, 6, null, null);
        return data;
    }
}
