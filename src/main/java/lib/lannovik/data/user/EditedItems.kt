/*
 * Stores a user's favorites (level 5) and wrong answers (level 6) as rows of the "edited" SQLite
 * table, and runs date-ranged count queries over the history and learnlevel tables. Table creation
 * makes the table and an update_at index, adds one placeholder row per list stamped with
 * fixedTimestamp, then copies entries from the two bookmark helpers through upgradeVer62. A row is
 * switched off rather than deleted: active holds 1 while live, and markUpdated or resetLevel
 * overwrite it with the current time. Readers keep only active = 1 rows, while the date counts
 * also keep rows deactivated at or after the range end. Every method is @Synchronized on the
 * instance, so calls through one EditedItems run one at a time.
 */
package lib.lannovik.data.user

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns
import android.util.Log

import java.util.Locale

import lib.page.core.util.CLog
import lib.lannovik.AppManager
import lib.lannovik._deprecate.BookmarkDBHelper
import lib.lannovik._deprecate.WrongDBHelper
import lib.lannovik.data.data3.Item3

/**
 * The creation, migration and placeholder-insert methods write to the SQLiteDatabase passed in,
 * while the rest fetch a readable or writable database from dbHelper on each call.
 */
class EditedItems(helper: UserDBHelper) {
    private val dbHelper: UserDBHelper = helper

    // update_at given to the placeholder rows
    private val fixedTimestamp = 4118050800000L

    /**
     * Each column name exists both as a const, usable in string templates and annotations, and as
     * a getter returning the same string. sortColumn gives update_at, the column the creation
     * methods index.
     */
    interface EditedColumns {
        companion object {
            val id get() = idColumn
            const val idColumn = BaseColumns._ID
            val itemId get() = itemIdColumn
            const val itemIdColumn = "item_id"
            val categoryId get() = categoryIdColumn
            const val categoryIdColumn = "category_id"
            val level get() = levelColumn
            const val levelColumn = "level"
            val word get() = wordColumn
            const val wordColumn = "word"
            val updateAt get() = updateAtColumn
            const val updateAtColumn = "update_at"
            val display get() = displayColumn
            const val displayColumn = "display"
            val itemType get() = itemTypeColumn
            const val itemTypeColumn = "item_type"
            val active get() = activeColumn
            const val activeColumn = "active"
            fun sortColumn() = updateAtColumn
        }
    }

    /**
     * The aliases only rename two values: Favorite, bookmark and the favorite getters all return
     * 5, and WRONG_ANSWER, wrong and getWrongLevel return 6. instance returns this companion
     * itself.
     */
    interface Level {
        companion object {
            const val favoriteLevel = 5
            const val wrongLevel = 6
            val Favorite get() = favoriteLevel
            val WRONG_ANSWER get() = wrongLevel
            val bookmark get() = favoriteLevel
            val wrong get() = wrongLevel
            val instance get() = this
            fun favoriteLevel() = favoriteLevel
            fun getFavoriteLevel() = favoriteLevel
            fun getWrongLevel() = wrongLevel
            /** The learn levels 1 (don't know) and 2 (not sure). */
            fun getLevelOne() = 1
            fun getLevelTwo() = 2
        }
    }

    /**
     * In this interface only learnLevel and getEdited return typeOne; every other accessor,
     * CATEGORY's included, returns typeZero.
     */
    interface Type {
        /** The category list type, read as CATEGORY.type or CATEGORY.value. */
        object CATEGORY {
            val type get() = typeZero
            val value get() = typeZero
        }

        companion object {
            const val typeZero = 0
            const val typeOne = 1
            /** typeZero: the study list is the selected categories; typeOne: a learn-level list. */
            @get:JvmName("categoryTypeValue") val categoryType get() = typeZero
            val defaultType get() = typeZero
            val typeCode get() = typeZero
            val learnLevel get() = typeOne
            val instance get() = this
            fun code() = typeZero
            fun getCategory() = typeZero
            fun getCategoryType() = typeZero
            fun getEdited() = typeOne
        }
    }

