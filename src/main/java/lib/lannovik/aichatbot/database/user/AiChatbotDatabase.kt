/*
 * Holds the app's writable Room database of chats and situations, created once per process through
 * getDatabase and upgraded in place by two explicit migrations. getDatabase uses the same
 * double-checked locking as the read-only database but builds from the application context, and
 * multi-instance invalidation lets writes from other processes trigger this process's observers.
 */
package lib.lannovik.aichatbot.database.user

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import lib.lannovik.aichatbot.data.database.AiChat
import lib.lannovik.aichatbot.data.database.AiSituation
import lib.lannovik.aichatbot.database.user.dao.AiChatbotDao

@Database(
    entities = [
        AiChat::class,
        AiSituation::class,
    ],
    version = 3
)
abstract class AiChatbotDatabase: RoomDatabase(){
    abstract fun aiChatbotDao():AiChatbotDao

    companion object {
        @Volatile
        private var INSTANCE: AiChatbotDatabase? = null

        fun getDatabase(context: Context): AiChatbotDatabase {
            if(INSTANCE != null) return INSTANCE!!
            synchronized(this){
                // The check is repeated inside the lock so that a thread which waited does not
                // build a second instance.
                INSTANCE?.let { return it }
                INSTANCE = Room.databaseBuilder(
                    context = context.applicationContext,
                    klass = AiChatbotDatabase::class.java,
                    name = "ai_chatbot.db"
                )
                    .addMigrations(
                        MIGRATION_1_2,
                        MIGRATION_2_3,
                    )
                    .enableMultiInstanceInvalidation()
                    .build()
                return INSTANCE!!
            }
        }

        /**
         * Adds AiChat.original; SQLite requires a default when adding a NOT NULL column, so
         * existing rows get an empty string.
         */
        val MIGRATION_1_2 : Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                val sql = """
                    ALTER TABLE AiChat 
                    ADD COLUMN original 
                        TEXT 
                        NOT NULL 
                        DEFAULT '';
                 """.trimIndent()
                db.execSQL(sql)
            }
        }

        /**
         * Adds AiSituation.type and imageUrl; existing rows become type 'Normal' with an empty
         * imageUrl.
         */
        val MIGRATION_2_3 : Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                val sql1 = """
                    ALTER TABLE AiSituation
                    ADD COLUMN type
                        TEXT
                        NOT NULL
                        DEFAULT 'Normal';
                """.trimIndent()
                db.execSQL(sql1)
                val sql2 = """
                    ALTER TABLE AiSituation 
                    ADD COLUMN imageUrl 
                        TEXT 
                        NOT NULL 
                        DEFAULT '';
                """.trimIndent()
                // This runs as a second statement because one SQLite ALTER TABLE adds only one
                // column.
                db.execSQL(sql2)
            }
        }
    }
}
