package lib.lannovik.data.user

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.util.Hashtable
import lib.lannovik.data.DeliveryDataManager

/**
 * The user's choice for each delivery category (table delivery_category): on or off (enable "1"/"0")
 * and its delivery time (default_time "HH:mm"), with the category's subject, name and type copied
 * from the delivery database.
 */
class DeliveryCategory(private val dbHelper: UserDBHelper) {
    private val table = "delivery_category"

    fun createTable(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS $table (category_code TEXT PRIMARY KEY, subject_code TEXT, " +
                "category_name TEXT, type TEXT, enable TEXT DEFAULT '1', default_time TEXT DEFAULT '09:00')")
    }

    /** Adds the delivery database's categories the table does not have yet. */
    fun migrateTable(db: SQLiteDatabase) {
        if (!DeliveryDataManager.hasDatabaseName()) return
        for (c in DeliveryDataManager.obtain().getCategories()) {
            db.execSQL("INSERT OR IGNORE INTO $table (category_code, subject_code, category_name, type) VALUES (?, ?, ?, ?)",
                arrayOf(c["category_code"], c["subject_code"], c["category_name"], c["type"]))
        }
    }

    private fun rows(cursor: Cursor): ArrayList<Hashtable<String, String>> = cursor.use { c ->
        ArrayList<Hashtable<String, String>>().apply {
            while (c.moveToNext()) add(Hashtable<String, String>().also { row ->
                for (i in 0 until c.columnCount) c.getString(i)?.let { row[c.getColumnName(i)] = it }
            })
        }
    }

    fun getCategories(): ArrayList<Hashtable<String, String>> =
        rows(dbHelper.readableDatabase.rawQuery("SELECT * FROM $table", null))

    fun getCategory(categoryCode: String): Hashtable<String, String> =
        rows(dbHelper.readableDatabase.rawQuery("SELECT * FROM $table WHERE category_code = ?", arrayOf(categoryCode)))
            .firstOrNull() ?: Hashtable()

    /** Sets the category's delivery time. */
    fun updateCategory(categoryCode: String, time: String) {
        dbHelper.writableDatabase.update(table, ContentValues().apply { put("default_time", time) }, "category_code = ?", arrayOf(categoryCode))
    }

    /** Turns the category's delivery on ("1") or off ("0"). */
    fun updateCategoryValue(value: String, categoryCode: String) {
        dbHelper.writableDatabase.update(table, ContentValues().apply { put("enable", value) }, "category_code = ?", arrayOf(categoryCode))
    }
}
