package lib.page.core.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class UserContentDao_Impl(
  __db: RoomDatabase,
) : UserContentDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUserContent: EntityInsertAdapter<UserContent>

  private val __updateAdapterOfUserContent: EntityDeleteOrUpdateAdapter<UserContent>

  private val __deleteAdapterOfUserContent: EntityDeleteOrUpdateAdapter<UserContent>
  init {
    this.__db = __db
    this.__insertAdapterOfUserContent = object : EntityInsertAdapter<UserContent>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `UserContent` (`type`,`content`,`rate`,`date`,`use`,`emotionCount`,`imageUrl`,`endDate`,`param1`,`param2`,`param3`,`backupId`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: UserContent) {
        statement.bindText(1, entity.type)
        statement.bindText(2, entity.content)
        statement.bindLong(3, entity.rate.toLong())
        statement.bindLong(4, entity.date)
        val _tmp: Int = if (entity.use) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.emotionCount.toLong())
        statement.bindText(7, entity.imageUrl)
        statement.bindLong(8, entity.endDate)
        statement.bindText(9, entity.param1)
        statement.bindText(10, entity.param2)
        statement.bindText(11, entity.param3)
        statement.bindText(12, entity.backupId)
        statement.bindLong(13, entity.getIndex().toLong())
      }
    }
    this.__updateAdapterOfUserContent = object : EntityDeleteOrUpdateAdapter<UserContent>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `UserContent` SET `type` = ?,`content` = ?,`rate` = ?,`date` = ?,`use` = ?,`emotionCount` = ?,`imageUrl` = ?,`endDate` = ?,`param1` = ?,`param2` = ?,`param3` = ?,`backupId` = ?,`id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserContent) {
        statement.bindText(1, entity.type)
        statement.bindText(2, entity.content)
        statement.bindLong(3, entity.rate.toLong())
        statement.bindLong(4, entity.date)
        val _tmp: Int = if (entity.use) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.emotionCount.toLong())
        statement.bindText(7, entity.imageUrl)
        statement.bindLong(8, entity.endDate)
        statement.bindText(9, entity.param1)
        statement.bindText(10, entity.param2)
        statement.bindText(11, entity.param3)
        statement.bindText(12, entity.backupId)
        statement.bindLong(13, entity.getIndex().toLong())
        statement.bindLong(14, entity.getIndex().toLong())
      }
    }
    this.__deleteAdapterOfUserContent = object : EntityDeleteOrUpdateAdapter<UserContent>() {
      protected override fun createQuery(): String =
          "DELETE FROM `UserContent` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserContent) {
        statement.bindLong(1, entity.getIndex().toLong())
      }
    }
  }

  public override fun insert(userContent: UserContent): Long = performBlocking(__db, false, true)
      { _connection ->
    val _result: Long = __insertAdapterOfUserContent.insertAndReturnId(_connection, userContent)
    _result
  }

  public override fun update(userContent: UserContent): Unit = performBlocking(__db, false, true) {
      _connection ->
    __updateAdapterOfUserContent.handle(_connection, userContent)
  }

  public override fun delete(userContent: UserContent): Unit = performBlocking(__db, false, true) {
      _connection ->
    __deleteAdapterOfUserContent.handle(_connection, userContent)
  }

  public override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM UserContent"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override fun findById(id: Int): UserContent = performBlocking(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT * FROM UserContent WHERE id = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _columnIndexOfRate: Int = getColumnIndexOrThrow(_stmt, "rate")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfUse: Int = getColumnIndexOrThrow(_stmt, "use")
      val _columnIndexOfEmotionCount: Int = getColumnIndexOrThrow(_stmt, "emotionCount")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
      val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
      val _columnIndexOfParam1: Int = getColumnIndexOrThrow(_stmt, "param1")
      val _columnIndexOfParam2: Int = getColumnIndexOrThrow(_stmt, "param2")
      val _columnIndexOfParam3: Int = getColumnIndexOrThrow(_stmt, "param3")
      val _columnIndexOfBackupId: Int = getColumnIndexOrThrow(_stmt, "backupId")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _result: UserContent
      if (_stmt.step()) {
        val _tmpType: String
        _tmpType = _stmt.getText(_columnIndexOfType)
        val _tmpContent: String
        _tmpContent = _stmt.getText(_columnIndexOfContent)
        val _tmpRate: Int
        _tmpRate = _stmt.getLong(_columnIndexOfRate).toInt()
        val _tmpDate: Long
        _tmpDate = _stmt.getLong(_columnIndexOfDate)
        val _tmpUse: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfUse).toInt()
        _tmpUse = _tmp != 0
        val _tmpEmotionCount: Int
        _tmpEmotionCount = _stmt.getLong(_columnIndexOfEmotionCount).toInt()
        val _tmpImageUrl: String
        _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        val _tmpEndDate: Long
        _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
        val _tmpParam1: String
        _tmpParam1 = _stmt.getText(_columnIndexOfParam1)
        val _tmpParam2: String
        _tmpParam2 = _stmt.getText(_columnIndexOfParam2)
        val _tmpParam3: String
        _tmpParam3 = _stmt.getText(_columnIndexOfParam3)
        val _tmpBackupId: String
        _tmpBackupId = _stmt.getText(_columnIndexOfBackupId)
        _result =
            UserContent(_tmpType,_tmpContent,_tmpRate,_tmpDate,_tmpUse,_tmpEmotionCount,_tmpImageUrl,_tmpEndDate,_tmpParam1,_tmpParam2,_tmpParam3,_tmpBackupId)
        val _tmpIndex: Int
        _tmpIndex = _stmt.getLong(_columnIndexOfId).toInt()
        _result.setIndex(_tmpIndex)
      } else {
        error("The query result was empty, but expected a single row to return a NON-NULL object of type <lib.page.core.user.UserContent>.")
      }
      _result
    }
  }

  public override fun findByType(type: String): List<String> = performBlocking(__db, true, false) {
      _connection ->
    val _sql: String =
        "SELECT content FROM UserContent WHERE use = 1 AND type = ? ORDER BY date ASC LIMIT 10"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, type)
      val _result: MutableList<String> = mutableListOf()
      while (_stmt.step()) {
        val _item: String
        _item = _stmt.getText(0)
        _result.add(_item)
      }
      _result
    }
  }

  public override fun findFirst(): UserContent = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM UserContent WHERE use = 1 ORDER BY RANDOM() LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _columnIndexOfRate: Int = getColumnIndexOrThrow(_stmt, "rate")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfUse: Int = getColumnIndexOrThrow(_stmt, "use")
      val _columnIndexOfEmotionCount: Int = getColumnIndexOrThrow(_stmt, "emotionCount")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
      val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
      val _columnIndexOfParam1: Int = getColumnIndexOrThrow(_stmt, "param1")
      val _columnIndexOfParam2: Int = getColumnIndexOrThrow(_stmt, "param2")
      val _columnIndexOfParam3: Int = getColumnIndexOrThrow(_stmt, "param3")
      val _columnIndexOfBackupId: Int = getColumnIndexOrThrow(_stmt, "backupId")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _result: UserContent
      if (_stmt.step()) {
        val _tmpType: String
        _tmpType = _stmt.getText(_columnIndexOfType)
        val _tmpContent: String
        _tmpContent = _stmt.getText(_columnIndexOfContent)
        val _tmpRate: Int
        _tmpRate = _stmt.getLong(_columnIndexOfRate).toInt()
        val _tmpDate: Long
        _tmpDate = _stmt.getLong(_columnIndexOfDate)
        val _tmpUse: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfUse).toInt()
        _tmpUse = _tmp != 0
        val _tmpEmotionCount: Int
        _tmpEmotionCount = _stmt.getLong(_columnIndexOfEmotionCount).toInt()
        val _tmpImageUrl: String
        _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        val _tmpEndDate: Long
        _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
        val _tmpParam1: String
        _tmpParam1 = _stmt.getText(_columnIndexOfParam1)
        val _tmpParam2: String
        _tmpParam2 = _stmt.getText(_columnIndexOfParam2)
        val _tmpParam3: String
        _tmpParam3 = _stmt.getText(_columnIndexOfParam3)
        val _tmpBackupId: String
        _tmpBackupId = _stmt.getText(_columnIndexOfBackupId)
        _result =
            UserContent(_tmpType,_tmpContent,_tmpRate,_tmpDate,_tmpUse,_tmpEmotionCount,_tmpImageUrl,_tmpEndDate,_tmpParam1,_tmpParam2,_tmpParam3,_tmpBackupId)
        val _tmpIndex: Int
        _tmpIndex = _stmt.getLong(_columnIndexOfId).toInt()
        _result.setIndex(_tmpIndex)
      } else {
        error("The query result was empty, but expected a single row to return a NON-NULL object of type <lib.page.core.user.UserContent>.")
      }
      _result
    }
  }

  public override fun findLatest(): UserContent = performBlocking(__db, true, false) { _connection
      ->
    val _sql: String =
        "SELECT * FROM UserContent WHERE content != '' AND use = 1 ORDER BY RANDOM() LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _columnIndexOfRate: Int = getColumnIndexOrThrow(_stmt, "rate")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfUse: Int = getColumnIndexOrThrow(_stmt, "use")
      val _columnIndexOfEmotionCount: Int = getColumnIndexOrThrow(_stmt, "emotionCount")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
      val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
      val _columnIndexOfParam1: Int = getColumnIndexOrThrow(_stmt, "param1")
      val _columnIndexOfParam2: Int = getColumnIndexOrThrow(_stmt, "param2")
      val _columnIndexOfParam3: Int = getColumnIndexOrThrow(_stmt, "param3")
      val _columnIndexOfBackupId: Int = getColumnIndexOrThrow(_stmt, "backupId")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _result: UserContent
      if (_stmt.step()) {
        val _tmpType: String
        _tmpType = _stmt.getText(_columnIndexOfType)
        val _tmpContent: String
        _tmpContent = _stmt.getText(_columnIndexOfContent)
        val _tmpRate: Int
        _tmpRate = _stmt.getLong(_columnIndexOfRate).toInt()
        val _tmpDate: Long
        _tmpDate = _stmt.getLong(_columnIndexOfDate)
        val _tmpUse: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfUse).toInt()
        _tmpUse = _tmp != 0
        val _tmpEmotionCount: Int
        _tmpEmotionCount = _stmt.getLong(_columnIndexOfEmotionCount).toInt()
        val _tmpImageUrl: String
        _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        val _tmpEndDate: Long
        _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
        val _tmpParam1: String
        _tmpParam1 = _stmt.getText(_columnIndexOfParam1)
        val _tmpParam2: String
        _tmpParam2 = _stmt.getText(_columnIndexOfParam2)
        val _tmpParam3: String
        _tmpParam3 = _stmt.getText(_columnIndexOfParam3)
        val _tmpBackupId: String
        _tmpBackupId = _stmt.getText(_columnIndexOfBackupId)
        _result =
            UserContent(_tmpType,_tmpContent,_tmpRate,_tmpDate,_tmpUse,_tmpEmotionCount,_tmpImageUrl,_tmpEndDate,_tmpParam1,_tmpParam2,_tmpParam3,_tmpBackupId)
        val _tmpIndex: Int
        _tmpIndex = _stmt.getLong(_columnIndexOfId).toInt()
        _result.setIndex(_tmpIndex)
      } else {
        error("The query result was empty, but expected a single row to return a NON-NULL object of type <lib.page.core.user.UserContent>.")
      }
      _result
    }
  }

  public override fun findByTypeLimit(type: String, count: Int): List<UserContent> =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String =
        "SELECT * FROM UserContent WHERE type = ? AND use = 1 ORDER BY RANDOM() LIMIT ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, type)
      _argIndex = 2
      _stmt.bindLong(_argIndex, count.toLong())
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _columnIndexOfRate: Int = getColumnIndexOrThrow(_stmt, "rate")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfUse: Int = getColumnIndexOrThrow(_stmt, "use")
      val _columnIndexOfEmotionCount: Int = getColumnIndexOrThrow(_stmt, "emotionCount")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
      val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
      val _columnIndexOfParam1: Int = getColumnIndexOrThrow(_stmt, "param1")
      val _columnIndexOfParam2: Int = getColumnIndexOrThrow(_stmt, "param2")
      val _columnIndexOfParam3: Int = getColumnIndexOrThrow(_stmt, "param3")
      val _columnIndexOfBackupId: Int = getColumnIndexOrThrow(_stmt, "backupId")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _result: MutableList<UserContent> = mutableListOf()
      while (_stmt.step()) {
        val _item: UserContent
        val _tmpType: String
        _tmpType = _stmt.getText(_columnIndexOfType)
        val _tmpContent: String
        _tmpContent = _stmt.getText(_columnIndexOfContent)
        val _tmpRate: Int
        _tmpRate = _stmt.getLong(_columnIndexOfRate).toInt()
        val _tmpDate: Long
        _tmpDate = _stmt.getLong(_columnIndexOfDate)
        val _tmpUse: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfUse).toInt()
        _tmpUse = _tmp != 0
        val _tmpEmotionCount: Int
        _tmpEmotionCount = _stmt.getLong(_columnIndexOfEmotionCount).toInt()
        val _tmpImageUrl: String
        _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        val _tmpEndDate: Long
        _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
        val _tmpParam1: String
        _tmpParam1 = _stmt.getText(_columnIndexOfParam1)
        val _tmpParam2: String
        _tmpParam2 = _stmt.getText(_columnIndexOfParam2)
        val _tmpParam3: String
        _tmpParam3 = _stmt.getText(_columnIndexOfParam3)
        val _tmpBackupId: String
        _tmpBackupId = _stmt.getText(_columnIndexOfBackupId)
        _item =
            UserContent(_tmpType,_tmpContent,_tmpRate,_tmpDate,_tmpUse,_tmpEmotionCount,_tmpImageUrl,_tmpEndDate,_tmpParam1,_tmpParam2,_tmpParam3,_tmpBackupId)
        val _tmpIndex: Int
        _tmpIndex = _stmt.getLong(_columnIndexOfId).toInt()
        _item.setIndex(_tmpIndex)
        _result.add(_item)
      }
      _result
    }
  }

  public override fun findAll(): List<String> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT type FROM UserContent WHERE use = 0"
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<String> = mutableListOf()
      while (_stmt.step()) {
        val _item: String
        _item = _stmt.getText(0)
        _result.add(_item)
      }
      _result
    }
  }

  public override fun findAllSortedByDate(isDESC: Boolean): List<UserContent> =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String =
        "SELECT * FROM UserContent WHERE use = 1 ORDER BY CASE WHEN ? = 1 THEN date END DESC , CASE WHEN ? = 0 THEN date END ASC"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (isDESC) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      val _tmp_1: Int = if (isDESC) 1 else 0
      _stmt.bindLong(_argIndex, _tmp_1.toLong())
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _columnIndexOfRate: Int = getColumnIndexOrThrow(_stmt, "rate")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfUse: Int = getColumnIndexOrThrow(_stmt, "use")
      val _columnIndexOfEmotionCount: Int = getColumnIndexOrThrow(_stmt, "emotionCount")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
      val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
      val _columnIndexOfParam1: Int = getColumnIndexOrThrow(_stmt, "param1")
      val _columnIndexOfParam2: Int = getColumnIndexOrThrow(_stmt, "param2")
      val _columnIndexOfParam3: Int = getColumnIndexOrThrow(_stmt, "param3")
      val _columnIndexOfBackupId: Int = getColumnIndexOrThrow(_stmt, "backupId")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _result: MutableList<UserContent> = mutableListOf()
      while (_stmt.step()) {
        val _item: UserContent
        val _tmpType: String
        _tmpType = _stmt.getText(_columnIndexOfType)
        val _tmpContent: String
        _tmpContent = _stmt.getText(_columnIndexOfContent)
        val _tmpRate: Int
        _tmpRate = _stmt.getLong(_columnIndexOfRate).toInt()
        val _tmpDate: Long
        _tmpDate = _stmt.getLong(_columnIndexOfDate)
        val _tmpUse: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfUse).toInt()
        _tmpUse = _tmp_2 != 0
        val _tmpEmotionCount: Int
        _tmpEmotionCount = _stmt.getLong(_columnIndexOfEmotionCount).toInt()
        val _tmpImageUrl: String
        _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        val _tmpEndDate: Long
        _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
        val _tmpParam1: String
        _tmpParam1 = _stmt.getText(_columnIndexOfParam1)
        val _tmpParam2: String
        _tmpParam2 = _stmt.getText(_columnIndexOfParam2)
        val _tmpParam3: String
        _tmpParam3 = _stmt.getText(_columnIndexOfParam3)
        val _tmpBackupId: String
        _tmpBackupId = _stmt.getText(_columnIndexOfBackupId)
        _item =
            UserContent(_tmpType,_tmpContent,_tmpRate,_tmpDate,_tmpUse,_tmpEmotionCount,_tmpImageUrl,_tmpEndDate,_tmpParam1,_tmpParam2,_tmpParam3,_tmpBackupId)
        val _tmpIndex: Int
        _tmpIndex = _stmt.getLong(_columnIndexOfId).toInt()
        _item.setIndex(_tmpIndex)
        _result.add(_item)
      }
      _result
    }
  }

  public override fun findAllSorted(isDESC: Boolean): List<UserContent> =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String =
        "SELECT * FROM UserContent ORDER BY CASE WHEN ? = 1 THEN date END DESC , CASE WHEN ? = 0 THEN date END ASC"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (isDESC) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      val _tmp_1: Int = if (isDESC) 1 else 0
      _stmt.bindLong(_argIndex, _tmp_1.toLong())
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _columnIndexOfRate: Int = getColumnIndexOrThrow(_stmt, "rate")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfUse: Int = getColumnIndexOrThrow(_stmt, "use")
      val _columnIndexOfEmotionCount: Int = getColumnIndexOrThrow(_stmt, "emotionCount")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
      val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
      val _columnIndexOfParam1: Int = getColumnIndexOrThrow(_stmt, "param1")
      val _columnIndexOfParam2: Int = getColumnIndexOrThrow(_stmt, "param2")
      val _columnIndexOfParam3: Int = getColumnIndexOrThrow(_stmt, "param3")
      val _columnIndexOfBackupId: Int = getColumnIndexOrThrow(_stmt, "backupId")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _result: MutableList<UserContent> = mutableListOf()
      while (_stmt.step()) {
        val _item: UserContent
        val _tmpType: String
        _tmpType = _stmt.getText(_columnIndexOfType)
        val _tmpContent: String
        _tmpContent = _stmt.getText(_columnIndexOfContent)
        val _tmpRate: Int
        _tmpRate = _stmt.getLong(_columnIndexOfRate).toInt()
        val _tmpDate: Long
        _tmpDate = _stmt.getLong(_columnIndexOfDate)
        val _tmpUse: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfUse).toInt()
        _tmpUse = _tmp_2 != 0
        val _tmpEmotionCount: Int
        _tmpEmotionCount = _stmt.getLong(_columnIndexOfEmotionCount).toInt()
        val _tmpImageUrl: String
        _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        val _tmpEndDate: Long
        _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
        val _tmpParam1: String
        _tmpParam1 = _stmt.getText(_columnIndexOfParam1)
        val _tmpParam2: String
        _tmpParam2 = _stmt.getText(_columnIndexOfParam2)
        val _tmpParam3: String
        _tmpParam3 = _stmt.getText(_columnIndexOfParam3)
        val _tmpBackupId: String
        _tmpBackupId = _stmt.getText(_columnIndexOfBackupId)
        _item =
            UserContent(_tmpType,_tmpContent,_tmpRate,_tmpDate,_tmpUse,_tmpEmotionCount,_tmpImageUrl,_tmpEndDate,_tmpParam1,_tmpParam2,_tmpParam3,_tmpBackupId)
        val _tmpIndex: Int
        _tmpIndex = _stmt.getLong(_columnIndexOfId).toInt()
        _item.setIndex(_tmpIndex)
        _result.add(_item)
      }
      _result
    }
  }

  public override fun findAllUnsorted(): List<String> = performBlocking(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT type FROM UserContent WHERE use = 1"
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<String> = mutableListOf()
      while (_stmt.step()) {
        val _item: String
        _item = _stmt.getText(0)
        _result.add(_item)
      }
      _result
    }
  }

  public override fun findByTypeSorted(type: String, isDESC: Boolean): List<UserContent> =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String =
        "SELECT * FROM UserContent WHERE type = ? AND use = 1 ORDER BY CASE WHEN ? = 1 THEN date END DESC , CASE WHEN ? = 0 THEN date END ASC"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, type)
      _argIndex = 2
      val _tmp: Int = if (isDESC) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 3
      val _tmp_1: Int = if (isDESC) 1 else 0
      _stmt.bindLong(_argIndex, _tmp_1.toLong())
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _columnIndexOfRate: Int = getColumnIndexOrThrow(_stmt, "rate")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfUse: Int = getColumnIndexOrThrow(_stmt, "use")
      val _columnIndexOfEmotionCount: Int = getColumnIndexOrThrow(_stmt, "emotionCount")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
      val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
      val _columnIndexOfParam1: Int = getColumnIndexOrThrow(_stmt, "param1")
      val _columnIndexOfParam2: Int = getColumnIndexOrThrow(_stmt, "param2")
      val _columnIndexOfParam3: Int = getColumnIndexOrThrow(_stmt, "param3")
      val _columnIndexOfBackupId: Int = getColumnIndexOrThrow(_stmt, "backupId")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _result: MutableList<UserContent> = mutableListOf()
      while (_stmt.step()) {
        val _item: UserContent
        val _tmpType: String
        _tmpType = _stmt.getText(_columnIndexOfType)
        val _tmpContent: String
        _tmpContent = _stmt.getText(_columnIndexOfContent)
        val _tmpRate: Int
        _tmpRate = _stmt.getLong(_columnIndexOfRate).toInt()
        val _tmpDate: Long
        _tmpDate = _stmt.getLong(_columnIndexOfDate)
        val _tmpUse: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfUse).toInt()
        _tmpUse = _tmp_2 != 0
        val _tmpEmotionCount: Int
        _tmpEmotionCount = _stmt.getLong(_columnIndexOfEmotionCount).toInt()
        val _tmpImageUrl: String
        _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        val _tmpEndDate: Long
        _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
        val _tmpParam1: String
        _tmpParam1 = _stmt.getText(_columnIndexOfParam1)
        val _tmpParam2: String
        _tmpParam2 = _stmt.getText(_columnIndexOfParam2)
        val _tmpParam3: String
        _tmpParam3 = _stmt.getText(_columnIndexOfParam3)
        val _tmpBackupId: String
        _tmpBackupId = _stmt.getText(_columnIndexOfBackupId)
        _item =
            UserContent(_tmpType,_tmpContent,_tmpRate,_tmpDate,_tmpUse,_tmpEmotionCount,_tmpImageUrl,_tmpEndDate,_tmpParam1,_tmpParam2,_tmpParam3,_tmpBackupId)
        val _tmpIndex: Int
        _tmpIndex = _stmt.getLong(_columnIndexOfId).toInt()
        _item.setIndex(_tmpIndex)
        _result.add(_item)
      }
      _result
    }
  }

  public override fun findByTypeSortedByDate(type: String, isDESC: Boolean): List<UserContent> =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String =
        "SELECT * FROM UserContent WHERE type = ? ORDER BY CASE WHEN ? = 1 THEN date END DESC , CASE WHEN ? = 0 THEN date END ASC"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, type)
      _argIndex = 2
      val _tmp: Int = if (isDESC) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 3
      val _tmp_1: Int = if (isDESC) 1 else 0
      _stmt.bindLong(_argIndex, _tmp_1.toLong())
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _columnIndexOfRate: Int = getColumnIndexOrThrow(_stmt, "rate")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfUse: Int = getColumnIndexOrThrow(_stmt, "use")
      val _columnIndexOfEmotionCount: Int = getColumnIndexOrThrow(_stmt, "emotionCount")
      val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
      val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
      val _columnIndexOfParam1: Int = getColumnIndexOrThrow(_stmt, "param1")
      val _columnIndexOfParam2: Int = getColumnIndexOrThrow(_stmt, "param2")
      val _columnIndexOfParam3: Int = getColumnIndexOrThrow(_stmt, "param3")
      val _columnIndexOfBackupId: Int = getColumnIndexOrThrow(_stmt, "backupId")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _result: MutableList<UserContent> = mutableListOf()
      while (_stmt.step()) {
        val _item: UserContent
        val _tmpType: String
        _tmpType = _stmt.getText(_columnIndexOfType)
        val _tmpContent: String
        _tmpContent = _stmt.getText(_columnIndexOfContent)
        val _tmpRate: Int
        _tmpRate = _stmt.getLong(_columnIndexOfRate).toInt()
        val _tmpDate: Long
        _tmpDate = _stmt.getLong(_columnIndexOfDate)
        val _tmpUse: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfUse).toInt()
        _tmpUse = _tmp_2 != 0
        val _tmpEmotionCount: Int
        _tmpEmotionCount = _stmt.getLong(_columnIndexOfEmotionCount).toInt()
        val _tmpImageUrl: String
        _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
        val _tmpEndDate: Long
        _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
        val _tmpParam1: String
        _tmpParam1 = _stmt.getText(_columnIndexOfParam1)
        val _tmpParam2: String
        _tmpParam2 = _stmt.getText(_columnIndexOfParam2)
        val _tmpParam3: String
        _tmpParam3 = _stmt.getText(_columnIndexOfParam3)
        val _tmpBackupId: String
        _tmpBackupId = _stmt.getText(_columnIndexOfBackupId)
        _item =
            UserContent(_tmpType,_tmpContent,_tmpRate,_tmpDate,_tmpUse,_tmpEmotionCount,_tmpImageUrl,_tmpEndDate,_tmpParam1,_tmpParam2,_tmpParam3,_tmpBackupId)
        val _tmpIndex: Int
        _tmpIndex = _stmt.getLong(_columnIndexOfId).toInt()
        _item.setIndex(_tmpIndex)
        _result.add(_item)
      }
      _result
    }
  }

  public override fun insertAll(userContents: List<UserContent>): Unit = performBlocking(__db, false, true)
      { _connection ->
    __insertAdapterOfUserContent.insert(_connection, userContents)
  }

  public override fun countByType(type: String): Int = performBlocking(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT count(*) FROM UserContent WHERE type = ? AND imageUrl != '' "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, type)
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    }
  }

  public override fun countActiveByType(type: String): Int = performBlocking(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT COUNT(id) FROM UserContent WHERE type = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, type)
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
