/*
 * Reads and caches basic facts about the app and device: the package name, version code and
 * version name, plus the system user agent and the default time zone. The cached getters are
 * synchronized and try again on each call until a context is present and the lookup succeeds.
 * getUserAgentFromConfig prefers the user agent held in MediationConfig and falls back to the
 * system one.
 */
package com.bytedance.sdk.openadsdk.mediation.support;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.core.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.core.MediationConfigManager;
import com.bytedance.sdk.openadsdk.mediation.runtime.ContextHolder;
import com.bytedance.sdk.openadsdk.monitor.ErrorReporter;

import java.util.TimeZone;

public class SystemInfoUtils {
    private static String TAG = "ToolUtils";
    /**
     * Filled lazily; null or empty means not loaded yet.
     */
    private static String packageName;
    private static String versionCode;
    private static String versionName;

    /**
     * Stays null until ContextHolder has a context; a failed lookup is reported and tried again on
     * the next call.
     */
    public static synchronized String getPackageName2() {
        if (TextUtils.isEmpty(packageName) && ContextHolder.getContext() != null) {
            try {
                packageName = ContextHolder.getContext().getPackageName();
            } catch (Throwable e) {
                ErrorReporter.report(e, "", "", "", 34);
                e.toString();
            }
        }
        return packageName;
    }

    /**
     * Returns the http.agent system property, which is null when the property is unset; the result
     * is "" only if reading it throws.
     */
    public static String getUserAgent() {
        String s = "";
        try {
            s = System.getProperty("http.agent");
        } catch (Exception e) {
            ErrorReporter.report(e, "", "", "", 85);
        }

        return s;
    }

    /**
     * One PackageInfo lookup fills both versionCode and versionName, so a later getVersionName
     * call is served from the cache.
     */
    public static synchronized String getVersionCode() {
        if (TextUtils.isEmpty(versionCode) && ContextHolder.getContext() != null) {
            try {
                String packageName = getPackageName2();
                PackageInfo packageInfo = ContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
                versionCode = String.valueOf(packageInfo.versionCode);
                versionName = packageInfo.versionName;
            } catch (Throwable e) {
                ErrorReporter.report(e, "", "", "", 53);
                e.toString();
            }
        }
        return versionCode;
    }

    /**
     * Does the same lookup as getVersionCode, and whichever runs first caches both values. If the
     * package reports a null versionName, the lookup repeats on each later call.
     */
    public static synchronized String getVersionName() {
        if (TextUtils.isEmpty(versionName) && ContextHolder.getContext() != null) {
            try {
                String packageName = getPackageName2();
                PackageInfo packageInfo = ContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
                versionCode = String.valueOf(packageInfo.versionCode);
                versionName = packageInfo.versionName;
            } catch (Throwable e) {
                ErrorReporter.report(e, "", "", "", 72);
                e.toString();
            }
        }
        return versionName;
    }
    
    /**
     * Returns the ID of the JVM's default time zone; "" only if reading it throws.
     */
    public static String getTimeZoneId() {
        String s = "";
        try {
            s = TimeZone.getDefault().getID();
        } catch (Exception e) {
            ErrorReporter.report(e, "", "", "", 129);
        }
        return s;
    }
    /**
     * Get user agent from config
     */
    public static String getUserAgentFromConfig() {
        // The config value wins when it is non-empty; a missing config, an empty value or any
        // exception falls back to the http.agent property.
        try {
            MediationConfig mediationConfig = MediationConfigManager.getInstance().getConfig();
            if (mediationConfig == null) {
                return getUserAgent();
            }
            String userAgent = mediationConfig.getUserAgent();
            return TextUtils.isEmpty(userAgent) ? getUserAgent() : userAgent;
        } catch (Throwable e) {
            ErrorReporter.report(e, "", "", "", 102);
        }
        return getUserAgent();
    }

}
