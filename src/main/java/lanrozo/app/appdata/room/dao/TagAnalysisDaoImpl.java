/*
 * Stores per-tag analysis rows and serves them as LiveData for a set of tags. Inserts overwrite
 * clashing rows through one cached INSERT OR REPLACE inside a transaction. The live query builds
 * its SQL from the size of the tag list, binds the tags and a date converted by Converters once,
 * and then the invalidation tracker reruns that one bound statement whenever the table changes.
 */
package lanrozo.app.appdata.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static lanrozo.app.appdata.room.dao.NullableBinding.bindNullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import lanrozo.app.appdata.room.Converters;
import lanrozo.app.appdata.room.tables.TagAnalysisREntity;

/**
 * TagAnalysisDao over the TagAnalysisREntity table. The live query re-runs whenever the table
 * changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TagAnalysisDaoImpl implements TagAnalysisDao {
  private final RoomDatabase __db;

  // Compiled once; bind fills the six placeholders in createQuery's column order.
  private final EntityInsertionAdapter<TagAnalysisREntity> __insertionAdapterOfTagAnalysisREntity;

  private final Converters __converters = new Converters();

  public TagAnalysisDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagAnalysisREntity = new EntityInsertionAdapter<TagAnalysisREntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TagAnalysisREntity` (`tagId`,`tag`,`popularity`,`tagLength`,`creationTime`,`updateTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TagAnalysisREntity entity) {
        statement.bindString(1, entity.getTagId());
        statement.bindString(2, entity.getTag());
        // popularity is stored as a double and tagLength as an integer; the read below uses
        // getDouble and getInt to match.
        statement.bindDouble(3, entity.getPopularity());
        statement.bindLong(4, entity.getTagLength());
        statement.bindLong(5, entity.getCreationTime());
        statement.bindLong(6, entity.getUpdateTime());
      }
    };
  }

  @Override
  public Object insert(final List<TagAnalysisREntity> items, final Continuation<? super Unit> $completion) {
    // The whole list commits or rolls back together; an empty list writes nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTagAnalysisREntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<TagAnalysisREntity>> getTagAnalysesLive(final List<String> tags, final Date date) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // e.g. tags a and b give tag in (?,?) and updateTime<=? with three arguments: the tags at 1
    // and 2, the date at 3.
    _stringBuilder.append("SELECT * FROM TagAnalysisREntity WHERE tag in (");
    final int _inputSize = tags.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and updateTime<=?");
    // The extra argument slot is for the date.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 1);
    int _argIndex = 1;
    // The tags are bound now, so changing the list after this call does not change what the
    // LiveData returns.
    for (String _item : tags) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // If the converter yields null, NULL is bound and updateTime<=NULL matches no row, so the list
    // comes back empty.
    bindNullable(_statement, _argIndex, __converters.dateToLong(date));
    // Reruns while observed whenever TagAnalysisREntity changes; the same bound statement serves
    // every run.
    return __db.getInvalidationTracker().createLiveData(new String[] {"TagAnalysisREntity"}, false, new Callable<List<TagAnalysisREntity>>() {
      @Override
      public List<TagAnalysisREntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
          final int _cursorIndexOfTagLength = CursorUtil.getColumnIndexOrThrow(_cursor, "tagLength");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          // Sized from the row count so the list holds every row without growing.
          final List<TagAnalysisREntity> _result = new ArrayList<TagAnalysisREntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new TagAnalysisREntity(
                _cursor.getString(_cursorIndexOfTagId),
                _cursor.getString(_cursorIndexOfTag),
                _cursor.getDouble(_cursorIndexOfPopularity),
                _cursor.getInt(_cursorIndexOfTagLength),
                _cursor.getLong(_cursorIndexOfCreationTime),
                _cursor.getLong(_cursorIndexOfUpdateTime)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Release waits for finalize because every rerun needs the bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty because Converters is instantiated inside the DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
