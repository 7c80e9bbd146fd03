/*
 * Holds one shared set of session settings for the mediation runtime in a single INSTANCE, mostly
 * through plain setters and getters. Some values are loaded lazily and cached: the UUID and the
 * first-install time come from shared preferences and are created there when absent, and the app
 * label comes from the package manager. Activities are held only through weak references. Changing
 * the user info outside child mode notifies AdLoadDispatcher.
 */
package com.bytedance.sdk.openadsdk.mediation.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.PAGMUserInfoForSegment;
import com.bytedance.sdk.openadsdk.api.PAGRequest;
import com.bytedance.sdk.openadsdk.diagnostics.ErrorReporter;
import com.bytedance.sdk.openadsdk.mediation.executor.ThreadPoolManager;
import com.bytedance.sdk.openadsdk.mediation.config.settings.AdLoadDispatcher;
import com.bytedance.sdk.openadsdk.mediation.config.settings.EncryptConfigManager;
import com.bytedance.sdk.openadsdk.mediation.support.SharedPrefs;
import com.bytedance.sdk.openadsdk.mediation.support.SystemInfoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class SessionInfo {

    public static final Set<String> allowedAppIds = new HashSet<String>() {
        {
            add("");
            add("");
        }
    };
    private static final SessionInfo INSTANCE = new SessionInfo();
    private WeakReference<Activity> contextActivity;
    private WeakReference<Activity> callbackActivity;
    private WeakReference<Activity> requestActivity;

    private long firstInstallTime = -1;
    private ArrayList<String> logs;
    private int mode;
    private int level;
    private int status;
    private String uuid;
    private String appLabel;
    private String appId;
    private PAGMUserInfoForSegment userInfo;
    private JSONObject extras;
    private List<String> pendingList;
    private int adType;
    private List<String> tags;
    private boolean enabled;

    private SessionInfo() {
    }

    /**
     * Static setter that also returns the stored value. The background task in
     * recordFirstInstallTime uses it to write into this instance.
     */
    public static long setFirstInstallTime(SessionInfo sessionInfo, long firstInstallTime) {
        sessionInfo.firstInstallTime = firstInstallTime;
        return firstInstallTime;
    }

    public static SessionInfo getInstance() {
        return INSTANCE;
    }

    public PAGMUserInfoForSegment getUserInfo() {
        return userInfo;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Plain membership test. A null appId returns false unless null was added to the set.
     */
    public boolean isAllowedApp() {
        if (SessionInfo.allowedAppIds.contains(this.appId)) {
            return true;
        } else {
            return false;
        }
    }

    public int getStatus() {
        return status;
    }

    public String getDefaultName() {
        return "";
    }

    public ArrayList<String> getLogs() {
        return logs;
    }

    public boolean isTestApp() {
        if ("com.union_test.internationad".equals(SystemInfoUtils.getPackageName2())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the request activity, then the callback activity, then the context activity. It
     * returns the first one whose weak reference is still live, or null when all are unset or
     * collected.
     */
    public Activity getActivity() {
        if (requestActivity != null) {
            Activity activity = requestActivity.get();
            if (activity != null) {
                return activity;
            }
        }
        if (callbackActivity != null) {
            Activity activity = callbackActivity.get();
            if (activity != null) {
                return activity;
            }
        }
        if (contextActivity != null) {
            Activity activity = contextActivity.get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    public int getMode() {
        return mode;
    }

    public String getPpeInfo() {
        // Only in the test environment does it read the pagm_ppe_info preferences. Otherwise, or
        // when the read throws, it returns null.
        if (isTestEnvironment()) {
            try {
                SharedPrefs adslp = SharedPrefs.getInstance("pagm_ppe_info", ContextHolder.getContext());
                return adslp.getString("");
            } catch (Exception e) {
                ErrorReporter.report(e, "",
                        "", "", 121);
            }
        }
        return null;
    }

    public List<String> getPendingList() {
        return pendingList;
    }

    public boolean isTestEnvironment() {
        // True only when the running package equals the fixed test package name and appId is in
        // allowedAppIds. This needs ContextHolder to supply a non-null context, because
        // getPackageName is called on it directly.
        if ("com.union_test.internationad".equals(ContextHolder.getContext().getPackageName()) && allowedAppIds.contains(appId)) {
            return true;
        }
        return false;
    }

    /**
     * Lookup order: the cached field, then the id saved in shared preferences, then a new id made
     * from the current time in milliseconds. The new id is saved so that later sessions reuse it.
     */
    public String getUuid() {
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }

        uuid = SharedPrefs.getInstance(null, ContextHolder.getContext()).getAnyDoorId();
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }

        String newUuid = String.valueOf(System.currentTimeMillis());
        SharedPrefs.getInstance(null, ContextHolder.getContext()).setAnyDoorId(newUuid);
        uuid = newUuid;

        return newUuid;
    }

    public String getAppLabel() {
        // An empty label, which readAppLabel returns on failure, is not treated as cached, so the
        // lookup is retried on the next call.
        if (TextUtils.isEmpty(appLabel)) {
            appLabel = readAppLabel(ContextHolder.getContext());
        }
        return appLabel;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getLevel() {
        return level;
    }

    public String getAppId() {
        return appId;
    }

    public void recordFirstInstallTime(long startTime) {
        // Runs on the init pool, so the value is recorded some time after this method returns.
        // startTime is written only when nothing is stored yet, so a recorded install time is
        // never overwritten here.
        ThreadPoolManager.executeOnInitPool(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPrefs sprf = EncryptConfigManager.getInstance().getConfig().getSharedPrefs();
                    if (sprf != null) {
                        final long duration = sprf.getLong("first_install_time", -1L);
                        if (duration == -1L) {
                            SessionInfo.setFirstInstallTime(SessionInfo.this, startTime);
                            sprf.putLong2("first_install_time", startTime);
                        }
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e, "",
                            "", "", 82);
                }
            }
        });
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getFirstInstallTime() {
        // Returns the cached value, or else the stored one, or else stores and returns the current
        // time. When the preferences are null or reading throws, it returns 0 without caching, so
        // the next call tries again.
        if (firstInstallTime != -1) {
            return firstInstallTime;
        }
        try {
            SharedPrefs sprf = EncryptConfigManager.getInstance().getConfig().getSharedPrefs();
            if (sprf != null) {
                final long duration = sprf.getLong("first_install_time", -1L);
                if (duration == -1L) {
                    final long time = System.currentTimeMillis();
                    sprf.putLong2("first_install_time", time);
                    firstInstallTime = time;
                    return time;
                } else {
                    firstInstallTime = duration;
                    return duration;
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e, "",
                    "", "", 107);
        }
        return 0;
    }

    private String readAppLabel(Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Throwable t) {
            ErrorReporter.report(t, "",
                    "", "", 169);
        }
        return appName;
    }

    public void addLog(String logMsg) {
        // Locking on the class makes lazy creation and appending one step across threads. getLogs
        // returns this same list without taking the lock.
        synchronized (SessionInfo.class) {
            if (logs == null) {
                logs = new ArrayList<>();
            }
            logs.add(logMsg);
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserInfo(PAGMUserInfoForSegment userInfo, boolean isChildMode) {
        if (!isChildMode) {
            // isContriNoChanged is true when both values are null or equals reports them equal. A
            // null paired with a non-null counts as a change. For example, an old null with a new
            // object triggers dispatch(1), while two equal objects skip it.
            boolean isContriNoChanged = false;

            PAGMUserInfoForSegment userInfo1 = this.userInfo;
            if (userInfo1 == null && userInfo == null) {
                isContriNoChanged = true;
            } else if (userInfo1 == null || userInfo == null) {
                isContriNoChanged = false;
            } else {
                boolean isEquals = userInfo1.equals(userInfo);
                isContriNoChanged = isEquals;
            }

            this.userInfo = userInfo;
            if (!isContriNoChanged) {
                // 用户信息有变化
                AdLoadDispatcher.getInstance().dispatch(1);
            }
        } else {
            // Child mode stores the value without checking for a change or dispatching.
            this.userInfo = userInfo;
        }
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setPendingList(List<String> pendingList) {
        this.pendingList = pendingList;
    }

    public void setCallbackActivity(Activity activity) {
        this.callbackActivity = new WeakReference<Activity>(activity);
    }

    public void setRequestActivity(PAGRequest request) {
        if (null == request) {
            return;
        }

        // Keeps the reference object held by the request itself instead of wrapping a new one.
        this.requestActivity = request.getContext();
    }

    public void setContextActivity(Context context) {
        // Non-Activity contexts are ignored, and any earlier context activity stays in place.
        if (context instanceof Activity) {
            this.contextActivity = new WeakReference<Activity>((Activity) context);
        }
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isRestricted() {
        return false;
    }
}
