/*
 * Opens an encrypted SQLCipher database that ships in the app assets and is copied into private
 * storage, then reads game records from it. getInstance builds one shared helper, and its init
 * replaces the on-disk file when the file is absent, older than DATABASE_VERSION according to a
 * shared-preferences counter, or missing a required table. Every query goes through
 * getEncryptedDatabase, which opens the file with AppManager's gameDbPassword and reuses that
 * connection while it stays open. The readers return id lists or map a single row into
 * MistakeData, GrammerActivity.GrammerData or WaddleWord.
 */
package lib.lannovik.games.database

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lib.page.core.BaseApplication2
import lib.lannovik.AppManager
import lib.lannovik.games.grammer.GrammerActivity
import lib.lannovik.games.waddle.WaddleWord
import net.zetetic.database.sqlcipher.SQLiteDatabase
import net.zetetic.database.sqlcipher.SQLiteOpenHelper
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale

class GameDBHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        private const val DATABASE_NAME = "game_data.db"
        private const val DATABASE_VERSION = 3
        /**
         * isDatabaseValid looks for these names in sqlite_master, and if any is absent the asset
         * copy is redone; GAME_GRAMMER_DATA is queried below but is not in this list.
         */
        private val REQUIRED_TABLES = listOf(
            "GAME_MISTAKES",
            "waddle_hint_table"
        )

        /**
         * Volatile makes the assignment inside getInstance visible to threads that read instance
         * without taking the lock.
         */
        @Volatile
        private var instance: GameDBHelper? = null

        /**
         * The first null check avoids locking once the helper exists, and the second, inside
         * synchronized, ensures two racing first callers still create only one helper.
         */
        fun getInstance(): GameDBHelper {
            return instance ?: synchronized(this) {
                instance ?: GameDBHelper(BaseApplication2.getAppContext()).also {
                    instance = it
                }
            }
        }
    }

    /**
     * The copy and every open both use this same path under filesDir/databases.
     */
    private val databasePath: String = context.filesDir.toString() + "/databases/" + DATABASE_NAME

    @Volatile
    private var database: SQLiteDatabase? = null

    init {
        // The native library must be loaded before any SQLCipher call, including the
        // isDatabaseValid check just below.
        System.loadLibrary("sqlcipher")
        val prefs = context.getSharedPreferences("game_db_prefs", Context.MODE_PRIVATE)
        // This is 0 when nothing is stored, so a first install always copies; a stored 2 is below
        // version 3 and also forces a copy.
        val currentVersion = prefs.getInt("db_version", 0)

        // Replace the bundled database when it is missing, outdated or lacks required tables
        if (!File(databasePath).exists() || currentVersion < DATABASE_VERSION || !isDatabaseValid()) {
            // Because the condition short-circuits, isDatabaseValid only runs when the file exists
            // and the version is current, and any connection it opened is closed here before the
            // file is overwritten.
            closeDatabase()
            copyDatabaseFromAssets(context)
            // The version is written only after the copy returns, because a failed copy throws
            // before reaching this line.
            prefs.edit().putInt("db_version", DATABASE_VERSION).apply()
        }
    }

    private fun copyDatabaseFromAssets(context: Context) {
        try {
            val dbDir = File(context.filesDir.toString() + "/databases")
            // Creating the folder keeps FileOutputStream from failing on a fresh install.
            if (!dbDir.exists()) dbDir.mkdirs()

            // use closes both streams even on error, and FileOutputStream truncates any existing
            // file before writing.
            context.assets.open("databases/$DATABASE_NAME").use { input ->
                FileOutputStream(databasePath).use { output ->
                    copyStream(input, output)
                }
            }
        } catch (e: Exception) {
            // Any failure is rethrown unchecked, so the constructor, and therefore getInstance,
            // fails too.
            throw RuntimeException("Error copying database from assets", e)
        }
    }

    private fun copyStream(inputStream: InputStream, outputStream: FileOutputStream) {
        val buffer = ByteArray(1024)
        var length: Int
        // read returns -1 at end of stream, so the loop stops on the first read that yields no
        // bytes.
        while (inputStream.read(buffer).also { length = it } > 0) {
            outputStream.write(buffer, 0, length)
        }
    }

    /**
     * Any exception from opening or querying becomes false, which makes init recopy the asset
     * instead of crashing.
     */
    private fun isDatabaseValid(): Boolean {
        val tables = mutableListOf<String>()
        try {
            val db = getEncryptedDatabase()
            val cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)
            cursor.use {
                while (it.moveToNext()) {
                    tables.add(it.getString(it.getColumnIndexOrThrow("name")))
                }
            }
            return REQUIRED_TABLES.all { tables.contains(it) }
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Synchronized so concurrent callers share one connection; a closed or never-opened connection
     * is reopened in read-write mode.
     */
    @Synchronized
    fun getEncryptedDatabase(): SQLiteDatabase {
        if (database == null || !database!!.isOpen) {
            database = SQLiteDatabase.openDatabase(
                databasePath,
                AppManager.getInstance().gameDbPassword,
                null,
                SQLiteDatabase.OPEN_READWRITE,
                null
            )
        }
        return database!!
    }

    @Synchronized
    fun closeDatabase() {
        database?.close()
        database = null
    }

    /**
     * Left empty because the schema arrives with the asset copy, and version changes are handled
     * in init by recopying.
     */
    override fun onCreate(db: SQLiteDatabase?) {}

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}

    @Parcelize
    data class MistakeData(
        val id: Int,
        val subject: String?,           // 문제 주제
        val question: String?,           // 문제 설명/질문
        val correct: String?,            // 정답
        val wrong: String?,              // 오답
        val explanation: String?,
        val examples: String?,
        val confusion: String?,
        val similar: String?
    ) : Parcelable

    /**
     * Evaluated on every access, so each read runs a fresh query; an empty table gives an empty
     * list.
     */
    val mistakeList: List<Int> get() {
        val mistakeList = mutableListOf<Int>()
        val db = getEncryptedDatabase()
        val cursor = db.rawQuery("SELECT _id FROM GAME_MISTAKES;", null)
        cursor.use {
            if (it.moveToFirst()) {
                do {
                    mistakeList.add(it.getInt(0))
                } while (it.moveToNext())
            }
        }
        return mistakeList.toList()
    }

    /**
     * The id is bound as a parameter, and the result is null when no row matches.
     */
    fun findMistakeItem(id: Int): MistakeData? {
        val db = getEncryptedDatabase()
        val sql = """SELECT *
FROM GAME_MISTAKES 
WHERE _id = ?"""

        val cursor = db.rawQuery(sql, arrayOf(id.toString()))
        var mistakeData: MistakeData? = null

        cursor.use {
            if (it.moveToFirst()) {
                // Columns are found by name, so column order in SELECT * does not matter, but a
                // missing column makes getColumnIndexOrThrow throw.
                val idIndex = it.getColumnIndexOrThrow("_id")
                val subjectIndex = it.getColumnIndexOrThrow("subject")
                val questionIndex = it.getColumnIndexOrThrow("question")
                val correctIndex = it.getColumnIndexOrThrow("correct")
                val wrongIndex = it.getColumnIndexOrThrow("wrong")
                val explanationIndex = it.getColumnIndexOrThrow("explanation")
                val examplesIndex = it.getColumnIndexOrThrow("examples")
                val confusionIndex = it.getColumnIndexOrThrow("confusion")
                val similarIndex = it.getColumnIndexOrThrow("similar")

                val rowId = it.getInt(idIndex)
                val subject = it.getString(subjectIndex)
                val question = it.getString(questionIndex)
                val correct = it.getString(correctIndex)
                val wrong = it.getString(wrongIndex)
                val explanation = it.getString(explanationIndex)
                val examples = it.getString(examplesIndex)
                val confusion = it.getString(confusionIndex)
                val similar = it.getString(similarIndex)

                mistakeData = MistakeData(
                    id = rowId,
                    subject = subject,
                    question = question,
                    correct = correct,
                    wrong = wrong,
                    explanation = explanation,
                    examples = examples,
                    confusion = confusion,
                    similar = similar
                )
            }
        }
        return mistakeData
    }

    /**
     * Same pattern as mistakeList, over the grammar table.
     */
    val grammerList: List<Int> get() {
        val grammerList = mutableListOf<Int>()
        val db = getEncryptedDatabase()
        val cursor = db.rawQuery("SELECT _id FROM GAME_GRAMMER_DATA;", null)
        cursor.use {
            if (it.moveToFirst()) {
                do {
                    grammerList.add(it.getInt(0))
                } while (it.moveToNext())
            }
        }
        return grammerList.toList()
    }

    /**
     * Columns are read by position and follow the select list, so index 0 is _id and index 6 is
     * comment.
     */
    fun findItem(id: Int): GrammerActivity.GrammerData {
        val db = getEncryptedDatabase()
        val sql = String.format(
            Locale.US,
            "SELECT _id, question, correct, example1, example2, example3, comment  FROM GAME_GRAMMER_DATA WHERE _id=%d;",
            id
        )
        db.rawQuery(sql, null).use { cu ->
            cu.moveToFirst()
            // This shadows the parameter with the stored id.
            val id: Int = cu.getInt(0)
            // question, correct and comment are declared non-null, while the three examples may be
            // null.
            val question: String = cu.getString(1)
            val correct: String = cu.getString(2)
            val example1: String? = cu.getString(3)
            val example2: String? = cu.getString(4)
            val example3: String? = cu.getString(5)
            val comment: String = cu.getString(6)
            return GrammerActivity.GrammerData(id, question, correct, example1, example2, example3, comment)
        }
    }

    // 특정 ID로 단어 조회
    fun findWordById(targetWordId: Int): WaddleWord? {
        val db = getEncryptedDatabase()
        val sql = """
                SELECT *
                FROM waddle_hint_table
                WHERE new_id = $targetWordId
                LIMIT 1;
            """.trimIndent()
        val cursor = db.rawQuery( String.format(Locale.US, sql), null)
        var waddleWord: WaddleWord? = null

        cursor.use {
            if (it.moveToFirst()) {
                // LIMIT 1 means this loop body runs at most once. Null text columns become empty
                // strings, and null is returned when no row has the given new_id.
                do {
                    val newId = it.getInt(it.getColumnIndexOrThrow("new_id"))
                    val wordText = it.getString(it.getColumnIndexOrThrow("word")) ?: ""
                    val hint1 = it.getString(it.getColumnIndexOrThrow("hint1")) ?: ""
                    val hint2 = it.getString(it.getColumnIndexOrThrow("hint2")) ?: ""
                    val hint3 = it.getString(it.getColumnIndexOrThrow("hint3")) ?: ""

                    waddleWord = WaddleWord(
                        id = newId,
                        word = wordText,
                        hint1 = hint1,
                        hint2 = hint2,
                        hint3 = hint3
                    )
                } while (it.moveToNext())
            }
        }
        return waddleWord
    }

}
