/*
 * Base for one ad-network adapter in mediation. createAdaptee instantiates a concrete subclass by
 * reflection from the zone type and adapter name. initialize copies zone and source settings,
 * calls loadAd and arms a 10-second timeout on the handler. If the timeout fires while the
 * subclass still reports INIT, the adapter is marked TIMEOUT and a failure goes to the listener.
 * Subclasses supply loading, showing, availability and status.
 */
package jp.co.privonia.gnadsdk.internal.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

import jp.co.privonia.gnadsdk.common.GNAdLogger;
import jp.co.privonia.gnadsdk.common.GNSException;

public abstract class GNSAdaptee {
    public GNSZoneInfo.ZoneType zoneType;
    public GNAdLogger logger;
    public Handler handler;
    public Activity activity;
    public String appId;
    public String adapteeId;
    public String sourceName;
    public String deviceId;
    public ArrayList adSourceList;
    public String adUnitId;
    public double rate;
    public int priority;
    public boolean testMode;
    public GNSAdapteeListener listener;
    public GNSAdMediator mediator;
    public Bundle extras;
    public GNSAdapteeStatus status;

    public enum GNSAdapteeStatus {
        INIT,
        EXISTS,
        TIMEOUT;

        GNSAdapteeStatus() {
        }
    }

    public static GNSAdaptee createAdaptee(GNSZoneInfoSource zoneInfoSource) {
        // For zone types other than the two below, the name stays empty, Class.forName fails, and
        // null is returned after logging.
        String adapteeName = "";
        GNAdLogger logger = GNAdLogger.getInstance();
        try {
            if (zoneInfoSource.zoneType == GNSZoneInfo.ZoneType.RewardVideo) {
                adapteeName = "jp.co.privonia.gnsrewardadapter." + zoneInfoSource.adapterName;
            } else if (zoneInfoSource.zoneType == GNSZoneInfo.ZoneType.FullscreenInterstitial) {
                adapteeName = "jp.co.privonia.gnsfullscreeninterstitialadapter." + zoneInfoSource.adapterName;
            }
            // newInstance needs an accessible no-argument constructor; any exception is logged,
            // and a class that is not a GNSAdaptee also ends in null.
            Object obj = Class.forName(adapteeName).newInstance();
            if (obj instanceof GNSAdaptee) {
                return (GNSAdaptee) obj;
            }
        } catch (Exception e) {
            logger.warn("Adaptee", zoneInfoSource.adapterName + ":adaptee:" + e.getMessage());
        }
        logger.warn("Adaptee", zoneInfoSource.adapterName + ":Failed to load " + adapteeName);
        return null;
    }

    /**
     * Static entry point used by the timeout runnable to reach the final handleTimeout.
     */
    public static void onTimeout(GNSAdaptee adaptee) {
        adaptee.handleTimeout();
    }

    public abstract void loadAd();

    public abstract boolean isAdShowing();

    public abstract String getAdapteeName();

    public void onStart() {
    }

    public void onActivityAttached(Activity activity) {
    }

    public void setListener(GNSAdapteeListener listener) {
        this.listener = listener;
    }

    public abstract boolean isAvailable();

    public abstract GNSAdapteeStatus getAdapteeStatus();

    /**
     * Fields are assigned before loadAd so the subclass can read them there. The handler and
     * logger fields are not set in this method, and scheduleTimeout needs both to be non-null by
     * then.
     */
    public void initialize(Activity activity, String woeid, GNSZoneInfo zoneInfo, GNSZoneInfoSource source, String deviceId, GNSAdMediator adMediator) {
        this.activity = activity;
        this.mediator = adMediator;
        this.adapteeId = woeid;
        this.extras = source.getExtras();
        // The parameter named deviceId goes into appId, while the deviceId field below is read
        // from GNSPrefUtil.
        this.appId = deviceId;
        this.sourceName = source.adSourceId;
        this.deviceId = GNSPrefUtil.getDeviceId(this.activity);
        // setManifestMetaData must have run on the shared GNSEnv before this point for a manifest
        // adnw_test_mode value to take effect.
        this.testMode = GNSEnv.getInstance().isAdnwTestMode();
        this.adSourceList = source.adSourceList;
        this.adUnitId = zoneInfo.adUnitId;
        this.rate = zoneInfo.rate;
        this.priority = zoneInfo.priority;
        this.zoneType = zoneInfo.zoneType;
        loadAd();
        scheduleTimeout();
        // The timeout runnable decides through getAdapteeStatus(), the subclass's answer, not by
        // reading this field directly.
        this.status = GNSAdapteeStatus.INIT;
    }

    public void onCleanup() {
    }

    /**
     * Marks the adapter TIMEOUT and reports error code 81001 with sourceName as the ad source id.
     */
    public final void handleTimeout() {
        logger.debug("Adaptee", getAdapteeName() + ":timeout processing");
        status = GNSAdapteeStatus.TIMEOUT;
        notifyFailure(new GNSException(getAdapteeName(), 81001, null, sourceName));
    }

    public final void scheduleTimeout() {
        logger.debug("Adaptee", getAdapteeName() + ":timeoutSetHandler after10 seconds timeout");
        Runnable timeoutRunnable = new Runnable() {
            public void run() {
                GNSAdaptee.GNSAdapteeStatus status = getAdapteeStatus();
                logger.debug("Adaptee", getAdapteeName() + ":timeout status=" + status);
                // Only INIT triggers the timeout path; EXISTS or TIMEOUT means a result was
                // already reached, so nothing is reported twice.
                if (status == GNSAdapteeStatus.INIT) {
                    GNSAdaptee.onTimeout(GNSAdaptee.this);
                } else {
                    logger.debug("Adaptee", getAdapteeName() + ":timeout no processing");
                }
            }
        };
        // Runs on the handler's thread 10000 ms after initialize.
        handler.postDelayed(timeoutRunnable, 10000L);// 10 seconds timeout
    }


    // Notify as adapter failure
    public void notifyFailure(GNSException e) {
        // With no listener set, the failure is only dropped, not logged.
        if (listener != null) {
            logger.debug("Adaptee", getAdapteeName() + ":advertisement loading Failed." + e.getMessage() + " asid=" + e.getAdSourceId());
            listener.onAdapteeFailed(e);
        }
    }

    public interface GNSAdapteeListener {
        void onAdapteeFailed(GNSException e);

        void onAdapteeLoaded(GNSAdaptee ad, Object ravm);

        void onAdapteeRewarded(GNSAdaptee ad, Object ravm);
    }

    public interface GNSRewardVideoAdapteeListener extends GNSAdapteeListener {
    }
}
