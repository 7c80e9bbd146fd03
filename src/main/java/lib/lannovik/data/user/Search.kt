/*
 * Only creates the search table (keyword, update_at) when it does not exist yet.
 */
package lib.lannovik.data.user

import android.database.sqlite.SQLiteDatabase

/** Words searched (table search). */
class Search(private val dbHelper: UserDBHelper) {
    fun createTable(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS search (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT, update_at INTEGER)")
    }
}
