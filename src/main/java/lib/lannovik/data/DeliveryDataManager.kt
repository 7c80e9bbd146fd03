/*
 * Manages an encrypted SQLCipher database that ships in the app's assets. On first construction it
 * copies the bundled file into the app's databases folder when the version saved in shared
 * preferences is missing or older than the app's constant, then opens the file with a password.
 * Query methods splice their arguments into SQL, run it on the shared db handle, and flatten each
 * cursor row into a Hashtable of column name to non-blank string, closing the cursor as they go.
 * Content lookups join deliv_content to its category, unit and subject, and add per-category and
 * per-unit item counts. A lazily created companion instance is the entry point, and alias methods
 * forward to the query methods.
 */
package lib.lannovik.data

import android.database.Cursor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Hashtable
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.lannovik.AppManager
import lib.lannovik.overlay.OverlayData
import net.zetetic.database.sqlcipher.SQLiteDatabase

/**
 *  API 통해 받아온정보가 아니라, Local Database에 저장해둔 context에 의존하는 데이터를 설명하는 파일입니다.
 *
 */
class DeliveryDataManager {

    private val assetDirectory = "file:///android_asset/databases/"
    private val dataDirectory = "/data/data/${BaseApplication2.getAppContext().packageName}"
    /**
     * Assigned at the end of setupDatabase, which the constructor calls. If opening throws,
     * construction fails and no instance is cached.
     */
    lateinit var db: SQLiteDatabase
    /**
     * Read once at construction. It is compared with the stored DELIV_DB_VERSION to decide whether
     * the bundled file must be copied again.
     */
    private val version = AppManager.instance.constants.deliveryDbVersion

    /**
     * True only when some deliv_content row has a non-null date. Any exception, such as a missing
     * table or an uninitialized handle, yields false. isDailyMode and the companion's availability
     * check rely on this.
     */
    fun hasDeliveryContent(): Boolean {
        return try {
            db.rawQuery("SELECT * FROM deliv_content WHERE date IS NOT NULL LIMIT 1;", null).use { it.count > 0 }
        } catch (e: Exception) {
            false
        }
    }

    // constructor
    init {
        // The native library must load before setupDatabase opens the file. Because version is
        // declared above this block, it is already set when setupDatabase compares it.
        System.loadLibrary("sqlcipher")
        setupDatabase()
    }

    /**
     * A missing stored version falls back to -1, meaning the file was never copied, so the result
     * is false. Otherwise the stored version must be at least the bundled one. For example, stored
     * 3 and bundled 4 gives false, which triggers a fresh copy.
     */
    private fun isDatabaseUpToDate(): Boolean {
        CLog.d("version : $version")
        val currVer = SharedPreferenceManager.getInt("DELIV_DB_VERSION", -1)
        val currName = SharedPreferenceManager.getString("DELIV_DB", null)

        return when (currVer) {
            -1 -> false                 // 아직 데이터베이스 파일 패치 전
            else -> currVer >= version  // 현재 파일 버전과 앱에 포함된 파일 버전 비교
        }
    }

