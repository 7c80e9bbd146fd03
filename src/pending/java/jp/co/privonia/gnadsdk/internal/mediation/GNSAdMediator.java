/*
 * Carries the shared state of one mediated ad load: zone type and info, a retry counter with its
 * handler and retry task, a lifecycle state and a delegate that owns the notify-enabled and
 * loading flags. The static accessors let ZoneInfoListener read and update this state.
 * notifyLoadResult clears the delegate's notify flag before reporting, so each enabled window
 * yields at most one callback to onLoadResult. isStoppedOrDestroyed is what retry code checks
 * before doing more work.
 */
package jp.co.privonia.gnadsdk.internal.mediation;

import android.app.Activity;
import android.os.Handler;

import jp.co.privonia.gnadsdk.common.GNAdLogger;
import jp.co.privonia.gnadsdk.common.GNSException;

public class GNSAdMediator {
    public enum MediatorCycleState {
        INIT,
        START,
        RESUME,
        PAUSE,
        STOP,
        DESTROY
    }

    public enum MediatorNotifyStatus {
        SUCCESS,
        FAIL;

        MediatorNotifyStatus() {
        }
    }

    public GNSZoneInfo.ZoneType zoneType;
    public GNSZoneInfo zoneInfo;
    public GNAdLogger logger;
    public GNSIMediator delegate;
    public GNSZoneGetCommand zoneGetCommand;
    public boolean loaded;
    public int retryCount;
    public Handler handler;
    public Runnable retryTask;
    public MediatorCycleState cycleState;
    public Activity activity;

    public static int getRetryCount(GNSAdMediator mediator) {
        return mediator.retryCount;
    }

    public static GNSZoneInfo.ZoneType setZoneType(GNSAdMediator mediator, GNSZoneInfo.ZoneType zoneType) {
        mediator.zoneType = zoneType;
        return zoneType;
    }

    public static GNSZoneInfo setZoneInfo(GNSAdMediator mediator, GNSZoneInfo zoneInfo) {
        mediator.zoneInfo = zoneInfo;
        return zoneInfo;
    }

    // Returns the count before incrementing
    public static int incrementRetryCount(GNSAdMediator mediator) {
        // For example, with retryCount at 2 this returns 2 and leaves the field at 3.
        return mediator.retryCount++;
    }

    public static Runnable getRetryTask(GNSAdMediator mediator) {
        return mediator.retryTask;
    }

    public static Handler getHandler(GNSAdMediator mediator) {
        return mediator.handler;
    }

    // Receives the load result; empty by default
    public void onLoadResult(MediatorNotifyStatus status, GNSException error){
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    // Notifies the application side of the ad load result
    public synchronized void notifyLoadResult(MediatorNotifyStatus status, GNSException error) {
        logger.debug("Mediator", "Ad Request loading success / failure Notification process to application side");
        // delegate must be non-null here. The flag is cleared before onLoadResult runs, so a
        // second result arriving later, such as a timeout after a load, takes the else branch
        // instead of notifying again.
        if (delegate.isNotifyEnabled()) {
            delegate.setNotifyEnabled(false);

            if (status == MediatorNotifyStatus.SUCCESS) {
                onLoadResult(status, error);
            } else if (status == MediatorNotifyStatus.FAIL) {
                // A failure also resets the delegate's loading flag and the loaded flag, so a new
                // load can be started.
                onLoadResult(status, error);
                delegate.setLoading(false);
                setLoaded(false);
            } else {
                // Only a null status reaches this branch, since the enum has just two values.
                logger.error("Mediator", "Notification status violation, it should not come here");
            }
        } else {
            if (status == MediatorNotifyStatus.SUCCESS) {
                // Already notified: success
                logger.debug("Mediator", "Double notification prevention, already notified Video advertisement load success");
            } else if (status == MediatorNotifyStatus.FAIL) {
                // Already notified: failure
                logger.debug("Mediator", "Double notification prevention, already notified Video advertisement load failure");
                // Unlike a repeated success, a repeated failure still clears loading and loaded.
                delegate.setLoading(false);
                setLoaded(false);
            } else {
                // Already notified: Notification status violation, should not come here
                logger.error("Mediator", "Double notification prevention, already notified notification status violation, should not come here");
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Returns true only for STOP or DESTROY and logs which one; a null cycleState gives false.
     */
    public boolean isStoppedOrDestroyed() {
        if (cycleState == MediatorCycleState.STOP) {
            logger.debug("Mediator", "status STOP");
        } else if (cycleState == MediatorCycleState.DESTROY) {
            logger.debug("Mediator", "status DESTROY");
        }
        return cycleState == MediatorCycleState.STOP ||
            cycleState == MediatorCycleState.DESTROY;
    }
}
