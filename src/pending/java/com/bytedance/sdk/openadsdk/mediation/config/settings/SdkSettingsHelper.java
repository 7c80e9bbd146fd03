/*
 * Fetches the mediation SDK's remote configuration over HTTP, with checks against duplicate pulls,
 * cache expiry checks and backoff retries. Entry points hand a ConfigPullTask to the common thread
 * pool. The task marks a pull as running, and sendConfigRequestInternal then sends an encrypted
 * JSON body built from session, device, privacy and segment data. On success the response headers,
 * costs and timings go to the settings object of EncryptConfigManager. On failure
 * handleLoadFailure posts a delayed message to the main-looper handler, whose handleMsg calls
 * requestConfig again. A self-rescheduling tryConfigTask also repulls on an interval, and every
 * path shares the atomic flags below.
 */
package com.bytedance.sdk.openadsdk.mediation.config.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.embedapplog.PangleEncryptConstant;
import com.bytedance.sdk.component.thread.task.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.api.PAGMUserInfoForSegment;
import com.bytedance.sdk.openadsdk.crash.ErrorReporter;
import com.bytedance.sdk.openadsdk.mediation.common.handler.MessageHandler;
import com.bytedance.sdk.openadsdk.mediation.config.ad.loader.AdnVersionManager;
import com.bytedance.sdk.openadsdk.mediation.executor.ThreadPoolManager;
import com.bytedance.sdk.openadsdk.mediation.config.monitor.MediationLogger;
import com.bytedance.sdk.openadsdk.mediation.constants.HttpConstants;
import com.bytedance.sdk.openadsdk.mediation.core.MediationConfigManager;
import com.bytedance.sdk.openadsdk.mediation.core.http.RequestHeaders;
import com.bytedance.sdk.openadsdk.mediation.error.MediationError;
import com.bytedance.sdk.openadsdk.mediation.net.http.NetClient;
import com.bytedance.sdk.openadsdk.mediation.net.http.RequestCallback;
import com.bytedance.sdk.openadsdk.mediation.runtime.ConfigUrlProvider;
import com.bytedance.sdk.openadsdk.mediation.runtime.ContextHolder;
import com.bytedance.sdk.openadsdk.mediation.runtime.SessionInfo;
import com.bytedance.sdk.openadsdk.mediation.runtime.stats.StatsCache;
import com.bytedance.sdk.openadsdk.mediation.support.ContextUtils;
import com.bytedance.sdk.openadsdk.mediation.support.DeviceInfo;
import com.bytedance.sdk.openadsdk.mediation.support.DomainBackupConfig;
import com.bytedance.sdk.openadsdk.mediation.support.EncryptUtils;
import com.bytedance.sdk.openadsdk.mediation.support.NetworkUtils;
import com.bytedance.sdk.openadsdk.mediation.support.SystemInfoUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that is also the callback of its own main-looper MessageHandler, so the delayed retry
 * messages it posts come back to handleMsg.
 */
public class SdkSettingsHelper implements MessageHandler.Callback {
    @SuppressLint({"StaticFieldLeak"})
    private static volatile SdkSettingsHelper instance;

    /**
     * Number of backoff retries scheduled since the last reset; handleLoadFailure compares it with
     * the max retry count and uses it as the backoff exponent.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    /**
     * True from the moment a ConfigPullTask sends a request until onSuccess or onFailure runs;
     * while it is set, loadConfig defers and requestConfig and tryConfigTask skip.
     */
    private final AtomicBoolean settingLoading = new AtomicBoolean(false);

    /**
     * Set when a non-null response arrives, which stops further retries; isConfigExpired clears it
     * once the cached config has expired.
     */
    private final AtomicBoolean loadingSuccess = new AtomicBoolean(false);

    /**
     * Ensures at most one tryConfigTask is posted at a time; the task clears it when it runs.
     */
    private final AtomicBoolean tryConfigScheduled = new AtomicBoolean(false);

