/*
 * Robolectric test of the home tag finder: suggestions, the search, the result screen and the
 * search history. Setup creates the splash activity, calls dropEarlierTestsScreens on the
 * repository's finder result, and deletes every saved data row, so each test starts with no
 * history. Robolectric records started activities instead of launching them, so resultOpenedBy
 * polls for the next recorded intent and decodes its "input" extra with gson. The first test
 * covers a typed word, from autocomplete to the progress dialog to the stored history entry. The
 * second covers a search started by an intent extra, then checks that a query of only spaces and a
 * hash opens no screen.
 */
package lanrozo.app.fragments.homepage

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.activities.tagview.TagsResultViewActivity
import lanrozo.app.activities.tagview.TagsResultViewActivityInput
import lanrozo.app.adapters.TagSearchAutoCompleteAdapter
import lanrozo.app.enums.SavedDataSource
import lanrozo.app.fragments.dialogs.TagFinderProgressDialog
import lanrozo.app.repository.TagRepository
import lanrozo.app.testing.awaitValue
import lanrozo.app.testing.dropEarlierTestsScreens
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.offMain
import lanrozo.app.util.GeneralKTUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTagFinderFragmentTest {

    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun start() {
        Robolectric.buildActivity(SplashActivity::class.java).create()
        TagRepository.tagFinderResult.dropEarlierTestsScreens()
        // Room rejects database access on the main thread by default, so the delete runs inside
        // offMain.
        offMain { app.db.openHelper.writableDatabase.execSQL("DELETE FROM SavedDataEntity") }
    }

    /**
     * first throws NoSuchElementException if the fragment is not attached, which fails the test at
     * the lookup.
     */
    private fun finder(home: HomePageActivity) =
        home.supportFragmentManager.fragments.first { it is HomeTagFinderFragment } as HomeTagFinderFragment

    private fun resultOpenedBy(home: HomePageActivity): TagsResultViewActivityInput {
        var next: Intent? = null
        // nextStartedActivity takes the intent off Robolectric's queue, so each call returns a
        // given started screen at most once.
        idleUntil("the result screen") { next = shadowOf(home).nextStartedActivity; next != null }
        assertEquals(TagsResultViewActivity::class.java.name, next!!.component?.className)
        return GeneralKTUtil.gson.fromJson(next!!.getStringExtra("input"), TagsResultViewActivityInput::class.java)
    }

    @Test
    fun typedWordIsSuggestedFoundAndKeptInHistory() {
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val search = finder(home).requireView().findViewById<AutoCompleteTextView>(R.id.et_search)
        val adapter = search.adapter as TagSearchAutoCompleteAdapter
        // The offline word table fills asynchronously, so the test waits until a direct DAO query
        // for "trav" returns rows before it filters the adapter.
        idleUntil("the offline words") { offMain { runBlocking { app.db.tagDao.searchByWord("trav") } }.isNotEmpty() }
        adapter.filter.filter("trav")
        // Filter results are posted back to the main thread, so each poll advances the looper 100
        // ms until more than one suggestion is present; index 1 must be #travel.
        idleUntil("suggestions") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); adapter.count > 1 }
        assertEquals("#travel", adapter.getItem(1).tag)

        search.setText("travel")
        home.findViewById<View>(R.id.bt_search).performClick()
        // Running the pending transactions first makes the progress dialog findable at once,
        // before the search finishes.
        home.supportFragmentManager.executePendingTransactions()
        assertTrue(home.supportFragmentManager.findFragmentByTag("TagFinderProgress") is TagFinderProgressDialog)
        val input = resultOpenedBy(home)
        // The progress dialog is gone once the result screen has been started.
        assertNull(home.supportFragmentManager.findFragmentByTag("TagFinderProgress"))
        assertTrue(input.tagEntity.tags.map { it.tag }.containsAll(listOf("#travel", "#wanderlust")))
        assertTrue(input.tagCollections.isNotEmpty())

        // The history holds the searched word with a leading hash, and single() also proves the
        // search was recorded only once.
        val history = app.db.savedDataDao.getBySourceLive(SavedDataSource.HISTORY, 10).awaitValue { it.isNotEmpty() }
        assertEquals("#travel", history.single().data1)
    }

    @Test
    fun deepLinkSearchRunsAndEmptyQueryIsRefused() {
        val intent = Intent(app, HomePageActivity::class.java).putExtra("INTENT_TAG_SEARCH", "food")
        val home = Robolectric.buildActivity(HomePageActivity::class.java, intent).setup().get()
        // The extra carries "food" without a hash; the result title is "#food", so the hash is
        // added.
        assertEquals("#food", resultOpenedBy(home).tagEntity.title)

        // The query is blank apart from one hash; since resultOpenedBy already took the first
        // started intent off the queue, a null here means no new screen was started.
        finder(home).search("  # ")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
