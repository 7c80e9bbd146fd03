/*
 * Declares the Room queries the repository uses on the user database. It has inserts that return
 * the new row id, a primary-key update, a bulk delete of one situation's chats, and reads of
 * situations and chats. Reads run either once or as Flows that re-emit whenever the tables change.
 */
package lib.lannovik.aichatbot.database.user.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import lib.lannovik.aichatbot.data.database.AiChat
import lib.lannovik.aichatbot.data.database.AiSituation

@Dao
interface AiChatbotDao {
    @Insert
    suspend fun insertChat (chat: AiChat): Long

    @Insert
    suspend fun insertSituation(situation: AiSituation): Long

    @Update
    suspend fun updateSituation(situation: AiSituation)

    @Query("""
        DELETE FROM AiChat WHERE 
        situationId = :situationId
    """)
    suspend fun deleteChatsBySituation(situationId: Long)

    @Query("""
        SELECT * FROM AiSituation
    """)
    /**
     * Neither suspend nor Flow, so it runs on the caller's thread and must be called off the main
     * thread.
     */
    fun getSituations(): List<AiSituation>

    @Query("""
        SELECT * FROM AiSituation
        ORDER BY 
            updatedAt DESC
    """)
    fun observeSituations(): Flow<List<AiSituation>>

    @Query("""
        SELECT * FROM AiSituation 
        WHERE 
            chatCount >= :chatCount 
        ORDER BY 
            updatedAt DESC
    """)
    fun observeSituationsByChatCount(chatCount: Int): Flow<List<AiSituation>>

    @Query("""
        SELECT * FROM AiChat 
        WHERE 
            situationId = :situationId
        ORDER BY timestamp ASC
    """)
    fun observeChats(situationId: Long): Flow<List<AiChat>>

    @Query("""
        SELECT * FROM AiSituation 
        WHERE 
            id = :id
    """)
    /**
     * Emits null while no row has this id, and emits again once one appears.
     */
    fun observeSituation(id: Long): Flow<AiSituation?>

    @Query("""
        SELECT * FROM AiSituation 
        WHERE 
            id = :id
    """)
    suspend fun getSituation(id: Long): AiSituation?
}
