/*
 * Reads every tag set not typed history from the TagSetREntity table in one blocking call. The
 * stored source, type and tag list text are turned back into their typed forms through Converters.
 * It makes no writes and has no coroutine wrapper, so the caller decides which thread it runs on.
 */
package lanrozo.app.appdata.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lanrozo.app.appdata.room.Converters;
import lanrozo.app.appdata.room.tables.TagSetREntity;

/**
 * TagSetsDao over the legacy TagSetREntity table. Tags, source and type go through Converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TagSetDaoImpl implements TagSetsDao {
  private final RoomDatabase __db;

  private final Converters __converters = new Converters();

  public TagSetDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<TagSetREntity> getAllTagSets() {
    // Compares the stored type text with the literal history, so the filter only works if
    // Converters stores that type as exactly that string; no arguments, hence the 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from TagSetREntity WHERE type != 'history'", 0);
    // Rejects a call made from inside a suspending transaction, where this blocking read is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfOriginalTagString = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTagString");
      final int _cursorIndexOfTagString = CursorUtil.getColumnIndexOrThrow(_cursor, "tagString");
      final int _cursorIndexOfSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "setId");
      final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // Sized from the row count so the list holds every row without growing.
      final List<TagSetREntity> _result = new ArrayList<TagSetREntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new TagSetREntity(
            _cursor.getString(_cursorIndexOfTitle),
            __converters.stringToTagSetSource(_cursor.getString(_cursorIndexOfSource)),
            __converters.stringToTagSetType(_cursor.getString(_cursorIndexOfType)),
            __converters.stringToTagList(_cursor.getString(_cursorIndexOfTags)),
            _cursor.isNull(_cursorIndexOfOriginalTagString) ? null : _cursor.getString(_cursorIndexOfOriginalTagString),
            _cursor.getString(_cursorIndexOfTagString),
            _cursor.getString(_cursorIndexOfSetId),
            _cursor.getLong(_cursorIndexOfCreationTime),
            _cursor.getLong(_cursorIndexOfUpdateTime)));
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if a conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because Converters is instantiated inside the DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
