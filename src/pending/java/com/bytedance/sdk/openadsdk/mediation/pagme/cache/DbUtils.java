/*
 * Wraps the DbBusHelper singleton in static calls that reject an empty table name, hold a
 * per-table lock and report errors instead of throwing them. query turns the returned cursor into
 * a map from column name to that column's values and closes the cursor.
 */
package com.bytedance.sdk.openadsdk.mediation.pagme.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.monitor.ErrorReporter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DbUtils {

    /**
     * One monitor object per table name, made on first use and kept for the life of the process.
     */
    private static final ConcurrentHashMap<String, Object> locks = new ConcurrentHashMap<>();

    public static void insert(String tableName, ContentValues contentValues) {
        // A null values object or an empty table name makes the call do nothing.
        if (contentValues == null || TextUtils.isEmpty(tableName)) {
            return;
        }
        // Calls that name the same table run one at a time.
        synchronized (getLock(tableName)) {
            try {
                // The row id from replace is discarded, so callers cannot see whether the write
                // succeeded.
                DbBusHelper.getInstance().replace(tableName, null, contentValues);
            } catch (Throwable t) {
                ErrorReporter.report(t,
                        "",
                        "", "", 28);
            }

        }

    }

    public static int delete(String tableName, String where, String[] whereArgs) {
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }
        synchronized (getLock(tableName)) {
            try {
                // Returns the number of rows deleted; an empty name or a failure yields 0.
                return DbBusHelper.getInstance().delete(tableName, where, whereArgs);
            } catch (Throwable t) {
                ErrorReporter.report(t,
                        "", "",
                        "", 41);

            }
        }
        return 0;
    }

    public static Map<String, List<String>> query(String tableName, String[] projection, String where,
            String[] whereArgs, String sortOrder, String having, String orderBy) {
        if (TextUtils.isEmpty(tableName)) {
            // An empty table name or a failure gives null, while a query with no matching rows
            // gives an empty map.
            return null;
        }
        synchronized (getLock(tableName)) {
            try {
                Cursor cursor = DbBusHelper.getInstance().query(tableName, projection, where, whereArgs, sortOrder,
                        having, orderBy);
                Map<String, List<String>> map = cursorToMap(cursor);
                return map;
            } catch (Throwable t) {
                ErrorReporter.report(t,
                        "", "",
                        "", 70);
                return null;
            }
        }
    }

    /**
     * Value i of every list comes from row i. For example, rows (a=1, b=x) and (a=2, b=y) give
     * {a:[1,2], b:[x,y]}. A cursor with no rows gives a map with no keys.
     */
    public static Map<String, List<String>> cursorToMap(Cursor cursor) {
        Map<String, List<String>> result = new HashMap<String, List<String>>();
        if (cursor != null) {
            try {
                String[] columns = cursor.getColumnNames();
                // The count check keeps an empty cursor out of the loop; otherwise the loop ends
                // when moveToNext passes the last row.
                while (0 < cursor.getCount()) {
                    if (!cursor.moveToNext()) {
                        break;
                    }

                    for (String column : columns) {
                        if (!result.containsKey(column)) {
                            result.put(column, new LinkedList<String>());
                        }
                        // A SQL NULL is added as a null element, so every list keeps the same
                        // length.
                        result.get(column).add(cursor.getString(cursor.getColumnIndex(column)));
                    }
                }
            } catch (Throwable t) {
                ErrorReporter.report(t,
                        "", "",
                        "", 89);
            }
            // Runs after the catch as well, so the cursor is closed even when reading fails
            // partway.
            cursor.close();
        }
        return result;
    }

    /**
     * Taking the class lock before creating an entry makes two threads asking for a new table name
     * receive the same lock object.
     */
    private static Object getLock(String tableName) {
        Object result = locks.get(tableName);
        if (result == null) {
            synchronized (DbUtils.class) {
                result = locks.get(tableName);
                if (result == null) {
                    result = new Object();
                    locks.put(tableName, result);
                }
            }
        }
        return result;
    }
}
