/*
 * Room data-access interface for the QuestionUserContent table, where rows are grouped by groupId.
 * Ordered reads sort by groupId and then id, both descending, so the newest group and its newest
 * row come first. The insert method picks a group id and stores the row inside one transaction, so
 * the max read and the insert happen together.
 */
package lib.lannovik.aichat.data.database

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import lib.lannovik.aichat.data.model.QuestionUserContent

@Dao
interface UserAiQuestionDao {
    /**
     * REPLACE overwrites a row whose primary key already exists. The Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNewData(data: QuestionUserContent) : Long

    // Assigns the next group id when none is set, then stores the row and returns it with its new id
    @Transaction
    suspend fun insert(data: QuestionUserContent): QuestionUserContent {
        // A nonzero groupId adds the row to that group, while 0 starts a new group. For example,
        // if the highest groupId is 4, the row gets 5; on an empty table it gets 1.
        val groupId = if (data.groupId != 0) {
            data.groupId
        } else {
            getLastGroupId() + 1
        }

        val updateData = data.copy(groupId = groupId)
        val id = insertNewData(updateData)
        // Built from the input, so the caller sees the same values that were stored, plus the id
        // from the insert narrowed to Int.
        return data.copy(groupId = groupId, id = id.toInt())
    }

    @Query(
        """
            SELECT *
            FROM QuestionUserContent
            ORDER BY groupId DESC, id DESC
        """
    )
    /**
     * Room invalidates this source when the table changes, which makes Paging reload.
     */
    fun getAllPaged(): PagingSource<Int, QuestionUserContent>

    @Query(
        """
            SELECT contentId
            FROM QuestionUserContent
            WHERE id = :id
        """
    )
    /**
     * Re-emits after table changes.
     */
    fun getContentIdById(id : Int) : Flow<Int?>

    @Query(
        """
            SELECT *
            FROM QuestionUserContent
            WHERE groupId = :groupId
            ORDER BY id DESC
        """
    )
    suspend fun getAllByGroupId(groupId : Int) : List<QuestionUserContent>

    @Query(
        """
            SELECT * 
            FROM QuestionUserContent
            WHERE id = :id
        """
    )
    fun getOneById(id : Int) : Flow<QuestionUserContent?>

    @Query("SELECT count(*) FROM QuestionUserContent")
    suspend fun getContentCount() : Int

    /**
     * IFNULL turns the empty-table NULL into 0, which insert relies on to start at group 1.
     */
    @Query("SELECT IFNULL(MAX(groupId), 0) FROM QuestionUserContent")
    suspend fun getLastGroupId() : Int

    @Query("SELECT IFNULL(MAX(id), 0) FROM QuestionUserContent")
    suspend fun getLastId() : Int

    @Query(
        """
            DELETE FROM QuestionUserContent WHERE groupId = :groupId
        """
    )
    suspend fun deleteByGroupId(groupId : Int)

    @Query(
        """
            DELETE FROM QuestionUserContent
        """
    )
    /**
     * Returns the number of deleted rows.
     */
    suspend fun deleteAll() : Int

    /**
     * Rows are matched by primary key. Returns how many were removed, not counting rows that were
     * not found.
     */
    @Delete
    suspend fun delete(questionUserContent: Array<QuestionUserContent>) : Int

    @Query(
        """
            SELECT * 
            FROM QuestionUserContent
            ORDER BY 
                groupId DESC,
                id DESC
        """
    )
    suspend fun getAll() : List<QuestionUserContent>
}
