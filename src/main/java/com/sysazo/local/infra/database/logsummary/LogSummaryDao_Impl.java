/*
 * Reads and writes LOG_SUMMARY_T rows for the DAO interface through one RoomDatabase. Each public
 * method hands its work to CoroutinesRoom.execute with the caller's Continuation and returns its
 * Object result, which follows Kotlin's suspend convention. Writes run inside explicit
 * transactions. Inserts bind seven columns through a reusable insertion adapter, and title updates
 * and deletes reuse shared prepared statements that are acquired and released on each call. Reads
 * bind a pooled query, map cursor rows into LogSummaryEntity objects or ids, and then close the
 * cursor and release the query. The thumbnail Bitmap is stored as a string, encoded on insert and
 * decoded on select by the same BitmapConverter.
 */
package com.sysazo.local.infra.database.logsummary;





import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysazo.local.infra.database.converter.BitmapConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LogSummaryDao_Impl implements LogSummaryDao {
  /**
   * Every statement, transaction and query in this class runs against this database.
   */
  private final RoomDatabase __db;

  /**
   * Turns the Bitmap thumbnail into the string bound to the thumbnail column, and turns that
   * string back into a Bitmap when rows are read.
   */
  private final BitmapConverter __bitmapConverter = new BitmapConverter();

  /**
   * Built once in the constructor and reused by every insert call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLogSummaryEntity;

  /**
   * A SharedSQLiteStatement lets calls reuse one compiled statement, so each acquire must be
   * paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLogTitle;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public LogSummaryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogSummaryEntity = new EntityInsertionAdapter<LogSummaryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that conflicts on a constraint is skipped without an error, and the
        // surrounding transaction still commits.
        return "INSERT OR IGNORE INTO `LOG_SUMMARY_T` (`local_log_id`,`title`,`fromAddress1`,`fromAddress2`,`toAddress1`,`toAddress2`,`thumbnail`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogSummaryEntity entity) {
        // Placeholder positions follow the column list in createQuery, so adding or reordering a
        // column means changing both places.
        stmt.bindLong(1, entity.getLocalLogId());
        // Each nullable text field gets the same treatment: null is bound as SQL NULL instead of
        // being passed to bindString.
        if (entity.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getTitle());
        }
        if (entity.getFromAddress1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getFromAddress1());
        }
        if (entity.getFromAddress2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getFromAddress2());
        }
        if (entity.getToAddress1() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getToAddress1());
        }
        if (entity.getToAddress2() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getToAddress2());
        }
        final String _tmp;
        // The thumbnail is encoded before it is bound, and a null encoding is stored as NULL in
        // column 7.
        _tmp = __bitmapConverter.toEncodedString(entity.getThumbnail());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
      }
    };
    this.__preparedStmtOfUpdateLogTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new title and parameter 2 is the id to match.
        final String _query = "UPDATE LOG_SUMMARY_T SET title = ? WHERE local_log_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose local_log_id matches, and matching no row is not an error.
        final String _query = "DELETE FROM LOG_SUMMARY_T WHERE local_log_id = ? ";
        return _query;
      }
    };
  }

  /**
   * Reports no converter classes as required, because this class creates its BitmapConverter
   * itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final LogSummaryEntity entity, final Continuation<? super Unit> arg1)
      throws Exception {
    // Passing true runs the callable as a transactional write, and the result returns to the
    // caller through the Continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, so endTransaction in the finally
        // rolls the transaction back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLogSummaryEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object updateLogTitle(final int localLogId, final String newTitle,
      final Continuation<? super Unit> arg2) throws Exception {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before binding, and the outer finally releases it even when
        // the update or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLogTitle.acquire();
        int _argIndex = 1;
        // A null newTitle sets the column to NULL instead of failing.
        if (newTitle == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, newTitle);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localLogId);
        try {
          __db.beginTransaction();
          try {
            // The count of changed rows is discarded, so an id with no row (for example 42 when
            // the table holds only 7) changes 0 rows and still returns Unit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateLogTitle.release(_stmt);
        }
      }
    }, arg2);
  }

  @Override
  public Object delete(final int localLogId, final Continuation<? super Unit> arg1)
      throws Exception {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire and release follow the same pattern as updateLogTitle, with only the id bound
        // here.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, localLogId);
        try {
          __db.beginTransaction();
          try {
            // Deleting an id that is not present removes 0 rows and completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object select(final int localLogId,
      final Continuation<? super List<LogSummaryEntity>> arg1) {
    final String _sql = "SELECT * FROM LOG_SUMMARY_T WHERE local_log_id = ?";
    // Takes a pooled query sized for one bind argument, and the finally below returns it to the
    // pool after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localLogId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Passing false means the read runs without a transaction, and the CancellationSignal goes to
    // execute along with the callable.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LogSummaryEntity>>() {
      @Override
      public List<LogSummaryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the mapping keeps working if the table's column
          // order changes.
          final int _cursorIndexOfLocalLogId = CursorUtil.getColumnIndex(_cursor, "local_log_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfFromAddress1 = CursorUtil.getColumnIndex(_cursor, "fromAddress1");
          final int _cursorIndexOfFromAddress2 = CursorUtil.getColumnIndex(_cursor, "fromAddress2");
          final int _cursorIndexOfToAddress1 = CursorUtil.getColumnIndex(_cursor, "toAddress1");
          final int _cursorIndexOfToAddress2 = CursorUtil.getColumnIndex(_cursor, "toAddress2");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndex(_cursor, "thumbnail");
          // Presized from the cursor count, so no matching id gives an empty list, not null.
          final List<LogSummaryEntity> _result = new ArrayList<LogSummaryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _tmpLocalLogId;
            // local_log_id is read without a null check because it maps to a primitive int.
            _tmpLocalLogId = _cursor.getInt(_cursorIndexOfLocalLogId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpFromAddress1;
            if (_cursor.isNull(_cursorIndexOfFromAddress1)) {
              _tmpFromAddress1 = null;
            } else {
              _tmpFromAddress1 = _cursor.getString(_cursorIndexOfFromAddress1);
            }
            final String _tmpFromAddress2;
            if (_cursor.isNull(_cursorIndexOfFromAddress2)) {
              _tmpFromAddress2 = null;
            } else {
              _tmpFromAddress2 = _cursor.getString(_cursorIndexOfFromAddress2);
            }
            final String _tmpToAddress1;
            if (_cursor.isNull(_cursorIndexOfToAddress1)) {
              _tmpToAddress1 = null;
            } else {
              _tmpToAddress1 = _cursor.getString(_cursorIndexOfToAddress1);
            }
            final String _tmpToAddress2;
            if (_cursor.isNull(_cursorIndexOfToAddress2)) {
              _tmpToAddress2 = null;
            } else {
              _tmpToAddress2 = _cursor.getString(_cursorIndexOfToAddress2);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final Bitmap _tmpThumbnail;
            // The stored string, which may be null, goes to the converter unchanged to rebuild the
            // Bitmap.
            _tmpThumbnail = __bitmapConverter.toBitmap(_tmp);
            // Constructor arguments follow the same field order used when inserting.
            _result.add(new LogSummaryEntity(_tmpLocalLogId,_tmpTitle,_tmpFromAddress1,_tmpFromAddress2,_tmpToAddress1,_tmpToAddress2,_tmpThumbnail));
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the query means the pooled query is returned only
          // after the cursor no longer uses it.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object selectDistinctLocalLogId(final Continuation<? super List<Integer>> arg0) {
    // DISTINCT returns each id once even if several rows share it, and an empty table gives an
    // empty list.
    final String _sql = "SELECT DISTINCT local_log_id FROM LOG_SUMMARY_T";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            // Column 0 is the only selected column, and a NULL there becomes a null element, which
            // is why the list holds Integer rather than int.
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
    }, arg0);
  }
}
