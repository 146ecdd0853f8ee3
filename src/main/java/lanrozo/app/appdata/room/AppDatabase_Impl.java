/*
 * Connects eight SQLite tables to their DAO objects and keeps the schema at version 6.
 * createOpenHelper builds a RoomOpenHelper delegate whose callbacks create, drop, validate and
 * open the tables. The open callback stores the database and starts the invalidation tracker,
 * which watches the eight table names listed in createInvalidationTracker. Each DAO getter builds
 * its implementation lazily and only once under the instance lock, passing this database to it.
 * clearAllTables empties the same tables, and getRequiredTypeConverters reports each DAO's
 * converters; the table names recur in the create, drop, clear, tracker and validation code, so
 * adding or renaming a table means changing them all together.
 */
package lanrozo.app.appdata.room;

import androidx.core.app.messages.StringConstants;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.google.firebase.firestore.core.mppb.NcLoLdo;
import com.google.firestore.bundle.DIl.pOCNvecg;

import app.collections.constants.Constants;

import lanrozo.app.appdata.room.dao.RecordDao;
import lanrozo.app.appdata.room.dao.QuoteDaoImpl;
import lanrozo.app.appdata.room.dao.QuoteDao;
import lanrozo.app.appdata.room.dao.LogsDaoImpl;
import lanrozo.app.appdata.room.dao.SavedDataDao;
import lanrozo.app.appdata.room.dao.TagAnalysisDaoImpl;
import lanrozo.app.appdata.room.dao.TagAnalysisDao;
import lanrozo.app.appdata.room.dao.DataCacheDaoImpl;
import lanrozo.app.appdata.room.dao.TagSetsDao;
import lanrozo.app.appdata.room.dao.WordDaoImpl;
import lanrozo.app.appdata.room.dao.TagDao;
import lanrozo.app.appdata.room.dao.SavedDataDaoImpl;
import lanrozo.app.appdata.room.dao.GPTMessageDao;
import lanrozo.app.appdata.room.dao.GptMessageDaoImpl;
import lanrozo.app.appdata.room.dao.TagSetDaoImpl;
import lanrozo.app.appdata.room.dao.DataCacheDao;
import lanrozo.app.util.Constants.UtilStrings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.flow.internal.OYZ.QzbI;

import org.checkerframework.checker.formatter.qual.LuJ.cWtkpBlV;
import org.checkerframework.common.reflection.qual.Lc.vJQO;

import textdata.shared.SharedStrings;

import textstore.common.CommonStrings;