    /**
     * Cached result of the test-suite class probe; null until the first check.
     */
    private Boolean testSuiteAvailable = null;

    /**
     * Set when a retry message is posted and cleared on success, on a stop code, on reset, or when
     * handleMsg handles the attempt with index 3.
     */
    private final AtomicBoolean retrying = new AtomicBoolean(false);

    // Periodic task that pulls the config again and then reschedules itself
    private final NamedRunnable tryConfigTask = new NamedRunnable("pagm_try_config") {
        @Override
        public void run() {
            // Cleared first so that the scheduleConfigLoad call at the end is allowed to post
            // again.
            SdkSettingsHelper.this.tryConfigScheduled.set(false);
            if (SdkSettingsHelper.this.settingLoading.get()) {
                Logger.debug("SdkSettingsHelper", "config is loading, no need to initiate a request ...");
                SdkSettingsHelper.this.scheduleConfigLoad();
                return;
            }
            try {
                // Clears the counter and removes queued retry messages, so the periodic pull
                // starts a fresh backoff sequence.
                SdkSettingsHelper.this.resetRetryCount();
                // Periodic pulls use source 1.
                ThreadPoolManager.executeCommon(new ConfigPullTask(1));
            } catch (Throwable th) {
                ErrorReporter.report(th, "", "", "", 85);
                Logger.error("SdkSettingsHelper", "load config error: ", th);
            }
            // Reschedules whatever the outcome, so the periodic loop keeps running after errors.
            SdkSettingsHelper.this.scheduleConfigLoad();
        }
    };

    /**
     * Source remembered by loadConfig when a pull was already running; -1 means nothing is
     * deferred.
     */
    private int pendingSource = -1;

    private final Context context = ContextHolder.getContext();

    private final MessageHandler handler = new MessageHandler(Looper.getMainLooper(), this);

    /**
     * Replays a deferred request only when its source was 2; a deferred request with any other
     * source stays stored and is not replayed here.
     */
    public void resumePendingRetry() {
        if (this.pendingSource == 2) {
            this.pendingSource = -1;
            loadConfig(2);
        }
    }

    /**
     * Maps the session mode: 1 becomes 0, 0 becomes 1, and any other value passes through
     * unchanged (for example 2 stays 2).
     */
    private static int getGdprConsent() {
        int mode = SessionInfo.getInstance().getMode();
        if (mode == 1) {
            return 0;
        }
        return mode == 0 ? 1 : mode;
    }

    private SdkSettingsHelper() {
    }

