/*
 * Answers whether a word is in an encrypted SQLCipher word bank that is copied from app assets
 * into the files directory. The constructor recopies the asset when the file is missing, the
 * stored version is older or the word table is absent. Every lookup goes through one shared handle
 * that getEncryptedDatabase opens or reuses and closeDatabase discards.
 */
package lib.lannovik.games.database

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale
import lib.page.core.BaseApplication2
import net.zetetic.database.sqlcipher.SQLiteDatabase
import net.zetetic.database.sqlcipher.SQLiteOpenHelper

class WordBankHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    @Volatile
    private var database: SQLiteDatabase? = null
    /**
     * This is assigned at the start of the init block, before any check or copy reads it.
     */
    private val DB_PATH: String

    companion object {
        private const val DATABASE_NAME = "word_bank.db"
        private const val DATABASE_VERSION = 1
        private const val REQUIRED_TABLE = "word_table"
        private const val DATABASE_PASSWORD = "YOUR_DATABASE_PASSWORD"

        @Volatile
        private var INSTANCE: WordBankHelper? = null

        /**
         * The volatile read avoids locking once the instance exists, and the repeated check under
         * the lock keeps concurrent first calls from creating two helpers.
         */
        fun getInstance(): WordBankHelper {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: WordBankHelper(BaseApplication2.getAppContext()).also {
                    INSTANCE = it
                }
            }
        }
    }

    init {
        System.loadLibrary("sqlcipher")

        DB_PATH = context.filesDir.toString() + "/databases/" + DATABASE_NAME
        val prefs = context.getSharedPreferences("wordbank_prefs", Context.MODE_PRIVATE)
        val previousVersion = prefs.getInt("db_version", 0)
        val dbFileExists = File(DB_PATH).exists()

        // The table check opens the database, so it runs only when the file exists and the stored
        // version is at least 1. A fresh install stores 0, which forces the copy.
        if (!dbFileExists || previousVersion < DATABASE_VERSION || !isDatabaseValid()) {
            // Drops the handle that the table check may have opened, so later queries reopen the
            // freshly copied file.
            closeDatabase()
            copyDatabaseFromAssets(context)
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

            val inputStream: InputStream = context.assets.open("databases/$DATABASE_NAME")

            inputStream.use { input ->
                val outputStream = FileOutputStream(DB_PATH)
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
        // The loop stops when read returns -1 at the end of the stream, and it writes only the
        // bytes actually read on each pass.
        while (inputStream.read(buffer).also { length = it } > 0) {
            outputStream.write(buffer, 0, length)
        }
    }

    /**
     * Any failure to open the database or to query its schema counts as invalid rather than
     * propagating.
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
     * Matches case-insensitively through COLLATE NOCASE, so "Apple" finds "apple". The result is
     * true if at least one row matches and false otherwise.
     */
    fun findWord(word: String): Boolean {
        val query = """
                SELECT word
                FROM word_table
                WHERE word COLLATE NOCASE = ?;
            """.trimIndent()

        var result = false
        getEncryptedDatabase().rawQuery(String.format(Locale.US, query), arrayOf(word)).use { cursor ->
            result = cursor.moveToFirst()
        }
        return result
    }

    @Synchronized
    fun getEncryptedDatabase(): SQLiteDatabase {
        // Opens a new read-write handle only when none exists or the previous one was closed.
        if (database != null && database!!.isOpen) {
            return database!!
        }
        database = SQLiteDatabase.openDatabase(DB_PATH, DATABASE_PASSWORD, null, SQLiteDatabase.OPEN_READWRITE, null)
        return database!!
    }
}