/**
 * The eight getters override abstract methods inherited through AppDatabase. Every getter locks on
 * this same instance, so building one DAO briefly holds up the first build of any other.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO sits in a volatile field so that a thread reading it outside the lock sees a fully
  // built object.
  private volatile SavedDataDao savedDataDao;

  // Holds the RecordDao that getLogDao fills with a LogsDaoImpl; the field name differs from its
  // type, so search by type when tracing uses.
  private volatile RecordDao logsDao;

  private volatile TagSetsDao tagSetDao;

  private volatile TagAnalysisDao tagAnalysisDao;

  // Holds the TagDao that getTagDao fills with a WordDaoImpl, which works on the Words table
  // despite the interface name.
  private volatile TagDao wordDao;

  private volatile DataCacheDao dataCacheDao;

  private volatile QuoteDao quoteDao;

  private volatile GPTMessageDao gptMessageDao;

  @Override
  public GPTMessageDao getGptMessageDao() {
    // Fast path: once the field is set, every later call returns the same instance without taking
    // the lock.
    if (gptMessageDao != null) {
      return gptMessageDao;
    } else {
      synchronized(this) {
        // The second check is needed because two threads can both see null at the first check. The
        // one that enters the lock second finds the field already set and returns it, so only one
        // GptMessageDaoImpl is ever created per database instance.
        if(gptMessageDao == null) {
          // The DAO built here must match the implementation class paired with GPTMessageDao in
          // getRequiredTypeConverters.
          gptMessageDao = new GptMessageDaoImpl(this);
        }
        // Returning inside the lock means the caller gets the instance written by whichever thread
        // won the race.
        return gptMessageDao;
      }
    }
  }

  @Override
  public DataCacheDao getDataCacheDao() {
    // Same double-checked pattern as getGptMessageDao: a read without the lock, then a re-check
    // under the lock on this instance.
    if (dataCacheDao != null) {
      return dataCacheDao;
    } else {
      synchronized(this) {
        if(dataCacheDao == null) {
          // The DataCacheDaoImpl receives this database, so its queries run through the open
          // helper created in createOpenHelper.
          dataCacheDao = new DataCacheDaoImpl(this);
        }
        return dataCacheDao;
      }
    }
  }

  @Override
  public TagDao getTagDao() {
    // The field read here is wordDao; a non-null value is the WordDaoImpl built by an earlier
    // call.
    if (wordDao != null) {
      return wordDao;
    } else {
      synchronized(this) {
        if(wordDao == null) {
          // Built only when no earlier call has set the field; the volatile write publishes it to
          // threads taking the fast path.
          wordDao = new WordDaoImpl(this);
        }
        return wordDao;
      }
    }
  }

  @Override
  public QuoteDao getQuoteDao() {
    // Double-checked lazy creation; the QuoteDaoImpl is shared by all callers of this database
    // instance.
    if (quoteDao != null) {
      return quoteDao;
    } else {
      synchronized(this) {
        if(quoteDao == null) {
          quoteDao = new QuoteDaoImpl(this);
        }
        return quoteDao;
      }
    }
  }

  @Override
  public RecordDao getLogDao() {
    // getLogDao reads the logsDao field, which is typed RecordDao and filled with a LogsDaoImpl.
    if (logsDao != null) {
      return logsDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so that concurrent first calls create only one LogsDaoImpl.
        if(logsDao == null) {
          logsDao = new LogsDaoImpl(this);
        }
        return logsDao;
      }
    }
  }

  @Override
  public TagAnalysisDao getTagAnalysisDao() {
    // Lazy, single-instance creation of the TagAnalysisDaoImpl, following the same pattern as the
    // other getters.
    if (tagAnalysisDao != null) {
      return tagAnalysisDao;
    } else {
      synchronized(this) {
        if(tagAnalysisDao == null) {
          tagAnalysisDao = new TagAnalysisDaoImpl(this);
        }
        return tagAnalysisDao;
      }
    }
  }

  @Override
  public TagSetsDao getTagSetDao() {
    // getTagSetDao returns a TagSetsDao backed by TagSetDaoImpl, matching the pairing used in
    // getRequiredTypeConverters.
    if (tagSetDao != null) {
      return tagSetDao;
    } else {
      synchronized(this) {
        if(tagSetDao == null) {
          tagSetDao = new TagSetDaoImpl(this);
        }
        return tagSetDao;
      }
    }
  }

  @Override
  public SavedDataDao getSavedDataDao() {
    // Lazy creation of the SavedDataDaoImpl; after the first call, the fast path avoids the lock.
    if (savedDataDao != null) {
      return savedDataDao;
    } else {
      synchronized(this) {
        if(savedDataDao == null) {
          savedDataDao = new SavedDataDaoImpl(this);
        }
        return savedDataDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Empties every table in one transaction, then checkpoints the WAL and vacuums the file.
    super.assertNotMainThread();
    // Opening the writable database here can trigger creation or migration through the callbacks
    // in createOpenHelper before any delete runs.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The deletes run inside one transaction, so either all eight tables are emptied or, on
    // failure, none are.
    try {
      super.beginTransaction();
      // None of the tables declares a foreign key (all foreign key sets in onValidateSchema are
      // empty), so the delete order is not constrained.
      _db.execSQL("DELETE FROM `TagSetREntity`");
      _db.execSQL("DELETE FROM `TagAnalysisREntity`");
      _db.execSQL("DELETE FROM `LogsREntity`");
      _db.execSQL("DELETE FROM `DataCacheEntity`");
      _db.execSQL("DELETE FROM `Words`");
      _db.execSQL("DELETE FROM `Quotes`");
      _db.execSQL("DELETE FROM `GPTMessageModel`");
      _db.execSQL("DELETE FROM `SavedDataEntity`");
      // If any DELETE throws, this call is skipped, and endTransaction in the finally block rolls
      // every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally lets the checkpoint and VACUUM still run after a
      // failure; the exception then continues to the caller.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file so that VACUUM can
      // shrink it. The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller had an outer transaction open,
      // endTransaction above leaves it active, so VACUUM is skipped rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no FTS shadow tables and no views, so the tracker watches
    // only the plain tables named below.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // These eight names must match the tables created in createAllTables. Change observation for
    // queries and observers is limited to these names, and a change here without a matching schema
    // change breaks tracking.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "TagSetREntity","TagAnalysisREntity","LogsREntity","DataCacheEntity","Words","Quotes","GPTMessageModel","SavedDataEntity");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 6 is the schema version. The two hash strings passed after the
    // delegate are the identity hash and the legacy hash that RoomOpenHelper compares with the
    // value stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Each statement uses IF NOT EXISTS, so rerunning it on a database that already has the
        // table does not fail. The column types, nullability and primary keys must match the
        // TableInfo built in onValidateSchema, or validation fails after the tables are created.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TagSetREntity` (`title` TEXT NOT NULL, `source` TEXT NOT NULL, `type` TEXT NOT NULL, `tags` TEXT NOT NULL, `originalTagString` TEXT, `tagString` TEXT NOT NULL, `setId` TEXT NOT NULL, `creationTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`setId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `TagAnalysisREntity` (`tagId` TEXT NOT NULL, `tag` TEXT NOT NULL, `popularity` REAL NOT NULL, `tagLength` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`tagId`))");
        db.execSQL(cWtkpBlV.rUD);
        db.execSQL("CREATE TABLE IF NOT EXISTS `DataCacheEntity` (`dataId` TEXT NOT NULL, `type` TEXT NOT NULL, `data` TEXT NOT NULL, `order` INTEGER NOT NULL, `number1` REAL, `object1` TEXT, PRIMARY KEY(`dataId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Words` (`word` TEXT NOT NULL, `popularity` REAL NOT NULL, PRIMARY KEY(`word`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Quotes` (`quote` TEXT NOT NULL, `author` TEXT NOT NULL, `genre` TEXT NOT NULL, PRIMARY KEY(`quote`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `GPTMessageModel` (`userId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `message` TEXT NOT NULL, `type` TEXT NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`messageId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SavedDataEntity` (`id` TEXT NOT NULL, `text` TEXT NOT NULL, `type` TEXT NOT NULL, `source` TEXT NOT NULL, `data1` TEXT, `data2` TEXT, `data3` TEXT NOT NULL, `jsonData` TEXT, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table keeps the single row keyed 42 holding the identity hash.
        // RoomOpenHelper reads it on open and compares it with the hash passed to its constructor,
        // so it must equal the first string after the delegate.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '64a8867f033dbbad4939b990a74e6307')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs during a destructive migration: all eight tables are dropped before createAllTables
        // rebuilds them, and every row is lost.
        db.execSQL("DROP TABLE IF EXISTS `TagSetREntity`");
        db.execSQL("DROP TABLE IF EXISTS `TagAnalysisREntity`");
        db.execSQL(QzbI.LgVqQURNZBr);
        db.execSQL("DROP TABLE IF EXISTS `DataCacheEntity`");
        db.execSQL("DROP TABLE IF EXISTS `Words`");
        db.execSQL("DROP TABLE IF EXISTS `Quotes`");
        db.execSQL("DROP TABLE IF EXISTS `GPTMessageModel`");
        db.execSQL("DROP TABLE IF EXISTS `SavedDataEntity`");
        // Registered callbacks are told of the destructive migration only after the drops, and
        // each gets the same database handle.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          // The size is read once before the loop, and callbacks are called in registration order
          // by index.
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Runs after the tables have been created for a brand-new database file, not on every
        // open.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored before the invalidation tracker is set up, and both happen before
        // user callbacks run, so callbacks see a fully initialised database object.
        AppDatabase_Impl.this.mDatabase = db;
        // The tracker is set up on each open using the table names given in
        // createInvalidationTracker.
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      // Called after migrations, with any FTS sync triggers dropped here so that they can be
      // recreated when needed; with no FTS tables in this schema there is nothing of this kind to
      // rebuild.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Checks each table in turn and returns at the first mismatch, so the message names only one
      // table even when several differ. RoomOpenHelper turns a false result into an exception that
      // carries this text.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each map's capacity matches its column count (9 here). A column is built from its name,
        // SQL type, not-null flag, primary key position (1 for the key column, 0 otherwise) and
        // default value (null).
        final HashMap<String, TableInfo.Column> _columnsTagSetREntity = new HashMap<String, TableInfo.Column>(9);
        _columnsTagSetREntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagSetREntity.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagSetREntity.put(CommonStrings.keyText, new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagSetREntity.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // originalTagString is the only nullable column in this table. If a device's table marked
        // it NOT NULL, the notNull flags would differ (false expected, true found), equals would
        // fail, and opening would report Expected versus Found for TagSetREntity.
        _columnsTagSetREntity.put("originalTagString", new TableInfo.Column("originalTagString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagSetREntity.put(pOCNvecg.fVVdyo, new TableInfo.Column("tagString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagSetREntity.put("setId", new TableInfo.Column("setId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagSetREntity.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagSetREntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagSetREntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagSetREntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTagSetREntity = new TableInfo("TagSetREntity", _columnsTagSetREntity, _foreignKeysTagSetREntity, _indicesTagSetREntity);
        // TableInfo.read inspects the live database, and equals compares the table name, columns,
        // foreign keys and indices with the expected TableInfo built above.
        final TableInfo _existingTagSetREntity = TableInfo.read(db, "TagSetREntity");
        if (!_infoTagSetREntity.equals(_existingTagSetREntity)) {
          // The message shows both descriptions so that the differing column or key can be found
          // by comparing the Expected and Found blocks.
          return new RoomOpenHelper.ValidationResult(false, "TagSetREntity(lanrozo.app.appdata.room.tables.TagSetREntity).\n"
                  + " Expected:\n" + _infoTagSetREntity + "\n"
                  + " Found:\n" + _existingTagSetREntity);
        }
        // TagAnalysisREntity has six columns, keyed by tagId. popularity is checked as a not-null
        // REAL and tagLength as a not-null INTEGER.
        final HashMap<String, TableInfo.Column> _columnsTagAnalysisREntity = new HashMap<String, TableInfo.Column>(6);
        _columnsTagAnalysisREntity.put("tagId", new TableInfo.Column("tagId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagAnalysisREntity.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagAnalysisREntity.put("popularity", new TableInfo.Column("popularity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagAnalysisREntity.put("tagLength", new TableInfo.Column("tagLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagAnalysisREntity.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagAnalysisREntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagAnalysisREntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagAnalysisREntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTagAnalysisREntity = new TableInfo("TagAnalysisREntity", _columnsTagAnalysisREntity, _foreignKeysTagAnalysisREntity, _indicesTagAnalysisREntity);
        final TableInfo _existingTagAnalysisREntity = TableInfo.read(db, "TagAnalysisREntity");
        if (!_infoTagAnalysisREntity.equals(_existingTagAnalysisREntity)) {
          return new RoomOpenHelper.ValidationResult(false, "TagAnalysisREntity(lanrozo.app.appdata.room.tables.TagAnalysisREntity).\n"
                  + " Expected:\n" + _infoTagAnalysisREntity + "\n"
                  + " Found:\n" + _existingTagAnalysisREntity);
        }
        // LogsREntity expects ten columns with logId as the primary key. Every column except
        // creationTime and updateTime is nullable, so rows may omit the message, object, number
        // and json fields.
        final HashMap<String, TableInfo.Column> _columnsLogsREntity = new HashMap<String, TableInfo.Column>(10);
        _columnsLogsREntity.put("logId", new TableInfo.Column("logId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsREntity.put(CommonStrings.keyText, new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsREntity.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsREntity.put("object1", new TableInfo.Column("object1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsREntity.put("object2", new TableInfo.Column("object2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsREntity.put(StringConstants.number1Key, new TableInfo.Column("number1", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsREntity.put("number2", new TableInfo.Column("number2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsREntity.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsREntity.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsREntity.put("updateTime", new TableInfo.Column("updateTime", pOCNvecg.XEQFsnEMUtZA, true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogsREntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogsREntity = new HashSet<TableInfo.Index>(0);
        // The table name for both the expected and the read TableInfo comes from
        // Constants.logsEntityTable, so the two always use the same name.
        final TableInfo _infoLogsREntity = new TableInfo(Constants.logsEntityTable, _columnsLogsREntity, _foreignKeysLogsREntity, _indicesLogsREntity);
        final TableInfo _existingLogsREntity = TableInfo.read(db, Constants.logsEntityTable);
        if (!_infoLogsREntity.equals(_existingLogsREntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LogsREntity(lanrozo.app.appdata.room.tables.LogsREntity).\n"
                  + " Expected:\n" + _infoLogsREntity + "\n"
                  + " Found:\n" + _existingLogsREntity);
        }
        // DataCacheEntity keys on dataId. Here number1 is checked as REAL, whereas the LogsREntity
        // column of the same name is checked as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsDataCacheEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsDataCacheEntity.put("dataId", new TableInfo.Column("dataId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataCacheEntity.put(CommonStrings.keyText, new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataCacheEntity.put(UtilStrings.storedValue, new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // order is an SQL keyword, which is why createAllTables quotes every column name with
        // backticks.
        _columnsDataCacheEntity.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataCacheEntity.put(StringConstants.number1Key, new TableInfo.Column("number1", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataCacheEntity.put("object1", new TableInfo.Column("object1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataCacheEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataCacheEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataCacheEntity = new TableInfo("DataCacheEntity", _columnsDataCacheEntity, _foreignKeysDataCacheEntity, _indicesDataCacheEntity);
        final TableInfo _existingDataCacheEntity = TableInfo.read(db, "DataCacheEntity");
        if (!_infoDataCacheEntity.equals(_existingDataCacheEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DataCacheEntity(lanrozo.app.appdata.room.tables.DataCacheEntity).\n"
                  + " Expected:\n" + _infoDataCacheEntity + "\n"
                  + " Found:\n" + _existingDataCacheEntity);
        }
        // Words has two columns, with the word text itself as the primary key, so inserting the
        // same word twice collides on that key.
        final HashMap<String, TableInfo.Column> _columnsWords = new HashMap<String, TableInfo.Column>(2);
        _columnsWords.put("word", new TableInfo.Column("word", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWords.put("popularity", new TableInfo.Column("popularity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWords = new TableInfo("Words", _columnsWords, _foreignKeysWords, _indicesWords);
        final TableInfo _existingWords = TableInfo.read(db, "Words");
        if (!_infoWords.equals(_existingWords)) {
          return new RoomOpenHelper.ValidationResult(false, "Words(lanrozo.app.appdata.room.tables.Words).\n"
                  + " Expected:\n" + _infoWords + "\n"
                  + " Found:\n" + _existingWords);
        }
        // Quotes also uses its text column, quote, as the primary key, with author and genre both
        // not null.
        final HashMap<String, TableInfo.Column> _columnsQuotes = new HashMap<String, TableInfo.Column>(3);
        _columnsQuotes.put("quote", new TableInfo.Column("quote", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("genre", new TableInfo.Column("genre", CommonStrings.typeText, true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuotes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuotes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuotes = new TableInfo("Quotes", _columnsQuotes, _foreignKeysQuotes, _indicesQuotes);
        final TableInfo _existingQuotes = TableInfo.read(db, "Quotes");
        if (!_infoQuotes.equals(_existingQuotes)) {
          return new RoomOpenHelper.ValidationResult(false, "Quotes(lanrozo.app.appdata.room.tables.Quotes).\n"
                  + " Expected:\n" + _infoQuotes + "\n"
                  + " Found:\n" + _existingQuotes);
        }
        // GPTMessageModel keys on messageId, not userId. A user can therefore have many rows,
        // while a message id can appear only once.
        final HashMap<String, TableInfo.Column> _columnsGPTMessageModel = new HashMap<String, TableInfo.Column>(5);
        _columnsGPTMessageModel.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPTMessageModel.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPTMessageModel.put("message", new TableInfo.Column("message", SharedStrings.storedValue, true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPTMessageModel.put(CommonStrings.keyText, new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPTMessageModel.put("creationTime", new TableInfo.Column(vJQO.SmaeJizJA, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGPTMessageModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGPTMessageModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGPTMessageModel = new TableInfo("GPTMessageModel", _columnsGPTMessageModel, _foreignKeysGPTMessageModel, _indicesGPTMessageModel);
        final TableInfo _existingGPTMessageModel = TableInfo.read(db, "GPTMessageModel");
        if (!_infoGPTMessageModel.equals(_existingGPTMessageModel)) {
          return new RoomOpenHelper.ValidationResult(false, "GPTMessageModel(lanrozo.app.appdata.room.tables.GPTMessageModel).\n"
                  + " Expected:\n" + _infoGPTMessageModel + "\n"
                  + " Found:\n" + _existingGPTMessageModel);
        }
        // SavedDataEntity has nine columns keyed by id. data1, data2 and jsonData are nullable,
        // while data3 is not null.
        final HashMap<String, TableInfo.Column> _columnsSavedDataEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsSavedDataEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDataEntity.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDataEntity.put(CommonStrings.keyText, new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDataEntity.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDataEntity.put("data1", new TableInfo.Column("data1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDataEntity.put("data2", new TableInfo.Column(NcLoLdo.cREJvPHgP, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDataEntity.put("data3", new TableInfo.Column("data3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDataEntity.put("jsonData", new TableInfo.Column("jsonData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDataEntity.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedDataEntity = new TableInfo("SavedDataEntity", _columnsSavedDataEntity, _foreignKeysSavedDataEntity, _indicesSavedDataEntity);
        final TableInfo _existingSavedDataEntity = TableInfo.read(db, "SavedDataEntity");
        if (!_infoSavedDataEntity.equals(_existingSavedDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SavedDataEntity(lanrozo.app.appdata.room.tables.SavedDataEntity).\n"
                  + " Expected:\n" + _infoSavedDataEntity + "\n"
                  + " Found:\n" + _existingSavedDataEntity);
        }
        // Reached only when all eight tables match, which lets the open or migration go ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "64a8867f033dbbad4939b990a74e6307", "fdebebc080a87ba0627f6a651e3a2986");
    // configuration.name is passed unchanged; with the standard SupportSQLiteOpenHelper, a null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory from the configuration builds the helper, but no file is opened until a readable
    // or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so any version change to 6 depends on Migration objects
    // supplied in the configuration or on the destructive drop-and-recreate path.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because getAutoMigrations declares none, so there are no specs to check.
    final HashSet<Class<? extends AutoMigrationSpec>> _specsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _specsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keyed by DAO interface, with each value from the implementation class its getter builds, for
    // example TagSetsDao with TagSetDaoImpl. Room checks that each listed converter class is
    // available when the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Converters are looked up on the implementation class that each getter builds. If a getter is
    // changed to build a different class, this entry must change with it.
    _typeConvertersMap.put(TagSetsDao.class, TagSetDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TagAnalysisDao.class, TagAnalysisDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RecordDao.class, LogsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DataCacheDao.class, DataCacheDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TagDao.class, WordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(QuoteDao.class, QuoteDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GPTMessageDao.class, GptMessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SavedDataDao.class, SavedDataDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
