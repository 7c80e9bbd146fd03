/*
 * Keeps one shared SQLite helper for the "pagme_bus.db" file at schema version 2, and builds its
 * table and index from BusTableSql and BusIndexSql. query, replace and delete each synchronize on
 * the singleton and open the writable handle on demand through openDatabase before running.
 * Failures are reported and logged rather than thrown. Outside a transaction, a failed query
 * returns an EmptyCursor, replace returns -1 and delete returns 0. When a transaction is open on
 * the handle, the error is rethrown so the code running that transaction sees it.
 */
package com.bytedance.sdk.openadsdk.mediation.pagme.cache;

import android.content.ContentValues;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.mediation.runtime.ContextHolder;
import com.bytedance.sdk.openadsdk.monitor.ErrorReporter;

import java.util.ArrayList;

public class DbBusHelper extends SQLiteOpenHelper {

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully constructed helper to
     * other threads.
     */
    private static volatile DbBusHelper instance = null;

    /**
     * Writable handle cached across calls and reopened only when missing or closed; read and
     * written only inside synchronized methods.
     */
    private SQLiteDatabase database = null;

    private DbBusHelper() {
        // When the file on disk has another version, Android calls onUpgrade or onDowngrade before
        // handing out the first handle.
        super(ContextHolder.getContext(), "pagme_bus.db", null, 2);
    }

    public static DbBusHelper getInstance() {
        // Double-checked locking: the monitor is taken only while the instance is still unset.
        if (instance == null) {
            synchronized (DbBusHelper.class) {
                if (instance == null) {
                    instance = new DbBusHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 创建数据库的时候会走
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Throwable t) {
            ErrorReporter.report(t,
                    "", "",
                    "", 48);
            Logger.error("DBBusHelper", t.getMessage());
        }
    }

    /**
     * 数据库发生更新的时候会回调
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            Logger.debug("DBBusHelper",
                    "onUpgrade....Database version upgrade.....old:" + oldVersion + ",new:" + newVersion);
            if (oldVersion > newVersion) {
                dropAllTables(db);
                createTables(db);

                Logger.debug("DBBusHelper", "onUpgrade...Reverse installation. Database reset and create table.....");
            } else {

                // On an ordinary upgrade nothing is dropped; the create statements run again over
                // the existing schema. A failure is reported and swallowed.
                createTables(db);
            }
        } catch (Throwable t) {
            ErrorReporter.report(t,
                    "", "",
                    "", 71);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade drops every user table and recreates the schema, discarding all cached rows.
        if (oldVersion > newVersion) {
            try {
                dropAllTables(db);
                createTables(db);
            } catch (Throwable t) {
                ErrorReporter.report(t,
                        "", "",
                        "", 83);
                t.getMessage();
            }
        }
    }

    /**
     * 初始化本地数据库
     */
    private void createTables(SQLiteDatabase db) {
        Logger.debug("DBBusHelper", "initDB........");
        // Both statements run on the handle passed to the callback, inside the transaction
        // SQLiteOpenHelper wraps around onCreate and onUpgrade.
        db.execSQL(BusTableSql.getCreateSql());
        db.execSQL(BusIndexSql.getCreateSql());
    }

    private void dropAllTables(SQLiteDatabase db) {
        // listTableNames returns an empty list rather than null on failure, so a failed listing
        // drops nothing.
        ArrayList<String> tableList = listTableNames(db);
        if (tableList != null && tableList.size() > 0) {
            for (String s : tableList) {
                // IF EXISTS keeps a table that is already gone from failing the loop.
                db.execSQL(String.format("DROP TABLE IF EXISTS %s ;", s));
            }
        }
    }

    private ArrayList<String> listTableNames(SQLiteDatabase db) {
        ArrayList<String> tableList = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // sqlite_master holds one row per schema object; type='table' limits the result to
            // tables.
            cursor = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    // android_metadata and sqlite_sequence are internal tables kept by Android and
                    // SQLite, so they are skipped and never dropped.
                    if ((!"android_metadata".equals(name)) && (!"sqlite_sequence".equals(name))) {
                        tableList.add(name);
                    }
                }
            }
        } catch (Exception e) {
            // If reading fails partway, the names gathered so far are still returned.
            ErrorReporter.report(e,
                    "", "",
                    "", 125);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return tableList;
    }

    /**
     * 打开库
     */
    private synchronized void openDatabase() {
        try {
            // Reopens when no handle exists yet or the cached one was closed.
            if (database == null || !database.isOpen()) {
                database = getWritableDatabase();
            }
        } catch (Throwable t) {
            ErrorReporter.report(t,
                    "", "",
                    "", 195);
            Logger.error("DBBusHelper", t.getMessage());
            // Outside a transaction the error is swallowed and database keeps its old value. The
            // caller's next use of it then fails inside the caller's own catch.
            if (isInTransaction()) {
                throw t;
            }
        }
    }

    /**
     * 事务处理
     */
    private synchronized boolean isInTransaction() {
        // Before the first successful open there is no handle, so no transaction can be active.
        if (database != null) {
            return database.inTransaction();
        }
        return false;
    }

    /**
     * query
     *
     * @param table         Query table name:
     * @param columns:      Column set
     * @param selection:    The Where statement, with "?" representing a placeholder
     * @param selectionArgs Parameters corresponding to the? Placeholder
     * @param groupBy       group by
     * @param having        filter
     * @param orderBy       sort
     * @return android.database.Cursor
     */
    public synchronized Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        Cursor cursor;
        try {
            // 开启库文件
            openDatabase();
            // The caller owns the returned cursor and must close it.
            cursor = database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable,
                    "", "", "",
                    230);
            Logger.error("DBBusHelper", throwable.getMessage());
            cursor = new EmptyCursor();
            if (isInTransaction()) {
                throw throwable;
            }

        }
        return cursor;
    }

    /**
     * insert or replace
     */
    public synchronized long replace(String table, String nullColumnHack, ContentValues values) {
        // -1 is also what SQLiteDatabase.replace returns on failure, so callers test a single
        // value.
        long l = -1;
        try {
            openDatabase();
            // Any existing row that conflicts on a unique key is removed before the new row is
            // inserted.
            l = database.replace(table, nullColumnHack, values);
        } catch (Exception throwable) {
            ErrorReporter.report(throwable,
                    "", "", "",
                    261);
            Logger.error("DBBusHelper", throwable.getMessage());
            if (isInTransaction()) {
                throw throwable;
            }

        }
        return l;
    }

    /**
     * delete
     */
    public synchronized int delete(String table, String whereClause, String[] whereArgs) {
        // A failure reports 0, the same as a delete that matched no rows.
        int delete = 0;
        try {
            openDatabase();
            delete = database.delete(table, whereClause, whereArgs);
        } catch (Exception throwable) {
            ErrorReporter.report(throwable,
                    "", "", "",
                    276);
            Logger.error("DBBusHelper", throwable.getMessage());
            if (isInTransaction()) {
                throw throwable;
            }

        }
        return delete;
    }

    /**
     * Empty cursor returned when a query fails
     */
    public class EmptyCursor extends AbstractCursor {

        /**
         * Non-static inner class with a private constructor, so only DbBusHelper creates it, on
         * query's failure path.
         */
        private EmptyCursor() {
        }

        @Override
        public int getCount() {
            // With no rows, moveToFirst and moveToNext return false, and with no column names,
            // getColumnIndex returns -1 for any name.
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            return new String[] {};
        }

        @Override
        public String getString(int column) {
            return null;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public boolean isNull(int column) {
            // Every column reads as null, in line with the zero and null getters above.
            return true;
        }
    }

}
