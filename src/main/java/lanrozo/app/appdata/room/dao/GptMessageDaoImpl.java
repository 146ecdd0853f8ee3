/*
 * Room implementation of the abstract GPTMessageDao. It offers batch inserts from an array or a
 * list, a blocking delete of one user's messages, and a LiveData of that user's messages oldest
 * first. The type column holds the enum's name() and is read back with valueOf, so stored names
 * and enum entries must match for rows to load. Inserts suspend and run in a transaction, while
 * the delete runs on the calling thread.
 */
package lanrozo.app.appdata.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
import lanrozo.app.appdata.room.tables.GPTMessageModel;
import lanrozo.app.enums.GPTMessageType;

/**
 * GPTMessageDao over the GPTMessageModel table. The message type is stored by its entry name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GptMessageDaoImpl extends GPTMessageDao {
  private final RoomDatabase __db;

  // Shared by insertArray and insertList, so both write the same columns in the same order.
  private final EntityInsertionAdapter<GPTMessageModel> __insertionAdapterOfGPTMessageModel;

  // A pooled DELETE statement: acquire hands out the cached statement when it is free, and release
  // returns it after each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  public GptMessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGPTMessageModel = new EntityInsertionAdapter<GPTMessageModel>(__db) {
      @Override
      protected String createQuery() {
        // With OR ABORT, a row that breaks a uniqueness constraint throws, and the surrounding
        // transaction rolls back the whole batch.
        return "INSERT OR ABORT INTO `GPTMessageModel` (`userId`,`messageId`,`message`,`type`,`creationTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, GPTMessageModel entity) {
        statement.bindString(1, entity.getUserId());
        statement.bindString(2, entity.getMessageId());
        statement.bindString(3, entity.getMessage());
        // name() stores the entry name, which getMessagesLive turns back into the enum with
        // valueOf.
        statement.bindString(4, entity.getType().name());
        // creationTime is the column getMessagesLive sorts by.
        statement.bindLong(5, entity.getCreationTime());
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM GPTMessageModel WHERE userId=?";
      }
    };
  }

  @Override
  public Object insertArray(final GPTMessageModel[] items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGPTMessageModel.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertList(final List<? extends GPTMessageModel> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGPTMessageModel.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void deleteByUserId(final String userId) {
    // Room throws here if the call comes from within a suspending transaction, which this blocking
    // delete would not belong to.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    _stmt.bindString(1, userId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally, so the pooled statement goes back to the pool even when the
      // delete throws.
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  @Override
  public LiveData<List<GPTMessageModel>> getMessagesLive(final String userId) {
    // Sorting by creationTime gives the oldest message first; messages with equal times come back
    // in no set order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM GPTMessageModel WHERE userId=? order by creationTime", 1);
    _statement.bindString(1, userId);
    // The LiveData re-queries whenever GPTMessageModel changes while it is observed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"GPTMessageModel"}, false, new Callable<List<GPTMessageModel>>() {
      @Override
      public List<GPTMessageModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
          // A user with no messages gets an empty list, never null.
          final List<GPTMessageModel> _result = new ArrayList<GPTMessageModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new GPTMessageModel(
                _cursor.getString(_cursorIndexOfUserId),
                _cursor.getString(_cursorIndexOfMessageId),
                _cursor.getString(_cursorIndexOfMessage),
                GPTMessageType.valueOf(_cursor.getString(_cursorIndexOfType)),
                _cursor.getLong(_cursorIndexOfCreationTime)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released when the callable is collected, since reruns of the LiveData need the bound
        // statement until then.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
