/*
 * Serves item ids, words and counts from the user database and picks a store by level: levels
 * below 5 read learnLevelItems, and higher levels read editedItems. It is a singleton holding one
 * UserDBHelper and one shared itemIds list. loadItemIds fills that list, and getItemIds loads it
 * lazily. Most methods are synchronized on the object, and each opens a cursor, reads it and
 * closes it before returning.
 */
package lib.lannovik.data.user

import android.annotation.SuppressLint
import android.database.Cursor
import lib.page.core.util.EventLogger
import lib.lannovik.category.CategoryItem
import lib.lannovik.data.data3.Item3
import lib.lannovik.learnstatistics.itemIdAndWord
import java.util.Locale

@SuppressLint("Range")
object EditedDataManager {
    val dbHelper: UserDBHelper
    /**
     * Shared cache of ids for one level. loadItemIds rebuilds it in place and returns this same
     * list, so references returned earlier change too.
     */
    val itemIds = ArrayList<Int>()
        /**
         * Renames the JVM getter so it does not clash with the getItemIds method below, and Java
         * callers see itemIdsValue.
         */
        @JvmName("itemIdsValue") get

    init {
        dbHelper = UserDBHelper.getInstance()
    }

    /**
     * Holds one row from a random edited-item query. The word can change, while the ids and the
     * level are fixed at construction.
     */
    class ItemModel {
        val itemId: Int
        val categoryId: Int
        val level: Int
        var word: String

        constructor(itemId: Int, categoryId: Int, level: Int, word: String) {
            this.itemId = itemId
            this.categoryId = categoryId
            this.level = level
            this.word = word
        }
    }

