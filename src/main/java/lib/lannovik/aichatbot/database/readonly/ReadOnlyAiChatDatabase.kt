/*
 * Gives the app one shared Room database whose contents are copied from a bundled asset, exposing
 * its DAO over the ReadOnlyAiSituation table. getDatabase builds it lazily with double-checked
 * locking on the companion, and a stored version other than 2 is handled by destructive migration
 * rather than by migration code.
 */
package lib.lannovik.aichatbot.database.readonly

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import lib.lannovik.aichatbot.data.database.readonly.ReadOnlyAiSituation
import lib.lannovik.aichatbot.database.readonly.dao.ReadOnlyAiChatbotDao

@Database(
    entities = [ReadOnlyAiSituation::class],
    version = 2,
    exportSchema = true
)
abstract class ReadOnlyAiChatDatabase : RoomDatabase() {
    abstract val readOnlyAiChatbotDao : ReadOnlyAiChatbotDao

    companion object {
        @Volatile
        private var INSTANCE: ReadOnlyAiChatDatabase? = null

        fun getDatabase(context: Context): ReadOnlyAiChatDatabase {
            // Fast path: the volatile read lets callers skip the lock once the instance exists.
            if (INSTANCE != null) return INSTANCE!!
            synchronized(this) {
                INSTANCE?.let { return it }
                INSTANCE = Room.databaseBuilder(
                    context,
                    ReadOnlyAiChatDatabase::class.java,
                    "readonly_aichat.db"
                ).fallbackToDestructiveMigration(true)
                    .enableMultiInstanceInvalidation()
                    .createFromAsset("databases/readonly_aichat.db")
                    .build()
                return INSTANCE!!
            }
        }
    }


}
