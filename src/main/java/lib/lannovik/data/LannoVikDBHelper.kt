/*
 * Lazily created singleton that gives access to the bundled content SQLite database. getDatabase
 * is behind every query: it reuses the cached open handle, and otherwise installs the asset when
 * the file is missing or the saved level is older, then opens the file and caches it. The query
 * methods read mostly from item_rows and categories. The card order is read from the alphabet
 * setting on each call, and several queries use LannoVikItemManger.currentCategoryId, so their
 * results depend on that state at call time. Returned cursors belong to the caller and must be
 * closed; the private helpers close their own with use.
 */
package lib.lannovik.data

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.lannovik.AppManager
import lib.lannovik.data.data3.Category3
import lib.lannovik.data.data3.CategoryType
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.SettingDataManager

/**
 * The bundled content database (asset Constants.sourceName), copied to the databases folder when
 * LANNOVIK_DB_VER is below Constants.currentLevel, and opened read-write (skip flags are written).
 * Tables: items, categories, category_types, mimetypes, infobox_types, conju, origin; views
 * item_rows (an item with its category columns) and mapping (src/main/assets-src/content.sql).
 */
class LannoVikDBHelper private constructor(private val context: Context) {

    /**
     * Which way getAdjacentItemCursor steps through the card order.
     */
    enum class Direction { NEXT, PREV }

    companion object {
        private const val VERSION_KEY = "LANNOVIK_DB_VER"
        private var instance: LannoVikDBHelper? = null

        /**
         * Synchronized, so concurrent first calls create only one helper.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): LannoVikDBHelper =
            instance ?: LannoVikDBHelper(BaseApplication2.getAppContext()).also { instance = it }
    }

    /**
     * The cached open handle; installDatabase sets it to null so the next getDatabase opens the
     * new copy.
     */
    private var db: SQLiteDatabase? = null

    private val sourceName: String get() = AppManager.mConstants.sourceName

    /** Copies the asset over the installed file and records its level under LANNOVIK_DB_VER. */
    @Synchronized
    fun installDatabase() {
        // The open handle is closed before its file is overwritten; any caller still holding it
        // now has a closed database.
        db?.close()
        db = null
        val file = context.getDatabasePath(sourceName)
        file.parentFile?.mkdirs()
        // use closes both streams even if the copy throws; the level is then not recorded, so the
        // next getDatabase tries to install again.
        context.assets.open(sourceName).use { input -> file.outputStream().use { input.copyTo(it) } }
        SharedPreferenceManager.putInt(VERSION_KEY, AppManager.mConstants.currentLevel)
    }

    @Synchronized
    fun getDatabase(): SQLiteDatabase {
        db?.takeIf { it.isOpen }?.let { return it }
        val file = context.getDatabasePath(sourceName)
        // A missing key reads as -1, so a first run always installs. Example: saved level 3 and
        // currentLevel 4 means a reinstall, which also discards the skip flags written to the old
        // copy.
        if (!file.exists() || SharedPreferenceManager.getInt(VERSION_KEY, -1) < AppManager.mConstants.currentLevel) {
            installDatabase()
        }
        // Opened read-write because skip_flag is updated in this copy.
        return SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).also { db = it }
    }

    /**
     * Returns false instead of throwing when installing or opening fails.
     */
    fun isDatabaseReady(): Boolean = runCatching { getDatabase().isOpen }.getOrDefault(false)

    /** Puts the shipped content back (skip flags included). */
    @Synchronized
    fun resetDatabase(database: SQLiteDatabase) {
        // For this helper's own handle the whole file is replaced and that handle is closed; for
        // any other database only the skip flags are cleared.
        if (database == db) installDatabase() else database.execSQL("UPDATE items SET skip_flag = 0")
    }

    fun hasData(): Boolean = count("SELECT COUNT(*) FROM items") > 0

    /**
     * Each argument is bound as its toString text, in the order its placeholder appears in the
     * SQL.
     */
    private fun query(sql: String, vararg args: Any): Cursor =
        getDatabase().rawQuery(sql, args.map { it.toString() }.toTypedArray())

