/*
 * Stores each item's learning level in the learnlevel table and keeps the skip flag held by
 * LannoVikItemManger in step with level 3. saveLevel inserts or updates rows, and the query
 * methods hand back cursors that the caller must close. A row counts as current only while its
 * active column is 1. The update-active methods retire rows by writing a timestamp into that
 * column, so a later saveLevel inserts a fresh row. Level 4 is a query value that reads levels 1
 * and 2 together, and table creation seeds level 3 rows from the favorite-folder bookmarks of
 * DeleteDBHelper.
 */
package lib.lannovik.data.user

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.util.Locale
import lib.page.core.util.CLog
import lib.lannovik._deprecate.DeleteDBHelper
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3

@SuppressLint("Range")
class LearnLevelItems (private val dbHelper: UserDBHelper) {

    companion object

    @Synchronized
    fun createLearnLevelTable(db: SQLiteDatabase) {
        // active defaults to 1, so a newly inserted row is current unless something changes that
        // column.
        db.execSQL("CREATE TABLE " + LearnLevelColumns.tableName + " ( " +
                LearnLevelColumns.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                LearnLevelColumns.setColumn + " INTEGER, " +
                LearnLevelColumns.categoryIdColumn + " INTEGER, " +
                LearnLevelColumns.levelColumn + " INTEGER, " +
                LearnLevelColumns.wordColumn + " TEXT, " +
                LearnLevelColumns.updateAtColumn + " INTEGER, " +
                LearnLevelColumns.displayColumn + " TEXT, " +
                LearnLevelColumns.typeColumn + " INTEGER, " +
                LearnLevelColumns.activeColumn + " INTEGER DEFAULT 1);")
        // This index serves the ORDER BY update_at DESC used by the level queries.
        db.execSQL("CREATE INDEX index_item_id_update_at on ${LearnLevelColumns.tableName}(${LearnLevelColumns.updateAtColumn})")
        // Migration must run after the table exists, because it inserts into it through this same
        // db handle rather than through dbHelper.
        migrateFromDeleteDb(db)
    }

    @Synchronized
    fun deleteAll() : Int {
        //스킵된 아이템은 skip 값을 0 으로 초기화 필요하므로 해당 아이템을 찾아서 변경값 적용 필요 한다.

        queryLevel(3)?.let { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getInt(cursor.getColumnIndex(LearnLevelColumns.setColumn))

                LannoVikItemManger.updateSkipFlag(0, id);
            }
            cursor.close()
        }

