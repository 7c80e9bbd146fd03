/*
 * Keeps per-date review state for items in the review table, one row per date_id and item_id pair
 * with a watch flag and a bookmark flag, each 0 or 1. findReview gets or creates that row as an
 * Item, and updateFlags writes the Item's flags back. queryItemIds lists the watched items of a
 * date, and clearWatch resets every flag for a date.
 */
package lib.lannovik.data.user

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import lib.page.core.util.CLog

class ReviewItem(private val dbHelper: UserDBHelper) {

    /*
     * USER - REVIEW TABLE CREATE
     */
    @Synchronized
    fun createReviewTable(db: SQLiteDatabase) {

        db.execSQL("CREATE TABLE " + Columns.tableName + " ( " +
                Columns.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                Columns.itemIdColumn + " INTEGER," +
                Columns.dateIdColumn + " INTEGER, " +
                Columns.isWatchColumn + " INTEGER, " +
                Columns.isBookmarkColumn + " INTEGER" +
                " );")
        CLog.e("createReviewTable")
    }

    /**
     * Works as get-or-create: an existing row for the pair is returned as it is, otherwise a new
     * row with both flags at 0 is inserted. If several rows match, only the first one the cursor
     * yields is used.
     */
    @Synchronized
    fun findReview(dateId: Int, itemId: Int): Item {
        val db = dbHelper.readableDatabase
        val query = String.format(Locale.US, "select * from %s where date_id = %d and item_id = %d", Columns.tableName, dateId, itemId)
        val cursor: Cursor = db.rawQuery(query, null)
        cursor.use {
            if (cursor.moveToFirst()) {
                return Item(cursor.getInt(cursor.getColumnIndexOrThrow(Columns.idColumn)), cursor.getInt(cursor.getColumnIndexOrThrow(Columns.itemIdColumn)), cursor.getInt(cursor.getColumnIndexOrThrow(Columns.dateIdColumn)), cursor.getInt(cursor.getColumnIndexOrThrow(Columns.isWatchColumn)), cursor.getInt(cursor.getColumnIndexOrThrow(Columns.isBookmarkColumn)))
            }
        }

        val id = insertReview(dateId, itemId)
        // insert returns the new row id, or -1 if it fails, and that value becomes _id.
        return Item(id.toInt(),itemId, dateId, 0, 0)
    }

    @Synchronized
    fun queryItemIds(dateId: Int): List<Int> {
        var ids = ArrayList<Int>()
        val db = dbHelper.readableDatabase;
        // Only rows with iswatch = 1 are listed, in the order SQLite returns them.
        val cursor = db.rawQuery("select ${ReviewItem.Columns.itemIdColumn} from ${ReviewItem.Columns.tableName} where ${ReviewItem.Columns.dateIdColumn} = $dateId and ${ReviewItem.Columns.isWatchColumn} = 1", null)

        while(cursor.moveToNext()){
            ids.add(cursor.getInt(0))
        }

        cursor.close()

        return ids
    }

    @Synchronized
    fun insertReview(dateId: Int, itemId: Int): Long {
        val db = dbHelper.getWritableDatabase()
        val c = ContentValues()
        c.put(ReviewItem.Columns.dateIdColumn, dateId)
        c.put(ReviewItem.Columns.itemIdColumn, itemId)
        c.put(ReviewItem.Columns.isWatchColumn, 0)
        c.put(ReviewItem.Columns.isBookmarkColumn, 0)
        return db.insert(ReviewItem.Columns.tableName, null, c)
    }

    fun clearWatch(dateId: Int) {
        CLog.w("신규아이템 :: clearWatch $dateId")
        val db = dbHelper.writableDatabase
        val c = ContentValues()
        c.put(Columns.isBookmarkColumn, 0)
        c.put(Columns.isWatchColumn, 0)

        // Resets both flags on every row of the date, for all items.
        db.update(ReviewItem.Columns.tableName, c, "${Columns.dateIdColumn} = ?", arrayOf("$dateId"))
    }

    fun updateFlags(item: Item) {
        val db = dbHelper.writableDatabase
        val c = ContentValues()
        c.put(Columns.isBookmarkColumn, item.isBookmark)
        c.put(Columns.isWatchColumn, item.isWatch)

        // Rows are matched by item_id and date_id rather than _id, so every row for that pair
        // takes the Item's flags.
        db.update(ReviewItem.Columns.tableName, c, "${ReviewItem.Columns.itemIdColumn} = ? and ${ReviewItem.Columns.dateIdColumn} = ?", arrayOf("${item.itemId}", "${item.dateId}"))
    }


    interface Columns {
        companion object {
            const val tableName = "review"
            val idColumn = "_id"
            val itemIdColumn = "item_id"
            val dateIdColumn = "date_id"
            val isWatchColumn = "iswatch"
            val isBookmarkColumn = "isbookmark"
        }
    }

    // review 테이블 행 데이터
    data class Item(var _id : Int, var itemId : Int, val dateId : Int, var isWatch : Int, var isBookmark : Int) : Parcelable {
        /**
         * JvmName gives this function its own JVM name so it does not clash with the getter the
         * itemId property already generates.
         */
        @JvmName("getItemIdFn") fun getItemId() = itemId

        companion object CREATOR : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(parcel)
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Fields are read in the same order writeToParcel writes them: _id, itemId, dateId,
         * isWatch, isBookmark. Changing one order without the other mixes up the values.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(_id)
            parcel.writeInt(itemId)
            parcel.writeInt(dateId)
            parcel.writeInt(isWatch)
            parcel.writeInt(isBookmark)
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
