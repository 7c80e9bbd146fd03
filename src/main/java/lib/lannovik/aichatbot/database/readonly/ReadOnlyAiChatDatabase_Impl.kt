/*
 * Backs the read-only situation database, which has one table, ReadOnlyAiSituation, and hands out
 * its single DAO. When Room opens the file it uses the delegate from createOpenDelegate.
 * createAllTables builds the table and records the identity hash. onOpen starts invalidation
 * tracking. onValidateSchema compares the table found on disk with the expected shape, column by
 * column, and returns an invalid result that shows both shapes when they differ. The DAO is built
 * lazily on the first read of readOnlyAiChatbotDao, then reused, and it runs its query through
 * this database.
 */
package lib.lannovik.aichatbot.database.readonly

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import lib.lannovik.aichatbot.database.readonly.dao.ReadOnlyAiChatbotDao
import lib.lannovik.aichatbot.database.readonly.dao.ReadOnlyAiChatbotDao_Impl

@Suppress("UNCHECKED_CAST")
public class ReadOnlyAiChatDatabase_Impl : ReadOnlyAiChatDatabase() {
  /**
   * Kotlin's lazy is synchronized by default, so concurrent first reads still share one DAO
   * instance.
   */
  private val _readOnlyAiChatbotDao: Lazy<ReadOnlyAiChatbotDao> = lazy {
    ReadOnlyAiChatbotDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 2, with the same hash given as identity and legacy hash; createAllTables
    // writes that same string into room_master_table, so later opens can check that the file holds
    // this schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "3c9d75fd9df3a784f4692b2fac98c411", "3c9d75fd9df3a784f4692b2fac98c411") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS makes a repeated call harmless. id is the primary key without
        // AUTOINCREMENT, so rows keep the ids they were given. Every column is NOT NULL, which the
        // DAO relies on when it reads each one into a non-null field.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ReadOnlyAiSituation` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `role` TEXT NOT NULL, `question` TEXT NOT NULL, `recommend` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE leaves exactly one row for this key, whatever was stored before.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3c9d75fd9df3a784f4692b2fac98c411')")
      }

      // Only the situation table is dropped; room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `ReadOnlyAiSituation`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // This has to run on every open so that the tracker from createInvalidationTracker can
      // observe writes to ReadOnlyAiSituation.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsReadOnlyAiSituation: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Only id has a primary-key position (1); the other columns use 0. All are non-null with
        // no default, matching the CREATE statement above, so an extra, missing or retyped column
        // makes the comparison fail.
        _columnsReadOnlyAiSituation.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadOnlyAiSituation.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadOnlyAiSituation.put("role", TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadOnlyAiSituation.put("question", TableInfo.Column("question", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadOnlyAiSituation.put("recommend", TableInfo.Column("recommend", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadOnlyAiSituation.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The two empty sets mean no foreign keys and no indices are expected.
        val _infoReadOnlyAiSituation: TableInfo = TableInfo("ReadOnlyAiSituation", _columnsReadOnlyAiSituation, mutableSetOf(), mutableSetOf())
        val _existingReadOnlyAiSituation: TableInfo = read(connection, "ReadOnlyAiSituation")
        // The message prints the expected shape first, then the shape found in the file.
        if (!_infoReadOnlyAiSituation.equals(_existingReadOnlyAiSituation)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ReadOnlyAiSituation(lib.lannovik.aichatbot.data.database.readonly.ReadOnlyAiSituation).
              | Expected:
              |""".trimMargin() + _infoReadOnlyAiSituation + """
              |
              | Found:
              |""".trimMargin() + _existingReadOnlyAiSituation)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only ReadOnlyAiSituation is tracked; there are no shadow tables and no views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ReadOnlyAiSituation")
  }

  public override fun clearAllTables() {
    // false tells performClear that there are no foreign keys to handle; the table is emptied, not
    // dropped.
    super.performClear(false, "ReadOnlyAiSituation")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO reports an empty converter list, because every column maps straight to Long or
    // String.
    _typeConvertersMap.put(ReadOnlyAiChatbotDao::class, ReadOnlyAiChatbotDao_Impl.getRequiredConverters())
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
   * Each read returns the same DAO, built on first access.
   */
  override val readOnlyAiChatbotDao: ReadOnlyAiChatbotDao
    get() = _readOnlyAiChatbotDao.value
}
