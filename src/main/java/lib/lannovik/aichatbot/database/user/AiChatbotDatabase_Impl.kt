/*
 * Backs the user's chat database, which has two tables and supplies one DAO. AiChat holds each
 * exchange's user and AI text together with its situation id, date and log, and AiSituation holds
 * situations with their favourite flag, chat count and update date. When Room opens the file it
 * uses the delegate from createOpenDelegate. createAllTables creates both tables and stamps the
 * identity hash, onOpen starts tracking both tables, and onValidateSchema checks AiChat and then
 * AiSituation, stopping at the first mismatch. The two table names are repeated in
 * createAllTables, dropAllTables, createInvalidationTracker, clearAllTables and validation, so
 * every one of these lists has to be kept in step.
 */
package lib.lannovik.aichatbot.database.user

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import lib.lannovik.aichatbot.database.user.dao.AiChatbotDao
import lib.lannovik.aichatbot.database.user.dao.AiChatbotDao_Impl

@Suppress("UNCHECKED_CAST")
public class AiChatbotDatabase_Impl : AiChatbotDatabase() {
  /**
   * Kotlin's lazy is synchronized by default, so concurrent first calls to aiChatbotDao still
   * share one instance.
   */
  private val _aiChatbotDao: Lazy<AiChatbotDao> = lazy {
    AiChatbotDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 3, with the same hash given as identity and legacy hash; it matches the
    // string createAllTables writes into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3,
        "8edc98252995772d5c4e081c27b4076f", "8edc98252995772d5c4e081c27b4076f") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Because id is AUTOINCREMENT, SQLite never reuses the id of a deleted row. situationId is
        // a plain integer with no foreign key, so deleting a situation leaves its chats in place.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AiChat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `situationId` INTEGER NOT NULL, `userSideChat` TEXT NOT NULL, `aiSideChat` TEXT NOT NULL, `recommend` TEXT NOT NULL, `date` INTEGER NOT NULL, `log` TEXT NOT NULL, `type` TEXT NOT NULL, `original` TEXT NOT NULL)")
        // isFavorite, chatCount and updateDate are INTEGER columns. As in AiChat, every column is
        // NOT NULL, so rows must supply all ten values.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AiSituation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `role` TEXT NOT NULL, `question` TEXT NOT NULL, `recommend` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `chatCount` INTEGER NOT NULL, `updateDate` INTEGER NOT NULL, `type` TEXT NOT NULL, `imageUrl` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Runs after both tables exist; INSERT OR REPLACE keeps one row for this key.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8edc98252995772d5c4e081c27b4076f')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // The drop order does not matter, because neither table references the other.
        connection.execSQL("DROP TABLE IF EXISTS `AiChat`")
        connection.execSQL("DROP TABLE IF EXISTS `AiSituation`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts tracking on each open so that observers of AiChat or AiSituation hear about
        // writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsAiChat: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Position 1 marks id as the only key column. The rest are non-null with no default,
        // matching the AiChat CREATE statement.
        _columnsAiChat.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiChat.put("situationId", TableInfo.Column("situationId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiChat.put("userSideChat", TableInfo.Column("userSideChat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiChat.put("aiSideChat", TableInfo.Column("aiSideChat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiChat.put("recommend", TableInfo.Column("recommend", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiChat.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiChat.put("log", TableInfo.Column("log", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiChat.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiChat.put("original", TableInfo.Column("original", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoAiChat: TableInfo = TableInfo("AiChat", _columnsAiChat, mutableSetOf(), mutableSetOf())
        val _existingAiChat: TableInfo = read(connection, "AiChat")
        // When AiChat differs, AiSituation is never checked. The message names the entity class
        // and shows the expected shape, then the shape found.
        if (!_infoAiChat.equals(_existingAiChat)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |AiChat(lib.lannovik.aichatbot.data.database.AiChat).
              | Expected:
              |""".trimMargin() + _infoAiChat + """
              |
              | Found:
              |""".trimMargin() + _existingAiChat)
        }
        // These ten entries must match the AiSituation CREATE statement in name, type and
        // nullability.
        val _columnsAiSituation: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAiSituation.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiSituation.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiSituation.put("role", TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiSituation.put("question", TableInfo.Column("question", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiSituation.put("recommend", TableInfo.Column("recommend", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiSituation.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiSituation.put("chatCount", TableInfo.Column("chatCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiSituation.put("updateDate", TableInfo.Column("updateDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiSituation.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiSituation.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoAiSituation: TableInfo = TableInfo("AiSituation", _columnsAiSituation, mutableSetOf(), mutableSetOf())
        val _existingAiSituation: TableInfo = read(connection, "AiSituation")
        if (!_infoAiSituation.equals(_existingAiSituation)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |AiSituation(lib.lannovik.aichatbot.data.database.AiSituation).
              | Expected:
              |""".trimMargin() + _infoAiSituation + """
              |
              | Found:
              |""".trimMargin() + _existingAiSituation)
        }
        // This is reached only when both tables match.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Both tables are tracked, with no shadow tables and no views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "AiChat", "AiSituation")
  }

  public override fun clearAllTables() {
    // Empties both tables without dropping them; false tells performClear that neither table has
    // foreign keys.
    super.performClear(false, "AiChat", "AiSituation")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The map is keyed by DAO class, and the DAO itself reports the converters it needs.
    _typeConvertersMap.put(AiChatbotDao::class, AiChatbotDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared, so this method and createAutoMigrations both return empty
   * collections.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the same DAO on every call; it is built on the first call.
   */
  public override fun aiChatbotDao(): AiChatbotDao = _aiChatbotDao.value
}
