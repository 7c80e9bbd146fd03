/*
 * Base RelativeLayout for ad views that runs the load cycle on the main thread and reports
 * problems through the subclass's notifyError. load() checks the thread, pause, network, ad info,
 * app id, ad unit registration and duplicate views, then marks the view active and registers it as
 * the ad unit's config listener. Once config is present, startLoad arms a 7 s timeout and runs an
 * AdIdCommand whose completion calls the subclass's startAd. Handler messages 1 (timeout) and 2
 * (deferred load) are handled here, and subclasses forward their other codes to this handler.
 * stopAd reverses the registration and cancels pending work, and click and impression events go to
 * the log server as fire-and-forget HttpCommands.
 */
package com.mitetix.admixer.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;

import com.mitetix.admixer.common.AdMixer;
import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.AdResponse;
import com.mitetix.admixer.common.Constants;
import com.mitetix.admixer.common.command.AdIdCommand;
import com.mitetix.admixer.common.command.Command;
import com.mitetix.admixer.common.command.HttpCommand;
import com.mitetix.admixer.common.core.ServiceRequest;
import com.mitetix.admixer.common.util.AdViewUtils;
import com.mitetix.admixer.common.util.NetworkUtils;

import org.json.JSONObject;

import java.lang.reflect.Method;

/*
 * Common Functionality for AdView
 *
 */
abstract class AdViewBase extends RelativeLayout implements AdMixer.ConfigInfoListener {

    /**
     * Set from the argument of the latest load call, and passed again when a deferred load
     * (message 2) or a reload calls load.
     */
    public boolean loadOnly;
    /**
     * True from a load that passes all checks until stopAd. load returns early while it is set,
     * and both startLoad and stopAd do nothing while it is clear.
     */
    public boolean active;
    /**
     * Set by stopAd, so a load right after stopping is deferred 50 ms through message 2, whose
     * handler clears it.
     */
    public boolean reloadPending;
    /**
     * The AdIdCommand in flight. Only its completion reaches startAd, and stopAd cancels it.
     */
    public AdIdCommand loadCommand;
    /**
     * Becomes true once AdMixer knows the ad unit. After that, onConfigInfoChanged ignores
     * notifications and load goes straight to startLoad.
     */
    public boolean configLoaded;
    public AdInfo adInfo;
    public Context mContext;
    public String adFormat;
    public int adType;
    /**
     * Keeps onLoadError from running twice for one load. startLoad and load both reset it.
     */
    public boolean failed;
    public boolean reloadAllowed;
    public boolean paused;
    public int loadAttempts;
    /**
     * Wall-clock milliseconds of the latest load. The interstitial video timer backdates it.
     */
    public long loadStartTime;
    /**
     * Runs on the main looper, so every message is handled on the UI thread, whichever thread
     * posted it.
     */
    public Handler handler;