    /**
     * Clears the cache before parsing, so a non-numeric levelSelection throws
     * NumberFormatException and leaves the cache empty. For example, "3" reads learnLevelItems
     * level 3 and "7" reads editedItems level 7.
     */
    @Synchronized
    fun loadItemIds(levelSelection: String): List<Int> {
        itemIds.clear()
        val level = levelSelection.toInt()
        val cursor: Cursor = if (level < 5) {
            dbHelper.learnLevelItems.queryLevel(level)
        } else {
            dbHelper.editedItems.queryByLevel(level)
        }

        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                val id = cursor.getInt(cursor.getColumnIndex("item_id"))
                itemIds.add(id)
            }
        }
        cursor.close()
        return itemIds
    }

    /**
     * Returns the new state. If the item is already in the favorite level, it goes to markUpdated
     * and the result is false. Otherwise recordEdit adds it and the result is true. Each branch
     * logs a matching event.
     */
    @Synchronized
    fun toggleFavorite(item: Item3): Boolean {
        val itemId = item.itemIdValue
        val cursor = dbHelper.editedItems.queryItem(EditedItems.Level.favoriteLevel, itemId)
        return if (cursor.count > 0) {
            dbHelper.editedItems.markUpdated(EditedItems.Level.favoriteLevel, itemId)
            EventLogger.sendEventLog("action_click_delete_favorite")
            cursor.close()
            false
        } else {
            dbHelper.editedItems.recordEdit(EditedItems.Level.favoriteLevel, item)
            EventLogger.sendEventLog("action_click_add_favorite")
            cursor.close()
            true
        }
    }

    fun resetEdits() {
        dbHelper.editedItems.deleteByUpdateDate()
    }

    @Synchronized
    fun saveItem(level: Int, item: Item3) {
        dbHelper.learnLevelItems.saveLevel(level, item)
    }

    /**
     * Returns true when the item was already in the wrong level and false when this call recorded
     * it, which is the reverse sense of toggleFavorite's result.
     */
    @Synchronized
    fun addIfAbsent(item: Item3): Boolean {
        val itemId = item.itemIdValue
        val cursor = dbHelper.editedItems.queryItem(EditedItems.Level.wrongLevel, itemId)
        return if (cursor.count > 0) {
            cursor.close()
            true
        } else {
            dbHelper.editedItems.recordEdit(EditedItems.Level.wrongLevel, item)
            cursor.close()
            false
        }
    }

    @Synchronized
    fun countItemInLevel(level: Int, itemId: Int): Int {
        return dbHelper.editedItems.markUpdated(level, itemId)
    }

    @Synchronized
    fun countLevel(level: Int): Int {
        return dbHelper.editedItems.resetLevel(level)
    }

    /**
     * removeItem below is an alias for this method, so both reach updateActiveTime in
     * learnLevelItems.
     */
    @Synchronized
    fun countItem(level: Int, itemId: Int): Int {
        return dbHelper.learnLevelItems.updateActiveTime(level, itemId)
    }

    fun removeItem(level: Int, itemId: Int): Int = countItem(level, itemId)

    /**
     * Alias for existsInLevel, so it follows the same split at level 5.
     */
    fun hasItem(level: Int, itemId: Int): Boolean = existsInLevel(level, itemId)

    /** Studies the list of this learn level. */
    fun setEditLevel(level: Int) = DataManager.setEditLevel(level.toString())

    /** The categories confirmed in the category dialog become the studied list (as setEditLevel makes a learn level the list). */
    fun setEditCategoryItem(category: CategoryItem) = DataManager.saveCategoryIds(category.categoryIds)

    @Synchronized
    fun countLevelItems(level: Int): Int {
        return dbHelper.learnLevelItems.updateActiveByLevel(level)
    }

    /**
     * Loads lazily: an empty cache calls loadItemIds with DataManager's edit levels, so a level
     * with no items is queried again on every call.
     */
    @Synchronized
    fun getItemIds(): List<Int> {
        if (itemIds.size == 0) {
            loadItemIds(DataManager.instance.getEditLevels())
        }
        return itemIds
    }

    /**
     * UNION drops duplicate rows, so a row that appears identically in edited and learnlevel
     * counts once. It also needs both tables to have the same number of columns. The ORDER BY has
     * no effect on the count.
     */
    @Synchronized
    fun countEditedRows(): Int {
        var count = 0
        val cursor: Cursor
        val sb = String.format(
            Locale.US,
            "SELECT * FROM edited UNION SELECT * FROM learnlevel ORDER BY " + EditedItems.EditedColumns.sortColumn() + " DESC"
        )
        cursor = dbHelper.readableDatabase.rawQuery(sb, null)
        if (cursor.count > 0) {
            count = cursor.count
        }
        cursor.close()
        return count
    }

    /**
     * Below level 5, the level is passed to learnLevelItems as a string. Otherwise editedItems
     * gets the int directly. Any matching row gives true.
     */
    @Synchronized
    fun existsInLevel(level: Int, itemId: Int): Boolean {
        val cursor = if (level < 5) {
            dbHelper.learnLevelItems.queryItemInLevels(level.toString(), itemId)
        } else {
            dbHelper.editedItems.queryItem(level, itemId)
        }
        val `is` = cursor.count > 0
        cursor.close()
        return `is`
    }

    @Synchronized
    fun isFavorite(itemId: Int): Boolean {
        // This existsInLevel takes the item id first, unlike queryItem, which takes the level
        // first.
        return dbHelper.editedItems.existsInLevel(itemId, EditedItems.Level.favoriteLevel)
    }

    @Synchronized
    fun countItemsAtLevel(level: Int): Int {
        val cursor = if (level < 5) {
            dbHelper.learnLevelItems.queryLevel(level)
        } else {
            dbHelper.editedItems.queryByLevel(level)
        }
        val count = cursor.count
        cursor.close()
        return count
    }

    @Synchronized
    fun getItemIdsAtLevel(level: Int): List<Int> {
        val cursor = if (level < 5) {
            dbHelper.learnLevelItems.queryLevel(level)
        } else {
            dbHelper.editedItems.queryByLevel(level)
        }
        val ids: MutableList<Int> = ArrayList()
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(cursor.getColumnIndex("item_id")))
        }
        cursor.close()
        return ids
    }

    /**
     * cursor.use closes the cursor even if reading throws. An empty page makes moveToFirst return
     * false, which yields an empty list.
     */
    @Synchronized
    fun getItemIdsPage(level: Int, limit: Int, offset: Int): List<Int> {
        val cursor = if (level < 5) {
            dbHelper.learnLevelItems.queryLevelPage(level, limit, offset)
        } else {
            dbHelper.editedItems.queryPage(level, limit, offset)
        }
        val ids = mutableListOf<Int>()
        cursor.use {
            if (it.moveToFirst()) {
                do {
                    val id = it.getInt(it.getColumnIndex("item_id"))
                    ids.add(id)
                } while (it.moveToNext())
            }
        }
        return ids
    }

    /**
     * Returns 0 when the level has no rows, and otherwise the item id from the first row. It uses
     * the same level split as loadItemIds.
     */
    @Synchronized
    fun getFirstItemId(levelSelection: String): Int {
        var itemId = 0
        val level = levelSelection.toInt()
        val cursor: Cursor = if (level < 5) {
            dbHelper.learnLevelItems.queryLevel(level)
        } else {
            dbHelper.editedItems.queryByLevel(level)
        }

        if (cursor.count > 0) {
            cursor.moveToFirst()
            itemId = cursor.getInt(cursor.getColumnIndex("item_id"))
        }
        cursor.close()
        return itemId
    }

    /**
     * Reads column 0 of the first row, so the query must return one aggregate row. An empty cursor
     * would make getInt throw.
     */
    @Synchronized
    fun countByModeBetween(predate: Long, nextDate: Long, mode: String): Int {
        val cursor = dbHelper.editedItems.countHistoryByMode(predate, nextDate, mode)
        cursor.moveToNext()
        val count = cursor.getInt(0)
        cursor.close()
        return count
    }

    /**
     * Same single-row read as countByModeBetween.
     */
    @Synchronized
    fun countBetween(predate: Long, nextDate: Long): Int {
        val cursor = dbHelper.editedItems.countHistoryByDate(predate, nextDate)
        cursor.moveToNext()
        val count = cursor.getInt(0)
        cursor.close()
        return count
    }

    /**
     * Walks every row, so if the item has several rows, the level of the last one wins. No rows
     * gives 0.
     */
    @Synchronized
    fun getLevelOfItem(itemId: Int): Int {
        val cursor = dbHelper.learnLevelItems.getItemCursor(itemId)
        var level = 0
        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                level = cursor.getInt(cursor.getColumnIndex("level"))
            }
        }
        cursor.close()
        return level
    }

    /**
     * Unlike getItemIdsAtLevel, this always reads learnLevelItems, whatever the level.
     */
    @Synchronized
    fun getItemIdsByLevel(level: Int): List<Int> {
        val cursor = dbHelper.learnLevelItems.queryLevel(level)
        val ids: MutableList<Int> = ArrayList()
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(cursor.getColumnIndex("item_id")))
        }
        cursor.close()
        return ids
    }

    /**
     * The word!! below throws NullPointerException for any row with a null word, which ends the
     * loop before the cursor is closed.
     */
    @Synchronized
    fun getItemModels(limit: Int): ArrayList<ItemModel> {
        val cursor = dbHelper.editedItems.queryRandom(limit)
        val models = ArrayList<ItemModel>()
        while (cursor.moveToNext()) {
            val itemId = cursor.getInt(cursor.getColumnIndex("item_id"))
            val categoryId = cursor.getInt(cursor.getColumnIndex("category_id"))
            val level = cursor.getInt(cursor.getColumnIndex("level"))
            val word = cursor.getString(cursor.getColumnIndex("word"))
            models.add(ItemModel(itemId, categoryId, level, word!!))
        }
        cursor.close()
        return models
    }

    /**
     * Same single-row read as countByModeBetween.
     */
    @Synchronized
    fun countByLearnType(predate: Long, nextDate: Long, learntype: Int): Int {
        val cursor = dbHelper.editedItems.countByLevelAndDate(predate, nextDate, learntype)
        cursor.moveToNext()
        val count = cursor.getInt(0)
        cursor.close()
        return count
    }

    /**
     * Same single-row read as countByModeBetween.
     */
    @Synchronized
    fun sumByLearnType(predate: Long, nextDate: Long, learntype: Int): Int {
        val cursor = dbHelper.editedItems.countLearnLevelByDate(predate, nextDate, learntype)
        cursor.moveToNext()
        val count = cursor.getInt(0)
        cursor.close()
        return count
    }

    /**
     * Same single-row read as countByModeBetween.
     */
    @Synchronized
    fun countByStage(predate: Long, nextDate: Long, stage: String): Int {
        val cursor = dbHelper.editedItems.countHistoryByStage(predate, nextDate, stage)
        cursor.moveToNext()
        val count = cursor.getInt(0)
        cursor.close()
        return count
    }

    /**
     * Reads by position, so the query must select the item id first and the word second.
     */
    @Synchronized
    fun getItemIdAndWords(predate: Long, nextDate: Long, stage: String): ArrayList<itemIdAndWord> {

        val cursor = dbHelper.editedItems.queryItemIdsByStage(predate, nextDate, stage)
        val itemIdAndWords = ArrayList<itemIdAndWord>()
        while (cursor.moveToNext()) {
            val itemId = cursor.getInt(0)
            val word = cursor.getString(1)
            itemIdAndWords.add(itemIdAndWord(itemId, word))
        }
        cursor.close()
        return itemIdAndWords
    }

    /**
     * A null cursor yields an empty list rather than an error.
     */
    @Synchronized
    fun getItemIdsInCategory(categoryId: Int, ids: ArrayList<Int>): ArrayList<Int> {
        val itemIdsInArray = ArrayList<Int>()
        val cursor: Cursor? = dbHelper.learnLevelItems.queryGroupedItemIds(categoryId, ids)
        if (cursor != null) {
            while (cursor.moveToNext()) {
                itemIdsInArray.add(cursor.getInt(cursor.getColumnIndex("item_id")))
            }
            cursor.close()
        }
        return itemIdsInArray
    }

    /**
     * Empties both stores but leaves the cached itemIds list as it is, so getItemIds keeps
     * returning the old ids until loadItemIds runs again.
     */
    fun clearAllTables() {
        val db = dbHelper
        db.editedItems.deleteAll()
        db.learnLevelItems.deleteAll()
    }

    /**
     * Builds one single-entry map per row and keeps row order and duplicates. For example, ids 4
     * and 9 give a list of two maps, {4=word} and {9=word}. The local list shadows the itemIds
     * field, so the cache is untouched. A null word throws at the !!.
     */
    @Synchronized
    fun getItemWordMaps(levelSelection: String): List<Map<Int, String>> {
        val itemIds = ArrayList<Map<Int, String>>()
        val level = levelSelection.toInt()
        val cursor: Cursor = if (level < 5) {
            dbHelper.learnLevelItems.queryLevel(level)
        } else {
            dbHelper.editedItems.queryByLevel(level)
        }

        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                val addItem: MutableMap<Int, String> = HashMap()
                val itemId = cursor.getInt(cursor.getColumnIndex("item_id"))
                val word = cursor.getString(cursor.getColumnIndex("word"))
                addItem[itemId] = word!!
                itemIds.add(addItem)
            }
        }
        cursor.close()
        return itemIds
    }
}
