package com.bytedance.sdk.openadsdk.mediation.adapter.util;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.config.settings.EncryptConfigManager;
import com.bytedance.sdk.openadsdk.mediation.support.DelayedTaskScheduler;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps references to ad objects for a limited time; each entry is removed when its timeout task runs.
 */
public class PAGMObjectRefs {
    /**
     * The map holds strong references, so an ad stays reachable until remove() runs, either
     * directly or through its timeout task.
     */
    private static final ConcurrentHashMap<PAGMBaseAd, ObjectTimingTask> timingTasks = new ConcurrentHashMap<>();
    /**
     * The default is 20 s. It is overwritten from settings on every successful add().
     */
    private static long timeoutMillis = 20000L;

    /**
     * Add an ad object to the list and schedule its removal.
     */
    public static void add(PAGMBaseAd rewardAd) {
        if (rewardAd == null) {
            return;
        }
        // The object already exists.
        if (timingTasks.containsKey(rewardAd)) {
            return;
        }

        ObjectTimingTask task = new ObjectTimingTask(rewardAd);
        timingTasks.put(rewardAd, task);

        // The timeout is re-read on each add. A value of Integer.MAX_VALUE or more keeps the
        // previous timeout.
        setTimeout(EncryptConfigManager.getInstance().getSettings().getObjectRefTimeout());
        // removes the object when the timeout expires.
        if (timeoutMillis > 0) {
            DelayedTaskScheduler.schedule(task, timeoutMillis);
        }
    }

    /**
     * Set the timeout period, in milliseconds.
     */
    private static void setTimeout(long ms) {
        // Values of Integer.MAX_VALUE or more are ignored.
        if (ms >= Integer.MAX_VALUE) {
            return;
        }
        timeoutMillis = ms;
    }

    /**
     * Remove an ad object from the list.
     */
    public static void remove(PAGMBaseAd rewardAd) {
        if (rewardAd == null) {
            return;
        }
        // cancel the timeout task and remove the task object.
        ObjectTimingTask timingTask = timingTasks.remove(rewardAd);
        if (timingTask == null) {
            return;
        }
        DelayedTaskScheduler.cancel(timingTask);
    }

    /**
     * Object Timeout Task
     */
    public static class ObjectTimingTask implements Runnable {
        private final PAGMBaseAd ad;

        public ObjectTimingTask(PAGMBaseAd ad) {
            this.ad = ad;
        }

        @Override
        public void run() {
            // The timeout goes through the same path as an explicit remove, so the map entry is
            // dropped either way.
            remove(ad);
        }
    }
}
