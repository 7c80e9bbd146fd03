/*
 * Declares the single query on the read-only situation table, which suspends and returns one row
 * picked at random as a ReadOnlyAiSituation.
 */
package lib.lannovik.aichatbot.database.readonly.dao

import androidx.room.Dao
import androidx.room.Query
import lib.lannovik.aichatbot.data.database.readonly.ReadOnlyAiSituation

@Dao
interface ReadOnlyAiChatbotDao {
    /** One preset picked at random. */
    @Query("SELECT * FROM ReadOnlyAiSituation ORDER BY RANDOM() LIMIT 1")
    suspend fun getSituation(): ReadOnlyAiSituation
}
