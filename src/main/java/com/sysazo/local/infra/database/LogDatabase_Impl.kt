package com.sysazo.local.infra.database

import E2.f_2
import I2.a_2
import I2.c_2
import I2.e_2
import J2.h_2
import T2.b_2
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import com.sysazo.local.infra.database.logpoint.LogPointDao
import com.sysazo.local.infra.database.logpoint.LogPointDao_Impl
import com.sysazo.local.infra.database.logsummary.LogSummaryDao
import com.sysazo.local.infra.database.logsummary.LogSummaryDao_Impl

@Suppress("CAST_NEVER_SUCCEEDS")
public class LogDatabase_Impl : LogDatabase() {
  /**
   * lazy is synchronized by default, so each DAO is built once, on first use, and then shared.
   */
  private val _logPointDao: Lazy<LogPointDao> = lazy {
    LogPointDao_Impl(this)
  }

  private val _logSummaryDao: Lazy<LogSummaryDao> = lazy {
    LogSummaryDao_Impl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): e_2 {
    // Schema version is 1. The first hash passed below must equal the one written to
    // room_master_table in createAllTables, or the stored schema is treated as different.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: a_2) {
        db.i("CREATE TABLE IF NOT EXISTS `LOG_POINT_T` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_log_id` INTEGER NOT NULL, `is_synced_server` INTEGER NOT NULL, `recording_time_second` INTEGER NOT NULL, `lat` INTEGER NOT NULL, `lon` INTEGER NOT NULL, `alt` INTEGER NOT NULL, `velocity` INTEGER NOT NULL, `time` INTEGER NOT NULL, `weather_code` TEXT, `temperature` INTEGER)")
        db.i("CREATE TABLE IF NOT EXISTS `LOG_SUMMARY_T` (`local_log_id` INTEGER NOT NULL, `title` TEXT, `fromAddress1` TEXT NOT NULL, `fromAddress2` TEXT NOT NULL, `toAddress1` TEXT NOT NULL, `toAddress2` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, PRIMARY KEY(`local_log_id`))")
        db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cd2a84a5dde52b351977607930c41d6d')")
      }