        val db = dbHelper.writableDatabase
        // An empty where clause removes every row, retired ones included, and the return value is
        // the number of rows deleted.
        return db.delete(LearnLevelColumns.tableName, "", null);
    }


    @Synchronized
    fun addActiveColumn(db : SQLiteDatabase) {
        try {
            // Existing rows get the default of 1 and stay current. Any failure, such as the column
            // already existing, is only printed, so repeating the call is harmless.
            db.execSQL("ALTER TABLE ${LearnLevelColumns.tableName} ADD '${LearnLevelColumns.activeColumn}' INTEGER DEFAULT 1;")
        }catch(e : Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun saveLevel(level : Int, item : Item3) {
        val itemId = item.getItemIdValue();


        val db = dbHelper.writableDatabase
        val queryStatement: String = String.format(Locale.US, "SELECT * FROM %s WHERE %s = '%d' AND ${LearnLevelColumns.activeColumn} = 1", LearnLevelColumns.tableName, LearnLevelColumns.setColumn, itemId)
        val cursor: Cursor = db.rawQuery(queryStatement, null)
        // With no current row, a full row is inserted with the level and the time. Otherwise only
        // the level changes and update_at keeps the first save time. Example: saving level 2 and
        // then level 3 for item 7 leaves one active row at level 3 with the first timestamp.
        if (cursor.count == 0) {
            val contentValues = ContentValues()
            contentValues.put(LearnLevelColumns.setColumn, itemId)
            contentValues.put(LearnLevelColumns.categoryIdColumn, item.getCategoryId())
            contentValues.put(LearnLevelColumns.wordColumn, item.getContent())
            contentValues.put(LearnLevelColumns.levelColumn, level)
            contentValues.put(LearnLevelColumns.updateAtColumn, System.currentTimeMillis())
            contentValues.put(LearnLevelColumns.typeColumn, item.getMimetypeId())
            db.insert(LearnLevelColumns.tableName, null, contentValues)
        } else {
            val contentValues = ContentValues()
            contentValues.put(LearnLevelColumns.levelColumn, level)
            db.update(LearnLevelColumns.tableName, contentValues, "${LearnLevelColumns.setColumn}=$itemId AND ${LearnLevelColumns.activeColumn}=1", null)
        }

        cursor.close()

        // Level 3 marks the item as skipped in LannoVikItemManger; saving any other level clears
        // that flag.
        if(level == 3){
            LannoVikItemManger.updateSkipFlag(1, itemId.toInt());
        }else{
            LannoVikItemManger.updateSkipFlag(0, itemId.toInt())
        }
    }

    @Synchronized
    fun updateActiveTime(level : Int, itemId : Int) : Int {

        // Moving an item off level 3 clears its skip flag; the level argument is used only for
        // this check.
        if(level == 3){
            LannoVikItemManger.updateSkipFlag(0, itemId)
        }

        val db = dbHelper.writableDatabase
        val c = ContentValues().apply {
            // Writing the current time into active stops the row matching active=1, which drops it
            // from every active-filtered query. The return value is the number of rows retired,
            // and it is 0 when the item had no current row.
            put(LearnLevelColumns.activeColumn, System.currentTimeMillis())
        }
        return db.update(LearnLevelColumns.tableName, c, "${LearnLevelColumns.setColumn} = $itemId AND ${LearnLevelColumns.activeColumn}=1", null)
    }

    @Synchronized
    fun updateActiveByLevel(level : Int) : Int {
        // The level 3 rows are read before the update, because once they are retired they no
        // longer match active=1 and cannot be found.
        if(level == 3){
            queryLevel(level)?.let {
                while(it.moveToNext()){
                    val itemId = it.getInt(it.getColumnIndex(LearnLevelColumns.setColumn))

                    LannoVikItemManger.updateSkipFlag(0, itemId)
                }
                it.close()
            }
        }

        val db = dbHelper.writableDatabase
        val c = ContentValues().apply {
            put(LearnLevelColumns.activeColumn, System.currentTimeMillis())
        }
        // Every current row whose level equals the argument exactly is retired.
        return db.update(LearnLevelColumns.tableName, c, "${LearnLevelColumns.levelColumn} = ? AND ${LearnLevelColumns.activeColumn}=1", arrayOf("$level"))
    }


    @Synchronized
    fun isLevel3(itemId: Int): Boolean {
        // Returns true when the item has at least one current level 3 row; only the row count is
        // used.
        val db = dbHelper!!.readableDatabase
        val queryStatement: String = String.format(Locale.US,
                "SELECT * FROM %s WHERE item_id = " + itemId + " and level = 3 AND active=1 ORDER BY %s DESC", *arrayOf(LearnLevelColumns.tableName, LearnLevelColumns.updateAtColumn)
        )
        val cursor: Cursor = db.rawQuery(queryStatement, null)


        val cnt = cursor.count
        cursor.close()

        return (cnt > 0)
    }

    @Synchronized
    fun getItemCursor(itemId : Int): Cursor {
        // Returns at most one current row for the item.
        val db = dbHelper!!.readableDatabase
        val queryStatement: String = String.format(Locale.US,
                "SELECT * FROM %s WHERE %s = '%d' AND ${LearnLevelColumns.activeColumn} = 1 LIMIT 1", LearnLevelColumns.tableName, LearnLevelColumns.setColumn, itemId)
        val cursor: Cursor = db.rawQuery(queryStatement, null)

        return cursor
    }


    @Synchronized
    fun queryItemInLevels(levels : String, itemId : Int): Cursor {
        val db = dbHelper!!.readableDatabase
        // levels is pasted into IN (...) as given, so it must be a comma-separated list of numbers
        // such as "1,2".
        val queryStatement: String = String.format(Locale.US,
                "SELECT * FROM %s WHERE level IN (%s) AND %s = '%d' AND ${LearnLevelColumns.activeColumn}=1 LIMIT 1", LearnLevelColumns.tableName, levels, LearnLevelColumns.setColumn, itemId);
        val cursor: Cursor = db.rawQuery(queryStatement, null)

        return cursor
    }

    @Synchronized
    fun queryLevel(level: Int): Cursor {
        val db = dbHelper!!.readableDatabase
        /*
         *  level 4 : level 1, 2 를 함께 조회
         */
        val cursor: Cursor = if (level == 4) {
            val queryStatement = String.format(Locale.US,
                    "SELECT * FROM %s WHERE level IN (1, 2) AND ${LearnLevelColumns.activeColumn}=1 ORDER BY %s DESC", LearnLevelColumns.tableName, LearnLevelColumns.updateAtColumn)
            db.rawQuery(queryStatement, null)
        } else {
            val queryStatement = String.format(Locale.US,
                    "SELECT * FROM %s WHERE level = %d AND ${LearnLevelColumns.activeColumn}=1 ORDER BY %s DESC", LearnLevelColumns.tableName, level, LearnLevelColumns.updateAtColumn)
            db.rawQuery(queryStatement, null)
        }
        return cursor
    }
    @Synchronized
    fun queryLevelPage(level: Int ,limit : Int, offset : Int): Cursor {
        val db = dbHelper!!.readableDatabase
        val cursor: Cursor

        /*
         *  level 4 : level 1, 2 를 함께 조회
         */
        if (level == 4) {
            // item_id is a secondary sort so that rows sharing an update_at keep a fixed order
            // across pages. For example, limit 20 with offset 40 returns the third page of 20
            // rows.
            val queryStatement: String = String.format(Locale.US,
                    """
                        SELECT * 
                        FROM %s 
                        WHERE 
                            level IN (1, 2) 
                            AND ${LearnLevelColumns.activeColumn}=1 
                        ORDER BY 
                            %s DESC, 
                            item_id
                        LIMIT $limit
                        OFFSET $offset
                    """.trimIndent()
                    , LearnLevelColumns.tableName, LearnLevelColumns.updateAtColumn)

            cursor = db.rawQuery(queryStatement, null)
        } else {
            val q = String.format(Locale.US,
                    """
                        SELECT * 
                        FROM %s 
                        WHERE 
                            level = %d 
                            AND ${LearnLevelColumns.activeColumn}=1 
                        ORDER BY 
                            %s DESC, 
                            item_id
                        LIMIT $limit
                        OFFSET $offset
                    """.trimIndent()
                    , LearnLevelColumns.tableName, level, LearnLevelColumns.updateAtColumn)
            cursor = db.rawQuery(q, null)
        }
        return cursor
    }

    /*
        * 암기레벨 1,2 인 아이템 중 해당 카테고리에 속한 아이템 id 조회
     */
    @Synchronized
    fun queryGroupedItemIds(
            categoryId : Int
            , ids : ArrayList<*>
    ): Cursor? {
        val db = dbHelper!!.readableDatabase
        // Returns each matching item_id once, through GROUP BY. It picks those ids from the given
        // list that sit at level 1 or 2 in the category, with the ids joined by commas into the IN
        // list.
        val q =                     """SELECT item_id
FROM learnlevel 
WHERE item_id in (${ids.joinToString(",")}) AND (level=1 OR level=2) AND ${LearnLevelColumns.categoryIdColumn}=$categoryId
GROUP BY item_id;""".format()

        return db.rawQuery(String.format(Locale.US, q), null)
    }


    @Synchronized
    fun migrateFromDeleteDb(db: SQLiteDatabase) {
        CLog.d("LearnLevel upgradeVer1()")

        // Each favorite bookmark becomes a level 3 row holding its item_id, its word and the
        // current time; category and type are not set.
        DeleteDBHelper.getInstance().let { deleteDBHelper->
            deleteDBHelper.queryBookmarks(deleteDBHelper.favoriteFolderId).let {
                CLog.d("LearnLevel upgradeVer1() DeleteDb count : ${it.count}")
                while (it.moveToNext()){
                    val setId = it.getInt(it.getColumnIndex("item_id"))
                    val word = it.getString(it.getColumnIndex("word"))
                    val createdAt = it.getInt(it.getColumnIndex("created_at"))

                    val contentValues = ContentValues().apply {
                        put(LearnLevelColumns.setColumn, setId)
                        put(LearnLevelColumns.wordColumn, word)
                        put(LearnLevelColumns.levelColumn, 3)
                        put(LearnLevelColumns.updateAtColumn, System.currentTimeMillis())
                    }
                    db.insert(LearnLevelColumns.tableName, null, contentValues)
                }

                it.close()
            }
        }
    }

    /**
     * setColumn holds the item id. active is 1 for a current row and holds a timestamp once the
     * row is retired.
     */
    interface LearnLevelColumns {
        companion object {
            const val tableName = "learnlevel"
            const val idColumn = "_id"
            const val setColumn = "item_id" //세트 아이디
            const val levelColumn = "level"
            const val wordColumn = "word" //단어
            const val categoryIdColumn = "category_id"
            const val typeColumn = "item_type"
            const val updateAtColumn = "update_at"
            const val displayColumn = "display"
            const val activeColumn = "active"
        }
    }
}
