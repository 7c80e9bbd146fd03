/*
 * Gives read access to an encrypted SQLCipher database of words and hints that ships as an app
 * asset and is copied into the files directory. On construction the helper checks a version stored
 * in shared preferences, whether the file exists and whether the hint table exists, and it
 * recopies the asset when any check fails. All queries share one lazily opened handle:
 * getEncryptedDatabase opens it or reuses it, and closeDatabase drops it, both under the instance
 * lock.
 */
package lib.lannovik.games.database

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale
import lib.lannovik.AppManager
import lib.page.core.BaseApplication2
import lib.lannovik.games.waddle.WaddleWord
import net.zetetic.database.sqlcipher.SQLiteDatabase
import net.zetetic.database.sqlcipher.SQLiteOpenHelper

class WaddleHintHelper(
    context: Context,
    databaseName: String = AppManager.getInstance().waddleHintDbName,
    private val databasePassword: String = AppManager.getInstance().waddleHintDbPassword
) : SQLiteOpenHelper(context, databaseName, null, DATABASE_VERSION) {

    @Volatile
    private var database: SQLiteDatabase? = null
    /**
     * This must be declared above the init block, because Kotlin runs property initializers and
     * init blocks in declaration order and the init block reads this path.
     */
    private val dbPath = context.filesDir.toString() + "/databases/" + databaseName

    companion object {
        private const val DATABASE_VERSION = 2
        private const val REQUIRED_TABLE = "waddle_hint_table"

        @Volatile
        private var INSTANCE: WaddleHintHelper? = null

        /**
         * Double-checked locking. The volatile read skips the lock once an instance exists, and
         * the second check inside the lock stops two threads from each building one.
         */
        fun getInstance(): WaddleHintHelper {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: WaddleHintHelper(BaseApplication2.getAppContext()).also { INSTANCE = it }
            }
        }
    }

    /**
     * Ids of the words of the given length, the words a Waddle round draws from.
     */
    fun getWordIds(length: Int): List<Int> {
        val ids = mutableListOf<Int>()
        // The length is bound as text and cast back to an integer in SQL. Because length(word)
        // counts characters, a length of 5 returns the ids of five-character words in ascending
        // new_id order, or an empty list when there are none.
        getEncryptedDatabase().rawQuery(
            "SELECT new_id FROM waddle_hint_table WHERE length(word) = CAST(? AS INTEGER) ORDER BY new_id", arrayOf(length.toString())
        ).use { while (it.moveToNext()) ids.add(it.getInt(0)) }
        return ids
    }

    init {
        System.loadLibrary("sqlcipher")

        val prefs = context.getSharedPreferences("wordhint_prefs", Context.MODE_PRIVATE)
        val previousVersion = prefs.getInt("db_version", 0)
        val dbFileExists = File(dbPath).exists()

        // Short-circuit order means the table check, which opens the database, runs only when the
        // file exists and the stored version is current. A stored 0 or 1 against version 2 forces
        // a recopy.
        if (!dbFileExists || previousVersion < DATABASE_VERSION || !isDatabaseValid()) {
            // The validity check can leave a handle open on the old file. Closing it here means
            // the copy replaces a file that no handle is using, and the next query reopens the new
            // file.
            closeDatabase()
            copyDatabaseFromAssets(context)
            // The version is recorded only after a copy that did not throw, because a copy failure
            // escapes the constructor as a RuntimeException.
            prefs.edit().putInt("db_version", DATABASE_VERSION).apply()
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {
        // 기본 생성 로직 필요 시 추가
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // 버전 변경에 따른 업데이트 처리 필요 시 추가
    }

    private fun copyDatabaseFromAssets(context: Context) {
        try {
            val dbDir = File(context.filesDir.toString() + "/databases")
            if (!dbDir.exists()) {
                dbDir.mkdirs()
            }

            val inputStream: InputStream = context.assets.open("databases/" + AppManager.getInstance().waddleHintDbName)

            inputStream.use { input ->
                val outputStream = FileOutputStream(dbPath)
                outputStream.use { output ->
                    copyStream(input, output)
                }
            }
        } catch (e: Exception) {
            throw RuntimeException("Error copying database from assets", e)
        }
    }

    private fun copyStream(inputStream: InputStream, outputStream: FileOutputStream) {
        val buffer = ByteArray(1024)
        var length: Int
        // read returns -1 at the end of the stream, which ends the loop. For example, a 2,500-byte
        // asset is written in chunks of 1,024, 1,024 and 452 bytes.
        while (inputStream.read(buffer).also { length = it } > 0) {
            outputStream.write(buffer, 0, length)
        }
    }

    /**
     * Returns true only when the file opens with the password and sqlite_master lists the required
     * table. A wrong key or a corrupt file gives false instead of an exception.
     */
    private fun isDatabaseValid(): Boolean {
        return try {
            val db = getEncryptedDatabase()
            val cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", arrayOf(REQUIRED_TABLE))
            cursor.use {
                it.moveToFirst()
            }
        } catch (e: Exception) {
            false
        }
    }

    @Synchronized
    fun closeDatabase() {
        database?.close()
        database = null
    }

    /**
     * targetWordId로 waddle_hint_table에서 검색.
     * 단어 전체(WaddleWord)를 반환한다.
     */
    fun findWordById(targetWordId: Int): WaddleWord? {
        val query = """
                SELECT *
                FROM waddle_hint_table
                WHERE new_id = $targetWordId
                LIMIT 1;
            """.trimIndent()
        // Returns null when no row has the id. Any null text column becomes an empty string, and
        // getColumnIndexOrThrow throws if a named column is missing.
        var waddleWord: WaddleWord? = null
        getEncryptedDatabase().rawQuery(String.format(Locale.US, query), null).use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    val newId = cursor.getInt(cursor.getColumnIndexOrThrow("new_id"))
                    val word  = cursor.getString(cursor.getColumnIndexOrThrow("word")) ?: ""
                    val hint1 = cursor.getString(cursor.getColumnIndexOrThrow("hint1")) ?: ""
                    val hint2 = cursor.getString(cursor.getColumnIndexOrThrow("hint2")) ?: ""
                    val hint3 = cursor.getString(cursor.getColumnIndexOrThrow("hint3")) ?: ""
                    waddleWord = WaddleWord(newId, word, hint1, hint2, hint3)
                } while (cursor.moveToNext())
            }
        }
        return waddleWord
    }

    @Synchronized
    fun getEncryptedDatabase(): SQLiteDatabase {
        // Reuses the shared handle while it is open. After closeDatabase, a new read-write handle
        // is opened with the password.
        if (database != null && database!!.isOpen) {
            return database!!
        }
        database = SQLiteDatabase.openDatabase(dbPath, databasePassword, null, SQLiteDatabase.OPEN_READWRITE, null)
        return database!!
    }
}
