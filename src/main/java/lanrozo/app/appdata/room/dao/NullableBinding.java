/*
 * Lets callers pass possibly-null values straight from entity getters: each overload binds SQL
 * NULL for null and otherwise binds by type. The overload is picked by static type, so a Double
 * argument takes the Double version as the more specific match, while other Number types go
 * through longValue.
 */
package lanrozo.app.appdata.room.dao;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Binds a value that may be null, as SQL NULL when it is. Shared by the hand-written DAOs for
 * their statements and queries.
 */
final class NullableBinding {
  private NullableBinding() {
  }

  static void bindNullable(SupportSQLiteProgram program, int index, String value) {
    if (value == null) {
      program.bindNull(index);
    } else {
      program.bindString(index, value);
    }
  }

  /** A whole number (Integer or Long column). */
  static void bindNullable(SupportSQLiteProgram program, int index, Number value) {
    if (value == null) {
      program.bindNull(index);
    } else {
      // longValue drops any fraction, e.g. a Float 2.7 binds as 2, so only whole numbers belong
      // here.
      program.bindLong(index, value.longValue());
    }
  }

  static void bindNullable(SupportSQLiteProgram program, int index, Double value) {
    if (value == null) {
      program.bindNull(index);
    } else {
      program.bindDouble(index, value);
    }
  }
}
