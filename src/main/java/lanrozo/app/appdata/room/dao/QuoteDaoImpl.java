/*
 * Keeps a table of quotes with author and genre for coroutine callers. Inserts go through one
 * cached INSERT OR REPLACE; deletion builds its SQL per call because the number of placeholders
 * depends on the list sizes. Both reads bind one argument and then share queryQuotes, which runs
 * the query on a cancellable read and maps every row into a QuoteModel.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import lanrozo.app.appdata.room.tables.Quotes;
import lanrozo.app.models.QuoteModel;

/**
 * QuoteDao over the Quotes table. Inserts replace a quote that is already stored.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QuoteDaoImpl implements QuoteDao {
  private final RoomDatabase __db;

  // Compiled once and reused for every insert call; all three columns are bound as non-null
  // strings.
  private final EntityInsertionAdapter<Quotes> __insertionAdapterOfQuotes;

  public QuoteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuotes = new EntityInsertionAdapter<Quotes>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Quotes` (`quote`,`author`,`genre`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Quotes entity) {
        statement.bindString(1, entity.getQuote());
        statement.bindString(2, entity.getAuthor());
        statement.bindString(3, entity.getGenre());
      }
    };
  }

  @Override
  public Object insert(final List<Quotes> items, final Continuation<? super Unit> $completion) {
    // One transaction for the whole list: a failure on any row skips setTransactionSuccessful, so
    // endTransaction rolls the list back. An empty list commits nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfQuotes.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByIds(final List<String> quoteIds, final List<String> authors,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // e.g. two ids and one author give quote IN (?,?) AND author not in (?) with three
        // arguments; ids are bound first, then authors, matching their order in the text. With
        // zero authors the second list has no placeholders, and SQLite treats NOT IN () as true
        // for every row.
        _stringBuilder.append("DELETE FROM Quotes WHERE quote IN (");
        StringUtil.appendPlaceholders(_stringBuilder, quoteIds.size());
        _stringBuilder.append(") AND author not in (");
        StringUtil.appendPlaceholders(_stringBuilder, authors.size());
        _stringBuilder.append(")");
        // Compiled fresh each call because the text changes with the sizes, unlike the cached
        // insert.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (String _item : quoteIds) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        for (String _item : authors) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // Binding happens before the transaction opens; only the execution runs inside it.
        __db.beginTransaction();
        try {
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
  public Object getQuotesByGenre(final String genre,
      final Continuation<? super List<QuoteModel>> $completion) {
    // RANDOM() reorders on each call, so repeated calls can return different subsets of at most
    // 200 matching quotes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Quotes WHERE genre =? ORDER BY RANDOM() LIMIT 200", 1);
    _statement.bindString(1, genre);
    return queryQuotes(_statement, $completion);
  }

  @Override
  public Object getQuotesByAuthor(final String author,
      final Continuation<? super List<QuoteModel>> $completion) {
    // No limit here; every quote by the author comes back, sorted by the quote text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Quotes WHERE author =? ORDER BY quote", 1);
    _statement.bindString(1, author);
    return queryQuotes(_statement, $completion);
  }

  // Both queries read whole Quotes rows into QuoteModel; the statement is released after one use.
  private Object queryQuotes(final RoomSQLiteQuery _statement,
      final Continuation<? super List<QuoteModel>> $completion) {
    // Cancelling the calling coroutine fires this signal and aborts the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<QuoteModel>>() {
      @Override
      public List<QuoteModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQuote = CursorUtil.getColumnIndexOrThrow(_cursor, "quote");
          final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          // Sized from the row count so the list holds every row without growing.
          final List<QuoteModel> _result = new ArrayList<QuoteModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new QuoteModel(_cursor.getString(_cursorIndexOfQuote),
                _cursor.getString(_cursorIndexOfAuthor), _cursor.getString(_cursorIndexOfGenre)));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
