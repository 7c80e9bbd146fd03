/*
 * Room data-access interface for UserContent rows. Most row queries treat rate > -1 as the filter
 * for rows to return. The type-only queries filter on use instead: 1 for rows in use, 0 for rows
 * not in use. The sorted queries take a boolean that picks ascending or descending order at run
 * time.
 */
package lib.page.core.user

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface UserContentDao {
    /**
     * Returns one type per row, with duplicates kept.
     */
    @Query("SELECT type FROM UserContent WHERE use = 1")
    fun findAllUnsorted(): List<String>
    
    /**
     * Returns the types of rows with use = 0 only.
     */
    @Query("SELECT type FROM UserContent WHERE use = 0")
    fun findAll(): List<String>

    /**
     * Returns the ten oldest in-use contents of the given type.
     */
    @Query("SELECT content FROM UserContent WHERE use = 1 AND type = :type ORDER BY date ASC LIMIT 10")
    fun findByType(type: String): List<String>

    @Query("SELECT * FROM UserContent WHERE rate > -1 ORDER BY date DESC LIMIT 1")
    fun findLatest(): UserContent?

    @Query("SELECT * FROM UserContent WHERE rate > -1 ORDER BY date ASC LIMIT 1")
    fun findFirst(): UserContent?

    @Query("SELECT * FROM UserContent WHERE rate > -1 AND `id` = :id")
    fun findById(id: Int): UserContent?

    @Query(value = "SELECT * FROM UserContent WHERE rate > -1 ORDER BY CASE WHEN :isDESC = 1 THEN date END DESC, CASE WHEN :isDESC = 0 THEN date END ASC")
    fun findAllSortedByDate(isDESC: Boolean): List<UserContent>

    @Query(value = "SELECT * FROM UserContent WHERE rate > -1 AND (type = :type) ORDER BY CASE WHEN :isDESC = 1 THEN date END DESC, CASE WHEN :isDESC = 0 THEN date END ASC")
    fun findByTypeSortedByDate(type: String, isDESC: Boolean): List<UserContent>

    @Query(value = "SELECT * FROM UserContent WHERE rate > -1 AND (type = :type) ORDER BY CASE WHEN :isDESC = 1 THEN `id` END DESC, CASE WHEN :isDESC = 0 THEN `id` END ASC")
    fun findByTypeSorted(type: String, isDESC: Boolean): List<UserContent>

    @Query(value = "SELECT * FROM UserContent WHERE rate > -1 ORDER BY CASE WHEN :isDESC = 1 THEN `id` END DESC, CASE WHEN :isDESC = 0 THEN `id` END ASC")
    fun findAllSorted(isDESC: Boolean): List<UserContent>

    /**
     * With no ORDER BY, SQLite chooses which count rows come back.
     */
    @Query(value = "SELECT * FROM UserContent WHERE rate > -1 AND type = :type LIMIT :count")
    fun findByTypeLimit(type: String, count: Int): List<UserContent>

    /**
     * COUNT(id) matches COUNT(*) in countByType, since the primary key is never null.
     */
    @Query("SELECT COUNT(`id`) FROM UserContent WHERE rate > -1 AND type = :type")
    fun countActiveByType(type: String): Int

    /**
     * REPLACE makes an insert with an existing id overwrite that row; the returned Long is the new
     * rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userContent: UserContent): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(userContents: List<UserContent>)

    @Update
    fun update(userContent: UserContent)

    @Delete
    fun delete(userContent: UserContent)

    @Query("DELETE FROM UserContent")
    fun deleteAll()

    @Query("SELECT COUNT(*) FROM UserContent WHERE rate > -1 AND type = :type")
    fun countByType(type: String): Int
}
