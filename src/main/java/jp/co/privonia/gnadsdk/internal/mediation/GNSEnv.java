/*
 * Holds process-wide SDK environment settings: test mode, ad-network test mode, two base URLs,
 * connection type and two logging flags, all in one lazily created shared instance.
 * setManifestMetaData reads optional values from the app's manifest meta-data and overrides only
 * the keys that are present, so every other field keeps its default or any value set earlier. The
 * setters return the instance so calls can be chained. The string setters ignore null or empty
 * input, so a stored URL or connection type cannot be cleared through them.
 */
package jp.co.privonia.gnadsdk.internal.mediation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import jp.co.privonia.gnadsdk.common.GNAdLogger;

public class GNSEnv {
    public String testSdkBaseUrl;
    public String nadSdkBaseUrl;
    public String connectionType;
    public boolean testMode = false;
    public boolean adnwTestMode = false;
    /**
     * Logging is on unless the manifest or a setter turns it off; the other three flags start off.
     */
    public boolean logEnabled = true;
    public boolean logTestMode = false;

    /**
     * Public, so code that reads the field directly instead of calling getInstance can see null
     * before the first getInstance call.
     */
    public static GNSEnv instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized GNSEnv getInstance() {
        if (instance == null) {
            instance = new GNSEnv();
        }

        return instance;
    }

    public GNSEnv setManifestMetaData(Context context) {
        ApplicationInfo applicationInfo;

        // Read from AndroidManifest.xml
        try {
            // With a null context nothing is read and the instance is returned unchanged.
            if (context != null) {
                GNAdLogger logger = GNAdLogger.getInstance();
                logger.debug("Env", "GNSEnv setManifestMetaData()");
                // GET_META_DATA is needed for metaData to be filled; without it the bundle is null
                // and no key below is applied.
                applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo.metaData != null) {
                    logger.debug("Env", "GNSEnv setManifestMetaData() metaData exists");
                    // Each key is checked with get() first so an absent key leaves the current
                    // value alone instead of resetting it to getBoolean's default; for example,
                    // with no test_mode key, a testMode set earlier by setTestMode survives.
                    if (applicationInfo.metaData.get("jp.co.privonia.gnadsdk.internal.mediation.gnsenv.test_mode") != null) {
                        this.setTestMode(applicationInfo.metaData.getBoolean("jp.co.privonia.gnadsdk.internal.mediation.gnsenv.test_mode", false));
                        logger.debug("Env", "gnsenv.test_mode=" + this.isTestMode());
                    }
                    if (applicationInfo.metaData.get("jp.co.privonia.gnadsdk.internal.mediation.gnsenv.test_sdk_base_url") != null) {
                        // If the manifest value is not a string, getString yields null, which the
                        // setter ignores, so the previous URL stays.
                        this.setTestSdkBaseUrl(applicationInfo.metaData.getString("jp.co.privonia.gnadsdk.internal.mediation.gnsenv.test_sdk_base_url"));
                        logger.debug("Env", "gnsenv.test_sdk_base_url=" + this.getTestSdkBaseUrl());
                    }
                    if (applicationInfo.metaData.get("jp.co.privonia.gnadsdk.internal.mediation.gnsenv.test_nad_sdk_base_url") != null) {
                        // The key carries a test_ prefix but fills nadSdkBaseUrl, the same field
                        // setNadSdkBaseUrl writes.
                        this.setNadSdkBaseUrl(applicationInfo.metaData.getString("jp.co.privonia.gnadsdk.internal.mediation.gnsenv.test_nad_sdk_base_url"));
                        logger.debug("Env", "gnsenv.test_nad_sdk_base_url=" + this.getNadSdkBaseUrl());
                    }
                    if (applicationInfo.metaData.get("jp.co.privonia.gnadsdk.internal.mediation.gnsenv.adnw_test_mode") != null) {
                        this.setAdnwTestMode(applicationInfo.metaData.getBoolean("jp.co.privonia.gnadsdk.internal.mediation.gnsenv.adnw_test_mode", false));
                        logger.debug("Env", "gnsenv.adnw_test_mode=" + this.isAdnwTestMode());
                    }

                    if (applicationInfo.metaData.get("jp.co.privonia.gnadsdk.internal.mediation.gnsenv.connection_type") != null) {
                        this.setConnectionType(applicationInfo.metaData.getString("jp.co.privonia.gnadsdk.internal.mediation.gnsenv.connection_type"));
                        logger.debug("Env", "gnsenv.connection_type=" + this.getConnectionType());
                    }

                    if (applicationInfo.metaData.get("jp.co.privonia.gnadsdk.internal.logreporter.logenabled") != null) {
                        this.setLogEnabled(applicationInfo.metaData.getBoolean("jp.co.privonia.gnadsdk.internal.logreporter.logenabled", true));
                        logger.debug("Env", "logreporter.logenabled=" + this.isLogEnabled());
                    }

                    if (applicationInfo.metaData.get("jp.co.privonia.gnadsdk.internal.logreporter.test_mode") != null) {
                        // The fallback true is used only when the key exists but is not a boolean,
                        // so such a value turns log test mode on even though the field's default
                        // is false.
                        this.setLogTestMode(applicationInfo.metaData.getBoolean("jp.co.privonia.gnadsdk.internal.logreporter.test_mode", true));
                        logger.debug("Env", "logreporter.test_mode=" + this.isLogTestMode());
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The exception comes from getApplicationInfo before any field is set, so the instance
            // is returned with no manifest values applied.
            e.printStackTrace();
        }

        return this;
    }

    public GNSEnv setTestMode(boolean flag) {
        this.testMode = flag;
        return this;
    }

    public GNSEnv setNadSdkBaseUrl(String url) {
        // Null or empty input is ignored, so the previous URL, possibly null, stays.
        if (url != null && url.length() > 0) {
            this.nadSdkBaseUrl = url;
        }
        return this;
    }


    public GNSEnv setTestSdkBaseUrl(String url) {
        if (url != null && url.length() > 0) {
            this.testSdkBaseUrl = url;
        }
        return this;
    }

    public boolean isTestMode() {
        return this.testMode;
    }

    public GNSEnv setAdnwTestMode(boolean flag) {
        this.adnwTestMode = flag;
        return this;
    }

    public boolean isAdnwTestMode() {
        return this.adnwTestMode;
    }

    public String getNadSdkBaseUrl() {
        return this.nadSdkBaseUrl;
    }

    public String getTestSdkBaseUrl() {
        return this.testSdkBaseUrl;
    }

    public GNSEnv setConnectionType(String strConnectionType) {
        if (strConnectionType != null && strConnectionType.length() > 0) {
            this.connectionType = strConnectionType;
        }
        return this;
    }

    public String getConnectionType() {
        return this.connectionType;
    }

    public GNSEnv setLogTestMode(boolean flag) {
        this.logTestMode = flag;
        return this;
    }

    public boolean isLogTestMode() {
        return this.logTestMode;
    }

    public GNSEnv setLogEnabled(boolean flag) {
        this.logEnabled = flag;
        return this;
    }

    public boolean isLogEnabled() {
        return this.logEnabled;
    }
}
