package lib.page.core.util

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * DAO for [SampledEvent] rows: insertion, queries, and deletion.
 */
@Dao
interface SampledEventDao {
  /** Insert a single sampled event row. */
  @Insert
  suspend fun insertSampledEvent(sampledEvent: SampledEvent): Long

  /**
   * Select names that have reached or exceeded [limit] rows, regardless of the total time span.
   */
  @Query("""
        SELECT eventName
        FROM SampledEvent
        GROUP BY eventName
        HAVING COUNT(*) >= :limit
        """)
  /**
   * The threshold defaults to 10. Room re-runs the query and emits again each time the
   * SampledEvent table changes.
   */
  fun observeReachedNames(limit: Int = 10): Flow<List<String>>


    /** Select oldest rows for [eventName], limited to [limit]. */
    @Query("""
        SELECT * FROM SampledEvent
        WHERE eventName = :eventName
        ORDER BY timestamp
        LIMIT :limit
        """)
    /**
     * Sorted by ascending timestamp, so with the default limit this returns the ten oldest rows
     * for that name.
     */
    suspend fun selectOldestRows(eventName: String, limit: Int = 10): List<SampledEvent>

    /** Delete the given rows. */
    @Delete
    suspend fun deleteByIds(sampledEvent: Array<SampledEvent>): Int
}