    /**
     * Returns 0 when the query gives no row.
     */
    private fun count(sql: String, vararg args: Any): Int = query(sql, *args).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    /** The card order: alphabetical when the user chose it, otherwise the content order. */
    private val order: String get() = if (SettingDataManager.isAlphabetOrder) "abc_pos" else "pos"

    /**
     * One placeholder per category, e.g. three categories give "?,?,?", and their ids are bound in
     * the same order.
     */
    private fun ids(categories: List<Category3>) = categories.joinToString(",") { "?" }

    /**
     * Finds the neighbour by sort key: for NEXT, a larger key, or an equal key with a larger
     * item_id, taken in ascending order with LIMIT 1. Example: from pos 5, item_id 40, the next
     * row has pos above 5, or pos 5 and item_id above 40. Skipped items are passed over, and the
     * cursor is empty at either end of the category.
     */
    fun getAdjacentItemCursor(direction: Direction, item: Item3): Cursor {
        // The order is read once, so the key below and the SQL use the same column even if the
        // setting changes during the call.
        val o = order
        val next = direction == Direction.NEXT
        // The key must come from the same column as the ORDER BY: abcPos for alphabetical order,
        // pos otherwise.
        val key = if (o == "abc_pos") item.abcPos else item.pos
        return query(
            "SELECT * FROM item_rows WHERE category_id = ? AND skip_flag = 0 AND ($o ${if (next) ">" else "<"} ? " +
                    "OR ($o = ? AND item_id ${if (next) ">" else "<"} ?)) ORDER BY $o ${if (next) "ASC" else "DESC"}, " +
                    "item_id ${if (next) "ASC" else "DESC"} LIMIT 1",
            item.categoryId, key, key, item.itemId
        )
    }

    /**
     * item_id as the second sort key gives ties in the order column a fixed order, so pages
     * neither overlap nor skip rows; e.g. limit 20 with offset 40 returns rows 41 to 60.
     */
    fun queryItemsByCategoryPaged(categoryId: Int, limit: Int, offset: Int): Cursor =
        query("SELECT * FROM item_rows WHERE category_id = ? ORDER BY $order, item_id LIMIT ? OFFSET ?", categoryId, limit, offset)

    fun queryItemsByCategory(categoryId: Int, limit: Int): Cursor = queryItemsByCategoryPaged(categoryId, limit, 0)

    fun queryCategoryItems(categoryId: Int): Cursor =
        query("SELECT * FROM item_rows WHERE category_id = ? ORDER BY $order, item_id", categoryId)

    /** The first item of the category still to study, or its first item when all are skipped. */
    fun queryCategoryStartItem(categoryId: Int): Cursor =
        query("SELECT * FROM item_rows WHERE category_id = ? ORDER BY skip_flag, $order, item_id LIMIT 1", categoryId)

    /**
     * Returns -1 when the category has no items.
     */
    fun getCategoryStartPosition(categoryId: Int): Int =
        queryCategoryStartItem(categoryId).use { if (it.moveToFirst()) it.getInt(it.getColumnIndexOrThrow("item_id")) else -1 }

    fun queryFirstItemInCategory(categoryId: Int): Cursor =
        query("SELECT * FROM item_rows WHERE category_id = ? ORDER BY $order, item_id LIMIT 1", categoryId)

    /**
     * The last item in the current card order, or -1 for an empty category.
     */
    fun getLastItemId(categoryId: Int): Int =
        query("SELECT item_id FROM item_rows WHERE category_id = ? ORDER BY $order DESC, item_id DESC LIMIT 1", categoryId)
            .use { if (it.moveToFirst()) it.getInt(0) else -1 }

    fun getCategoryItemCount(categoryId: Int): Int = count("SELECT COUNT(*) FROM items WHERE category_id = ?", categoryId)

    /**
     * Counts the items of every category whose category_type is typeId.
     */
    fun getTypeItemCount(typeId: Int): Int =
        count("SELECT COUNT(*) FROM items i JOIN categories c ON c.category_id = i.category_id WHERE c.category_type = ?", typeId)

