/*
 * Keeps one progress row per category in a user database table. createTable builds the table with
 * the category id as its primary key, and saveProgress writes a row stamped with the current time.
 * Both methods are synchronized on the instance. Both also catch their own failures, so callers
 * get no error back.
 */
package lib.lannovik.data.user

import android.database.sqlite.SQLiteDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lib.page.core.util.CLog

class CategoryProgressItems(dbHelper: UserDBHelper) {
    lateinit var dbHelper: UserDBHelper

    init {
        this.dbHelper = dbHelper
    }

    @Synchronized
    fun saveProgress(categoryId: Int, itemId: Int, word: String?, mode: String) {
        try {
            val db = dbHelper.writableDatabase
            // The category id is the only key, so INSERT OR REPLACE overwrites that category's
            // earlier row and keeps only the latest item, content, mode and time.
            val sql = """
                INSERT OR REPLACE INTO category_progress
                ($categoryIdColumn, $itemIdColumn, $contentColumn, $modeColumn, $updateAtColumn)
                VALUES (?, ?, ?, ?, ?);
            """.trimIndent()
            val args = arrayOf(categoryId, itemId, word, mode, System.currentTimeMillis())
            CLog.d("DEBUG_CATEGORY", "UPDATE :: \n$sql \n${args.joinToString()}")
            db.execSQL(sql, args)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    @Synchronized
    fun createTable(db: SQLiteDatabase) {
        try {
            // The column names come from the companion, so saveProgress and this schema must
            // change together.
            val str = "CREATE TABLE \"category_progress\" (\n" +
                    "\t\"" + categoryIdColumn + "\"\tINTEGER,\n" +
                    "\t\"" + itemIdColumn + "\"\tINTEGER,\n" +
                    "\t\"" + contentColumn + "\"\tTEXT,\n" +
                    "\t\"" + modeColumn + "\"\tTEXT,\n" +
                    "\t\"" + updateAtColumn + "\"\tINTEGER,\n" +
                    "\tPRIMARY KEY(\"" + categoryIdColumn + "\")\n);"
            db.execSQL(str)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private var categoryIdColumn = "category_id"
        private var modeColumn = "mode"
        private var itemIdColumn = "item_id"
        private var contentColumn = "content"
        private var updateAtColumn = "update_at"
    }
}
