/*
 * Declares the Room database for QuestionUserContent at schema version 3 and hands out one shared
 * instance. getInstance builds the database lazily under a lock, registering migrations that step
 * an older file from 1 to 2 to 3 by adding the meaning and then the sentenceSpan column. close
 * shuts the current instance and clears it, so the next getInstance call builds a new one.
 */
package lib.lannovik.aichat.data.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import lib.lannovik.aichat.data.model.QuestionUserContent

@Database(entities = [QuestionUserContent::class], version = 3, exportSchema = false)
abstract class UserAiQuestionDatabase : RoomDatabase() {
    abstract val dao: UserAiQuestionDao

    companion object {
        /**
         * Volatile makes a newly assigned instance visible to other threads that read it outside
         * the lock.
         */
        @Volatile
        private var INSTANCE: UserAiQuestionDatabase? = null

        private fun doesColumnExist(
            db: SupportSQLiteDatabase,
            tableName: String,
            columnName: String
        ): Boolean {
            val cursor = db.query("PRAGMA table_info($tableName)")
            var exists = false

            while (cursor.moveToNext()) {
                val name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                if (name == columnName) {
                    exists = true
                    break
                }
            }
            cursor.close()
            return exists
        }

        @Synchronized
        fun getInstance(context: Context): UserAiQuestionDatabase =
            INSTANCE ?: synchronized(UserAiQuestionDatabase::class.java) {
                // Room chains both migrations, so a version 1 file runs MIGRATION_1_2 and then
                // MIGRATION_2_3.
                INSTANCE = Room.databaseBuilder(
                    context,
                    UserAiQuestionDatabase::class.java,
                    "QuestionUser.db"
                ).addMigrations(MIGRATION_1_2).addMigrations(MIGRATION_2_3)
                    .build()
                INSTANCE
            }!!

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The '' default gives existing rows a value, which ALTER TABLE needs before it
                // can add a NOT NULL column.
                database.execSQL("ALTER TABLE QuestionUserContent ADD COLUMN sentenceSpan TEXT DEFAULT '' NOT NULL")
            }
        }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE QuestionUserContent ADD COLUMN meaning TEXT DEFAULT '' NOT NULL")

            }
        }

        /**
         * Clearing INSTANCE after closing keeps getInstance from returning a closed database.
         */
        @Synchronized
        fun close() {
            INSTANCE?.close()
            INSTANCE = null
        }
    }
}
