package lib.lannovik.data.user

import android.database.sqlite.SQLiteDatabase

/** Ads shown (table ads: the ad's name, how often and when last). */
class AdsItems(private val dbHelper: UserDBHelper) {
    fun createTable(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ads (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, count INTEGER DEFAULT 0, update_at INTEGER)")
    }
}
