/*
 * Stores user value entries (rit_id, cpm, adn_name, adn_slot_id, gen_time) in the user_value table
 * through DbUtils. saveUserValue writes on the default thread pool. queryUserValues reads
 * synchronously the rows for one rit_id whose gen_time falls in a time window. It then schedules a
 * background delete of that rit_id's rows outside the window, so a later query can still see rows
 * the delete has not reached yet.
 */
package com.bytedance.sdk.openadsdk.mediation.pagme.cache;

import android.content.ContentValues;
import android.text.TextUtils;

import com.bytedance.sdk.component.executor.task.NamedRunnable;
import com.bytedance.sdk.openadsdk.mediation.executor.ThreadPoolManager;
import com.bytedance.sdk.openadsdk.mediation.runtime.model.UserValueEntry;
import com.bytedance.sdk.openadsdk.monitor.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

public class UserValueManager {

    // 单例
    private static volatile UserValueManager instance;

    /**
     * Double-checked locking on the class; the volatile field publishes the new instance.
     */
    public static UserValueManager getInstance() {
        if (instance == null) {
            synchronized (UserValueManager.class) {
                if (instance == null) {
                    instance = new UserValueManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取用户价值条目，并删除过期的价值条目
     */
    public List<UserValueEntry> queryUserValues(String ritId, int ttlDays) {
        List<UserValueEntry> result = new ArrayList<>();
        if (TextUtils.isEmpty(ritId)) {
            // An empty ritId returns null rather than an empty list.
            return null;
        }
        String startTime = "-1";

        if (ttlDays != -1) {
            // The long literal keeps the product in long arithmetic: 30 days gives 30 × 86,400,000
            // = 2,592,000,000 ms, which is more than an int can hold. With ttlDays 3 the window
            // starts 259,200,000 ms before now.
            startTime = String.valueOf(System.currentTimeMillis() - ttlDays * 86400000L);
        }

        // The end is exclusive (gen_time<?), so the window is [start, now).
        String endTime = String.valueOf(System.currentTimeMillis());
        UserValueCursor cursor = new UserValueCursor(DbUtils.query("user_value",
                null, "rit_id=? AND (gen_time>=? AND gen_time<?)",
                new String[]{ritId, startTime, endTime}, null, null, null));

        try {
            int idxRitId = cursor.getColumnIndex("rit_id");
            int idxCpm = cursor.getColumnIndex("cpm");
            int idxAdnName = cursor.getColumnIndex("adn_name");
            int idxAdnSlotId = cursor.getColumnIndex("adn_slot_id");
            int idxGenTime = cursor.getColumnIndex("gen_time");
            // All five columns must be found and at least one row must exist; otherwise the result
            // stays empty.
            if (idxRitId != -1 && idxCpm != -1 && idxAdnName != -1
                    && idxAdnSlotId != -1 && idxGenTime != -1
                    && cursor.moveToFirst()) {
                do {
                    String ritIdVal = cursor.getString(idxRitId);
                    String cpm = cursor.getString(idxCpm);
                    String adnName = cursor.getString(idxAdnName);
                    String adnSlotId = cursor.getString(idxAdnSlotId);
                    long genTime = cursor.getLong(idxGenTime);

                    UserValueEntry eneity = new UserValueEntry(ritIdVal, cpm, adnName, adnSlotId, genTime);
                    result.add(eneity);
                } while (cursor.moveToNext());
            }
        } catch (Throwable t) {
            ErrorReporter.report(t,
                    "", "",
                    "", 68);
        } finally {
            // Closed in finally, so a failure while reading does not leave the cursor open.
            cursor.close();
        }

        // Runs after the read, on another thread, and the result is returned without waiting for
        // it.
        deleteOldValues(ritId, startTime, endTime);

        return result;
    }

    /**
     * 加入最新的广告价值
     */
    public void saveUserValue(final UserValueEntry uvEntity) {
        if (uvEntity == null) {
            return;
        }
        // An entry with any of these four fields empty is dropped silently; gen_time is not
        // checked.
        if (!TextUtils.isEmpty(uvEntity.getRitId())
                && !TextUtils.isEmpty(uvEntity.getCpm())
                && !TextUtils.isEmpty(uvEntity.getAdnName())
                && !TextUtils.isEmpty(uvEntity.getAdnSlotId())) {

            // The insert runs off the caller's thread, so a query issued right after a save may
            // not see the new row yet.
            ThreadPoolManager.executeDefault(new NamedRunnable("pagm_uv_ins") {
                @Override
                public void run() {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("rit_id", uvEntity.getRitId());
                    contentValues.put("cpm", uvEntity.getCpm());
                    contentValues.put("adn_name", uvEntity.getAdnName());
                    contentValues.put("adn_slot_id", uvEntity.getAdnSlotId());
                    // gen_time is stored as a number so the window comparisons work on
                    // milliseconds.
                    contentValues.put("gen_time", Long.valueOf(uvEntity.getGenTime()));

                    DbUtils.insert("user_value", contentValues);
                }
            });
        }
    }

    /**
     * 删除过期条目
     */
    private void deleteOldValues(final String ritId, final String startTime, final String endTime) {
        ThreadPoolManager.executeDefault(new NamedRunnable("pagm_uv_del") {
            @Override
            public void run() {
                // Deletes the complement of the query window, gen_time below start or above end. A
                // row exactly at end was not returned by the query's < test and is not removed by
                // this > test.
                DbUtils.delete("user_value", "rit_id=? AND (gen_time<? OR gen_time>?)",
                        new String[]{ritId, startTime, endTime});
            }
        });
    }

}
