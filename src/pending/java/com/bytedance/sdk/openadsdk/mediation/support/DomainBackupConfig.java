/*
 * Holds backup HTTPS endpoints for several request kinds, plus a request timeout, all read from
 * the domain_backup_urls object of a JSON config. parseConfig fills the shared instance: it reads
 * the domain_retry switch, then the timeout, then each host list, turning every host into a full
 * URL by adding a fixed scheme and path. The getters return those lists only while the switch is
 * on, so callers get null both when retries are off and when a list was never built. Each parsing
 * step has its own try, so one bad section does not stop the rest.
 */
package com.bytedance.sdk.openadsdk.mediation.support;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.log.ErrorReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DomainBackupConfig {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile DomainBackupConfig instance;
    /**
     * Rewritten by each parseConfig call that gets past the null check; the getters hide every
     * list while it is false.
     */
    private boolean retryEnabled = false;
    private long timeout = 60000; // 默认超时60秒
    /**
     * Each list is created lazily as a CopyOnWriteArrayList, so a reader iterating it while
     * parseConfig clears and refills it keeps a stable snapshot; a list stays null until its key
     * first holds an array.
     */
    private List<String> logUrls;
    private List<String> settingsUrls;
    private List<String> exchangeUrls;
    private List<String> rewardUrls;
    private List<String> adReviewUrls;

    private DomainBackupConfig() {
    }

    public static DomainBackupConfig getInstance() {
        if (instance == null) {
            synchronized (DomainBackupConfig.class) {
                if (instance == null) {
                    instance = new DomainBackupConfig();
                }
            }
        }
        return instance;
    }

    /**
     * A null config returns with every field unchanged, while a config without domain_backup_urls,
     * or with domain_retry other than 1, turns retries off but keeps the old lists and timeout.
     */
    public void parseConfig(JSONObject config) {
        if (config == null) {
            return;
        }

        JSONObject domainBackupObj = config.optJSONObject("domain_backup_urls");
        if (domainBackupObj == null) {
            this.retryEnabled = false;
            return;
        }

        this.retryEnabled = 1 == domainBackupObj.optInt("domain_retry", 0);
        if (!this.retryEnabled) {
            return;
        }

        try {
            // A zero or negative timeout is ignored, keeping the previous value rather than
            // restoring 60000.
            long timeoutVal = domainBackupObj.optLong("timeout", 60000);
            if (timeoutVal > 0) {
                this.timeout = timeoutVal;
            }
        } catch (Throwable tr) {
            ErrorReporter.report(tr, "", "", "", 91);
        }

        try {
            // Clearing before refilling makes each parse replace the old URLs; if the key is now
            // absent, the list remains empty rather than null.
            if (logUrls != null) {
                logUrls.clear();
            }
            List<String> rawLogUrls = parseUrlArray("u_log", domainBackupObj);
            if (rawLogUrls != null) {
                if (logUrls == null) {
                    logUrls = new CopyOnWriteArrayList<>();
                }
                for (String url : rawLogUrls) {
                    logUrls.add("https://" + url + "/service/2/app_log/");
                }
            }
        } catch (Throwable tr) {
            ErrorReporter.report(tr, "", "", "", 107);
        }

        try {
            if (settingsUrls != null) {
                settingsUrls.clear();
            }
            List<String> rawSettingsUrls = parseUrlArray("u_settings", domainBackupObj);
            if (rawSettingsUrls != null) {
                if (settingsUrls == null) {
                    settingsUrls = new CopyOnWriteArrayList<>();
                }
                for (String url : rawSettingsUrls) {
                    settingsUrls.add("https://" + url + "/api/ad/union/mediation/config/");
                }
            }
        } catch (Throwable tr) {
            ErrorReporter.report(tr, "", "", "", 123);
        }

        try {
            if (exchangeUrls != null) {
                exchangeUrls.clear();
            }
            List<String> rawExchangeUrls = parseUrlArray("", domainBackupObj);
            if (rawExchangeUrls != null) {
                if (exchangeUrls == null) {
                    exchangeUrls = new CopyOnWriteArrayList<>();
                }
                for (String url : rawExchangeUrls) {
                    exchangeUrls.add("https://" + url + "/api/ad/union/mediation/exchange/");
                }
            }
        } catch (Throwable tr) {
            ErrorReporter.report(tr, "", "", "", 139);
        }

        try {
            if (rewardUrls != null) {
                rewardUrls.clear();
            }
            List<String> rawRewardUrls = parseUrlArray("u_reward", domainBackupObj);
            if (rawRewardUrls != null) {
                if (rewardUrls == null) {
                    rewardUrls = new CopyOnWriteArrayList<>();
                }
                for (String url : rawRewardUrls) {
                    rewardUrls.add("https://" + url + "/api/ad/union/mediation/reward_video/reward/");
                }
            }
        } catch (Throwable tr) {
            ErrorReporter.report(tr, "", "", "", 155);
        }

        try {
            if (adReviewUrls != null) {
                adReviewUrls.clear();
            }
            List<String> rawAdReviewUrls = parseUrlArray("u_adreview", domainBackupObj);
            if (rawAdReviewUrls != null) {
                if (adReviewUrls == null) {
                    adReviewUrls = new CopyOnWriteArrayList<>();
                }
                for (String url : rawAdReviewUrls) {
                    // Unlike the other lists, only the scheme is added, so each entry must already
                    // carry its own path.
                    adReviewUrls.add("https://".concat(String.valueOf(url)));
                }
            }
        } catch (Throwable tr) {
            ErrorReporter.report(tr, "", "", "", 171);
        }
    }

    /**
     * Returns null when the key is missing, is not an array, or parsing fails, and an empty list
     * when the array holds only empty strings; empty entries are dropped, so ["a", ""] yields one
     * host.
     */
    private List<String> parseUrlArray(String key, JSONObject obj) {
        try {
            JSONArray jSONArray = obj.optJSONArray(key);
            if (jSONArray != null) {
                int length = jSONArray.length();
                List<String> tempUrls = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    String urlStr = jSONArray.optString(i);
                    if (!TextUtils.isEmpty(urlStr)) {
                        tempUrls.add(urlStr);
                    }
                }
                return tempUrls;
            }
        } catch (Throwable tr) {
            ErrorReporter.report(tr, "", "", "", 189);
        }
        return null;
    }

    /**
     * Returns the stored list itself, so a caller holding it sees later parses clear and refill
     * it.
     */
    public List<String> getLogUrls() {
        return retryEnabled ? logUrls : null;
    }

    public List<String> getSettingsUrls() {
        return retryEnabled ? settingsUrls : null;
    }

    public List<String> getExchangeUrls() {
        return retryEnabled ? exchangeUrls : null;
    }

    public List<String> getRewardUrls() {
        return retryEnabled ? rewardUrls : null;
    }

    public List<String> getAdReviewUrls() {
        return retryEnabled ? adReviewUrls : null;
    }

    /**
     * Milliseconds, as the field default shows; falls back to 60000 when the stored value is not
     * positive.
     */
    public long getTimeout() {
        return timeout > 0 ? timeout : 60000;
    }
}
