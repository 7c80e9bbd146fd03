/*
 * Keeps one process-wide SQLite helper over the app context, made lazily by getInstance, whose
 * GalleryDao writes image uris into a one-column table keyed by the uri.
 */
package lib.page.core.gallery

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import lib.page.core.BaseApplication2

/** One saved gallery image uri. */
data class GalleryData(val uri: String)

/** The saved image uris GalleryRepository writes in batches (gallery.db, table GalleryData). */
class GalleryDatabase private constructor() :
    SQLiteOpenHelper(BaseApplication2.appContext, "gallery.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The uri is the primary key, so each uri is stored at most once.
        db.execSQL("CREATE TABLE IF NOT EXISTS GalleryData (uri TEXT PRIMARY KEY NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun galleryDao(): GalleryDao = GalleryDao(this)

    class GalleryDao(private val helper: GalleryDatabase) {
        fun insert(data: GalleryData) {
            // CONFLICT_REPLACE overwrites an existing row with the same uri instead of failing, so
            // inserting a duplicate leaves one row.
            helper.writableDatabase.insertWithOnConflict(
                "GalleryData", null, ContentValues().apply { put("uri", data.uri) }, SQLiteDatabase.CONFLICT_REPLACE
            )
        }

        fun insertAll(list: List<GalleryData>) {
            val db = helper.writableDatabase
            db.beginTransaction()
            try {
                // Each insert reads writableDatabase again, and SQLiteOpenHelper returns the same
                // open database, so the rows join this transaction; an exception skips
                // setTransactionSuccessful and endTransaction rolls all of them back.
                list.forEach { insert(it) }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    companion object {
        @Volatile
        private var instance: GalleryDatabase? = null

        fun getInstance(): GalleryDatabase =
            instance ?: synchronized(this) { instance ?: GalleryDatabase().also { instance = it } }
    }
}