      public override fun dropAllTables(db: a_2) {
        db.i("DROP TABLE IF EXISTS `LOG_POINT_T`")
        db.i("DROP TABLE IF EXISTS `LOG_SUMMARY_T`")
        val _callbacks: kotlin.collections.List<b_2>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: b_2 in _callbacks) {
            // Registered callbacks take no action here.
          }
        }
      }

      public override fun onCreate(db: a_2) {
        val _callbacks: kotlin.collections.List<b_2>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: b_2 in _callbacks) {
            // Registered callbacks take no action here.
          }
        }
      }

      public override fun onOpen(db: a_2) {
        // The database and invalidation tracker are set up before callbacks run, so callbacks
        // already see an initialised database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: kotlin.collections.List<b_2>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: b_2 in _callbacks) {
            _callback.a(db)
          }
        }
      }

      public override fun onPreMigrate(db: a_2) {
        a.a_2.j(db)
      }

      public override fun onPostMigrate(db: a_2): Unit {
      }

      // Expected columns must match the CREATE TABLE statements exactly, including nullability and
      // primary key. weather_code, temperature and title are the only nullable columns.
      // LOG_POINT_T is checked first, and the first mismatch ends the check with the expected and
      // found layouts.
      public override fun onValidateSchema(db: a_2): RoomOpenHelper.ValidationResult {
        val _columnsLogPointT: MutableMap<String, E2.b_2> = HashMap<String, E2.b_2>(11)
        _columnsLogPointT.put("id", E2.b_2(1, "id", "INTEGER", null, true, 1))
        _columnsLogPointT.put("local_log_id", E2.b_2(0, "local_log_id", "INTEGER", null, true,
            1))
        _columnsLogPointT.put("is_synced_server", E2.b_2(0, "is_synced_server", "INTEGER", null,
            true, 1))
        _columnsLogPointT.put("recording_time_second", E2.b_2(0, "recording_time_second", "INTEGER",
            null, true, 1))
        _columnsLogPointT.put("lat", E2.b_2(0, "lat", "INTEGER", null, true, 1))
        _columnsLogPointT.put("lon", E2.b_2(0, "lon", "INTEGER", null, true, 1))
        _columnsLogPointT.put("alt", E2.b_2(0, "alt", "INTEGER", null, true, 1))
        _columnsLogPointT.put("velocity", E2.b_2(0, "velocity", "INTEGER", null, true, 1))
        _columnsLogPointT.put("time", E2.b_2(0, "time", "INTEGER", null, true, 1))
        _columnsLogPointT.put("weather_code", E2.b_2(0, "weather_code", "TEXT", null, false, 1))
        _columnsLogPointT.put("temperature", E2.b_2(0, "temperature", "INTEGER", null, false, 1))
        // The table has no foreign keys and no indices.
        val _foreignKeysLogPointT: MutableSet<Nothing> = HashSet<Nothing>(0)
        val _indicesLogPointT: MutableSet<Nothing> = HashSet<Nothing>(0)
        val _infoLogPointT: f_2 = f_2("LOG_POINT_T", _columnsLogPointT, _foreignKeysLogPointT,
            _indicesLogPointT)
        val _existingLogPointT: f_2 = f_2.a(db, "LOG_POINT_T")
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
        val _columnsLogSummaryT: MutableMap<String, E2.b_2> = HashMap<String, E2.b_2>(7)
        _columnsLogSummaryT.put("local_log_id", E2.b_2(1, "local_log_id", "INTEGER", null, true,
            1))
        _columnsLogSummaryT.put("title", E2.b_2(0, "title", "TEXT", null, false, 1))
        _columnsLogSummaryT.put("fromAddress1", E2.b_2(0, "fromAddress1", "TEXT", null, true, 1))
        _columnsLogSummaryT.put("fromAddress2", E2.b_2(0, "fromAddress2", "TEXT", null, true, 1))
        _columnsLogSummaryT.put("toAddress1", E2.b_2(0, "toAddress1", "TEXT", null, true, 1))
        _columnsLogSummaryT.put("toAddress2", E2.b_2(0, "toAddress2", "TEXT", null, true, 1))
        _columnsLogSummaryT.put("thumbnail", E2.b_2(0, "thumbnail", "TEXT", null, true, 1))
        val _foreignKeysLogSummaryT: MutableSet<Nothing> = HashSet<Nothing>(0)
        val _indicesLogSummaryT: MutableSet<Nothing> = HashSet<Nothing>(0)
        val _infoLogSummaryT: f_2 = f_2("LOG_SUMMARY_T", _columnsLogSummaryT,
            _foreignKeysLogSummaryT, _indicesLogSummaryT)
        val _existingLogSummaryT: f_2 = f_2.a(db, "LOG_SUMMARY_T")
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
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "cd2a84a5dde52b351977607930c41d6d", "6786a9e5596fb84aa10e28d24360395b")
    val _sqliteConfig: c_2 = c_2(config.context, config.name, _openCallback, false, false)
    return config.sqliteOpenHelperFactory.g(_sqliteConfig)
  }

  /**
   * Both tables are observed for changes, and there are no shadow or view tables to map.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "LOG_POINT_T", "LOG_SUMMARY_T")
  }

  public override fun clearAllTables() {
    // Deleting, checkpointing and vacuuming can block, so this is refused on the main thread.
    assertNotMainThread()
    val _db: a_2 = (openHelper as h_2).d()
    // Both deletes commit or roll back together, so one table is never cleared without the other.
    try {
      beginTransaction()
      _db.i("DELETE FROM `LOG_POINT_T`")
      _db.i("DELETE FROM `LOG_SUMMARY_T`")
      setTransactionSuccessful()
    } finally {
      // This runs even if a delete throws, so the transaction always ends before the checkpoint.
      // The checkpoint's cursor is closed at once because only its side effect is needed.
      endTransaction()
      _db.H("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.X()) {
        _db.i("VACUUM")
      }
    }
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<Any>, Any>):
      List<D2.a_2> {
    // No auto migrations are declared, so this list is always empty.
    val _autoMigrations: MutableList<D2.a_2> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<Any>> {
    val _autoMigrationSpecsSet: MutableSet<Class<Any>> = HashSet<Class<Any>>()
    return _autoMigrationSpecsSet
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    // Each DAO's required converters are listed under its own interface.
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    _typeConvertersMap.put(LogPointDao::class.java, LogPointDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LogSummaryDao::class.java, LogSummaryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun logPointDao(): LogPointDao = _logPointDao.value

  public override fun logSummaryDao(): LogSummaryDao = _logSummaryDao.value
}
