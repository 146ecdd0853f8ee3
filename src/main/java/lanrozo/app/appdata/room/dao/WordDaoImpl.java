/*
 * Keeps a word list with popularity scores and searches it by substring for coroutine callers.
 * Words are written through one cached INSERT OR REPLACE, so inserting a word again overwrites the
 * earlier row. The search binds the text once, runs it as a cancellable read, and returns at most
 * twenty matches.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import lanrozo.app.appdata.room.tables.Words;

/**
 * TagDao over the Words table, the offline word list.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WordDaoImpl implements TagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Words> __insertionAdapterOfWords;

  public WordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWords = new EntityInsertionAdapter<Words>(__db) {
      @Override
      protected String createQuery() {
        // Compiled once and reused; a clashing row is replaced, not rejected.
        return "INSERT OR REPLACE INTO `Words` (`word`,`popularity`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Words entity) {
        statement.bindString(1, entity.getWord());
        statement.bindDouble(2, entity.getPopularity());
      }
    };
  }

  @Override
  public Object insert(final List<Words> tags, final Continuation<? super Unit> $completion) {
    // One transaction per list; a failure on any word rolls back the whole list.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWords.insert(tags);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object searchByWord(final String query, final Continuation<? super List<Words>> $completion) {
    // The input is wrapped in % on both sides, e.g. cat becomes %cat% and matches cat anywhere in
    // the word; any % or _ in the input still acts as a wildcard. The 20 highest-popularity
    // matches come first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Words WHERE word LIKE '%' || ? || '%' ORDER BY popularity DESC LIMIT 20", 1);
    _statement.bindString(1, query);
    // Cancelling the calling coroutine fires this signal and aborts the search.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Words>>() {
      @Override
      public List<Words> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          // Sized from the row count, at most 20 because of the LIMIT.
          final List<Words> _result = new ArrayList<Words>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new Words(_cursor.getString(_cursorIndexOfWord), _cursor.getDouble(_cursorIndexOfPopularity)));
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled statement is released after one use, so each search acquires its own.
          _statement.release();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
