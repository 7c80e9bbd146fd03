package lib.lannovik.data.user

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import lib.lannovik.data.data3.Item3

/**
 * Every study of an item (table history): where it was studied (stage: "main", "popup", a delivery
 * stage) and in which mode, at update_at. The statistics (EditedItems.countHistory*) and the
 * review sessions (DateReview) read it.
 */
class HistoryItems(private val dbHelper: UserDBHelper) {

    fun createTable(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS history (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER, " +
                "category_id INTEGER, word TEXT, mode TEXT, stage TEXT, update_at INTEGER)")
    }

    /** Version 10 added the table, version 12 the stage column. */
    fun upgradeToVersion10(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS history (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER, " +
                "category_id INTEGER, word TEXT, mode TEXT, update_at INTEGER)")
    }

    fun upgradeToVersion12(db: SQLiteDatabase) {
        db.execSQL("ALTER TABLE history ADD stage TEXT")
    }

    @Synchronized
    fun addHistory(stage: String?, mode: String, item: Item3): Long {
        val values = ContentValues().apply {
            put("item_id", item.itemId)
            put("category_id", item.categoryId)
            put("word", item.content)
            put("mode", mode)
            put("stage", stage)
            put("update_at", System.currentTimeMillis())
        }
        return dbHelper.writableDatabase.insert("history", null, values)
    }
}