    /**
     * Always matches on pos, whatever the alphabet setting; returns -1 when no item is at that
     * pos.
     */
    fun getItemIdAtPosition(pos: Int, categoryId: Int): Int =
        query("SELECT item_id FROM item_rows WHERE category_id = ? AND pos = ?", categoryId, pos)
            .use { if (it.moveToFirst()) it.getInt(0) else -1 }

    fun queryItemInCategory(categoryId: Int, itemId: Int): Cursor =
        query("SELECT * FROM item_rows WHERE category_id = ? AND item_id = ?", categoryId, itemId)

    fun queryItemById(itemId: Int): Cursor = query("SELECT * FROM item_rows WHERE item_id = ?", itemId)

    /**
     * Looks up new_item_id in mapping to get the list_item_id, then returns that item.
     */
    fun queryItemByNewId(newItemId: Int): Cursor =
        query("SELECT * FROM item_rows WHERE item_id = (SELECT list_item_id FROM mapping WHERE new_item_id = ?)", newItemId)

    /**
     * Content order across all categories; the alphabet setting is not used here.
     */
    fun queryFirstItem(): Cursor = query("SELECT * FROM item_rows ORDER BY category_pos, pos, item_id LIMIT 1")

    fun queryAllItems(): Cursor = query("SELECT * FROM item_rows ORDER BY category_pos, pos, item_id")

    /** The item at position + offset (0-based) of the current category. */
    fun queryItemAtPosition(position: Int, offset: Int): Cursor =
        query("SELECT * FROM item_rows WHERE category_id = ? ORDER BY $order, item_id LIMIT 1 OFFSET ?",
            LannoVikItemManger.currentCategoryId, position + offset)

    /** count items of the current category from a card position on (Item3.getAbcPosValue: the position in the card order). */
    fun queryItemRange(startPosition: Int, count: Int): Cursor {
        val o = order
        // Filters on the order column's value, not on a row offset as queryItemAtPosition does,
        // and uses the same column in WHERE and ORDER BY.
        return query("SELECT * FROM item_rows WHERE category_id = ? AND $o >= ? ORDER BY $o, item_id LIMIT ?",
            LannoVikItemManger.currentCategoryId, startPosition, count)
    }

    fun queryAllSimpleItems(): Cursor = queryCategoryItems(LannoVikItemManger.currentCategoryId)

    /** Random other items of the item's kind (mimetype), e.g. the wrong choices of a quiz. */
    fun queryItemsExcept(exceptItem: Item3, count: Int): Cursor =
        query("SELECT * FROM item_rows WHERE mimetype_id = ? AND item_id <> ? ORDER BY RANDOM() LIMIT ?",
            exceptItem.mimetypeId, exceptItem.itemId, count)

    /**
     * The ids are spread after categoryId, so each value lands in its own placeholder of the IN
     * list.
     */
    fun queryContentsByIds(categoryId: Int, ids: ArrayList<Int>): Cursor =
        query("SELECT item_id, category_id, content FROM item_rows WHERE category_id = ? AND item_id IN (${ids.joinToString(",") { "?" }})",
            categoryId, *ids.toTypedArray())

    /**
     * The category ids fill the IN placeholders first, and the limit comes last, matching the
     * order of the placeholders in the SQL.
     */
    fun queryContentsByCategories(categories: ArrayList<Category3>, limit: Int): Cursor =
        query("SELECT item_id, category_id, content FROM item_rows WHERE category_id IN (${ids(categories)}) ORDER BY RANDOM() LIMIT ?",
            *categories.map { it.id }.toTypedArray(), limit)

    fun queryIdsByCategories(categories: ArrayList<Category3>, limit: Int): Cursor =
        query("SELECT item_id FROM item_rows WHERE category_id IN (${ids(categories)}) ORDER BY RANDOM() LIMIT ?",
            *categories.map { it.id }.toTypedArray(), limit)

    /** Words whose text starts with the keyword, then items whose text or data contain it. */
    fun searchItems(keyword: String, listCount: Int): Cursor =
        query("SELECT * FROM item_rows WHERE content LIKE ? || '%' OR content LIKE '%' || ? || '%' OR data LIKE '%' || ? || '%' " +
                "ORDER BY (content LIKE ? || '%') DESC, length(content), item_id LIMIT ?", keyword, keyword, keyword, keyword, listCount)