    /**
     * Brings a table from createEditedTableLegacy up to the current layout. DEFAULT 1 makes every
     * existing row active. Any failure, such as the column already existing, is only printed, and
     * the table stays as it was.
     */
    @Synchronized
    fun addActiveColumn(db: SQLiteDatabase) {
        try {
            val query = "ALTER TABLE edited ADD '${EditedColumns.activeColumn}' INTEGER DEFAULT 1;"
            db.execSQL(query)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks for an active row with this level and item id. If none is found it inserts one stamped
     * with the current time, and the active column default of 1 applies. Otherwise it runs an
     * update and adds no second active row for the pair.
     */
    @Synchronized
    fun recordEdit(level: Int, item: Item3) {
        val db = dbHelper.writableDatabase
        val c = db.rawQuery(String.format(Locale.US, "SELECT * FROM edited WHERE level = $level AND ${EditedColumns.itemId} = '${item.itemIdValue}' AND ${EditedColumns.active} = 1 "), null)
        Log.d("JDOE", "c count -> ${c.count}")
        if (c.count == 0) {
            val values = ContentValues()
            values.put(EditedColumns.itemId, item.itemIdValue)
            values.put(EditedColumns.categoryId, item.categoryId)
            values.put(EditedColumns.word, item.content)
            values.put(EditedColumns.level, level)
            values.put(EditedColumns.updateAt, System.currentTimeMillis())
            values.put(EditedColumns.itemType, item.mimetypeId)
            db.insert("edited", null, values)
        } else {
            val values = ContentValues()
            values.put(EditedColumns.level, level)
            db.update("edited", values, EditedColumns.level + " = $level" + " AND " + EditedColumns.itemId + "=" + item.itemIdValue, null)
        }

        // The cursor is closed on both paths, after the insert or the update.
        c.close()
    }

    /**
     * The order matters: the placeholders go in before upgradeVer62, which skips bookmark rows
     * whose item id matches a placeholder id, so each list keeps one placeholder. The update_at
     * index serves the ORDER BY update_at DESC reads.
     */
    @Synchronized
    fun createEditedTable(db: SQLiteDatabase) {
        val s = "CREATE TABLE edited ( " +
                EditedColumns.id + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                EditedColumns.itemId + " INTEGER, " +
                EditedColumns.categoryId + " INTEGER, " +
                EditedColumns.level + " INTEGER, " +
                EditedColumns.word + " TEXT, " +
                EditedColumns.updateAt + " INTEGER, " +
                EditedColumns.display + " TEXT, " +
                EditedColumns.itemType + " INTEGER, " +
                EditedColumns.active + " INTEGER DEFAULT 1" +
                ");"
        db.execSQL(s)
        db.execSQL("CREATE INDEX index_edited_items_update_at on edited(update_at)")

        insertFavorites(db)
        insertWrongAnswers(db)

        upgradeVer62(db)
    }

    /**
     * Same steps as createEditedTable, but the table has no active column until addActiveColumn
     * runs.
     */
    @Synchronized
    fun createEditedTableLegacy(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE edited ( " +
                EditedColumns.id + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                EditedColumns.itemId + " INTEGER, " +
                EditedColumns.categoryId + " INTEGER, " +
                EditedColumns.level + " INTEGER, " +
                EditedColumns.word + " TEXT, " +
                EditedColumns.updateAt + " INTEGER, " +
                EditedColumns.display + " TEXT, " +
                EditedColumns.itemType + " INTEGER " +
                ");")
        db.execSQL("CREATE INDEX index_edited_items_update_at on edited(update_at)")

        insertFavorites(db)
        insertWrongAnswers(db)

        upgradeVer62(db)
    }

    /**
     * An empty where clause removes every row, placeholders included, with no level or active
     * filter.
     */
    @Synchronized
    fun deleteAll(): Int {
        val db = dbHelper.writableDatabase
        return db.delete("edited", "", null)
    }

    /**
     * Only a row still at active = 1 changes, so a row already deactivated keeps its first
     * deactivation time. Returns the number of rows changed, which is 0 when no active row
     * matches.
     */
    @Synchronized
    fun markUpdated(level: Int, itemId: Int): Int {
        val db = dbHelper.writableDatabase
        val values = ContentValues()
        // active holds 1 while the row is active, otherwise the time it was deactivated
        values.put(EditedColumns.active, System.currentTimeMillis())
        return db.update("edited", values, EditedColumns.level + " = " + level + " AND " + EditedColumns.itemId + "=" + itemId + " AND " + EditedColumns.active + "=1", null)
    }

    /**
     * Deactivates every active row of the level, the placeholder included. For the favorite or
     * wrong level it then inserts a fresh placeholder unless skipPlaceholderItems is set; other
     * levels get none. The returned count covers only the deactivated rows, not the insert.
     */
    @Synchronized
    fun resetLevel(level: Int): Int {
        val db = dbHelper.writableDatabase
        val values = ContentValues()
        values.put(EditedColumns.active, System.currentTimeMillis())
        val r = db.update("edited", values, EditedColumns.level + " = " + level + " AND " + EditedColumns.active + "=1", null)

        if(level == Level.favoriteLevel){
            if(!AppManager.instance.constants.skipPlaceholderItems) {
                insertFavorites(db)
            }
        } else if (level == Level.wrongLevel) {
            if(!AppManager.instance.constants.skipPlaceholderItems) {
                insertWrongAnswers(db)
            }
        }
        return r
    }

    /**
     * BETWEEN includes both ends. With predate 1000 and nextDate 2000, a row with update_at 1500
     * counts when active is 1 or 2500, but not when active is 1800, because it was deactivated
     * inside the range. The caller reads the count from column 0 and closes the cursor.
     */
    @Synchronized
    fun countByLevelAndDate(predate: Long, nextDate: Long, leveltype: Int): Cursor {
        val db = dbHelper.readableDatabase
        val query = String.format(Locale.US, "SELECT count(*) FROM edited WHERE " +
                EditedColumns.level + " = " + leveltype +
                " AND " + EditedColumns.updateAt +
                " BETWEEN " + predate + " AND " + nextDate +
                " AND (${EditedColumns.active} >= $nextDate OR ${EditedColumns.active} = 1) ")
        return db.rawQuery(query, null)
    }

    /**
     * Rows whose stage is 'dummy' are left out of this count only. The by-mode and by-stage counts
     * do not filter them.
     */
    @Synchronized
    fun countHistoryByDate(predate: Long, nextDate: Long): Cursor {
        val db = dbHelper.readableDatabase
        val query = String.format(Locale.US, "SELECT count(*) FROM history WHERE " +
                "update_at" +
                " BETWEEN " + predate + " AND " + nextDate + " AND " + "stage" + " != 'dummy'")
        return db.rawQuery(query, null)
    }

    /**
     * mode is bound as a parameter, and the range ends are written straight into the SQL.
     */
    @Synchronized
    fun countHistoryByMode(predate:Long, nextDate:Long, mode: String): Cursor {
        val db = dbHelper.readableDatabase
        val query = String.format(Locale.US, "SELECT count(*) FROM history WHERE " +
                "mode" + " = ? AND " +
                "update_at" + " BETWEEN " + predate + " AND " + nextDate + " ")
        return db.rawQuery(query, arrayOf(mode))
    }

    /**
     * Same date and active rule as countByLevelAndDate, applied to the learnlevel table.
     */
    @Synchronized
    fun countLearnLevelByDate(predate: Long, nextDate: Long, learntype: Int): Cursor {
        val db = dbHelper.readableDatabase
        val query = String.format(Locale.US,"SELECT count(*) FROM learnlevel WHERE  " +
                "level" + " = " + learntype +
                " AND " + "update_at" +
                " BETWEEN " + predate + " AND " + nextDate +
                " AND (active >= $nextDate OR active = 1)")
        return db.rawQuery(query, null)
    }

    /**
     * The stage value is bound as a parameter, and the range includes both ends.
     */
    @Synchronized
    fun countHistoryByStage(predate: Long, nextDate: Long, stagemode: String): Cursor {
        val db = dbHelper.readableDatabase
        val query = String.format(Locale.US,"SELECT count(*) FROM history WHERE " +
                "stage" + " = ?" +
                " AND " + "update_at" +
                " BETWEEN " + predate + " AND " + nextDate)
        return db.rawQuery(query, arrayOf(stagemode))
    }

    /**
     * Without DISTINCT, an item recorded several times in the range comes back once per history
     * row.
     */
    @Synchronized
    fun queryItemIdsByStage(predate: Long, nextDate: Long, stagemode: String): Cursor {
        val db = dbHelper.readableDatabase
        val query = String.format(Locale.US,"SELECT item_id, word FROM history WHERE " +
                " stage = ?" +
                " AND update_at" +
                " BETWEEN $predate AND $nextDate")
        return db.rawQuery(query, arrayOf(stagemode))
    }

    /**
     * The placeholder gets no category_id, so queryWithCategory and queryRandom, which need a
     * non-null category, leave it out. queryByLevel, queryPage and existsInLevel still return it.
     */
    @Synchronized
    fun insertFavorites(db: SQLiteDatabase) {
        val values = ContentValues()
        values.put(EditedColumns.itemId, AppManager.instance.constants.getFavoriteItemId())
        values.put(EditedColumns.word, "favorite")
        values.put(EditedColumns.level, Level.favoriteLevel)
        values.put(EditedColumns.itemType, 1)
        values.put(EditedColumns.updateAt, fixedTimestamp)
        db.insert("edited", null, values)
    }

    /**
     * Built the same way as the favorite placeholder but at the wrong level, so it is also missing
     * from category-filtered reads.
     */
    @Synchronized
    fun insertWrongAnswers(db: SQLiteDatabase) {
        val values = ContentValues()
        values.put(EditedColumns.itemId, AppManager.instance.constants.getWrongItemId())
        values.put(EditedColumns.word, "wrong answer")
        values.put(EditedColumns.level, Level.wrongLevel)
        values.put(EditedColumns.itemType, 1)
        values.put(EditedColumns.updateAt, fixedTimestamp)
        db.insert("edited", null, values)
    }

    /**
     * Returns active rows of the level, newest update_at first.
     */
    @Synchronized
    fun queryByLevel(level: Int): Cursor {
        val db = dbHelper.readableDatabase
        val query = String.format(Locale.US, "SELECT * FROM edited WHERE " + EditedColumns.level + " = " + level + " AND ${EditedColumns.active} = 1 ORDER BY " + EditedColumns.updateAt + " DESC")
        return db.rawQuery(query, null)
    }

    /**
     * item_id breaks ties among rows with the same update_at, so OFFSET paging returns a fixed
     * order. For example, limit 20 with offset 40 yields rows 41 to 60 of that order.
     */
    @Synchronized
    fun queryPage(level: Int, limit: Int, offset: Int): Cursor {
        val db = dbHelper.readableDatabase
        val query = String.format(Locale.US, """
                SELECT *
                FROM edited
                WHERE 
                    ${EditedColumns.level} = ${level}
                    AND ${EditedColumns.activeColumn} = 1
                ORDER BY 
                    ${EditedColumns.updateAt} DESC,
                    ${EditedColumns.itemId}
                LIMIT $limit
                OFFSET $offset
            """.trimIndent())
        return db.rawQuery(query, null)
    }

    /**
     * Returns true when at least one active row links the item to the level. The result depends
     * only on the row count, so the ORDER BY does not change it.
     */
    @Synchronized
    fun existsInLevel(itemId: Int, level: Int): Boolean{
        val db = dbHelper.readableDatabase
        val query = String.format(Locale.US, "SELECT * FROM edited WHERE ${EditedColumns.level} = $level and ${EditedColumns.itemId} = $itemId and ${EditedColumns.active} = 1 ORDER BY " + EditedColumns.updateAt + " DESC")
        val c = db.rawQuery(query, null)
        c.moveToFirst()
        val exists = c.count > 0
        c.close()
        return exists
    }

    /**
     * Rows copied by upgradeVer62 and the placeholders have no category_id, so this returns only
     * rows whose category was set, as recordEdit does.
     */
    @Synchronized
    fun queryWithCategory(level: Int): Cursor {
        val db = dbHelper.readableDatabase
        val query = String.format(Locale.US, "SELECT * FROM edited WHERE " + EditedColumns.level + " = " + level + " AND ${EditedColumns.categoryId} is not null AND ${EditedColumns.active} = 1 ORDER BY " + EditedColumns.updateAt + " DESC")
        return db.rawQuery(query, null)
    }

    /**
     * LIMIT 1 has no ORDER BY, so if several active rows match, which one comes back is not fixed.
     */
    @Synchronized
    fun queryItem(level: Int, itemId: Int): Cursor {
        val db = dbHelper.readableDatabase
        val query = String.format(Locale.US, "SELECT * FROM edited WHERE " + EditedColumns.level + " = " + level + " AND ${EditedColumns.itemId} = '${itemId}' AND ${EditedColumns.active} = 1 LIMIT 1")
        return db.rawQuery(query, null)
    }

    /**
     * Joins active learnlevel rows with active, categorised favorites, then DISTINCT drops rows
     * equal in all four columns, such as the same item at the same level in both tables. RANDOM()
     * ordering with the limit picks a sample that changes from call to call.
     */
    @Synchronized
    fun queryRandom(limit: Int): Cursor {
        val db = dbHelper.readableDatabase
        val query = String.format(Locale.US, "SELECT  DISTINCT * FROM \n" +
                "(SELECT item_id, category_id, level, word FROM learnlevel WHERE active = 1\n" +
                "UNION ALL\n" +
                "SELECT ${EditedColumns.itemId}, ${EditedColumns.categoryId}, ${EditedColumns.level}, ${EditedColumns.word} FROM edited WHERE ${EditedColumns.categoryId} IS NOT NULL AND ${EditedColumns.level} = ${Level.favoriteLevel} AND ${EditedColumns.active} = 1) \n" +
                "ORDER BY RANDOM() LIMIT $limit")

        return db.rawQuery(query, null)
    }

    /**
     * Removes the placeholder rows of both lists, active or not, matched only by update_at equal
     * to fixedTimestamp.
     */
    @Synchronized
    fun deleteByUpdateDate(): Int {
        val db = dbHelper.writableDatabase
        return db.delete("edited", EditedColumns.updateAt + " = " + fixedTimestamp, null)
    }


    /**
     * Copies the bookmark helper's folder into level 5 and the wrong-answer helper's folder into
     * level 6, each stamped with the current time. category_id is left null and active takes its
     * default when the column exists. Both cursors are closed after their loops.
     */
    @Synchronized
    fun upgradeVer62(db: SQLiteDatabase) {
        CLog.d("EditedItems upgradeVer6()")

        val favoriteHelper = BookmarkDBHelper.getInstance()
        val favoriteFolderId = favoriteHelper.favoriteFolderId
        val favoriteCursor = favoriteHelper.queryBookmarks(favoriteFolderId.toInt())
        CLog.d("upgradeVer6() Favorite count : " + favoriteCursor.count)
        while (favoriteCursor.moveToNext()) {
            val itemid = favoriteCursor.getInt(favoriteCursor.getColumnIndex("item_id"))
            val word = favoriteCursor.getString(favoriteCursor.getColumnIndex("word"))
            val itemType = favoriteCursor.getInt(favoriteCursor.getColumnIndex("item_type"))
            // The placeholder id is skipped because the creation methods insert that row just
            // before calling this.
            if (itemid == AppManager.instance.constants.getFavoriteItemId()) continue
            val editedValues = ContentValues()
            editedValues.put(EditedColumns.itemId, itemid)
            editedValues.put(EditedColumns.word, word)
            editedValues.put(EditedColumns.level, Level.favoriteLevel)
            editedValues.put(EditedColumns.itemType, itemType)
            editedValues.put(EditedColumns.updateAt, System.currentTimeMillis())
            db.insert("edited", null, editedValues)
        }
        favoriteCursor.close()

        val wrongDBHelper = WrongDBHelper.getInstance()
        val wrongId = wrongDBHelper.favoriteFolderId
        val wrongCursor = wrongDBHelper.queryBookmarks(wrongId.toInt())
        CLog.d("upgradeVer6() Wrong count : " + wrongCursor.count)
        while (wrongCursor.moveToNext()) {
            val itemid = wrongCursor.getInt(wrongCursor.getColumnIndex("item_id"))
            val word = wrongCursor.getString(wrongCursor.getColumnIndex("word"))
            val itemType = wrongCursor.getInt(wrongCursor.getColumnIndex("item_type"))
            // Same skip for the wrong-answer placeholder, so the level keeps one placeholder row.
            if (itemid == AppManager.instance.constants.getWrongItemId()) continue
            val editedValues = ContentValues()
            editedValues.put(EditedColumns.itemId, itemid)
            editedValues.put(EditedColumns.word, word)
            editedValues.put(EditedColumns.level, Level.wrongLevel)
            editedValues.put(EditedColumns.itemType, itemType)
            editedValues.put(EditedColumns.updateAt, System.currentTimeMillis())
            db.insert("edited", null, editedValues)
        }
        wrongCursor.close()
    }
}
