/*
 * Keeps an in-memory, per-key list of user value entries backed by UserValueManager storage.
 * getOrLoadList loads a key's list from storage on first use and caches it. recordValue appends an
 * entry, prunes the list to the day window and saves the entry. getAverageValue averages the
 * cached values once enough exist. Each list is guarded by locking on the list itself, and
 * getAllStats separately serialises CacheRegistry's map.
 */
package com.bytedance.sdk.openadsdk.mediation.runtime.stats;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.diagnostics.ErrorReporter;
import com.bytedance.sdk.openadsdk.mediation.config.model.MediationAd;
import com.bytedance.sdk.openadsdk.mediation.pagme.cache.UserValueManager;
import com.bytedance.sdk.openadsdk.mediation.runtime.cache.CacheRegistry;
import com.bytedance.sdk.openadsdk.mediation.runtime.model.UserValueEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatsCache {
    private final Map<String, ArrayList<UserValueEntry>> cacheByKey = new ConcurrentHashMap<>();
    private static volatile StatsCache instance;

    private StatsCache() {}

    public static StatsCache getInstance() {
        if (instance == null) {
            synchronized (StatsCache.class) {
                if (instance == null) {
                    instance = new StatsCache();
                }
            }
        }
        return instance;
    }

    /**
     * 获取所有缓存的数据
     *
     * @return 缓存数据
     */
    public static JSONArray getAllStats() {
        // Each map entry becomes one object, with its key under ad_unit_id. Any failure discards
        // the partial array and returns null.
        try {
            JSONArray array = new JSONArray();
            Map<?, ?> map = CacheRegistry.getInstance().getCacheMap();
            if (map != null) {
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    JSONObject object = new JSONObject();
                    object.put("ad_unit_id", entry.getKey());
                    object.put("", entry.getValue());
                    array.put(object);
                }
            }
            return array;
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable, "",
                    "", "", 136);
            return null;
        }
    }

    public double getAverageValue(String key, int days, int limit) {
        // Returns -1.0 for an empty key, for fewer than limit entries, or when no value parses.
        // Unparseable values are reported and dropped from the count. For example, with limit 3
        // and values "2", "4" and "x", the sum is 6 over a count of 2, giving 3.0.
        if (TextUtils.isEmpty(key)) return -1.0;
        ArrayList<UserValueEntry> list = getOrLoadList(key, days);

        if (list.size() >= limit) {
            double user_value = 0;
            int count = 0;
            synchronized (list) {
                count = list.size();
                for (UserValueEntry value : list) {
                    try {
                        user_value += Double.parseDouble(value.getValue());
                    } catch (Throwable throwable) {
                        ErrorReporter.report(throwable, "",
                                "", "", 63);
                        count--;
                    }
                }
            }
            return count > 0 ? user_value / count : -1.0;
        } else {
            return -1.0;
        }
    }

    public void recordValue(MediationAd mediationAd, String key, int days) {
        UserValueEntry entry = new UserValueEntry(
                key,
                String.valueOf(mediationAd.getValue()),
                mediationAd.getSource().getName(),
                mediationAd.getSource().getId(),
                System.currentTimeMillis()
        );
        ArrayList<UserValueEntry> list = getOrLoadList(key, days);

        synchronized (list) {
            list.add(entry);
            try {
                long now = System.currentTimeMillis();
                // The window is days times 86,400,000 ms; for 7 days that is 604,800,000 ms.
                // Entries older than the window, or stamped later than now, are removed. The new
                // entry was stamped before now was read, so the upper bound never drops it.
                long daysAgo = System.currentTimeMillis() - days * 86400000L;
                Iterator<UserValueEntry> iterator = list.iterator();

                while (iterator.hasNext()) {
                    UserValueEntry item = iterator.next();
                    if (item.getTimestamp() < daysAgo || item.getTimestamp() > now) {
                        iterator.remove();
                    }
                }
            } catch (Throwable throwable) {
                ErrorReporter.report(throwable, "",
                        "", "", 94);
                throwable.getMessage();
            }
        }

        // Saved to storage after the lock is released, whether or not pruning succeeded.
        UserValueManager.getInstance().saveUserValue(entry);
    }

    /**
     * The days value matters only on the first call for a key, when it sets what is loaded from
     * storage. Later calls return the cached list whatever days they pass.
     */
    private ArrayList<UserValueEntry> getOrLoadList(String key, int days) {
        ArrayList<UserValueEntry> list = cacheByKey.get(key);

        if (list == null) {
            synchronized (cacheByKey) {
                // 加锁后重新读取，避免并发时重复创建并覆盖
                list = cacheByKey.get(key);
                if (list == null) {
                    List<UserValueEntry> saved = UserValueManager.getInstance().queryUserValues(key, days);
                    // The stored result is copied into a new ArrayList, and a null result becomes
                    // an empty list. Callers can therefore always lock the list and add to it.
                    list = saved != null ? new ArrayList<>(saved) : new ArrayList<>();
                    cacheByKey.put(key, list);
                }
            }
        }

        return list;
    }
}