    public static SdkSettingsHelper getInstance() {
        if (instance == null) {
            synchronized (SdkSettingsHelper.class) {
                if (instance == null) {
                    instance = new SdkSettingsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Removes every queued message from the handler so no scheduled retry fires, and returns this
     * so calls can be chained.
     */
    public SdkSettingsHelper resetRetryCount() {
        Logger.info("SdkSettingsHelper", "setting resetRetryCount...");
        this.retryCount.set(0);
        this.retrying.set(false);
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        return this;
    }

    /**
     * max_expire_time is an epoch time in milliseconds that defaults to 0, so a missing value
     * counts as expired. When a previous load succeeded but has expired, loadingSuccess is cleared
     * and the retries are reset so that new failures can retry again.
     */
    private boolean isConfigExpired() {
        long maxExpireTime = EncryptConfigManager.getInstance().getSettings().getPreferences().getLong("max_expire_time", 0L);
        if (this.loadingSuccess.get() && System.currentTimeMillis() > maxExpireTime) {
            Logger.debug("SdkSettingsHelper", "setting cache expires, initiate a request again ...");
            this.loadingSuccess.set(false);
            resetRetryCount();
        }
        return System.currentTimeMillis() > maxExpireTime;
    }

    /**
     * compareAndSet lets only the first caller post the task; later calls do nothing until the
     * task runs and clears the flag.
     */
    public void scheduleConfigLoad() {
        if (this.tryConfigScheduled.compareAndSet(false, true)) {
            long interval = EncryptConfigManager.getInstance().getSettings().tryConfigInterval;
            // Intervals of 30 seconds or less fall back to 10 minutes
            ThreadPoolManager.getHandler().postDelayed(this.tryConfigTask, interval <= 30000L ? 600000L : interval);
        }
    }

    /**
     * The class is looked up only once. The cache is set to TRUE before the lookup and overwritten
     * with FALSE if the lookup throws.
     */
    private boolean isTestSuiteAvailable() {
        Boolean bool = this.testSuiteAvailable;
        if (bool != null) {
            return bool.booleanValue();
        }
        try {
            this.testSuiteAvailable = Boolean.TRUE;
            Class.forName("com.bytedance.sdk.openadsdk.mtestsuite.api.PAGMTestSuite");
            return true;
        } catch (Throwable th) {
            ErrorReporter.report(th, "", "", "", 569);
            Boolean bool2 = Boolean.FALSE;
            this.testSuiteAvailable = bool2;
            return bool2.booleanValue();
        }
    }

    /**
     * Unlike requestConfig, this does not check expiry. If a pull is running, the source is stored
     * for resumePendingRetry instead of being dropped.
     */
    public void loadConfig(int source) {
        try {
            if (this.settingLoading.get()) {
                this.pendingSource = source;
                Logger.debug("SdkSettingsHelper", "setting is loading, no need to initiate a request ...");
                return;
            }
            ThreadPoolManager.executeCommon(new ConfigPullTask(source));
        } catch (Throwable th) {
            ErrorReporter.report(th, "", "", "", 127);
            Logger.error("SdkSettingsHelper", "load sdk settings error: ", th);
        }
    }

    /**
     * Starts a pull only when the cached config has expired and no pull is running; retries from
     * handleMsg come through here.
     */
    public void requestConfig(int source) {
        ContextUtils.init(this.context);
        try {
            if (!isConfigExpired()) {
                Logger.debug("SdkSettingsHelper", "setting cache has not expired, no need to initiate a request ...");
            } else if (this.settingLoading.get()) {
                Logger.debug("SdkSettingsHelper", "setting is loading, no need to initiate a request ...");
            } else {
                ThreadPoolManager.executeCommon(new ConfigPullTask(source));
            }
        } catch (Throwable th) {
            ErrorReporter.report(th, "", "", "", 154);
            Logger.error("SdkSettingsHelper", "load sdk settings error: ", th);
        }
    }

    /**
     * Checks run in order: a stop code ends retrying, an earlier success cancels queued retries,
     * reaching the max gives up, and otherwise one delayed retry is queued.
     */
    private void handleLoadFailure(MediationError mediationError, int source, int code) throws Throwable {
        if (EncryptConfigManager.getInstance().getSettings().shouldStopRetry(code)) {
            this.retrying.set(false);
            this.settingLoading.set(false);
            return;
        }
        Logger.info("SdkSettingsHelper", "setting Configuration pull failed, try to pull again... mLoadingSuccess:" + this.loadingSuccess.get() + " mRetryCount:" + (this.retryCount.get() + 1));
        // Cleared before scheduling so the later requestConfig call from handleMsg is not skipped
        // as already loading.
        this.settingLoading.set(false);
        if (this.loadingSuccess.get()) {
            this.retrying.set(false);
            this.handler.removeCallbacksAndMessages(null);
            return;
        }
        int maxRetryCount = EncryptConfigManager.getInstance().getSettings().getMaxRetryCount();
        int retryBase = EncryptConfigManager.getInstance().getSettings().getRetryBase();
        int tried = this.retryCount.get();
        // At the limit no message is posted, and only a later resetRetryCount from the periodic
        // task or from expiry starts a new sequence.
        if (tried >= maxRetryCount) {
            Logger.info("SdkSettingsHelper", "setting at most tried four times to pick up ...");
            return;
        }
        this.retrying.set(true);
        Message message = Message.obtain();
        message.what = 1;
        // arg1 carries the attempt index that handleMsg checks against 3, and arg2 carries the
        // source so that the retry reuses it.
        message.arg1 = tried;
        message.arg2 = source;
        // Exponential backoff: retryBase^(tried + 1) seconds
        long delay = 1;
        // With retryBase 2: tried 0 gives 2 s, tried 1 gives 4 s and tried 2 gives 8 s.
        for (int n = 0; n <= tried; n++) {
            delay *= (long) retryBase;
        }
        long delayMillis = delay * 1000;
        this.retryCount.incrementAndGet();
        MessageHandler handler = this.handler;
        // Removing earlier messages keeps at most one retry queued.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, delayMillis);
        Logger.debug("SdkSettingsHelper", "setting number of retries:" + (tried + 1) + "  retry interval：" + delayMillis);
    }

    /**
     * Returns null for a null or empty map and drops empty keys; for example "ETag" becomes
     * "etag". If two keys differ only in case, the one iterated last wins.
     */
    private Map<String, String> lowercaseKeys(Map<String, String> map) {
        if (map == null || map.size() == 0) {
            return null;
        }
        HashMap hashMap = new HashMap();
        for (String str : map.keySet()) {
            if (!TextUtils.isEmpty(str)) {
                hashMap.put(str.toLowerCase(), map.get(str));
            }
        }
        return hashMap;
    }

    /**
     * The counters are one-element arrays because the anonymous callback can only capture
     * effectively final locals; onRetry adds to them across internal retries.
     */
    private void sendConfigRequestInternal(final boolean firstLoad, final int source, final boolean fromAssets) {
        final int[] retryTimes = {0};
        final int[] retryCost = new int[1];
        final long startTime = System.currentTimeMillis();
        final RequestHeaders request = NetClient.getInstance().getHttpClient().newRequest();
        final String url = ConfigUrlProvider.getConfigUrl();
        request.setUrl(url);
        request.setDomainBackup(DomainBackupConfig.getInstance().getBackupDomains());
        String env = SessionInfo.getInstance().getTtEnv();
        // When a test environment string is set, the request carries it together with the ppe
        // flag.
        if (!TextUtils.isEmpty(env)) {
            request.addHeader("X-Tt-Env", env);
            request.addHeader("x-use-ppe", "1");
        }
        request.addHeader("User-Agent", HttpConstants.USER_AGENT);
        // The body is the JSON from buildRequestParams, encrypted for the config scene and sent as
        // a string.
        request.setBody(EncryptUtils.encryptRequest(buildRequestParams(), request, PangleEncryptConstant.CryptDataScene.M_CONFIG).toString());
        request.enqueue(new RequestCallback() {
            @Override
            public void onRetry(int code, int cost, String msg, long elapsed) {
                retryCost[0] = retryCost[0] + cost;
                retryTimes[0] = retryTimes[0] + 1;
            }

            @Override
            public void onSuccess(int code, JSONObject response, long cost, long requestTime, long responseTime) {
                // Cleared before the null check, so a null response frees the loading state but
                // leaves loadingSuccess false and queues no retry.
                SdkSettingsHelper.this.settingLoading.set(false);
                if (response != null) {
                    SdkSettingsHelper.this.loadingSuccess.set(true);
                    SdkSettingsHelper.this.retrying.set(false);
                    SdkSettingsHelper.this.handler.removeCallbacksAndMessages(null);
                    // Response headers are stored with lowercased keys, or as null when none came
                    // back.
                    EncryptConfigManager.getInstance().getSettings().saveResponseHeaders(lowercaseKeys(request.getResponseHeaders()));
                    // Only the summed retry cost is recorded, in slot 0 of the settings'
                    // retry-cost array.
                    EncryptConfigManager.getInstance().getSettings().getRetryCosts()[0] = (long) retryCost[0];
                    EncryptConfigManager.getInstance().getSettings().setRequestCost(cost);
                    EncryptConfigManager.getInstance().getSettings().onConfigLoaded(requestTime, responseTime, request);
                    handleRemoteLogInternal(response);
                    MediationLogger.recordConfigState(firstLoad);
                    // The reported duration is wall-clock time since startTime, so it includes any
                    // internal retries.
                    MediationLogger.reportRequest(200, System.currentTimeMillis() - startTime, url);
                }
            }

            @Override
            public void onFailure(int code, MediationError mediationError, long cost) {
                SdkSettingsHelper.this.settingLoading.set(false);
                Logger.info("SdkSettingsHelper", "setting:" + cost + " local setting handleLoadFailure");
                try {
                    // Config that came from assets is not retried here.
                    if (!fromAssets) {
                        SdkSettingsHelper.this.handleLoadFailure(mediationError, source, code);
                    }
                } catch (Throwable th) {
                    ErrorReporter.report(th, "", "", "", 335);
                }
            }
        });
    }

    /**
     * Enables remote logging only when the response has remote_log_enabled set to true; optBoolean
     * yields false when the key is absent.
     */
    private void handleRemoteLogInternal(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                if (jSONObject.optBoolean("remote_log_enabled")) {
                    Logger.enableRemoteLog();
                }
            } catch (Throwable th) {
                ErrorReporter.report(th, "", "", "", 440);
            }
        }
    }

    @Override
    public void handleMsg(Message message) {
        if (message.what == 1) {
            int tryCount = message.arg1;
            int source = message.arg2;
            if (tryCount == 3) {
                this.retrying.set(false);
            }
            Logger.info("SdkSettingsHelper", "setting Initiate an attempt to pull configuration requests... mLoadingSuccess:" + this.loadingSuccess.get() + "tryCount:" + (tryCount + 1));
            try {
                if (!this.loadingSuccess.get()) {
                    requestConfig(source);
                }
            } catch (Throwable th) {
                ErrorReporter.report(th, "", "", "", 590);
            }
        }
    }

    /**
     * Pool runnable that carries the source value through to the request and any retry that
     * follows.
     */
    public class ConfigPullTask extends NamedRunnable {

        private int source;

        public ConfigPullTask(int source) {
            super("pagm_config");
            this.source = source;
        }

        @Override
        public void run() {
            // When offline, it records the state and returns without setting settingLoading, so no
            // request is made and no retry is queued; a later periodic or explicit call must try
            // again.
            if (!NetworkUtils.isNetworkAvailable(SdkSettingsHelper.this.context)) {
                try {
                    EncryptConfigManager.getInstance().getSettings().setNetworkAvailable(false);
                } catch (Throwable th) {
                    ErrorReporter.report(th, "", "", "", 256);
                }
            } else {
                // Set before sending, so concurrent loadConfig and requestConfig calls are
                // deferred or skipped until a callback clears it.
                SdkSettingsHelper.this.settingLoading.set(true);
                // Whether the current config came from assets; onFailure uses this to decide
                // whether to retry.
                boolean fromAssets = EncryptConfigManager.getInstance().getSettings().getPreferences().getBoolean("is_config_from_assert");
                boolean firstLoad = EncryptConfigManager.getInstance().getSettings().isFirstLoad();
                MediationLogger.recordConfigState(firstLoad);
                SdkSettingsHelper.this.sendConfigRequestInternal(firstLoad, this.source, fromAssets);
            }
        }
    }

    /**
     * If any put throws, the remaining fields are left out and the partially filled object is
     * still returned.
     */
    private JSONObject buildRequestParams() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("is_new_mediation", true);
            // 2 when the test-suite class is present, otherwise 0.
            jSONObject.put("if_test", isTestSuiteAvailable() ? 2 : 0);
            jSONObject.put("ts", System.currentTimeMillis());
            jSONObject.put("media_sdk_version", "8.3.6.3");
            jSONObject.put("app_id", SessionInfo.getInstance().getAppId());
            jSONObject.put("package_name", SystemInfoUtils.getPackageName2());
            jSONObject.put("app_version", SystemInfoUtils.getVersionName());
            jSONObject.put("muid", EncryptConfigManager.getInstance().getSettings().getMuid());
            jSONObject.put("user", buildUserInfo());
            jSONObject.put("avg_ecpm", StatsCache.getAllStats());
            jSONObject.put("device", DeviceInfo.toJson());
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("init_time", SessionInfo.getInstance().getFirstInstallTime());
            jSONObject.put("app", jSONObject2);
            jSONObject.put("grouping_params", buildSegmentInfo());
            JSONObject buildCustomGroupingParams = buildCustomGroupingParams();
            // The key is omitted when there is no custom map.
            if (buildCustomGroupingParams != null) {
                jSONObject.put("user_defined_grouping_params", buildCustomGroupingParams);
            }
            // The etag is sent only when the session is not restricted.
            if (!SessionInfo.getInstance().isRestricted()) {
                jSONObject.put("etag", EncryptConfigManager.getInstance().getSettings().getEtag());
            }
            jSONObject.put("adn_version_list", AdnVersionManager.getInstance().getVersionList());
        } catch (Exception e) {
            ErrorReporter.report(e, "", "", "", 479);
        }
        return jSONObject;
    }

