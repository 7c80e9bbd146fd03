/*
 * SQLite helper for the "pagmesdk.db" file at schema version 1, opened on the Context passed to
 * the constructor. It creates two tables from CoreTableSql and ExtraTableSql. An upgrade reruns
 * those create statements without dropping anything, while a downgrade drops every user table and
 * then recreates the schema. Errors in the callbacks are reported and not rethrown.
 */
package com.bytedance.sdk.openadsdk.mediation.pagme.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.sdk.openadsdk.monitor.ErrorReporter;

import java.util.ArrayList;

public class PagmeSdkDbHelper extends SQLiteOpenHelper {

    public PagmeSdkDbHelper(Context context) {
        // Android compares this version with the one stored in the file to choose between
        // onCreate, onUpgrade and onDowngrade.
        super(context, "pagmesdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Throwable t) {
            ErrorReporter.report(t,
                    "", "",
                    "", 33);
            t.getMessage();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            if (oldVersion > newVersion) {
                dropAllTables(db);
                createTables(db);
            } else {
                // Existing tables are kept and the create statements run again over them.
                createTables(db);
            }
        } catch (Throwable t) {
            ErrorReporter.report(t,
                    "", "",
                    "", 79);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade drops all user tables, losing their rows, and rebuilds them from the create
        // statements.
        if (oldVersion > newVersion) {
            try {
                dropAllTables(db);
                createTables(db);
            } catch (Throwable t) {
                ErrorReporter.report(t,
                        "", "",
                        "", 58);
                t.getMessage();
            }
        }
    }

    private void createTables(SQLiteDatabase db) {
        // Both statements run inside the transaction that SQLiteOpenHelper opens around its
        // callbacks, so a failure leaves neither applied.
        db.execSQL(CoreTableSql.getCreateSql());
        db.execSQL(ExtraTableSql.getCreateSql());
    }

    private void dropAllTables(SQLiteDatabase db) {
        ArrayList<String> tableList = listTableNames(db);

        if (tableList != null && tableList.size() > 0) {
            for (String s : tableList) {
                db.execSQL(String.format("DROP TABLE IF EXISTS %s ;", s));
            }
        }
    }

    private ArrayList<String> listTableNames(SQLiteDatabase db) {
        ArrayList<String> tableList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    // android_metadata and sqlite_sequence belong to Android and SQLite, so they
                    // are left out of the drop list.
                    if (!name.equals("android_metadata") && !name.equals("sqlite_sequence")) {
                        tableList.add(name);
                    }
                }
            }
        } catch (Exception e) {
            // On failure, the names collected before the error are returned.
            ErrorReporter.report(e,
                    "", "",
                    "", 119);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return tableList;
    }
}
