/*
 * Exercises the app's Room database: DAO rows round-trip, a version-1 file upgrades to version 6
 * and copies its tag sets into saved data, and the seed files load at start. Most tests work on
 * app.db directly after clearing it off the main thread. migrateOldDatabase builds a separate
 * version-1 file and opens it through the app's migrations while App's db field points at it by
 * reflection. It hands the check the coroutine jobs the upgrade started and restores the field in
 * finally. The copy runs as background work, so checks wait on it with idleUntil.
 */
package lanrozo.app.appdata.room

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import android.os.Looper
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import lanrozo.app.App
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM.POSTS_ANALYZED
import lanrozo.app.appdata.room.tables.GPTMessageModel
import lanrozo.app.appdata.room.tables.LogTypeRM
import lanrozo.app.appdata.room.tables.LogsREntity
import lanrozo.app.appdata.room.tables.Quotes
import lanrozo.app.appdata.room.tables.TagAnalysisREntity
import lanrozo.app.appdata.room.tables.Words
import lanrozo.app.enums.GPTMessageType
import lanrozo.app.enums.SavedDataSource
import lanrozo.app.enums.SavedDataType
import lanrozo.app.repository.TagRepository
import lanrozo.app.testing.awaitValue
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.offMain
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.GeneralKTUtil
import models.TagEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private val app get() = RuntimeEnvironment.getApplication() as App
    private val db get() = app.db

    @Test
    fun cachesLogsAndChatMessagesGoInAndComeBack() = runBlocking {
        // clearAllTables must run off the main thread in Room, hence offMain.
        offMain { db.clearAllTables() }
        val cache = db.dataCacheDao
        cache.insert(listOf(DataCacheEntity(type = POSTS_ANALYZED, data = "old", order = 0)))
        // The app-start refresh replaces a type's rows in one transaction.
        cache.deleteAndUpdate(listOf(POSTS_ANALYZED), listOf(DataCacheEntity(type = POSTS_ANALYZED, data = "new", order = 1, number1 = 2.5, object1 = "1234")))
        val cached = cache.getCacheLive(POSTS_ANALYZED).awaitValue().single()
        // All four columns of the replacing row come back, including the optional number1 and
        // object1.
        assertEquals(listOf("new", 1, 2.5, "1234"), listOf(cached.data, cached.order, cached.number1, cached.object1))

        db.logDao.insertAll(LogsREntity(logId = "k", type = LogTypeRM.HASHTAG_ACTION, number1 = 1))
        // Same logId as above: the second insert replaces the first, as the read below shows.
        db.logDao.insertAll(LogsREntity(logId = "k", type = LogTypeRM.HASHTAG_ACTION, message = "again", number1 = 2))
        val log = db.logDao.getById("k")
        assertEquals(listOf(LogTypeRM.HASHTAG_ACTION, "again", 2), listOf(log.type, log.message, log.number1))

        val chat = db.gptMessageDao
        chat.insertList(listOf(
            GPTMessageModel("u", "m2", "answer", GPTMessageType.GPT, 2),
            GPTMessageModel("u", "m1", "question", GPTMessageType.USER, 1),
            GPTMessageModel("other", "m3", "elsewhere", GPTMessageType.USER, 3)))
        val messages = chat.getMessagesLive("u").awaitValue()
        // Only user "u"'s two messages come back, question before answer, the reverse of the order
        // they were inserted.
        assertEquals(listOf("question" to GPTMessageType.USER, "answer" to GPTMessageType.GPT), messages.map { it.message to it.type })
        offMain { chat.deleteByUserId("u") }
        // After deleting "u", that user reads as empty, and only the other user's message remains.
        assertEquals(listOf("elsewhere"), listOf("u", "other").flatMap { chat.getMessagesLive(it).awaitValue() }.map { it.message })
    }

    @Test
    fun quotesWordsAndAnalysesGoInAndComeBack() = runBlocking {
        offMain { db.clearAllTables() }
        db.quoteDao.insert(listOf(Quotes("Q1", "A1", "testgenre"), Quotes("Q2", "A2", "testgenre")))
        assertEquals(setOf("Q1", "Q2"), db.quoteDao.getQuotesByGenre("testgenre").map { it.quote }.toSet())
        // Quotes by a kept author survive the delete.
        db.quoteDao.deleteByIds(listOf("Q1", "Q2"), listOf("A2"))
        val left = db.quoteDao.getQuotesByAuthor("A2").single()
        assertEquals(listOf("Q2", "A2", "testgenre"), listOf(left.quote, left.author, left.genre))
        assertEquals(0, db.quoteDao.getQuotesByAuthor("A1").size)

        db.tagDao.insert(listOf(Words("zqsun", 0.2), Words("zqsunset", 0.9), Words("moon", 0.5)))
        // Matches inside words: both "zq" words contain "qsun" and "moon" does not; zqsunset (0.9)
        // comes before zqsun (0.2).
        assertEquals(listOf("zqsunset", "zqsun"), db.tagDao.searchByWord("qsun").map { it.word })

        db.tagAnalysisDao.insert(listOf(TagAnalysisREntity("zqa", "zqa", 0.7), TagAnalysisREntity("zqb", "zqb", 0.1)))
        val analyses = db.tagAnalysisDao.getTagAnalysesLive(listOf("zqa")).awaitValue()
        // Only the asked-for tag returns, and its tagLength is 3, the length of "zqa".
        assertEquals(listOf(Triple("zqa", 0.7, 3)), analyses.map { Triple(it.tag, it.popularity, it.tagLength) })
    }

    /**
     * Upgrades a version-1 database that holds three tag sets to six as the app's own, then runs [check] on it and
     * the jobs that the upgrade started.
     */
    private fun migrateOldDatabase(check: (AppDatabase, List<Job>) -> Unit) {
        // The repository mirrors the app's own database for the whole run, so it is bound to it first.
        TagRepository.tags
        val name = "migration-test"
        // Drops any file from an earlier run and makes sure the databases directory exists, so the
        // old file can be created fresh.
        app.deleteDatabase(name)
        app.getDatabasePath(name).parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(name), null).use { old ->
            // Version 1 held the tag sets and a tag analysis table; the app's migrations build the rest.
            old.execSQL("CREATE TABLE `TagSetREntity` (`title` TEXT NOT NULL, `source` TEXT NOT NULL, `type` TEXT NOT NULL, `tags` TEXT NOT NULL, `tagString` TEXT NOT NULL, `setId` TEXT NOT NULL, `creationTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`setId`))")
            old.execSQL("CREATE TABLE `TagAnalysisREntity` (`tag` TEXT NOT NULL PRIMARY KEY)")
            // Each row gets the title "title <id>", its tags as Gson JSON, the joined tag string,
            // the id, and fixed times 5 and 6.
            fun set(id: String, source: String, type: String, vararg tags: String) = old.execSQL(
                "INSERT INTO TagSetREntity VALUES (?, ?, ?, ?, ?, ?, 5, 6)",
                arrayOf("title $id", source, type, GeneralKTUtil.gson.toJson(tags.map { TagEntry(it) }), GeneralKTUtil.joinHashtags(tags.toList()), id))
            set("a", "user_created", "list", "travel", "sea")
            set("b", "quote", "list", "Go on", "Ann", "life")
            set("c", "app_created", "history", "old")
            // Setting user_version to 1 makes Room run every migration from 1 up to 6 when the
            // file opens.
            old.version = 1
        }
        val migrated = Room.databaseBuilder(app, AppDatabase::class.java, name)
            .addMigrations(AppDatabase.migration1To2, AppDatabase.migration2To3, AppDatabase.migration3To4, AppDatabase.migration4To5, AppDatabase.migration5To6)
            .build()
        // MIGRATION_5_6 copies the sets through App.app.db, so this database stands in as the app's for the test.
        val dbField = App::class.java.getDeclaredField("db").apply { isAccessible = true }
        val appDb = dbField.get(app)
        dbField.set(app, migrated)
        try {
            // Records the app scope's existing child jobs, so only the jobs that the upgrade
            // starts are passed to check.
            val appJobs = app.scope.coroutineContext[Job]!!.children.toSet()
            // Room migrates on first open, so getting the writable database here runs the whole
            // chain.
            offMain { migrated.openHelper.writableDatabase }
            check(migrated, app.scope.coroutineContext[Job]!!.children.filter { it !in appJobs }.toList())
        } finally {
            // Always puts the app's own database back and closes the migrated one, even when check
            // fails.
            dbField.set(app, appDb)
            migrated.close()
        }
    }

    @Test
    fun oldDatabaseMigratesToSixWithItsTagSetsCopiedIntoSavedData() = migrateOldDatabase { migrated, _ ->
        val dao = migrated.savedDataDao
        // The copy runs in the background, so the test waits for the last set before reading.
        idleUntil("the copied sets") { runBlocking { dao.getById("b") } != null }
        val list = runBlocking { dao.getById("a") }
        // A user_created list becomes HASHTAGS saved data: the title goes to data1, the joined
        // tags to data3, and the row's creation time of 5 is kept.
        assertEquals(listOf(SavedDataType.HASHTAGS, SavedDataSource.SAVED, "title a", GeneralKTUtil.joinHashtags(listOf("travel", "sea")), 5L),
            listOf(list.type, list.source, list.data1, list.data3, list.creationTime))
        assertEquals(listOf("travel", "sea"), list.toTagSetREntity()!!.tags.map { it.tag })
        val quote = runBlocking { dao.getById("b") }
        // A quote set maps its three entries, in order, to text, data1 and data2.
        assertEquals(listOf(SavedDataType.QUOTES, "Go on", "Ann", "life"), listOf(quote.type, quote.text, quote.data1, quote.data2))
        // The history sets are left behind (TagSetsDao reads all but type 'history').
        assertNull(runBlocking { dao.getById("c") })
        // Done, the copy is not run again at the next start.
        idleUntil("the copy marked done") { !AppPreferences.isTagSetCopyPending() }
    }

    @Test
    fun aTagSetCopyCutOffAfterTheUpgradeRunsAtTheNextStart() = migrateOldDatabase { migrated, upgradeJobs ->
        // The process ends before the copy that the upgrade queued has run.
        upgradeJobs.forEach { it.cancel() }
        // Runs anything already posted to the main looper, so the empty read below shows the copy
        // truly did not run.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(runBlocking { migrated.savedDataDao.getById("a") })
        // As at app start, this finds the copy still marked pending and runs it.
        AppDatabase.loadOfflineData()
        idleUntil("the copied sets") { runBlocking { migrated.savedDataDao.getById("a") } != null }
    }

    @Test
    fun seedFilesLoadAtAppStart() {
        // App.onCreate queued the load on the main looper; it runs once the flags and tables are cleared.
        AppPreferences.prefs.edit().clear().commit()
        offMain { db.clearAllTables() }
        // A positive word-data flag shows the seed load has finished.
        idleUntil("the seed data") { AppPreferences.getOfflineWordDataSet() > 0 }
        runBlocking {
            val quotes = db.quoteDao.getQuotesByGenre("love")
            // The seed holds exactly three quotes in the "love" genre.
            assertEquals(3, quotes.size)
            assertEquals("Where there is love there is life.", db.quoteDao.getQuotesByAuthor("Mahatma Gandhi").first().quote)
            // A prefix search for "lov" returns "love" first.
            assertEquals("love", db.tagDao.searchByWord("lov").first().word)
        }
    }
}
