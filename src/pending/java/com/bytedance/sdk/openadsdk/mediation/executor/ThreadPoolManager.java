/*
 * Hands out shared execution contexts: two Android HandlerThreads started when the class loads,
 * lazily built ManagedThreadPool instances, a single-thread init executor and one-off bounded
 * executors. Each pool getter uses double-checked locking on the class monitor over a volatile
 * field, and builds its pool through createPoolConfig. createPoolConfig starts from fixed per-name
 * defaults in buildPoolConfig and overlays values from the EncryptConfigManager settings JSON when
 * AdLoadDispatcher enables thread-pool config. needsInit lets a pool built before that config
 * applied be rebuilt on a later call. The handler getters restart a dead thread before handing out
 * its looper.
 */
package com.bytedance.sdk.openadsdk.mediation.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.pool.ManagedThreadPool;
import com.bytedance.sdk.component.thread.pool.PoolTask;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.report.ErrorReporter;
import com.bytedance.sdk.openadsdk.mediation.config.settings.AdLoadDispatcher;
import com.bytedance.sdk.openadsdk.mediation.config.settings.EncryptConfigManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * 线程池管理类
 * 统一管理各业务线程池与 Handler 线程
 */
public class ThreadPoolManager {

    /**
     * Paired with mediationHandler; startMediationThread reassigns both whenever getHandler finds
     * the pair not ready.
     */
    private static HandlerThread mediationThread;
    private static Handler mediationHandler;
    /**
     * Only the thread is kept; getBackgroundHandler wraps its looper in a new Handler on every
     * call.
     */
    private static HandlerThread backgroundThread;

    /**
     * The pool fields are volatile so that the unlocked first read in each getter sees a pool
     * fully built and published by another thread.
     */
    private static volatile ManagedThreadPool logUploadPool;

    private static volatile ManagedThreadPool defaultPool;
    private static volatile ManagedThreadPool subPool;
    private static volatile ManagedThreadPool mainPool;
    private static volatile ManagedThreadPool workPool;
    private static volatile ManagedThreadPool commonPool;
    private static volatile ManagedThreadPool callbackPool;
    /**
     * A plain single-thread executor, built lazily by executeOnInitPool and never checked by
     * needsInit.
     */
    private static volatile ExecutorService initPool;
    private static volatile ManagedThreadPool logSavePool;

    static {
        // Both threads start when the class loads, so the first handler request normally finds a
        // live looper; a failure here is reported and left to the restart in the getters.
        startMediationThread();
        startBackgroundThread();
    }

    private static void startMediationThread() {
        try {
            // Runs at urgent-audio priority, above ordinary background threads; the Handler below
            // needs the looper, and getLooper waits until the started thread has prepared it.
            mediationThread = new HandlerThread("pagm_mediation", Process.THREAD_PRIORITY_URGENT_AUDIO);
            mediationThread.start();
            mediationHandler = new Handler(mediationThread.getLooper());
        } catch (Throwable e) {
            // Failures are reported and swallowed, so mediationHandler keeps its earlier value,
            // which may be null.
            ErrorReporter.report(e, "", "", "", 45);
        }
    }

    public static Handler getHandler() {
        // A thread that has quit, never started, or lacks a handler is replaced before the handler
        // is returned.
        if (!isMainHandlerReady()) {
            startMediationThread();
        }
        return mediationHandler;
    }

    private static void startBackgroundThread() {
        try {
            // Same name and priority as the mediation thread; only the field tells the two apart.
            backgroundThread = new HandlerThread("pagm_mediation", Process.THREAD_PRIORITY_URGENT_AUDIO);
            backgroundThread.start();
        } catch (Throwable e) {
            ErrorReporter.report(e, "", "", "", 72);
        }
    }

    private static boolean isMainHandlerReady() {
        // All three checks matter: a thread object that has exited still leaves a handler behind,
        // but posts to it would not run.
        return mediationThread != null && mediationThread.isAlive() && mediationHandler != null;
    }

    private static boolean isBackgroundAlive() {
        return backgroundThread != null && backgroundThread.isAlive();
    }

    private static boolean isMainThread() {
        // A thread with no looper gets null from myLooper, so this is true only on the main
        // thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static Handler getBackgroundHandler() {
        if (!isBackgroundAlive()) {
            startBackgroundThread();
        }
        // getLooper returns null for a thread that is not alive, so this relies on the restart
        // above succeeding; each call allocates a new Handler bound to the same looper.
        return new Handler(backgroundThread.getLooper());
    }

    public static void postToHandler(Runnable r) {
        // Runnables posted here run one at a time on the mediation thread, in post order.
        getHandler().post(r);
    }

