/*
 * Reads and writes rows of the LOG_POINT_T table through Room, and exposes each operation as a
 * coroutine call that delivers its result through the Continuation argument. The constructor
 * builds one insertion adapter and three reusable statements, and every call on this instance
 * shares them with the single RoomDatabase it was given. Each insert, delete and update runs
 * inside its own database transaction. Each read maps cursor rows into LogPointEntity objects with
 * the same column mapping. Booleans are stored as 1 or 0, and a missing weather code or
 * temperature is stored as SQL NULL.
 */
package com.sysazo.local.infra.database.logpoint;





import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"deprecation", "removal", "unchecked"})
public final class LogPointDao_Impl implements LogPointDao {
  // Database that every query and transaction of this DAO runs against; the adapter and shared
  // statements below are bound to it as well.
  private final RoomDatabase __db;

  // Builds and binds the INSERT statement for a LogPointEntity; insert and insertAll both use it,
  // for one entity or for a list.
  private final EntityInsertionAdapter __insertionAdapterOfLogPointEntity;

  // Reusable compiled DELETE for one local_log_id; acquire it before binding and release it in a
  // finally block so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByLocalLogId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable compiled UPDATE of the sync flag; its two placeholders are bound on every call before
  // execution.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsSyncedFlag;

  // Creates the adapter and shared statements once, and each one compiles its SQL only when first
  // acquired; the given database must be the one that owns LOG_POINT_T.
  public LogPointDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogPointEntity = new EntityInsertionAdapter<LogPointEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Columns and placeholders are in the same order as the bind indexes below. nullif(?, 0)
        // turns an id of 0 into NULL, and any other id is written as given. For example, id 0 is
        // inserted as NULL, while id 5 is inserted as 5. With OR ABORT, a constraint conflict
        // makes the statement throw instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `LOG_POINT_T` (`id`,`local_log_id`,`is_synced_server`,`recording_time_second`,`lat`,`lon`,`alt`,`velocity`,`time`,`weather_code`,`temperature`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LogPointEntity entity) {
        // SQLite placeholder indexes start at 1, so index 1 is the id that feeds nullif above.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getLocalLogId());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the read paths treat
        // any nonzero value as true.
        final int _tmp = entity.isSyncedServer() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.getRecordingTimeSecond());
        // lat, lon and alt are integer columns; they are read back with getInt, so a value that
        // does not fit in an int would not survive the round trip.
        statement.bindLong(5, entity.getLat());
        statement.bindLong(6, entity.getLon());
        statement.bindLong(7, entity.getAlt());
        statement.bindLong(8, entity.getVelocity());
        statement.bindLong(9, entity.getTime());
        // A null weather code needs bindNull, because bindString takes only a non-null value;
        // reads turn SQL NULL back into null.
        if (entity.getWeatherCode() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getWeatherCode());
        }
        // Temperature is a nullable Integer: null becomes SQL NULL, and any other value is unboxed
        // and bound as a long.
        if (entity.getTemperature() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getTemperature());
        }
      }
    };
    // Used only by deleteByLocalLogId, which binds the single placeholder before each run.
    this.__preparedStmtOfDeleteByLocalLogId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM LOG_POINT_T WHERE local_log_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM LOG_POINT_T";
        return _query;
      }
    };
    // Used only by updateIsSyncedFlag; the first placeholder is the new flag and the second is the
    // local_log_id filter.
    this.__preparedStmtOfUpdateIsSyncedFlag = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SQLite matches table names regardless of case, so the lowercase name refers to the same
        // table as LOG_POINT_T elsewhere.
        final String _query = "UPDATE log_point_t SET is_synced_server= ? WHERE local_log_id = ?";
        return _query;
      }
    };
  }

  // Room asks for this list of type converter classes; it is empty because every column maps to a
  // primitive, a String or a boxed Integer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) throws Exception {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // The shared statement is taken here and handed back in the outer finally, so it is
        // released even when beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // The transaction is only marked successful once the delete has returned; if it
            // throws, endTransaction rolls the delete back.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            // Ends the transaction on every path, committing only if setTransactionSuccessful was
            // reached.
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByLocalLogId(final int localLogId, final Continuation<? super Unit> $completion)
      throws Exception {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLocalLogId.acquire();
        int _argIndex = 1;
        // Binding happens before the try, so an error here is not covered by the release in the
        // finally below.
        _stmt.bindLong(_argIndex, localLogId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByLocalLogId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final LogPointEntity logPointEntity,
      final Continuation<? super Unit> $completion) throws Exception {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        __db.beginTransaction();
        try {
          // The adapter acquires its compiled INSERT, binds this entity through bind() above and
          // executes it.
          __insertionAdapterOfLogPointEntity.insert(logPointEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<LogPointEntity> logPointList,
      final Continuation<? super Unit> $completion) throws Exception {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        __db.beginTransaction();
        try {
          // The adapter runs the same bound INSERT once per element, in list order; an empty list
          // inserts nothing and still commits.
          __insertionAdapterOfLogPointEntity.insert(logPointList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object select(final int localLogId,
      final Continuation<? super List<LogPointEntity>> $completion) {
    // ORDER BY time gives a defined order by the time column; rows with equal time have no set
    // order among them.
    final String _sql = "SELECT * FROM LOG_POINT_T WHERE local_log_id = ? ORDER BY time";
    // The second argument is the number of placeholders; the query object comes from Room's pool
    // and is returned by release() after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localLogId);
    // The signal is passed to Room with the read, so cancelling the calling coroutine can also
    // cancel the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means the read is not wrapped in a transaction, unlike the writes in this DAO.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<List<LogPointEntity>>() {
      @Override
      @NonNull
      public List<LogPointEntity> call() {
        // The cursor is read directly; the third argument false means it is not copied into memory
        // first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row; a missing
          // column throws IllegalArgumentException instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocalLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_log_id");
          final int _cursorIndexOfIsSyncedServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced_server");
          final int _cursorIndexOfRecordingTimeSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_time_second");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "alt");
          final int _cursorIndexOfVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "velocity");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_code");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          // The list is sized to the row count up front, so it does not need to grow while rows
          // are added.
          final List<LogPointEntity> _result = new ArrayList<LogPointEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LogPointEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpLocalLogId;
            _tmpLocalLogId = _cursor.getInt(_cursorIndexOfLocalLogId);
            final boolean _tmpIsSyncedServer;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSyncedServer);
            // Any nonzero stored value reads as true. For example, 1 becomes true, 0 becomes false
            // and 2 also becomes true.
            _tmpIsSyncedServer = _tmp != 0;
            final long _tmpRecordingTimeSecond;
            _tmpRecordingTimeSecond = _cursor.getLong(_cursorIndexOfRecordingTimeSecond);
            final int _tmpLat;
            _tmpLat = _cursor.getInt(_cursorIndexOfLat);
            final int _tmpLon;
            _tmpLon = _cursor.getInt(_cursorIndexOfLon);
            final int _tmpAlt;
            _tmpAlt = _cursor.getInt(_cursorIndexOfAlt);
            final long _tmpVelocity;
            _tmpVelocity = _cursor.getLong(_cursorIndexOfVelocity);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final String _tmpWeatherCode;
            // isNull is checked first because getString does not give a reliable null, and
            // weatherCode must stay null when nothing was stored.
            if (_cursor.isNull(_cursorIndexOfWeatherCode)) {
              _tmpWeatherCode = null;
            } else {
              _tmpWeatherCode = _cursor.getString(_cursorIndexOfWeatherCode);
            }
            final Integer _tmpTemperature;
            // Without this check, getInt would turn a NULL temperature into 0, and a missing
            // reading would look like a real zero.
            if (_cursor.isNull(_cursorIndexOfTemperature)) {
              _tmpTemperature = null;
            } else {
              _tmpTemperature = _cursor.getInt(_cursorIndexOfTemperature);
            }
            // Arguments follow the constructor's order, which matches the column order of the
            // INSERT.
            _item = new LogPointEntity(_tmpId,_tmpLocalLogId,_tmpIsSyncedServer,_tmpRecordingTimeSecond,_tmpLat,_tmpLon,_tmpAlt,_tmpVelocity,_tmpTime,_tmpWeatherCode,_tmpTemperature);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor before returning the query to the pool; both steps run even if
          // mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectAll(final Continuation<? super List<LogPointEntity>> $completion) {
    final String _sql = "SELECT * FROM LOG_POINT_T ORDER BY time";
    // Zero placeholders, so nothing is bound before the read runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<List<LogPointEntity>>() {
      @Override
      @NonNull
      public List<LogPointEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocalLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_log_id");
          final int _cursorIndexOfIsSyncedServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced_server");
          final int _cursorIndexOfRecordingTimeSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_time_second");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "alt");
          final int _cursorIndexOfVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "velocity");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_code");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final List<LogPointEntity> _result = new ArrayList<LogPointEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LogPointEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpLocalLogId;
            _tmpLocalLogId = _cursor.getInt(_cursorIndexOfLocalLogId);
            final boolean _tmpIsSyncedServer;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSyncedServer);
            _tmpIsSyncedServer = _tmp != 0;
            final long _tmpRecordingTimeSecond;
            _tmpRecordingTimeSecond = _cursor.getLong(_cursorIndexOfRecordingTimeSecond);
            final int _tmpLat;
            _tmpLat = _cursor.getInt(_cursorIndexOfLat);
            final int _tmpLon;
            _tmpLon = _cursor.getInt(_cursorIndexOfLon);
            final int _tmpAlt;
            _tmpAlt = _cursor.getInt(_cursorIndexOfAlt);
            final long _tmpVelocity;
            _tmpVelocity = _cursor.getLong(_cursorIndexOfVelocity);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final String _tmpWeatherCode;
            if (_cursor.isNull(_cursorIndexOfWeatherCode)) {
              _tmpWeatherCode = null;
            } else {
              _tmpWeatherCode = _cursor.getString(_cursorIndexOfWeatherCode);
            }
            final Integer _tmpTemperature;
            if (_cursor.isNull(_cursorIndexOfTemperature)) {
              _tmpTemperature = null;
            } else {
              _tmpTemperature = _cursor.getInt(_cursorIndexOfTemperature);
            }
            _item = new LogPointEntity(_tmpId,_tmpLocalLogId,_tmpIsSyncedServer,_tmpRecordingTimeSecond,_tmpLat,_tmpLon,_tmpAlt,_tmpVelocity,_tmpTime,_tmpWeatherCode,_tmpTemperature);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectByTime(final long time,
      final Continuation<? super List<LogPointEntity>> $completion) {
    // There is no ORDER BY, so the order of several matching rows is up to SQLite; no match gives
    // an empty list.
    final String _sql = "SELECT * FROM LOG_POINT_T WHERE time = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<List<LogPointEntity>>() {
      @Override
      @NonNull
      public List<LogPointEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocalLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_log_id");
          final int _cursorIndexOfIsSyncedServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced_server");
          final int _cursorIndexOfRecordingTimeSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_time_second");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "alt");
          final int _cursorIndexOfVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "velocity");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_code");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final List<LogPointEntity> _result = new ArrayList<LogPointEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LogPointEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpLocalLogId;
            _tmpLocalLogId = _cursor.getInt(_cursorIndexOfLocalLogId);
            final boolean _tmpIsSyncedServer;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSyncedServer);
            _tmpIsSyncedServer = _tmp != 0;
            final long _tmpRecordingTimeSecond;
            _tmpRecordingTimeSecond = _cursor.getLong(_cursorIndexOfRecordingTimeSecond);
            final int _tmpLat;
            _tmpLat = _cursor.getInt(_cursorIndexOfLat);
            final int _tmpLon;
            _tmpLon = _cursor.getInt(_cursorIndexOfLon);
            final int _tmpAlt;
            _tmpAlt = _cursor.getInt(_cursorIndexOfAlt);
            final long _tmpVelocity;
            _tmpVelocity = _cursor.getLong(_cursorIndexOfVelocity);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final String _tmpWeatherCode;
            if (_cursor.isNull(_cursorIndexOfWeatherCode)) {
              _tmpWeatherCode = null;
            } else {
              _tmpWeatherCode = _cursor.getString(_cursorIndexOfWeatherCode);
            }
            final Integer _tmpTemperature;
            if (_cursor.isNull(_cursorIndexOfTemperature)) {
              _tmpTemperature = null;
            } else {
              _tmpTemperature = _cursor.getInt(_cursorIndexOfTemperature);
            }
            _item = new LogPointEntity(_tmpId,_tmpLocalLogId,_tmpIsSyncedServer,_tmpRecordingTimeSecond,_tmpLat,_tmpLon,_tmpAlt,_tmpVelocity,_tmpTime,_tmpWeatherCode,_tmpTemperature);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectLocalLogIdAll(final Continuation<? super List<Integer>> $completion) {
    // DISTINCT collapses duplicates, so a log with 300 points still contributes one element.
    final String _sql = "SELECT DISTINCT local_log_id FROM LOG_POINT_T";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<List<Integer>>() {
      @Override
      @NonNull
      public List<Integer> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            // Column 0 is the only selected column; a NULL local_log_id is kept as a null element
            // instead of becoming 0.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectMaxTimeLogPointEntry(final Continuation<? super List<LogPointEntity>> $completion) {
    // There is no LIMIT, so the whole table is read and mapped even when only the first row is
    // used.
    final String _sql = "SELECT * FROM LOG_POINT_T ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<List<LogPointEntity>>() {
      @Override
      @NonNull
      public List<LogPointEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocalLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_log_id");
          final int _cursorIndexOfIsSyncedServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced_server");
          final int _cursorIndexOfRecordingTimeSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_time_second");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "alt");
          final int _cursorIndexOfVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "velocity");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_code");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final List<LogPointEntity> _result = new ArrayList<LogPointEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LogPointEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpLocalLogId;
            _tmpLocalLogId = _cursor.getInt(_cursorIndexOfLocalLogId);
            final boolean _tmpIsSyncedServer;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSyncedServer);
            _tmpIsSyncedServer = _tmp != 0;
            final long _tmpRecordingTimeSecond;
            _tmpRecordingTimeSecond = _cursor.getLong(_cursorIndexOfRecordingTimeSecond);
            final int _tmpLat;
            _tmpLat = _cursor.getInt(_cursorIndexOfLat);
            final int _tmpLon;
            _tmpLon = _cursor.getInt(_cursorIndexOfLon);
            final int _tmpAlt;
            _tmpAlt = _cursor.getInt(_cursorIndexOfAlt);
            final long _tmpVelocity;
            _tmpVelocity = _cursor.getLong(_cursorIndexOfVelocity);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final String _tmpWeatherCode;
            if (_cursor.isNull(_cursorIndexOfWeatherCode)) {
              _tmpWeatherCode = null;
            } else {
              _tmpWeatherCode = _cursor.getString(_cursorIndexOfWeatherCode);
            }
            final Integer _tmpTemperature;
            if (_cursor.isNull(_cursorIndexOfTemperature)) {
              _tmpTemperature = null;
            } else {
              _tmpTemperature = _cursor.getInt(_cursorIndexOfTemperature);
            }
            _item = new LogPointEntity(_tmpId,_tmpLocalLogId,_tmpIsSyncedServer,_tmpRecordingTimeSecond,_tmpLat,_tmpLon,_tmpAlt,_tmpVelocity,_tmpTime,_tmpWeatherCode,_tmpTemperature);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectMinTimeLogPointEntry(final Continuation<? super List<LogPointEntity>> $completion) {
    // With several rows sharing the lowest time, which of them comes first is not fixed by this
    // ORDER BY.
    final String _sql = "SELECT * FROM LOG_POINT_T ORDER BY time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<List<LogPointEntity>>() {
      @Override
      @NonNull
      public List<LogPointEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocalLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_log_id");
          final int _cursorIndexOfIsSyncedServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced_server");
          final int _cursorIndexOfRecordingTimeSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_time_second");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "alt");
          final int _cursorIndexOfVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "velocity");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfWeatherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_code");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final List<LogPointEntity> _result = new ArrayList<LogPointEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LogPointEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpLocalLogId;
            _tmpLocalLogId = _cursor.getInt(_cursorIndexOfLocalLogId);
            final boolean _tmpIsSyncedServer;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSyncedServer);
            _tmpIsSyncedServer = _tmp != 0;
            final long _tmpRecordingTimeSecond;
            _tmpRecordingTimeSecond = _cursor.getLong(_cursorIndexOfRecordingTimeSecond);
            final int _tmpLat;
            _tmpLat = _cursor.getInt(_cursorIndexOfLat);
            final int _tmpLon;
            _tmpLon = _cursor.getInt(_cursorIndexOfLon);
            final int _tmpAlt;
            _tmpAlt = _cursor.getInt(_cursorIndexOfAlt);
            final long _tmpVelocity;
            _tmpVelocity = _cursor.getLong(_cursorIndexOfVelocity);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final String _tmpWeatherCode;
            if (_cursor.isNull(_cursorIndexOfWeatherCode)) {
              _tmpWeatherCode = null;
            } else {
              _tmpWeatherCode = _cursor.getString(_cursorIndexOfWeatherCode);
            }
            final Integer _tmpTemperature;
            if (_cursor.isNull(_cursorIndexOfTemperature)) {
              _tmpTemperature = null;
            } else {
              _tmpTemperature = _cursor.getInt(_cursorIndexOfTemperature);
            }
            _item = new LogPointEntity(_tmpId,_tmpLocalLogId,_tmpIsSyncedServer,_tmpRecordingTimeSecond,_tmpLat,_tmpLon,_tmpAlt,_tmpVelocity,_tmpTime,_tmpWeatherCode,_tmpTemperature);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectNotSyncedLocalLogId(final Continuation<? super List<Integer>> $completion) {
    // The flag is compared with 0 because the insert stores false as 0; a log where only some
    // points are synced still appears here.
    final String _sql = "SELECT DISTINCT local_log_id FROM LOG_POINT_T WHERE is_synced_server = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<List<Integer>>() {
      @Override
      @NonNull
      public List<Integer> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateIsSyncedFlag(final int localLogId, final boolean isSyncedServer,
      final Continuation<? super Unit> $completion) throws Exception {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsSyncedFlag.acquire();
        int _argIndex = 1;
        // The flag is stored as 1 or 0 to match the insert, so selectNotSyncedLocalLogId sees the
        // change.
        final int _tmp = isSyncedServer ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // Index 2 is the WHERE placeholder; swapping the bind order would write the id into the
        // flag column and filter on the flag.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localLogId);
        try {
          __db.beginTransaction();
          try {
            // Rows of other local_log_id values are left unchanged, and an id with no rows updates
            // nothing without error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateIsSyncedFlag.release(_stmt);
        }
      }
    }, $completion);
  }
}
