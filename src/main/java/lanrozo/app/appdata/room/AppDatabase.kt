package lanrozo.app.appdata.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.airbnb.lottie.model.layer.sY.iYJTq
import lanrozo.app.App
import lanrozo.app.appdata.room.dao.DataCacheDao
import lanrozo.app.appdata.room.dao.GPTMessageDao
import lanrozo.app.appdata.room.dao.QuoteDao
import lanrozo.app.appdata.room.dao.RecordDao
import lanrozo.app.appdata.room.dao.SavedDataDao
import lanrozo.app.appdata.room.dao.TagAnalysisDao
import lanrozo.app.appdata.room.dao.TagDao
import lanrozo.app.appdata.room.dao.TagSetsDao
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.GPTMessageModel
import lanrozo.app.appdata.room.tables.LogsREntity
import lanrozo.app.appdata.room.tables.Quotes
import lanrozo.app.appdata.room.tables.SavedDataEntity
import lanrozo.app.appdata.room.tables.TagAnalysisREntity
import lanrozo.app.appdata.room.tables.Words
import lanrozo.app.appdata.room.tables.TagSetREntity
import kotlinx.coroutines.launch
import lanrozo.app.util.AppPreferences

/**
 * version must equal the end version of the last migration added in getDatabase; a version 7 needs
 * a Migration(6, 7) there.
 */
@Database(entities = [
    TagSetREntity::class,
    Quotes::class,
    GPTMessageModel::class,
    TagAnalysisREntity::class,
    Words::class,
    DataCacheEntity::class,
    LogsREntity::class,
    SavedDataEntity::class],
    version = 6, exportSchema = false)


@TypeConverters(Converters::class)   // declaring the `Converters` class for usage in the `AppDatabase` class
abstract class AppDatabase : RoomDatabase() {

  abstract val tagSetDao: TagSetsDao
  abstract val quoteDao: QuoteDao
  abstract val gptMessageDao: GPTMessageDao
  abstract val tagAnalysisDao: TagAnalysisDao
  abstract val tagDao: TagDao
  abstract val dataCacheDao: DataCacheDao
  abstract val logDao: RecordDao
  abstract val savedDataDao: SavedDataDao


  companion object {
    private var instance: AppDatabase? = null

    /**
     * From version 1 to version 2, create the LogsREntity table and add the originalTagString column to TagSetREntity
     */
    private val MIGRATION_1_2 = object : Migration(1, 2) {
      override fun migrate(_db: SupportSQLiteDatabase) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LogsREntity` (`logId` TEXT NOT NULL, `type` TEXT NOT NULL, `message` TEXT, `object1` TEXT, `object2` TEXT, `number1` INTEGER, `number2` INTEGER, `json` TEXT, `creationTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`logId`))")
        // Existing TagSetREntity rows get NULL in the new originalTagString column.
        _db.execSQL("ALTER TABLE TagSetREntity ADD COLUMN originalTagString TEXT")
      }

    }

    /**
     * From version 2 to version 3, add the DataCacheEntity table
     */
    private val MIGRATION_2_3 = object : Migration(2, 3) {
      override fun migrate(_db: SupportSQLiteDatabase) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataCacheEntity` (`dataId` TEXT NOT NULL, `type` TEXT NOT NULL, `data` TEXT NOT NULL, `order` INTEGER NOT NULL, `number1` REAL, `object1` TEXT, PRIMARY KEY(`dataId`))")
      }

    }
    private val MIGRATION_3_4 = object : Migration(3, 4) {
      override fun migrate(_db: SupportSQLiteDatabase) {
        // All stored tag analyses are discarded and the table is rebuilt with a new schema.
        // Without IF EXISTS, this step needs the table to exist at version 3.
        _db.execSQL("DROP TABLE TagAnalysisREntity")
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TagAnalysisREntity` (`tagId` TEXT NOT NULL, `tag` TEXT NOT NULL, `popularity` REAL NOT NULL, `tagLength` INTEGER NOT NULL, `creationTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`tagId`))")
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Words` (`word` TEXT NOT NULL, `popularity` REAL NOT NULL, PRIMARY KEY(`word`))")
      }

    }

    private val MIGRATION_4_5 = object : Migration(4, 5) {
      override fun migrate(_db: SupportSQLiteDatabase) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Quotes` (`quote` TEXT NOT NULL, `author` TEXT NOT NULL, `genre` TEXT NOT NULL, PRIMARY KEY(`quote`))")
      }

    }

    private val MIGRATION_5_6 = object : Migration(5, 6) {
      override fun migrate(_db: SupportSQLiteDatabase) {
        _db.execSQL(iYJTq.wCeN)
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SavedDataEntity` (`id` TEXT NOT NULL, `text` TEXT NOT NULL, `type` TEXT NOT NULL, `source` TEXT NOT NULL, `data1` TEXT, `data2` TEXT, `data3` TEXT NOT NULL, `jsonData` TEXT, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")

        // migrateTagSets runs on App.app.scope, so migrate returns before the copy ends. Reads of
        // SavedDataEntity right after an upgrade may not see the copied sets yet. The copy stays
        // marked pending until it ends, so a copy that fails or is cut off runs at the next start.
        AppPreferences.setTagSetCopyPending(true)
        App.app.scope.launch {
          App.app.db.savedDataDao.migrateTagSets()
          AppPreferences.setTagSetCopyPending(false)
        }
      }

    }

    val migration1To2: Migration
      get() = MIGRATION_1_2

    val migration2To3: Migration
      get() = MIGRATION_2_3

    val migration3To4: Migration
      get() = MIGRATION_3_4

    val migration4To5: Migration
      get() = MIGRATION_4_5

    val migration5To6: Migration
      get() = MIGRATION_5_6

    fun getDatabase(context: Context): AppDatabase {

      // Built once; later calls return the same instance and ignore their context.
      if (instance == null) {
        // The application context keeps the database from holding on to an Activity.
        val appContext = context.applicationContext

        // Changing the file name "AppDb1" would open a new, empty database instead of the existing
        // one.
        instance = Room.databaseBuilder(appContext, AppDatabase::class.java, "AppDb1")
          .setQueryExecutor(App.app.executors.queryExecutor())
          .setTransactionExecutor(App.app.executors.transactionExecutor())
          .addMigrations(migration1To2)
          .addMigrations(migration2To3)
          .addMigrations(migration3To4)
          .addMigrations(migration4To5)
          .addMigrations(migration5To6)
          .build()
      }

      return instance!!

    }

    /**
     * Loads the offline quotes and words from the assets on the app scope; each is skipped once
     * its AppPrefs flag says it is loaded. A tag-set copy that an earlier run left pending
     * (MIGRATION_5_6) is done first; the flag is read before this run opens the database.
     */
    fun loadOfflineData() {
      val tagSetCopyPending = AppPreferences.isTagSetCopyPending()
      App.app.scope.launch {
        if (tagSetCopyPending) {
          App.app.db.savedDataDao.migrateTagSets()
          AppPreferences.setTagSetCopyPending(false)
        }
        Quotes.initialize()
        Words.initialize()
      }
    }
  }


}
