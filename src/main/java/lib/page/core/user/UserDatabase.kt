/*
 * Room database holding the UserContent table at schema version 3, kept as one lazily built
 * instance per process. getDatabase builds it on first call and applies the migrations from
 * version 1 to 2 and from 2 to 3. closeDatabase closes it and clears the instance, so the next
 * getDatabase builds a new one.
 */
package lib.page.core.user

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import lib.page.core.BaseApplication2
import lib.page.core.util.CLog

@Database(entities = [UserContent::class], version = 3, exportSchema = false)
abstract class UserDatabase : RoomDatabase() {
    abstract fun userContentDao(): UserContentDao



    companion object {
        @Volatile
        private var instance: UserDatabase? = null
        @Synchronized
        fun closeDatabase() {
            instance?.close()
            instance = null
        }

        val migration_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // NOT NULL DEFAULT fills existing rows with 0, matching the entity's non-null
                // endDate field.
                database.execSQL("ALTER TABLE UserContent ADD COLUMN endDate INTEGER NOT NULL DEFAULT 0")
            }
        }
        val migration_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get an empty backupId, matching the entity's non-null String
                // field.
                database.execSQL("ALTER TABLE UserContent ADD COLUMN backupId TEXT NOT NULL DEFAULT ''")
            }
        }

        @Synchronized
        fun getDatabase() : UserDatabase {
            if (instance == null) {
                @Suppress("ObjectLiteralToLambda")
                synchronized(UserDatabase::class.java) {
                    instance = Room.databaseBuilder(
                        BaseApplication2.getAppContext(),
                        UserDatabase::class.java, "user-delivery.db"
                    )
                        .addMigrations(migration_1_2)
                        .addMigrations(migration_2_3)
                        .build()

                    CLog.d("database : ${instance!!.isOpen}")
                }
            }

            return instance!!
        }
    }
}