    /**
     * 在主线程执行 Runnable，如果当前已在主线程则直接执行
     */
    public static void runOnMainThread(Runnable runnable) {
        // A null runnable is dropped rather than posted.
        if (runnable == null) {
            return;
        }
        // On the main thread the task runs synchronously before this method returns; from any
        // other thread it is queued on the main looper and runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Each execute method hands the task to one lazily built pool: logupload, common, callback and
     * logsave are named pools, while the default, sub, main and work pools are all built from an
     * empty name.
     */
    public static void executeLogUpload(PoolTask r) {
        getLogUploadPool().execute(r);
    }

    public static void executeCommon(PoolTask r) {
        getCommonPool().execute(r);
    }

    public static void executeCallback(PoolTask r) {
        getCallbackPool().execute(r);
    }

    public static void executeLogSave(PoolTask r) {
        getLogSavePool().execute(r);
    }

    public static void executeSubPool(PoolTask r) {
        getSubPool().execute(r);
    }

    public static void executeWork(PoolTask r) {
        getWorkPool().execute(r);
    }

    public static void executeMain(PoolTask r) {
        getMainPool().execute(r);
    }

    public static void executeDefault(PoolTask r) {
        getDefaultPool().execute(r);
    }

    private static ThreadPoolExecutor getDefaultPool() {
        // Reads the volatile field once into a local so the fast path takes no lock; the re-read
        // under the class lock makes two racing callers build only one pool.
        ManagedThreadPool pool = defaultPool;
        if (needsInit(pool)) {
            synchronized (ThreadPoolManager.class) {
                pool = defaultPool;
                if (needsInit(defaultPool)) {
                    try {
                        // An empty name falls to the default case of buildPoolConfig: core 8, max
                        // 16, create size 2, keep-alive 20000.
                        pool = createPoolConfig("").build();
                        defaultPool = pool;
                    } catch (Throwable e) {
                        // If building fails, the caller gets the earlier pool, or null when none
                        // existed.
                        ErrorReporter.report(e, "", "", "", 119);
                        Logger.e("PAGMediationSDK", e.getMessage());
                    }
                }
            }
        }
        return pool;
    }

    private static ThreadPoolExecutor getSubPool() {
        ManagedThreadPool pool = subPool;
        if (needsInit(pool)) {
            synchronized (ThreadPoolManager.class) {
                pool = subPool;
                if (needsInit(subPool)) {
                    try {
                        // Same empty-name defaults as the default pool, but a separate instance,
                        // so tasks here do not share its threads or queue.
                        pool = createPoolConfig("").build();
                        subPool = pool;
                    } catch (Throwable e) {
                        ErrorReporter.report(e, "", "", "", 199);
                        Logger.e("PAGMediationSDK", e.getMessage());
                    }
                }
            }
        }
        return pool;
    }

    private static ThreadPoolExecutor getMainPool() {
        ManagedThreadPool pool = mainPool;
        if (needsInit(pool)) {
            synchronized (ThreadPoolManager.class) {
                pool = mainPool;
                if (needsInit(mainPool)) {
                    try {
                        // Another separate instance built from the empty-name defaults.
                        pool = createPoolConfig("").build();
                        mainPool = pool;
                    } catch (Throwable e) {
                        ErrorReporter.report(e, "", "", "", 146);
                        Logger.e("PAGMediationSDK", e.getMessage());
                    }
                }
            }
        }
        return pool;
    }

    private static ThreadPoolExecutor getWorkPool() {
        ManagedThreadPool pool = workPool;
        if (needsInit(pool)) {
            synchronized (ThreadPoolManager.class) {
                pool = workPool;
                if (needsInit(workPool)) {
                    try {
                        // Another separate instance built from the empty-name defaults.
                        pool = createPoolConfig("").build();
                        workPool = pool;
                    } catch (Throwable e) {
                        ErrorReporter.report(e, "", "", "", 173);
                        Logger.e("PAGMediationSDK", e.getMessage());
                    }
                }
            }
        }
        return pool;
    }

    private static ThreadPoolExecutor getLogUploadPool() {
        ManagedThreadPool pool = logUploadPool;
        if (needsInit(pool)) {
            synchronized (ThreadPoolManager.class) {
                pool = logUploadPool;
                if (needsInit(logUploadPool)) {
                    try {
                        // Lands in the common group of buildPoolConfig: 8 core and 8 max threads
                        // with its own LinkedBlockingQueue.
                        pool = createPoolConfig("logupload").build();
                        logUploadPool = pool;
                    } catch (Throwable e) {
                        ErrorReporter.report(e, "", "", "", 277);
                        Logger.e("PAGMediationSDK", e.getMessage());
                    }
                }
            }
        }
        return pool;
    }

    private static ThreadPoolExecutor getCallbackPool() {
        ManagedThreadPool pool = callbackPool;
        if (needsInit(pool)) {
            synchronized (ThreadPoolManager.class) {
                pool = callbackPool;
                if (needsInit(callbackPool)) {
                    try {
                        // Lands in the callback group: 4 core and 4 max threads.
                        pool = createPoolConfig("callback").build();
                        callbackPool = pool;
                    } catch (Throwable e) {
                        ErrorReporter.report(e, "", "", "", 225);
                        Logger.e("PAGMediationSDK", e.getMessage());
                    }
                }
            }
        }
        return pool;
    }

    /**
     * Public and typed as ManagedThreadPool, so callers get the pool object itself, not just an
     * execute method.
     */
    public static ManagedThreadPool getLogSavePool() {
        ManagedThreadPool pool = logSavePool;
        if (needsInit(pool)) {
            synchronized (ThreadPoolManager.class) {
                pool = logSavePool;
                if (needsInit(logSavePool)) {
                    try {
                        pool = createPoolConfig("logsave").build();
                        logSavePool = pool;
                    } catch (Throwable e) {
                        ErrorReporter.report(e, "", "", "", 302);
                        Logger.e("PAGMediationSDK", e.getMessage());
                    }
                }
            }
        }
        return pool;
    }

    public static ThreadPoolExecutor getCommonPool() {
        ManagedThreadPool pool = commonPool;
        if (needsInit(pool)) {
            synchronized (ThreadPoolManager.class) {
                pool = commonPool;
                if (needsInit(commonPool)) {
                    try {
                        // Lands in the common group: 8 core and 8 max threads, with core threads
                        // allowed to time out.
                        pool = createPoolConfig("common").build();
                        commonPool = pool;
                    } catch (Throwable e) {
                        ErrorReporter.report(e, "", "", "", 252);
                        Logger.e("PAGMediationSDK", e.getMessage());
                    }
                }
            }
        }
        return pool;
    }

    /**
     * Returns defaults for the name, overlaid with any per-name entry from the settings JSON when
     * thread-pool config is enabled.
     */
    private static ManagedThreadPool.Builder createPoolConfig(String threadName) {
        ManagedThreadPool.Builder builder = buildPoolConfig(threadName);
        try {
            // With the switch off, the buildPoolConfig defaults are returned unchanged.
            if (AdLoadDispatcher.getInstance().isThreadPoolConfigEnabled()) {
                // Min-thread mode turns on whenever config is enabled, even if no entry exists for
                // this name.
                builder.setUseMinThread(true);
                // 获取配置
                EncryptConfigManager instance = EncryptConfigManager.getInstance();
                JSONObject poolConfigs = instance.getSettings().getThreadPoolConfig();
                JSONObject config = null;
                if (poolConfigs != null) {
                    // The key is the name as passed, so the four unnamed pools share one entry
                    // looked up by their empty name, not by unknown.
                    config = poolConfigs.optJSONObject(threadName);
                }
                if (config != null) {
                    // A matching entry also gets a fresh NamedThreadFactory for the same name.
                    builder.setThreadFactory(new NamedThreadFactory(threadName));
                    builder.setUseMinThread(true);
                    // Only keys that are present override; for example {"coreSize":2} on common
                    // gives core 2 while max stays 8.
                    if (config.has("coreSize")) {
                        builder.setCorePoolSize(config.optInt("coreSize"));
                    }
                    if (config.has("maxSize")) {
                        builder.setMaxPoolSize(config.optInt("maxSize"));
                    }
                    if (config.has("createSize")) {
                        builder.setCreateSize(config.optInt("createSize"));
                    }
                    if (config.has("keepAlive")) {
                        // Passed on with no unit conversion, so it uses the same unit as the
                        // 30_000L and 20_000L defaults.
                        int keepAlive = config.optInt("keepAlive");
                        builder.setKeepAliveTime(keepAlive);
                    }
                    if (config.has("allowCoreTimeOut")) {
                        builder.setAllowCoreThreadTimeOut(config.optBoolean("allowCoreTimeOut"));
                    }
                    if (config.has("reportLogThreshold")) {
                        config.optInt("reportLogThreshold");
                    }
                    if (config.has("logTaskCount")) {
                        config.optInt("logTaskCount");
                    }
                }
            }
        } catch (Throwable e) {
            // A failure partway through keeps the overrides already set, so the returned builder
            // can be partly configured.
            ErrorReporter.report(e, "", "", "", 368);
            Logger.w("PAGMediationSDK", e.getMessage());
        }
        return builder;
    }

    /**
     * Maps a pool name to fixed defaults; names outside the listed cases share the default case.
     */
    private static ManagedThreadPool.Builder buildPoolConfig(String threadName) {
        int coreSize;
        int maxSize;
        int createSize;
        long keepAlive;
        boolean allowCoreTimeOut;
        int maxQueueSize;
        int priority;
        // io 线程池不指定队列，沿用 Builder 的默认队列
        LinkedBlockingQueue<Runnable> queue = null;
        ThreadFactory threadFactory;
        boolean useMinThread;

        // TextUtils.isEmpty covers null too, so the switch never sees null, and unknown becomes
        // the pool's name.
        if (TextUtils.isEmpty(threadName)) {
            threadName = "unknown";
        }

        ManagedThreadPool.Builder builder = new ManagedThreadPool.Builder();

        // Names sharing a group get identical settings but separate pool instances and separately
        // named threads.
        switch (threadName) {
            case "common":
            case "logsave":
            case "wf":
            case "logupload":
                coreSize = 8;
                maxSize = 8;
                createSize = 0;
                keepAlive = 30_000L;
                allowCoreTimeOut = true;
                maxQueueSize = -1;
                priority = 0;
                queue = new LinkedBlockingQueue<>();
                threadFactory = new NamedThreadFactory(threadName);
                useMinThread = false;
                break;
            case "callback":
            // Both callback and sb get 4 core and 4 max threads with an unbounded
            // LinkedBlockingQueue.
            case "sb":
                coreSize = 4;
                maxSize = 4;
                createSize = 0;
                keepAlive = 30_000L;
                allowCoreTimeOut = true;
                maxQueueSize = -1;
                priority = 0;
                queue = new LinkedBlockingQueue<>();
                threadFactory = new NamedThreadFactory(threadName);
                useMinThread = false;
                break;
            case "io":
                coreSize = 4;
                // Unlike the other groups, max exceeds core here: 4 core, 10 max, keep-alive
                // 20000.
                maxSize = 10;
                createSize = 0;
                keepAlive = 20_000L;
                allowCoreTimeOut = true;
                maxQueueSize = -1;
                priority = 0;
                threadFactory = new NamedThreadFactory(threadName);
                useMinThread = false;
                break;
            case "cb":
                // Core 2 and max 4, the smallest core size of any case.
                coreSize = 2;
                maxSize = 4;
                createSize = 0;
                keepAlive = 30_000L;
                allowCoreTimeOut = true;
                maxQueueSize = -1;
                priority = 0;
                queue = new LinkedBlockingQueue<>();
                threadFactory = new NamedThreadFactory(threadName);
                useMinThread = false;
                break;
            default:
                coreSize = 8;
                maxSize = 16;
                // The only case with a nonzero create size.
                createSize = 2;
                keepAlive = 20_000L;
                allowCoreTimeOut = true;
                maxQueueSize = -1;
                priority = 0;
                queue = new LinkedBlockingQueue<>();
                threadFactory = new NamedThreadFactory(threadName);
                useMinThread = false;
                break;
        }

        builder.setName(threadName)
                .setCorePoolSize(coreSize)
                .setMaxPoolSize(maxSize)
                .setCreateSize(createSize)
                .setKeepAliveTime(keepAlive)
                .setAllowCoreThreadTimeOut(allowCoreTimeOut)
                .setMaxQueueSize(maxQueueSize)
                .setPriority(priority);
        if (queue != null) {
            builder.setWorkQueue(queue);
        }
        builder.setThreadFactory(threadFactory)
                .setUseMinThread(useMinThread);

        return builder;
    }

    /**
     * Lazily creates one single-thread executor, so tasks from every caller run one at a time in
     * submission order on the initm thread.
     */
    public static void executeOnInitPool(Runnable r) {
        if (initPool == null) {
            synchronized (ThreadPoolManager.class) {
                if (initPool == null) {
                    initPool = Executors.newSingleThreadExecutor(new NamedThreadFactory("initm"));
                }
            }
        }
        initPool.execute(r);
    }

    /**
     * 线程池为空，或已开启动态配置而线程池尚未按配置创建时，需要重新创建
     */
    private static boolean needsInit(ManagedThreadPool pool) {
        // Returns true for a missing pool, or for one whose isConfigApplied is false while config
        // is enabled; the second case makes the getters replace a pool built before the switch
        // turned on.
        return pool == null || (!pool.isConfigApplied() && AdLoadDispatcher.getInstance().isThreadPoolConfigEnabled());
    }

    /**
     * Builds a new one-thread executor per call; the queue is capped at queueSize, and a
     * LinkedBlockingQueue with capacity zero or less throws IllegalArgumentException.
     */
    public static ExecutorService newBoundedExecutor(String name, int queueSize) {
        return new ManagedThreadPool.Builder()
                .setCorePoolSize(1)
                .setMaxPoolSize(1)
                .setKeepAliveTime(0L)
                .setWorkQueue(new LinkedBlockingQueue<>(queueSize))
                .setThreadFactory(new NamedThreadFactory(name))
                .build();
    }

}
