/*
 * Implements the sampled-event DAO on a Room database with raw SQLite statements. Writes go
 * through two entity adapters built once in init, an insert adapter and an id-keyed delete
 * adapter, while the two queries prepare, bind, step and close their own statements. One
 * BundleTypeConverter turns the params Bundle into a blob on insert and back into a Bundle on
 * read. The name query is wrapped in a Flow tied to the SampledEvent table, and the suspend calls
 * run through performSuspending.
 */
package lib.page.core.util

import android.os.Bundle
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class SampledEventDao_Impl(
    __db: RoomDatabase,
) : SampledEventDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSampledEvent: EntityInsertAdapter<SampledEvent>

  private val __deleteAdapterOfSampledEvent: EntityDeleteOrUpdateAdapter<SampledEvent>

  private val __bundleTypeConverter: BundleTypeConverter = BundleTypeConverter()
  init {
    this.__db = __db
    this.__insertAdapterOfSampledEvent = object : EntityInsertAdapter<SampledEvent>() {
      // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid; any other id is
      // stored as given, and a clash aborts the insert.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `SampledEvent` (`id`,`eventName`,`timestamp`,`params`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SampledEvent) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.eventName)
        statement.bindLong(3, entity.timestamp)
        val _tmp: Bundle? = entity.params
        val _tmp_1: ByteArray? = this@SampledEventDao_Impl.__bundleTypeConverter.bundleToBytes(_tmp)
        // A null blob from the converter is written as SQL NULL in the params column.
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindBlob(4, _tmp_1)
        }
      }
    }
    this.__deleteAdapterOfSampledEvent = object : EntityDeleteOrUpdateAdapter<SampledEvent>() {
      protected override fun createQuery(): String = "DELETE FROM `SampledEvent` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SampledEvent) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * Runs as a write inside a transaction and returns the id of the new row.
   */
  public override suspend fun insertSampledEvent(sampledEvent: SampledEvent): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfSampledEvent.insertAndReturnId(_connection, sampledEvent)
    _result
  }

  public override fun observeReachedNames(limit: Int): Flow<List<String>> {
    val _sql: String = """
        |
        |        SELECT eventName
        |        FROM SampledEvent
        |        GROUP BY eventName
        |        HAVING COUNT(*) >= ?
        |        
        """.trimMargin()
    // The query runs when the Flow is collected and again whenever the SampledEvent table changes,
    // so each insert or delete emits a fresh name list.
    return createFlow(__db, false, arrayOf("SampledEvent")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        val _result: MutableList<String> = mutableListOf()
        // Each step yields one name group; with limit 10, a name with 12 rows appears once and a
        // name with 9 rows not at all.
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun selectOldestRows(eventName: String, limit: Int): List<SampledEvent> {
    val _sql: String = """
        |
        |        SELECT * FROM SampledEvent
        |        WHERE eventName = ?
        |        ORDER BY timestamp
        |        LIMIT ?
        |        
        """.trimMargin()
    // Read-only and outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, eventName)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        // Columns are looked up by name because SELECT * fixes no order; a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfEventName: Int = getColumnIndexOrThrow(_stmt, "eventName")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfParams: Int = getColumnIndexOrThrow(_stmt, "params")
        val _result: MutableList<SampledEvent> = mutableListOf()
        while (_stmt.step()) {
          val _item: SampledEvent
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpEventName: String
          _tmpEventName = _stmt.getText(_columnIndexOfEventName)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpParams: Bundle?
          val _tmp: ByteArray?
          if (_stmt.isNull(_columnIndexOfParams)) {
            _tmp = null
          } else {
            _tmp = _stmt.getBlob(_columnIndexOfParams)
          }
          _tmpParams = __bundleTypeConverter.bytesToBundle(_tmp)
          _item = SampledEvent(_tmpId,_tmpEventName,_tmpTimestamp,_tmpParams)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByIds(sampledEvent: Array<SampledEvent>): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    // Rows are matched by id alone, and the sum counts rows actually deleted, so ids no longer
    // present add 0.
    _result += __deleteAdapterOfSampledEvent.handleMultiple(_connection, sampledEvent)
    _result
  }

  public companion object {
    /**
     * Nothing has to be supplied from outside, because this class creates its Bundle converter
     * itself.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