    /**
     * gdpr carries the mode mapped by getGdprConsent, while new_gdpr carries the raw session mode.
     */
    public static JSONObject buildUserInfo() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("coppa", SessionInfo.getInstance().getCoppa());
            jSONObject.put("pa_consent", SessionInfo.getInstance().getPaConsent());
            jSONObject.put("gdpr", getGdprConsent());
            jSONObject.put("new_gdpr", SessionInfo.getInstance().getMode());
            jSONObject.put("ccpa", SessionInfo.getInstance().getLevel());
            jSONObject.put("personalized_ad", MediationConfigManager.getInstance().getPrivacySettings().getPersonalizedAd());
            jSONObject.put("lmt", MediationConfigManager.getInstance().getPrivacySettings().getLimitAdTracking());
            jSONObject.put("tcf_gdpr", MediationConfigManager.getInstance().getPrivacySettings().getTcfGdpr());
            jSONObject.put("tcstring", MediationConfigManager.getInstance().getPrivacySettings().getTcString());
        } catch (JSONException e) {
            ErrorReporter.report(e, "", "", "", 498);
        }
        return jSONObject;
    }

    /**
     * Returns an empty object when no user info is set, so grouping_params is always present in
     * the request.
     */
    public static JSONObject buildSegmentInfo() {
        JSONObject jSONObject = new JSONObject();
        PAGMUserInfoForSegment userInfo = SessionInfo.getInstance().getUserInfo();
        if (userInfo != null) {
            try {
                jSONObject.put("user_id", userInfo.getUserId());
                jSONObject.put("channel", userInfo.getChannel());
                jSONObject.put("sub_channel", userInfo.getSubChannel());
                jSONObject.put("age", userInfo.getAge());
                jSONObject.put("gender", userInfo.getGender());
                jSONObject.put("user_value_group", userInfo.getUserValueGroup());
            } catch (JSONException e) {
                ErrorReporter.report(e, "", "", "", 529);
            }
        }
        return jSONObject;
    }

    /**
     * Returns null when there is no user info, no custom map, or a put throws; an empty map gives
     * an empty object.
     */
    public static JSONObject buildCustomGroupingParams() {
        Map<String, String> customInfos;
        JSONObject jSONObject = new JSONObject();
        PAGMUserInfoForSegment userInfo = SessionInfo.getInstance().getUserInfo();
        if (userInfo == null || (customInfos = userInfo.getCustomInfos()) == null) {
            return null;
        }
        try {
            for (String key : customInfos.keySet()) {
                jSONObject.put(key, customInfos.get(key));
            }
            return jSONObject;
        } catch (Exception e) {
            ErrorReporter.report(e, "", "", "", 550);
            return null;
        }
    }
}
