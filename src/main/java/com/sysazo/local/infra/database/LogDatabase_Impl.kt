/*
 * Implements LogDatabase on Room's open-helper machinery. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, validates and opens the two log tables, then hands it to the
 * configured SQLite open-helper factory. onOpen later records the connection and starts
 * invalidation tracking. The identity hash written into room_master_table must equal the one given
 * to RoomOpenHelper, or the open fails its integrity check. DAOs are built lazily against this
 * instance and share its connection.
 */
package com.sysazo.local.infra.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.sysazo.local.infra.database.logpoint.LogPointDao
import com.sysazo.local.infra.database.logpoint.LogPointDao_Impl
import com.sysazo.local.infra.database.logsummary.LogSummaryDao
import com.sysazo.local.infra.database.logsummary.LogSummaryDao_Impl

@Suppress("CAST_NEVER_SUCCEEDS")
public class LogDatabase_Impl : LogDatabase() {
  /**
   * Each DAO is built once, on first access, and reused for the lifetime of this database object.
   */
  private val _logPointDao: Lazy<LogPointDao> = lazy {
    LogPointDao_Impl(this)
  }

  private val _logSummaryDao: Lazy<LogSummaryDao> = lazy {
    LogSummaryDao_Impl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `LOG_POINT_T` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_log_id` INTEGER NOT NULL, `is_synced_server` INTEGER NOT NULL, `recording_time_second` INTEGER NOT NULL, `lat` INTEGER NOT NULL, `lon` INTEGER NOT NULL, `alt` INTEGER NOT NULL, `velocity` INTEGER NOT NULL, `time` INTEGER NOT NULL, `weather_code` TEXT, `temperature` INTEGER)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `LOG_SUMMARY_T` (`local_log_id` INTEGER NOT NULL, `title` TEXT, `fromAddress1` TEXT NOT NULL, `fromAddress2` TEXT NOT NULL, `toAddress1` TEXT NOT NULL, `toAddress2` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, PRIMARY KEY(`local_log_id`))")
        // room_master_table holds a single row, id 42, whose hash is compared on every open
        // against the first hash passed to RoomOpenHelper below; the two strings must stay
        // identical.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cd2a84a5dde52b351977607930c41d6d')")
      }

      // Runs on destructive migration; after both tables are dropped, registered callbacks are
      // told so they can react before the tables are recreated.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `LOG_POINT_T`")
        db.execSQL("DROP TABLE IF EXISTS `LOG_SUMMARY_T`")
        val _callbacks: kotlin.collections.List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: kotlin.collections.List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The connection is stored and the invalidation tracker initialised before user callbacks
        // run, so a callback that queries or observes tables already sees a working database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: kotlin.collections.List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // There are no FTS tables here, but the call still clears any FTS sync triggers before a
      // migration runs.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the file. Column arguments are name, type, not-null flag, primary-key position, default
      // and origin, so id is the only key column (position 1) in LOG_POINT_T. The first mismatch
      // returns false with an expected/found message, and LOG_SUMMARY_T is then not checked.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsLogPointT: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(11)
        _columnsLogPointT.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsLogPointT.put("local_log_id", TableInfo.Column("local_log_id", "INTEGER", true, 0, null, 1))
        _columnsLogPointT.put("is_synced_server", TableInfo.Column("is_synced_server", "INTEGER", true, 0, null, 1))
        _columnsLogPointT.put("recording_time_second", TableInfo.Column("recording_time_second", "INTEGER", true, 0, null, 1))
        _columnsLogPointT.put("lat", TableInfo.Column("lat", "INTEGER", true, 0, null, 1))
        _columnsLogPointT.put("lon", TableInfo.Column("lon", "INTEGER", true, 0, null, 1))
        _columnsLogPointT.put("alt", TableInfo.Column("alt", "INTEGER", true, 0, null, 1))
        _columnsLogPointT.put("velocity", TableInfo.Column("velocity", "INTEGER", true, 0, null, 1))
        _columnsLogPointT.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, 1))
        // weather_code and temperature are the only nullable columns, matching their lack of NOT
        // NULL in the CREATE statement; a change to either side alone fails validation.
        _columnsLogPointT.put("weather_code", TableInfo.Column("weather_code", "TEXT", false, 0, null, 1))
        _columnsLogPointT.put("temperature", TableInfo.Column("temperature", "INTEGER", false, 0, null, 1))
        // The table has no foreign keys and no indices.
        val _foreignKeysLogPointT: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesLogPointT: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoLogPointT: TableInfo = TableInfo("LOG_POINT_T", _columnsLogPointT, _foreignKeysLogPointT,
            _indicesLogPointT)
        val _existingLogPointT: TableInfo = TableInfo.read(db, "LOG_POINT_T")
        if (!_infoLogPointT.equals(_existingLogPointT)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |LOG_POINT_T(com.sysazo.local.infra.database.logpoint.LogPointEntity).
              | Expected:
              |""".trimMargin() + _infoLogPointT + """
              |
              | Found:
              |""".trimMargin() + _existingLogPointT)
        }
        val _columnsLogSummaryT: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        // local_log_id is this table's primary key, unlike LOG_POINT_T, where it is an ordinary
        // column.
        _columnsLogSummaryT.put("local_log_id", TableInfo.Column("local_log_id", "INTEGER", true, 1, null, 1))
        _columnsLogSummaryT.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
        _columnsLogSummaryT.put("fromAddress1", TableInfo.Column("fromAddress1", "TEXT", true, 0, null, 1))
        _columnsLogSummaryT.put("fromAddress2", TableInfo.Column("fromAddress2", "TEXT", true, 0, null, 1))
        _columnsLogSummaryT.put("toAddress1", TableInfo.Column("toAddress1", "TEXT", true, 0, null, 1))
        _columnsLogSummaryT.put("toAddress2", TableInfo.Column("toAddress2", "TEXT", true, 0, null, 1))
        _columnsLogSummaryT.put("thumbnail", TableInfo.Column("thumbnail", "TEXT", true, 0, null, 1))
        val _foreignKeysLogSummaryT: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesLogSummaryT: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoLogSummaryT: TableInfo = TableInfo("LOG_SUMMARY_T", _columnsLogSummaryT,
            _foreignKeysLogSummaryT, _indicesLogSummaryT)
        val _existingLogSummaryT: TableInfo = TableInfo.read(db, "LOG_SUMMARY_T")
        if (!_infoLogSummaryT.equals(_existingLogSummaryT)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |LOG_SUMMARY_T(com.sysazo.local.infra.database.logsummary.LogSummaryEntity).
              | Expected:
              |""".trimMargin() + _infoLogSummaryT + """
              |
              | Found:
              |""".trimMargin() + _existingLogSummaryT)
        }
        // Reached only when both tables match exactly, including nullability, key positions,
        // foreign keys and indices.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "cd2a84a5dde52b351977607930c41d6d", "6786a9e5596fb84aa10e28d24360395b")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // No FTS shadow tables or views exist, so only the two base tables are tracked for change
    // notifications.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "LOG_POINT_T", "LOG_SUMMARY_T")
  }

  /**
   * Throws if called on the main thread. Both tables are emptied in one transaction, so a failure
   * deletes nothing.
   */
  public override fun clearAllTables() {
    assertNotMainThread()
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      beginTransaction()
      _db.execSQL("DELETE FROM `LOG_POINT_T`")
      _db.execSQL("DELETE FROM `LOG_SUMMARY_T`")
      setTransactionSuccessful()
    } finally {
      endTransaction()
      // The checkpoint and VACUUM run even when the delete failed, to reclaim space; VACUUM is
      // skipped while an outer transaction is still open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * No auto-migrations are declared, so both the migration list and the required spec set are
   * empty.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Maps each DAO interface to the type converters its implementation reports needing.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    _typeConvertersMap.put(LogPointDao::class.java, LogPointDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LogSummaryDao::class.java, LogSummaryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Accessors return the lazily built DAO, so repeated calls yield the same instance.
   */
  public override fun logPointDao(): LogPointDao = _logPointDao.value

  public override fun logSummaryDao(): LogSummaryDao = _logSummaryDao.value
}