    protected AdViewBase(Context context) {
        super(context);
        // The callback returns true, so Handler's own handleMessage is not called.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            handleMessage(msg);
            return true;
        });
    }

    public boolean isLoadOnly() {
        return loadOnly;
    }

    public void setLoadOnly(boolean load) {
        loadOnly = load;
    }

    /**
     * Also caches the view's Context into mContext, which startLoad and the subclasses pass on.
     * Until this runs, mContext is null.
     */
    public void setAdInfo(AdInfo info) {
        adInfo = info;
        mContext = getContext();
    }

    /**
     * Compares adType with AdMixer's value for the unit. On a mismatch, the message says "not"
     * when that value is 0 and "only" otherwise, and the error is reported with code -2147483646.
     */
    public final boolean isTypeSupported() {
        int adUnitType = AdMixer.getInstance().getFullscreen(adInfo.getAdUnitId());
        if (adType == adUnitType) {
            return true;
        } else {
            String support = (adUnitType == 0 ? "not" : "only");
            String errStr = "This adUnit ID(" + adInfo.getAdUnitId() + ") is " + support + " support interstitial";
            AdMixerLog.error(errStr);
            notifyError(-2147483646, errStr);
            return false;
        }
    }

    public final void stopLoading() {

        // reloadAllowed is cleared even when stopAd does nothing because the view is already
        // inactive.
        reloadAllowed = false;
        stopAd();
    }


    /**
     * Called after config is ready and again by subclass timers. Returns quietly if the type is
     * unsupported, the view is inactive or loading is blocked.
     */
    public final void startLoad() {
        if (!isTypeSupported()) {
            return;
        }
        // Reset before the active check, so an earlier failure cannot swallow the next
        // onLoadError.
        failed = false;
        // 중간에 멈추면 더 이상 진행하지 않는다.
        if (!active) {
            return;
        }

        if (AdViewUtils.isLoadBlocked(getContext())) {
            stopLoading();
            return;
        }
        // Armed before the command starts, so a command that never completes ends in message 1
        // after 7000 ms.
        scheduleLoadTimeout();
        // Replacing loadCommand makes the completion of any earlier command stale.
        loadCommand = new AdIdCommand(mContext, (value) -> onLoadCommandDone(value));
        loadCommand.start2();
    }

    public final void onLoadCommandDone(Command cmd) {
        // If new loadCommand started, it is safe to assume current loadCommand is expired
        if (cmd == loadCommand) {
            loadCommand = null;
            startAd();
        }
    }

    public abstract void startAd();


    /**
     * Marks the load failed once, cancels the timeout and sends an impression log with result 0,
     * because the response is null.
     */
    public void onLoadError(int errCode, String errStr) {
        // Don't call onLoadError multiple times accidentally.
        if (failed) {
            return;
        }
        failed = true;
        cancelLoadTimeout();
        sendImpressionLog(null);
    }

    public abstract JSONObject getData();

    public abstract void notifyError(int errCode, String errStr);

    public boolean canLoad() {
        // By default, all AdViews can load
        return true;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Load timeout
                failed = true;
                notifyError(-2147483644, "Load Timeout");
                break;
            case 2:
                // Delayed load
                reloadPending = false;
                load(isLoadOnly());
                break;
        }
    }

    @Override
    public void onConfigInfoChanged() {
        // One-shot: after the first success, later config notifications are ignored.
        if (configLoaded) {
            return;
        }
        // If the unit is still unknown, configLoaded stays false and config loading is restarted,
        // so the next notification tries again.
        if (AdMixer.getInstance().getAdUnit(adInfo.getAdUnitId()) == null) {
            notifyError(-2147483641, "Failed to load adUnit config or server config (adUnit ID : " + adInfo.getAdUnitId() + ")");
            AdMixer.getInstance().restartConfigLoad();
            return;
        }

        configLoaded = true;
        startLoad();
    }

    /**
     * Does nothing unless the view is active, so repeated stops are harmless.
     */
    public void stopAd() {
        if (!active) {
            return;
        }
        active = false;
        reloadPending = true;
        // Unregistering frees the ad unit id, so another view with that id can pass the duplicate
        // check in load.
        AdMixer.getInstance().removeConfigListener(adInfo.getAdUnitId());
        cancelLoadTimeout();
        if (loadCommand != null) {
            loadCommand.cancel();
            loadCommand = null;
        }
        AdMixerLog.info("AdView Stopped");
        if (AdMixer.getInstance().getAdUnit(adInfo.getAdUnitId()) == null) {
            AdMixer.getInstance().invalidateAdUnits(false);
        }
    }

    public void cancelLoadTimeout() {
        handler.removeMessages(1);
    }

    /**
     * Removing the old message first keeps at most one timeout pending.
     */
    public void scheduleLoadTimeout() {
        cancelLoadTimeout();
        Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg, 7000L);
    }

    /**
     * Returns without an error when canLoad fails, the view is deferred, off the main thread,
     * blocked, paused or already active. Network, ad info, app id, ad unit or duplicate-view
     * failures report -2147483647.
     */
    public final void load(boolean condition) {
        setLoadOnly(condition);
        if (!canLoad())
            return;
        if (reloadPending) {
            AdMixerLog.info("AdView Delayed Started");
            handler.sendMessageDelayed(handler.obtainMessage(2), 50);
            return;
        }
        // A call from a background thread reposts message 2 to the main-looper handler, so the
        // retry calls load again on the main thread.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            // Loading is retried on the main thread
            AdMixerLog.info("Delayed Load(Thread)");
            handler.sendMessageDelayed(handler.obtainMessage(2), 50);
            return;
        }

        // For an inactive view, stopLoading only clears reloadAllowed, because stopAd returns
        // early.
        if (AdViewUtils.isLoadBlocked(getContext())) {
            stopLoading();
            return;
        } else if (paused) {
            AdMixerLog.info("AdView Paused");
            return;
        } else if (active) {
            // Already active
            return;
        }

        if (!NetworkUtils.isConnected(getContext())) {
            AdMixerLog.error("Internet is Not Connected");
            notifyError(-2147483647, "Internet is Not Connected");
            return;
        }
        if (adInfo == null) {
            String errStr = "AdInfo is not set.";
            AdMixerLog.error(errStr);
            notifyError(-2147483647, errStr);
            return;
        }

        if (AdMixer.getInstance().getAppId() == null) {
            String errStr = "MediaKey is not init. Please check the following code - AdMixer.init(Context context, String mediaKey, ArrayList<String> adunits)";
            AdMixerLog.debug(errStr);
            notifyError(-2147483647, errStr);
            return;
        }
        if (AdMixer.getInstance().hasAdUnit(adInfo.getAdUnitId()) == false) {
            String errStr = "AdUnit is not init. Please check the following code - AdMixer.init(Context context, String mediaKey, ArrayList<String> adunits)";
            AdMixerLog.error(errStr);
            notifyError(-2147483647, errStr);
            return;
        }
        // AdMixer holds one listener per ad unit id, so a second view with the same id is rejected
        // until the first calls stopAd.
        if (AdMixer.getInstance().hasConfigListener(adInfo.getAdUnitId())) {
            String errStr = "Ad Object with adUnit ID(" + adInfo.getAdUnitId() + ") is already Exist";
            AdMixerLog.error(errStr);
            notifyError(-2147483647, errStr);
            return;
        }

        // active must be true before startLoad or the config callback run, because startLoad
        // returns while it is false.
        active = true;
        failed = false;
        final long now = System.currentTimeMillis();
        loadStartTime = now;
        loadAttempts = 0;

        AdMixer.getInstance().addConfigListener(adInfo.getAdUnitId(), this);

        // Without config, a refresh is requested, and onConfigInfoChanged later continues into
        // startLoad.
        if (!configLoaded) {
            AdMixer.getInstance().refreshAdUnits(5);
        } else {
            // We have config info, just start loading ad
            startLoad();
        }
        AdMixerLog.info("AdView Started");
    }

    /**
     * Builds a "click" log-server request with format, type and network type, adding dsp_name when
     * getData has a non-empty one. The response is ignored, and any Throwable is only printed.
     */
    public void sendClickLog() {
        try {
            ServiceRequest.Builder serviceRequestBuilder = new ServiceRequest.Builder(Constants.LOG_SERVER,
                    AdMixer.getInstance().getAppId(), adInfo.getAdUnitId());
            serviceRequestBuilder.setNetworkType(NetworkUtils.getNetworkType(getContext()));
            serviceRequestBuilder.setEventType("click");
            serviceRequestBuilder.setAdFormat(getAdFormat());
            serviceRequestBuilder.setAdType(adType);
            if (getData() != null) {
                String dspName = getData().optString("dsp_name");
                if (!dspName.isEmpty()) {
                    serviceRequestBuilder.setDspName(dspName);
                }
            }
            HttpCommand httpCommand = new HttpCommand(getContext(), (value) -> onClickResponse(value));
            httpCommand.setUrl(serviceRequestBuilder.build().getUrl());
            httpCommand.setPriority2(5);
            httpCommand.start2();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onClickResponse(Command value) {
    }

    /**
     * Calls a public sendCommand(int, Object, Object) on view through reflection. Returns its
     * result, or null when view is null, lacks the method or throws.
     */
    public final Object invokeAdCommand(Object view, int cmd, Object param1, Object param2) {
        Object obj = null;
        try {
            if (view != null) {
                Method method = view.getClass().getMethod("sendCommand", Integer.TYPE, Object.class, Object.class);
                obj = method.invoke(view, cmd, param1, param2);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return obj;
    }

    public String getAdFormat() {
        return adFormat;
    }

    /**
     * Sends an "imp" log with result "1" for a non-null response and "0" otherwise.
     */
    public void sendImpressionLog(AdResponse response) {
        if (response != null) {
            AdMixerLog.debug("sendImpressionLog :: " + response.getSummary());
        }

        boolean hasImpression = response != null;
        try {
            ServiceRequest.Builder builder = new ServiceRequest.Builder(Constants.LOG_SERVER,
                    AdMixer.getInstance().getAppId(), adInfo.getAdUnitId());
            builder.setNetworkType(NetworkUtils.getNetworkType(getContext()));
            builder.setEventType("imp");
            builder.setAdFormat(getAdFormat());
            builder.setAdType(adType);
            builder.setImpressionResult(String.valueOf(hasImpression ? 1 : 0));
            // dsp_name is added only for a real impression and only when the key exists, whereas
            // the click log checks for a non-empty value.
            if (hasImpression && getData() != null) {
                if (getData().has("dsp_name")) {
                    String dspName = getData().optString("dsp_name");
                    builder.setDspName(dspName);
                }
            }
            HttpCommand httpCommand = new HttpCommand(getContext(), (value) -> onImpressionResponse(value));
            httpCommand.setUrl(builder.build().getUrl());
            httpCommand.setPriority2(5);
            httpCommand.start2();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onImpressionResponse(Command value) {
    }

}
