/*
 * Stores and reads log rows for coroutine callers. Each LogsREntity is written through one cached
 * INSERT OR REPLACE, so a row that clashes on a key is overwritten rather than rejected, and
 * getById maps at most one row back. Both methods hand their work to CoroutinesRoom.execute, which
 * suspends the caller until the Callable finishes. The type column goes through the same
 * Converters instance in both directions, so writing and reading must use matching conversions.
 */
package lanrozo.app.appdata.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static lanrozo.app.appdata.room.dao.NullableBinding.bindNullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import lanrozo.app.appdata.room.Converters;
import lanrozo.app.appdata.room.tables.LogsREntity;

/**
 * RecordDao over the LogsREntity table. The log type goes through Converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogsDaoImpl implements RecordDao {
  private final RoomDatabase __db;

  // Holds the compiled insert and reuses it for every element of the array; bind fills the ten
  // placeholders in the column order listed in createQuery.
  private final EntityInsertionAdapter<LogsREntity> __insertionAdapterOfLogsREntity;

  // Created with the DAO rather than supplied by the database, which is why getRequiredConverters
  // reports none.
  private final Converters __converters = new Converters();

  public LogsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogsREntity = new EntityInsertionAdapter<LogsREntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `LogsREntity` (`logId`,`type`,`message`,`object1`,`object2`,`number1`,`number2`,`json`,`creationTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, LogsREntity entity) {
        // logId is bound as non-null, while the nullable columns below go through bindNullable and
        // become SQL NULL when absent.
        statement.bindString(1, entity.getLogId());
        bindNullable(statement, 2, __converters.logTypeToString(entity.getType()));
        bindNullable(statement, 3, entity.getMessage());
        bindNullable(statement, 4, entity.getObject1());
        bindNullable(statement, 5, entity.getObject2());
        // number1 and number2 take the Number overload and are stored as integers; getById reads
        // them back with getInt.
        bindNullable(statement, 6, entity.getNumber1());
        bindNullable(statement, 7, entity.getNumber2());
        bindNullable(statement, 8, entity.getJson());
        // The two times are primitives, so they are always bound and never NULL.
        statement.bindLong(9, entity.getCreationTime());
        statement.bindLong(10, entity.getUpdateTime());
      }
    };
  }

  @Override
  public Object insertAll(final LogsREntity[] logs, final Continuation<? super Unit> $completion) {
    // The true flag runs this as a write transaction. The explicit begin, set and end make the
    // whole array one batch: if any row throws, setTransactionSuccessful is skipped and
    // endTransaction rolls back the rows already written. An empty array commits nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLogsREntity.insert(logs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final String id, final Continuation<? super LogsREntity> $completion) {
    // The pooled query is bound before execution and released in the finally below, so it serves
    // exactly one call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LogsREntity WHERE `logId`=?", 1);
    _statement.bindString(1, id);
    // Cancelling the calling coroutine fires this signal and aborts the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LogsREntity>() {
      @Override
      public LogsREntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the column is missing, so a table without one of these ten
          // columns fails here instead of yielding wrong values.
          final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "logId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfObject1 = CursorUtil.getColumnIndexOrThrow(_cursor, "object1");
          final int _cursorIndexOfObject2 = CursorUtil.getColumnIndexOrThrow(_cursor, "object2");
          final int _cursorIndexOfNumber1 = CursorUtil.getColumnIndexOrThrow(_cursor, "number1");
          final int _cursorIndexOfNumber2 = CursorUtil.getColumnIndexOrThrow(_cursor, "number2");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          // No row gives null, as Room's own DAOs do.
          LogsREntity _result = null;
          // Only the first row is read, even if more than one matched.
          if (_cursor.moveToFirst()) {
            _result = new LogsREntity(
                _cursor.getString(_cursorIndexOfLogId),
                __converters.stringToLogType(_cursor.getString(_cursorIndexOfType)),
                _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage),
                _cursor.isNull(_cursorIndexOfObject1) ? null : _cursor.getString(_cursorIndexOfObject1),
                _cursor.isNull(_cursorIndexOfObject2) ? null : _cursor.getString(_cursorIndexOfObject2),
                _cursor.isNull(_cursorIndexOfNumber1) ? null : _cursor.getInt(_cursorIndexOfNumber1),
                _cursor.isNull(_cursorIndexOfNumber2) ? null : _cursor.getInt(_cursorIndexOfNumber2),
                _cursor.isNull(_cursorIndexOfJson) ? null : _cursor.getString(_cursorIndexOfJson),
                _cursor.getLong(_cursorIndexOfCreationTime),
                _cursor.getLong(_cursorIndexOfUpdateTime));
          }
          return _result;
        } finally {
          // Cursor and statement are both given back even when building the entity throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty because Converters is instantiated inside the DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