    /** Only the item text, from its start. */
    fun searchItemsFast(keyword: String, listCount: Int): Cursor =
        query("SELECT * FROM item_rows WHERE content LIKE ? || '%' ORDER BY length(content), item_id LIMIT ?", keyword, listCount)

    /**
     * The keyword goes into a LIKE pattern, so any % or _ in it acts as a wildcard.
     */
    fun containsKeyword(keyword: String): Boolean =
        count("SELECT COUNT(*) FROM items WHERE content LIKE '%' || ? || '%'", keyword) > 0

    /**
     * Adds each category's item count as category_count, computed by a subquery for every row.
     */
    private val categoryColumns = "c.*, (SELECT COUNT(*) FROM items i WHERE i.category_id = c.category_id) AS category_count"

    /** selection: the ids as saved by DataManager ("100, 800"), kept in that order. */
    fun querySelectedCategories(selection: String): Cursor? {
        // Turns "100, 800" into "100,800". Wrapping both the list and each id in commas means 10
        // does not match 100, and ordering by the same instr position keeps the saved order: in
        // ",100,800," id 100 is found at 1 and id 800 at 5. An id listed twice still gives one
        // row, and an empty selection matches none.
        val list = selection.split(",").map { it.trim() }.filter { it.isNotEmpty() }.joinToString(",")
        return query("SELECT $categoryColumns FROM categories c WHERE instr(',' || ? || ',', ',' || c.category_id || ',') > 0 " +
                "ORDER BY instr(',' || ? || ',', ',' || c.category_id || ',')", list, list)
    }

    fun queryAllCategories(): Cursor = query("SELECT $categoryColumns FROM categories c ORDER BY c.category_pos")

    /**
     * Reads every row into Category3 objects and closes the cursor.
     */
    fun getAllCategories(): List<Category3> = queryAllCategories().use { c ->
        ArrayList<Category3>().apply { while (c.moveToNext()) add(Category3(c)) }
    }

    /**
     * BETWEEN includes both start and end.
     */
    fun queryIdTitlePairs(start: Int, end: Int): Cursor? =
        query("SELECT category_id AS id, category_title AS title FROM categories WHERE category_id BETWEEN ? AND ? ORDER BY category_pos", start, end)

    fun queryCategoryTypes(): Cursor = query("SELECT type_id, type_name FROM category_types ORDER BY type_pos")

    fun getCategoryType(categoryTypeId: Int): CategoryType =
        query("SELECT type_id, type_name FROM category_types WHERE type_id = ?", categoryTypeId).use {
            // An unknown type id gives a CategoryType with an empty title instead of null or an
            // exception.
            if (it.moveToFirst()) CategoryType(it.getInt(0), it.getString(1)) else CategoryType(categoryTypeId, "")
        }

    /** Every type (rowType 0), each followed by its categories (rowType 1) when it is the expanded one. */
    fun queryFlattenedCategories(expandedTypeId: Int): Cursor =
        query("SELECT t.type_id AS typeId, t.type_name AS title, t.type_pos AS typePos, 0 AS rowType, NULL AS categoryId, " +
                "NULL AS catPos, NULL AS cnt, NULL AS isDefault, NULL AS icon, NULL AS description FROM category_types t " +
                "UNION ALL SELECT t.type_id, c.category_title, t.type_pos, 1, c.category_id, c.category_pos, " +
                "(SELECT COUNT(*) FROM items i WHERE i.category_id = c.category_id), c.category_default, c.category_icon, " +
                "c.category_description FROM categories c JOIN category_types t ON t.type_id = c.category_type WHERE t.type_id = ? " +
                "ORDER BY typePos, rowType, catPos", expandedTypeId)

    fun queryInfoboxTypes(): Cursor = query("SELECT id, reference, app_language FROM infobox_types")

    fun queryMimeTypes(): Cursor = query("SELECT id, type FROM mimetypes")

    fun queryOriginData(id: Int): Cursor = query("SELECT id, part, era, mean FROM origin WHERE id = ?", id)

    fun queryConjuData(id: Int): Cursor = query("SELECT id, verb, data FROM conju WHERE id = ?", id)
}
