/*
 * Holds one process-wide Room database in sampled_event.db that serves the sampled-event DAO;
 * get() builds it on first use and returns the same instance afterwards.
 */
package lib.page.core.util

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import kotlinx.coroutines.Dispatchers

@Database(
    entities = [
        SampledEvent::class
    ],
    exportSchema = true,
    version = 1
)
@TypeConverters(
    BundleTypeConverter::class
)
abstract class SampledEventDatabase : RoomDatabase() {
  abstract fun sampledEventDao(): SampledEventDao

  companion object {

    @Volatile
    private var INSTANCE: SampledEventDatabase? = null

    private fun build(appContext: Context): SampledEventDatabase =
      Room.databaseBuilder(
        appContext,
        SampledEventDatabase::class.java,
        "sampled_event.db"
      )
        .setQueryCoroutineContext(Dispatchers.IO)
        .fallbackToDestructiveMigration(true)
        .build()

    fun get(context: Context): SampledEventDatabase =
      INSTANCE ?: synchronized(this) {
        INSTANCE ?: build(context.applicationContext).also { INSTANCE = it }
      }
  }
}
