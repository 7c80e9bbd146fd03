/*
 * Creates one AD_HISTORY table with three TEXT columns, DATE, TYPE and DESC, and on any version
 * change drops and recreates that table, so all stored rows are discarded.
 */
package lib.page.core.test

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * A null database name makes SQLiteOpenHelper open an in-memory database, so its rows last only
 * while the connection is open.
 */
class TestDBHelper protected constructor(): SQLiteOpenHelper(null, null, null, 1) {
    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        val CREATE_TABLE = ("CREATE TABLE " + "\"AD_HISTORY\"" + " (\n" +
                "\t" + "\"DATE\""     +"\tTEXT," + "\n" +
                "\t" + "\"TYPE\""     +"\tTEXT," + "\n" +
                "\t" + "\"DESC\""     +"\tTEXT" + "\n" +
                ")")

        sqLiteDatabase.execSQL(CREATE_TABLE)
    }
    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, old: Int, newv: Int) {
        sqLiteDatabase.execSQL("DROP TABLE if exists AD_HISTORY")
        onCreate(sqLiteDatabase)
    }
    companion object {

    }
}
