/*
 * Implements DataCacheDao on Room. Writes run through CoroutinesRoom.execute inside a transaction.
 * Reads of one type return LiveData that reruns the query whenever the DataCacheEntity table
 * changes. The type is stored as the string Converters produces and read back through the reverse
 * conversion, so both directions must stay matched or stored rows stop mapping to types.
 * deleteAndUpdate runs the interface's default body inside one transaction, so everything it does
 * commits together or not at all.
 */
package lanrozo.app.appdata.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static lanrozo.app.appdata.room.dao.NullableBinding.bindNullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import lanrozo.app.appdata.room.Converters;
import lanrozo.app.appdata.room.tables.DataCacheEntity;
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM;

/**
 * DataCacheDao over the DataCacheEntity table. The cache type goes through Converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataCacheDaoImpl implements DataCacheDao {
  // The database that every statement and transaction here runs against.
  private final RoomDatabase __db;

  // Binds one entity per inserted row; it is built once in the constructor and reused by every
  // insert call.
  private final EntityInsertionAdapter<DataCacheEntity> __insertionAdapterOfDataCacheEntity;

  // One Converters instance serves both directions of the type mapping, binding and reading.
  private final Converters __converters = new Converters();

  public DataCacheDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataCacheEntity = new EntityInsertionAdapter<DataCacheEntity>(__db) {
      @Override
      protected String createQuery() {
        // With OR ABORT, a row that breaks a uniqueness constraint fails the statement; inside
        // insert's transaction that rolls back the whole batch.
        return "INSERT OR ABORT INTO `DataCacheEntity` (`dataId`,`type`,`data`,`order`,`number1`,`object1`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, DataCacheEntity entity) {
        statement.bindString(1, entity.getDataId());
        // type, number1 and object1 may be null and go through bindNullable, while dataId and data
        // are bound with bindString.
        bindNullable(statement, 2, __converters.dataCacheTypeToString(entity.getType()));
        statement.bindString(3, entity.getData());
        statement.bindLong(4, entity.getOrder());
        bindNullable(statement, 5, entity.getNumber1());
        bindNullable(statement, 6, entity.getObject1());
      }
    };
  }

  @Override
  public Object insert(final List<DataCacheEntity> items, final Continuation<? super Unit> $completion) {
    // Passing true runs the callable as a transaction on Room's transaction executor, and the
    // caller suspends until it ends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All items go in under one transaction, so a failure on any of them leaves none stored.
          __insertionAdapterOfDataCacheEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends DataCacheEntityTypeRM> types, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM DataCacheEntity WHERE type in (");
        // Adds one placeholder per type; with two types the SQL reads DELETE FROM DataCacheEntity
        // WHERE type in (?,?).
        StringUtil.appendPlaceholders(_stringBuilder, types.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (DataCacheEntityTypeRM _item : types) {
          // Each type is converted to the same string the insert stored, so matching rows compare
          // equal.
          bindNullable(_stmt, _argIndex, __converters.dataCacheTypeToString(_item));
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // Rows of all the listed types are removed by one statement in one transaction.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAndUpdate(final List<? extends DataCacheEntityTypeRM> types, final List<DataCacheEntity> entities,
      final Continuation<? super Unit> $completion) {
    // withTransaction wraps the interface's default body, so the DAO calls it makes join this
    // transaction instead of committing separately.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DataCacheDao.super.deleteAndUpdate(types, entities, __cont), $completion);
  }

  @Override
  public LiveData<List<DataCacheEntity>> getCacheLive(final DataCacheEntityTypeRM type) {
    // The query is acquired and bound once here; every rerun of the LiveData uses this same type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DataCacheEntity WHERE `type` = ?", 1);
    bindNullable(_statement, 1, __converters.dataCacheTypeToString(type));
    // false means the query is not run inside a transaction; the LiveData reruns it whenever
    // DataCacheEntity is invalidated while it is observed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"DataCacheEntity"}, false, new Callable<List<DataCacheEntity>>() {
      @Override
      public List<DataCacheEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfNumber1 = CursorUtil.getColumnIndexOrThrow(_cursor, "number1");
          final int _cursorIndexOfObject1 = CursorUtil.getColumnIndexOrThrow(_cursor, "object1");
          // Sized to the row count; a type with no rows yields an empty list, not null.
          final List<DataCacheEntity> _result = new ArrayList<DataCacheEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The type is read with the reverse of the binding conversion, and number1 and object1
            // come back as null where the column is NULL.
            _result.add(new DataCacheEntity(
                _cursor.getString(_cursorIndexOfDataId),
                __converters.stringToDataCacheType(_cursor.getString(_cursorIndexOfType)),
                _cursor.getString(_cursorIndexOfData),
                _cursor.getInt(_cursorIndexOfOrder),
                _cursor.isNull(_cursorIndexOfNumber1) ? null : _cursor.getDouble(_cursorIndexOfNumber1),
                _cursor.isNull(_cursorIndexOfObject1) ? null : _cursor.getString(_cursorIndexOfObject1)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is collected, since the LiveData may
        // rerun it until then.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
