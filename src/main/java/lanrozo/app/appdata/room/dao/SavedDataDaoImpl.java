/*
 * Persists saved entries for coroutine, LiveData and paging callers. Inserts use a cached INSERT
 * OR ABORT, so a clashing key fails the call instead of replacing. Updates and tag-set deletion
 * share executeUpdate, which binds string arguments into one of three prepared statements. Every
 * read maps rows through __entityCursorConverter_SavedDataEntity, so column handling lives in one
 * place: the source enum is stored by name() and rebuilt with valueOf, and the type passes through
 * Converters both ways. migrateTagSets runs the inherited body inside one suspending transaction.
 */
package lanrozo.app.appdata.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static lanrozo.app.appdata.room.dao.NullableBinding.bindNullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import lanrozo.app.appdata.room.Converters;
import lanrozo.app.appdata.room.tables.SavedDataEntity;
import lanrozo.app.enums.SavedDataSource;

/**
 * SavedDataDao over the SavedDataEntity table. The type goes through Converters; the source is
 * stored by its entry name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SavedDataDaoImpl extends SavedDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SavedDataEntity> __insertionAdapterOfSavedDataEntity;

  // Each shared statement is compiled once; acquire hands back the same compiled statement
  // whenever it is free.
  private final SharedSQLiteStatement __preparedStmtOfUpdateData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDataWithSource;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTagSet;

  private final Converters __converters = new Converters();

  public SavedDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSavedDataEntity = new EntityInsertionAdapter<SavedDataEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a key conflict throw. Because insertArray and insertList mark the
        // transaction successful only after the adapter returns, one clash rolls back the whole
        // batch.
        return "INSERT OR ABORT INTO `SavedDataEntity` (`id`,`text`,`type`,`source`,`data1`,`data2`,`data3`,`jsonData`,`creationTime`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SavedDataEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getText());
        statement.bindString(3, __converters.savedDataTypeToId(entity.getType()));
        // Stored by enum name; reading uses valueOf, so renaming a constant stops earlier rows
        // from loading.
        statement.bindString(4, entity.getSource().name());
        bindNullable(statement, 5, entity.getData1());
        bindNullable(statement, 6, entity.getData2());
        // data3 is bound as non-null, unlike data1, data2 and jsonData; deleteTagSet matches on
        // this column.
        statement.bindString(7, entity.getData3());
        bindNullable(statement, 8, entity.getJsonData());
        statement.bindLong(9, entity.getCreationTime());
      }
    };
    this.__preparedStmtOfUpdateData = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE SavedDataEntity SET jsonData=? WHERE id=?";
      }
    };
    this.__preparedStmtOfUpdateDataWithSource = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE SavedDataEntity SET jsonData=?, source=? WHERE id=?";
      }
    };
    this.__preparedStmtOfDeleteTagSet = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM SavedDataEntity WHERE data3=? AND source=?";
      }
    };
  }

  // Writes the array in one transaction; a failure on any element rolls back the rest.
  @Override
  public Object insertArray(final SavedDataEntity[] items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSavedDataEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same transaction handling as insertArray, but for a list.
  @Override
  public Object insertList(final List<? extends SavedDataEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSavedDataEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateData(final String setId, final String jsonData, final Continuation<? super Unit> $completion) {
    // Arguments follow placeholder order: jsonData fills SET, setId fills WHERE.
    return executeUpdate(__preparedStmtOfUpdateData, new String[] {jsonData, setId}, $completion);
  }

  @Override
  public Object updateDataWithSource(final String setId, final String jsonData, final SavedDataSource source,
      final Continuation<? super Unit> $completion) {
    // e.g. jsonData, then the source name, then setId for the three placeholders in that order.
    return executeUpdate(__preparedStmtOfUpdateDataWithSource, new String[] {jsonData, source.name(), setId}, $completion);
  }

  @Override
  public Object deleteTagSet(final String id, final SavedDataSource type, final Continuation<? super Unit> $completion) {
    // Deletes every row whose data3 equals id and whose source is the given name; the id column
    // itself is not matched.
    return executeUpdate(__preparedStmtOfDeleteTagSet, new String[] {id, type.name()}, $completion);
  }

  // Runs one of the prepared UPDATE or DELETE statements with its arguments bound in order.
  private Object executeUpdate(final SharedSQLiteStatement prepared, final String[] args,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binding touches no rows, so it can happen before the transaction opens. The outer
        // finally returns the statement through release whether execution succeeds or throws, so
        // the next call can reuse it.
        final SupportSQLiteStatement _stmt = prepared.acquire();
        for (int _i = 0; _i < args.length; _i++) {
          _stmt.bindString(_i + 1, args[_i]);
        }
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
          prepared.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object migrateTagSets(final Continuation<? super Unit> $completion) {
    // withTransaction suspends until it holds a transaction and runs the superclass body inside
    // it, so every DAO call that body makes commits together or rolls back together if it throws.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SavedDataDaoImpl.super.migrateTagSets(__cont), $completion);
  }

  @Override
  public LiveData<List<SavedDataEntity>> getBySourceLive(final SavedDataSource source, final int limit) {
    // Acquired and bound once for the life of the LiveData, because the Callable below can run
    // many times and needs the statement each time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from SavedDataEntity WHERE source=? ORDER BY creationTime desc LIMIT ?", 2);
    _statement.bindString(1, source.name());
    _statement.bindLong(2, limit);
    // The invalidation tracker reruns the query while the LiveData is observed and SavedDataEntity
    // changes; false means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"SavedDataEntity"}, false, new Callable<List<SavedDataEntity>>() {
      @Override
      public List<SavedDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SavedDataEntity> _result = new ArrayList<SavedDataEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_SavedDataEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Release is left to finalize because the statement must stay bound for every rerun.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public PagingSource<Integer, SavedDataEntity> getPagingSource(final String setId, final SavedDataSource source,
      final String query) {
    // The query string goes into LIKE unchanged, so the caller supplies any % wildcards; without
    // them, hat matches only text equal to hat, ignoring ASCII case. The row whose id equals setId
    // is excluded. The arguments are handed over in placeholder order, along with the table to
    // watch and the shared row reader.
    return new LimitOffsetPagingSource<SavedDataEntity>(__db,
        "SELECT * from SavedDataEntity WHERE id != ? AND source=? AND text LIKE ? ORDER BY creationTime desc",
        new Object[] {setId, source.name(), query}, new String[] {"SavedDataEntity"},
        this::__entityCursorConverter_SavedDataEntity);
  }

  @Override
  public Object getById(final String id, final Continuation<? super SavedDataEntity> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from SavedDataEntity WHERE id=?", 1);
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Cancelling the calling coroutine fires the signal and aborts the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SavedDataEntity>() {
      @Override
      public SavedDataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No row gives null, as Room's own DAOs do.
          return _cursor.moveToFirst() ? __entityCursorConverter_SavedDataEntity(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads the cursor's current row.
  private SavedDataEntity __entityCursorConverter_SavedDataEntity(Cursor cursor) {
    // Looks up column indexes on every call, so it works on any cursor with these named columns,
    // including the paging source's; a missing column throws.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(cursor, "source");
    final int _cursorIndexOfData1 = CursorUtil.getColumnIndexOrThrow(cursor, "data1");
    final int _cursorIndexOfData2 = CursorUtil.getColumnIndexOrThrow(cursor, "data2");
    final int _cursorIndexOfData3 = CursorUtil.getColumnIndexOrThrow(cursor, "data3");
    final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(cursor, "jsonData");
    final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(cursor, "creationTime");
    return new SavedDataEntity(
        cursor.getString(_cursorIndexOfId),
        cursor.getString(_cursorIndexOfText),
        __converters.stringToSavedDataType(cursor.getString(_cursorIndexOfType)),
        SavedDataSource.valueOf(cursor.getString(_cursorIndexOfSource)),
        cursor.isNull(_cursorIndexOfData1) ? null : cursor.getString(_cursorIndexOfData1),
        cursor.isNull(_cursorIndexOfData2) ? null : cursor.getString(_cursorIndexOfData2),
        cursor.getString(_cursorIndexOfData3),
        cursor.isNull(_cursorIndexOfJsonData) ? null : cursor.getString(_cursorIndexOfJsonData),
        cursor.getLong(_cursorIndexOfCreationTime));
  }

  // Empty because Converters is instantiated inside the DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