    /**
     * Walks every row from the first and adds one Hashtable per row, even a row whose table ends
     * up empty. A NULL or blank value leaves its column out of the table instead of storing an
     * empty string. An empty cursor gives an empty list. The cursor is closed here, so callers
     * must not read it afterwards.
     */
    fun cursorToList(cursor: Cursor): ArrayList<Hashtable<String, String>> {
        val results = ArrayList<Hashtable<String, String>>()
        if (cursor.moveToFirst()) {
            do {
                val result = Hashtable<String, String>()
                // Each column is read inside its own try, so a column whose read throws is logged
                // and skipped while the rest of the row still loads.
                cursor.columnNames.forEach { colName ->
                    try {
                        (cursor.getColumnIndex(colName)).also { columnIndex ->
                            if (columnIndex >= 0) {
                                (cursor.getString(columnIndex))?.also { value ->
                                    if (value.isNotBlank()) {
                                        result[colName] = value.toString()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                results.add(result)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return results
    }

    /**
     * Reads only the first row. On an empty cursor each getString throws and is caught per column,
     * so the result is an empty map rather than an exception. getItemByIndex relies on that empty
     * result. Like cursorToList, this method closes the cursor.
     */
    fun cursorToMap(cursor: Cursor): Hashtable<String, String> {
        val result = Hashtable<String, String>()
        cursor.moveToFirst()
        cursor.columnNames.forEachIndexed { _, colName ->
            try {
                (cursor.getColumnIndex(colName)).also { columnIndex ->
                    if (columnIndex >= 0) {
                        (cursor.getString(columnIndex))?.also { value ->
                            if (value.isNotBlank()) {
                                result[colName] = value.toString()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cursor.close()
        return result
    }

    /**
     * The database path is dataDir + "/databases/" + deliveryDbName. When the stored version is
     * missing or outdated, the method replaces the file with the asset copy and only then records
     * the name and version. If the copy throws, nothing is recorded, so the next call retries the
     * copy. The file is opened in every case. openOrCreateDatabase creates an empty file if none
     * exists, so later queries would then fail on missing tables.
     */
    fun setupDatabase() {
        val dbFolderPath = BaseApplication2.getAppContext().applicationInfo.dataDir +  "/databases/"
        val dbPath = dbFolderPath + AppManager.instance.constants.deliveryDbName

        // Copy the bundled database when the stored version is missing or outdated
        if (!isDatabaseUpToDate()) {
            CLog.d("DEVTAG", "DB_PATH :: $dbPath")
            try {
                val assetManager = BaseApplication2.getAppContext().assets

                // Delete database if another one is there.
                val oldDBFile = File(dbPath)
                // Removes any stale copy first. The Boolean result is ignored, so a missing file
                // is not an error.
                oldDBFile.delete()
                // Creates the databases folder, which may not exist yet on a fresh install.
                // Without it, FileOutputStream would throw.
                File(dbFolderPath).mkdirs()

                // Copy APK database.db -> database.db
                val ins = assetManager.open("databases/" + AppManager.instance.constants.deliveryDbName)
                val outs = FileOutputStream(oldDBFile)
                // copyStream closes both streams itself.
                copyStream(ins, outs)

                // Update database name and version in shared preferences
                SharedPreferenceManager.putString("DELIV_DB", AppManager.instance.constants.deliveryDbName)
                // Written only after the copy succeeded, so isDatabaseUpToDate returns true on
                // later launches until the app's bundled version rises.
                SharedPreferenceManager.putInt("DELIV_DB_VERSION", version)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // database.db -> SQLite
        val password = AppManager.instance.constants.deliveryDbPassword
        val dbFile = File(dbPath)
        CLog.d("DEVTAG_DELI", "EXIST :: " + dbFile.exists())
        // Reassigns the shared handle. This also happens when getCategory's recovery path calls
        // setupDatabase again.
        db = SQLiteDatabase.openOrCreateDatabase(dbFile, password, null, null, null)
    }

    @Synchronized
    fun getCategories(): ArrayList<Hashtable<String, String>> {
        // Returns every category row, with no enable filter. item_count is the number of
        // deliv_content rows sharing that category_code.
        return cursorToList(db.rawQuery("SELECT \n(SELECT COUNT(*) FROM deliv_content c1 WHERE c1.category_code=c2.category_code) as item_count,\n* \nFROM deliv_category c2;", null))
    }

    @Synchronized
    fun getCategory(categoryCode: Int): Hashtable<String, String> {
        val table = Hashtable<String, String>()
        // categoryCode is an Int, so the spliced value is always numeric.
        val query = "SELECT * FROM deliv_category c2 WHERE category_code=${categoryCode};"

        try {
            val cursor = db.rawQuery(query, null)

            cursor?.also {
                // When no row matches, the table stays empty and is returned as is.
                if (cursor.moveToFirst()) {
                    cursor.columnNames.forEachIndexed { _, colName ->
                        try {
                            (cursor.getColumnIndex(colName)).also { columnIndex ->
                                if (columnIndex >= 0) {
                                    (cursor.getString(columnIndex))?.also { value ->
                                        if (value.isNotBlank()) {
                                            table[colName] = value.toString()
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            cursor?.close()
        } catch (e: Exception) {
            // Any failure sets the stored version to -1, so isDatabaseUpToDate returns false and
            // setupDatabase re-copies the asset and reopens it. This call still returns the empty
            // table. Only later calls see the fresh copy.
            e.printStackTrace()

            // 버전 강제 파괴
            SharedPreferenceManager.putInt("DELIV_DB_VERSION", -1)
            // 데이터베이스 파일을 다시 카피
            setupDatabase()
        }
        return table
    }

    @Synchronized
    fun getCategoryIcon(categoryCode: String): String? {
        // Returns the icon column of the matching category, or null when no row matches.
        val cursor = db.rawQuery("SELECT icon FROM deliv_category WHERE category_code=$categoryCode", null)
        cursor?.also {
            cursor.moveToFirst()
        }

        // The count check ensures getString reads a real row. use closes the cursor on this return
        // path, and the close call below handles the empty case.
        if (cursor != null && cursor.count > 0) {
            return cursor.use { it.getString(0) }
        }
        cursor?.close()
        return null
    }

    fun getAllCategories(): ArrayList<Hashtable<String, String>> {

        val table = ArrayList<Hashtable<String, String>>()
        val query = "SELECT * FROM deliv_category"
        try {
            val cursor = db.rawQuery(query, null)

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val item = Hashtable<String, String>()
                    cursor.columnNames.forEach { colName ->
                        try {
                            (cursor.getColumnIndex(colName)).also { columnIndex ->
                                if (columnIndex >= 0) {
                                    (cursor.getString(columnIndex)).also { value ->
                                        CLog.d("DEVTAG_DELI", "$colName :: $value")
                                        // The value was not null-checked above, so isNullOrBlank
                                        // filters both NULL and blank values.
                                        if (!value.isNullOrBlank()) {
                                            item.put(colName, value.toString())
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    table.add(item)
                } while (cursor.moveToNext())
            }
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return table
    }

    @Synchronized
    fun getContentById(id: Int): Hashtable<String, String> {
        // Finds one content row by id, joined to its category, unit and subject. It adds
        // item_count (all content in the category) and item_count_unit (all content in the unit).
        // Because the joins are inner joins, content whose category, unit or subject row is
        // missing produces no row.
        val query = String.format(
                "SELECT \n(SELECT COUNT(*) FROM deliv_content c3 WHERE c2.category_code=c3.category_code) as item_count,\n(SELECT COUNT(*) FROM deliv_content c3 WHERE c3.unit_code=c1.unit_code) as item_count_unit,\nc2.type as ui_type,\ns1.subject_code as subject_code,\ns1.subject_name as subject_name,\nc2.category_index as category_index,\nc2.category_name as category_name,\nu1.'index' as unit_index,\nu1.unit_name as unit_name,\nu1.is_show as unit_is_show,\nc1.* \nFROM deliv_content c1 \nINNER JOIN deliv_category c2 ON c1.category_code = c2.category_code \nINNER JOIN deliv_unit u1 ON c1.unit_code=u1.unit_code \nINNER JOIN deliv_subject s1 ON s1.subject_code=c2.subject_code \nWHERE c1.id=%s \nORDER BY c1.content_index;",
                id.toString())
        CLog.d("Query : " + query)
        val cursor = db.rawQuery(query, null)
        // When no row matches, this returns an empty Hashtable rather than null.
        return cursorToMap(cursor)
    }

    @Synchronized
    fun getContentByDate(categoryCode: Int, date: Date): Hashtable<String, String>? {
        // Formats the date as month-day, so 5 March becomes "03-05". The year is ignored, and
        // c1.date must hold text in that exact form to match.
        val date = SimpleDateFormat("MM-dd").format(date)

        try {
            val query = String.format(
                    "SELECT \n(SELECT COUNT(*) FROM deliv_content c3 WHERE c2.category_code=c3.category_code) as item_count,\n(SELECT COUNT(*) FROM deliv_content c3 WHERE c3.unit_code=c1.unit_code) as item_count_unit,\nc2.type as ui_type,\ns1.subject_code as subject_code,\ns1.subject_name as subject_name,\nc2.category_index as category_index,\nc2.category_name as category_name,\nu1.'index' as unit_index,\nu1.unit_name as unit_name,\nu1.is_show as unit_is_show,\nc1.* \nFROM deliv_content c1 \nINNER JOIN deliv_category c2 ON c1.category_code = c2.category_code \nINNER JOIN deliv_unit u1 ON c1.unit_code=u1.unit_code \nINNER JOIN deliv_subject s1 ON s1.subject_code=c2.subject_code \nWHERE c1.date='$date' AND c1.category_code=$categoryCode \nORDER BY c1.content_index;")
            CLog.d("Query : " + query)
            // The date string and category code are already placed by the Kotlin template, so
            // String.format receives no arguments.
            val cursor = db.rawQuery(query, null)
            return cursorToMap(cursor)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // null signals a failure. A query that runs but finds no row returns an empty map instead,
        // so callers can tell the two apart.
        return null
    }

    /**
     * 카테고리의 첫 아이템을 반환합니다.
     *
     */
    fun getFirstInCategory(categoryCode: Int): Hashtable<String, String>? {
        // Ordering by content_index with LIMIT 1 returns the lowest-indexed content in the
        // category. No enable flags are checked here.
        val query = String.format(
                "SELECT \n" +
                "(SELECT COUNT(*) FROM deliv_content c3 WHERE c2.category_code=c3.category_code) as item_count,\n" +
                "(SELECT COUNT(*) FROM deliv_content c3 WHERE c3.unit_code=c1.unit_code) as item_count_unit,\n" +
                "c2.type as ui_type,\n" +
                "s1.subject_code as subject_code,\n" +
                "s1.subject_name as subject_name,\n" +
                "c2.category_index as category_index,\n" +
                "c2.category_name as category_name,\n" +
                "u1.'index' as unit_index,\n" +
                "u1.is_show as unit_is_show,\n" +
                "u1.unit_name as unit_name,\n" +
                "c1.* \n" +
                "FROM deliv_content c1 \n" +
                "INNER JOIN deliv_category c2 ON c1.category_code = c2.category_code \n" +
                "INNER JOIN deliv_unit u1 ON c1.unit_code=u1.unit_code \n" +
                "INNER JOIN deliv_subject s1 ON s1.subject_code=c2.subject_code \n" +
                "WHERE c1.category_code=%s \n" +
                "ORDER BY c1.content_index \n" +
                "LIMIT 1;", categoryCode.toString())
        CLog.d("Query : " + query)
        db.rawQuery(query, null)?.also { cursor ->
            if (cursor != null && cursor.count != 0) {
                return cursorToMap(cursor)
            }
            cursor.close()
        }
        return null
    }

    /**
     * 첫 유닛 아이템을 뿌려주려할 때 사용됨.
     *
     */
    fun getFirstInUnit(unitCode: Int): Hashtable<String, String>? {
        db?.also {
            // The same joined query as getFirstInCategory, but filtered on the unit. It returns
            // the unit's lowest-indexed content, or null.
            val query = String.format(
                    "SELECT \n" +
                    "(SELECT COUNT(*) FROM deliv_content c3 WHERE c2.category_code=c3.category_code) as item_count,\n" +
                    "(SELECT COUNT(*) FROM deliv_content c3 WHERE c3.unit_code=c1.unit_code) as item_count_unit,\n" +
                    "c2.type as ui_type,\n" +
                    "s1.subject_code as subject_code,\n" +
                    "s1.subject_name as subject_name,\n" +
                    "c2.category_index as category_index,\n" +
                    "c2.category_name as category_name,\n" +
                    "u1.'index' as unit_index,\n" +
                    "u1.is_show as unit_is_show,\n" +
                    "u1.unit_name as unit_name,\n" +
                    "c1.* \n" +
                    "FROM deliv_content c1 \n" +
                    "INNER JOIN deliv_category c2 ON c1.category_code = c2.category_code \n" +
                    "INNER JOIN deliv_unit u1 ON c1.unit_code=u1.unit_code \n" +
                    "INNER JOIN deliv_subject s1 ON s1.subject_code=c2.subject_code \n" +
                    "WHERE u1.unit_code=%s \n" +
                    "ORDER BY c1.content_index \n" +
                    "LIMIT 1;", unitCode.toString(), unitCode.toString())
            it.rawQuery(query, null)?.also { cursor ->
                if (cursor != null && cursor.count != 0) {
                    return cursorToMap(cursor)
                }
                cursor.close()
            }
            return null
        }
        return null
    }

    fun getNextContent(categoryCode: Int, currentIndex: Int): Hashtable<String, String>? {
        db?.also {
            // Keeps only content whose unit, content row and subject are all enabled. The subquery
            // orders the category's items with index at or above currentIndex and takes LEAD of
            // the first row. For indexes 1, 2, 5 and currentIndex 2, the rows are 2 and 5, so the
            // result is the item at 5. At the last item, LEAD is NULL and nothing matches, so the
            // method returns null. When currentIndex is not itself an index, as with 3, the only
            // row is 5, its LEAD is NULL, and the result is also null.
            val query = String.format(
                    "SELECT \n(SELECT COUNT(*) FROM deliv_content c3 WHERE c2.category_code=c3.category_code) as item_count,\n(SELECT COUNT(*) FROM deliv_content c3 WHERE c3.unit_code=c1.unit_code) as item_count_unit,\nc2.type as ui_type,\ns1.subject_code as subject_code,\ns1.subject_name as subject_name,\nc2.category_index as category_index,\nc2.category_name as category_name,\nu1.'index' as unit_index,\nu1.unit_name as unit_name,\nu1.is_show as unit_is_show,\nc1.* \nFROM deliv_content c1 \nINNER JOIN deliv_category c2 ON c1.category_code = c2.category_code \nINNER JOIN deliv_unit u1 ON c1.unit_code=u1.unit_code \nINNER JOIN deliv_subject s1 ON s1.subject_code=c2.subject_code \nWHERE c1.category_code=%s \nAND u1.enable=1 \nAND c1.enable=1 \nAND s1.enable=1 \nAND c1.content_index=\n(SELECT LEAD(c4.content_index) OVER (ORDER BY c4.content_index) as next_item FROM deliv_content c4 WHERE c4.content_index>=%s AND c4.category_code=%s LIMIT 1);"
                    , categoryCode.toString(), currentIndex.toString(), categoryCode.toString())

            it.rawQuery(query, null)?.also { cursor ->
                if (cursor != null && cursor.count != 0) {
                    return cursorToMap(cursor)
                }
                cursor.close()
            }
            return null
        }
        return null;
    }

    fun getPreviousContent(categoryCode: Int, currentIndex: Int): Hashtable<String, String>? {
        db?.also { db ->
            val query = String.format(
                    "SELECT\n" +
                        "(SELECT COUNT(*) FROM deliv_content c3 WHERE c2.category_code=c3.category_code) as item_count,\n" +
                        "(SELECT COUNT(*) FROM deliv_content c3 WHERE c3.unit_code=c1.unit_code) as item_count_unit,\n" +
                        "c2.type as ui_type,\n" +
                        "s1.subject_code as subject_code,\n" +
                        "s1.subject_name as subject_name,\n" +
                        "c2.category_index as category_index,\n" +
                        "c2.category_name as category_name,\n" +
                        "u1.`index` as unit_index,\n" +
                        "u1.is_show as unit_is_show,\n" +
                        "u1.unit_name as unit_name,\n" +
                        "c1.*\n" +
                    "FROM deliv_content c1\n" +
                    "INNER JOIN deliv_category c2 ON c1.category_code = c2.category_code\n" +
                    "INNER JOIN deliv_unit u1 ON c1.unit_code=u1.unit_code\n" +
                    "INNER JOIN deliv_subject s1 ON s1.subject_code=c2.subject_code\n" +
                    "WHERE c1.category_code=%s\n" +
                    "AND u1.enable=1\n" +
                    "AND c1.enable=1\n" +
                    "AND s1.enable=1\n" +
                    "AND c1.content_index=\n" +
                    "(SELECT LEAD(c4.content_index) OVER (ORDER BY c4.content_index DESC) as next_item FROM deliv_content c4 WHERE c4.content_index<=%s AND c4.category_code=%s LIMIT 1);"
                    , categoryCode.toString(), currentIndex.toString(), categoryCode.toString())
            CLog.e("DEVLOG_0330", query)
            db.rawQuery(query, null)?.also { cursor ->
                if (cursor != null && cursor.count != 0) {
                    return cursorToMap(cursor)
                }
                cursor.close()
            }
            return null
        }
        return null;
    }

    @Synchronized
    fun getSubjects(): ArrayList<Hashtable<String, String>> {
        // Returns only enabled subjects. item_count counts content reached through categories
        // carrying that subject_code.
        return cursorToList(db.rawQuery("SELECT \n(SELECT COUNT(*) FROM deliv_content c1 INNER JOIN deliv_category c2 ON c1.category_code=c2.category_code WHERE c2.subject_code=s1.subject_code) as item_count,\n* \nFROM deliv_subject s1 WHERE s1.enable=1;", null))
    }

    /**
     * Returns null unless both arguments are non-null.
     */
    @Synchronized
    fun getUnitIndex(unitCode: Int?, contentId: Int?): Int? {
        unitCode?.also {
            contentId?.also {
                db.also { db ->
                    try {
                        // ROW_NUMBER gives a 1-based position in the unit by content_index, and
                        // the outer filter keeps the row whose ID is contentId. With content_index
                        // values 10, 20 and 30, content at 20 yields 2. Column 0 is rowNo. The cnt
                        // column (the unit's total) is selected but not returned.
                        val query = String.format("SELECT * FROM (SELECT ROW_NUMBER() OVER (ORDER BY  content_index) as rowNo, (SELECT COUNT(*) FROM deliv_content d2 WHERE unit_code=%s) as cnt, *  FROM deliv_content d1 WHERE unit_code=%s ORDER BY content_index) t1 WHERE t1.'ID'=%s;", unitCode.toString(), unitCode.toString(), contentId.toString())
                        CLog.e("query : $query")
                        val cursor = db.rawQuery(query, null)
                        val count = cursor.use {
                            it.moveToFirst()
                            // If contentId is not in the unit, the cursor has no row, getInt
                            // throws, and the catch returns null.
                            it.getInt(0)
                        }
                        return count
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return null
                    }
                }
            }
        }
        return null
    }

    @Synchronized
    fun getUnits(categoryCode: Int): ArrayList<Hashtable<String, String>> {
        // Returns enabled units of the category, each with unit_count, its number of deliv_content
        // rows.
        val query = String.format("SELECT \n (SELECT COUNT(*) FROM deliv_content c1 WHERE c1.unit_code=u1.unit_code) as unit_count, u1.*\n FROM deliv_unit u1 WHERE u1.enable=1 AND u1.category_code=%s;", categoryCode.toString())
        return cursorToList(db.rawQuery(query, null))
    }

    @Throws(IOException::class)
    fun copyStream(ins: InputStream, outs: OutputStream) {
        // Copies in 1024-byte chunks until read returns a non-positive count. It then flushes and
        // closes both streams, so callers must not use them afterwards.
        val buffer = ByteArray(1024)
        var length: Int
        while (ins.read(buffer).also { length = it } > 0) {
            outs.write(buffer, 0, length)
        }
        outs.flush()
        outs.close()
        ins.close()
    }

    fun getRandomPopup(): OverlayData? {
        try {
            // Picks one enabled popup row at random, skipping the item_id saved under PREV_ITEM.
            // The default -1 excludes only an item whose id is -1.
            val query = "SELECT * FROM POPUP_PUSH WHERE enable=1 AND item_id != ${SharedPreferenceManager.getInt("PREV_ITEM", -1)} ORDER BY RANDOM() LIMIT 1;"
            CLog.w("query : $query")
            db.rawQuery(query, null)?.use {
                // If no row is left, or a named column is absent, getColumnIndex or a getter
                // throws, the catch logs it, and the method returns null.
                it.moveToFirst()
                // content, img and button stay null when their columns are NULL. enable becomes
                // true only when it equals 1.
                return OverlayData(
                        it.getInt(it.getColumnIndex("item_id")),
                        if (!it.isNull(it.getColumnIndex("content"))) {
                            it.getString(it.getColumnIndex("content"))
                        } else {
                            null
                        },
                        it.getInt(it.getColumnIndex("item_ver")),
                        it.getInt(it.getColumnIndex("enable")) == 1,
                        if (!it.isNull(it.getColumnIndex("img"))) {
                            it.getString(it.getColumnIndex("img"))
                        } else {
                            null
                        },
                        if (!it.isNull(it.getColumnIndex("button"))) {
                            it.getString(it.getColumnIndex("button"))
                        } else {
                            null
                        }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /** The forms other parts call. */
    fun getCategory(): ArrayList<Hashtable<String, String>> = getSubjects()
    /**
     * Alias for getCategories. The no-argument getCategory above returns subjects, not categories.
     */
    fun getDelivery(): ArrayList<Hashtable<String, String>> = getCategories()
    fun findCategoryModel(categoryCode: Int): Hashtable<String, String> = getCategory(categoryCode)
    fun findUnitIndex(unitCode: Int?, contentId: Int?): Int? = getUnitIndex(unitCode, contentId)
    fun readUnitList(categoryCode: Int): ArrayList<Hashtable<String, String>> = getUnits(categoryCode)
    fun getIconName(categoryCode: String): String? = getCategoryIcon(categoryCode)
    fun getFirstContent(categoryCode: Int): Hashtable<String, String>? = getFirstInCategory(categoryCode)
    fun getContentByIndex(id: Int): Hashtable<String, String> = getContentById(id)
    fun getPrevContent(categoryCode: Int, currentIndex: Int): Hashtable<String, String>? = getPreviousContent(categoryCode, currentIndex)
    fun getUnitContent(unitCode: Int): Hashtable<String, String>? = getFirstInUnit(unitCode)
    /**
     * Copies the string map into a Hashtable<String, Any>, or returns null when the category has
     * no content.
     */
    fun getItemByCategory(categoryCode: Int): Hashtable<String, Any>? = getFirstInCategory(categoryCode)?.let { Hashtable<String, Any>(it) }
    /**
     * Turns the empty map that getContentById returns for an unknown id into null.
     */
    fun getItemByIndex(id: Int): Hashtable<String, Any>? = getContentById(id).takeIf { it.isNotEmpty() }?.let { Hashtable<String, Any>(it) }

    /** Dated content means one item a day by date (getContentByDate); otherwise the stored progress. */
    fun isDailyMode(): Boolean = hasDeliveryContent()

    companion object {

        // Stays null if the constructor throws, so the next obtain call tries again.
        private var created: DeliveryDataManager? = null

        // Renames the JVM getter so it does not clash with the @JvmStatic getInstance below.
        @get:JvmName("instanceValue")
        val instance: DeliveryDataManager get() = obtain()
        @JvmStatic fun getInstance(): DeliveryDataManager = obtain()
        // True only after a construction has succeeded.
        fun isInitialized(): Boolean = created != null

        /** Categories to list: the database opens (SQLCipher loads) and has at least one. */
        fun hasCategory(): Boolean = try {
            // Catching Throwable also covers UnsatisfiedLinkError from loading the native library,
            // which is an Error, not an Exception. The name check runs first, so no instance is
            // built when no name is configured.
            hasDatabaseName() && obtain().getCategories().isNotEmpty()
        } catch (e: Throwable) {
            false
        }

        /** The daily delivery popup can show: deliveries on, the database opens and holds content. */
        fun isDailyDeliveryAvailable(): Boolean = try {
            // The && order checks the enable constant first, so the database is not opened when
            // deliveries are off.
            AppManager.instance.constants.deliveryEnabled && hasDatabaseName() && obtain().hasDeliveryContent()
        } catch (e: Throwable) {
            CLog.e("DeliveryDataManager", "delivery database unavailable: $e")
            false
        }

        fun hasDatabaseName(): Boolean {
            // A null deliveryDbName means no bundled database is configured. The checks above test
            // it before calling obtain, so setupDatabase does not run.
            return AppManager.instance.constants.deliveryDbName != null
        }

        // Creates the instance on first use and returns the cached one after that. The check and
        // assignment are not synchronized.
        fun obtain(): DeliveryDataManager {
            if (created == null) created = DeliveryDataManager()
            return created!!
        }
    }
}
