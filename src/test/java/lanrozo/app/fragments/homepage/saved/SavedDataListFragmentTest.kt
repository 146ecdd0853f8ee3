/*
 * Drives the saved-data list screens end to end under Robolectric, and checks the DAO queries
 * behind them. Each test starts from empty tables and the splash start-up, then seeds rows either
 * by running a tag search or by inserting through the DAO. It opens the screens the way a user
 * does, from the hashtag tools menu, and clicks through rows and dialogs. Because database writes
 * and LiveData updates land asynchronously, every step polls with idleUntil before asserting. The
 * private helpers at the bottom find the tools tab, its menu entry and a row's action button by
 * their shown text.
 */
package lanrozo.app.fragments.homepage.saved

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import hashtagmanager.app.R
import kotlinx.coroutines.runBlocking
import lanrozo.app.App
import lanrozo.app.activities.ai.GPTResultActivity
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.algorithm.TagFindRunner
import lanrozo.app.appdata.room.tables.SavedDataEntity
import lanrozo.app.customview.ToolMenuView
import lanrozo.app.enums.SavedDataSource
import lanrozo.app.enums.SavedDataType
import lanrozo.app.fragments.dialogs.SavedTagSelectDialog
import lanrozo.app.fragments.homepage.toolsmain.HomeTagToolsMainFragment
import lanrozo.app.repository.TagRepository
import lanrozo.app.testing.awaitValue
import lanrozo.app.testing.deliverDroppedLiveData
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.offMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SavedDataListFragmentTest {

    /**
     * A getter rather than a stored value, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * Also a getter, so it always reaches the database of the current application instance.
     */
    private val dao get() = app.db.savedDataDao

    @Before
    fun emptyLists() {
        // Runs before clearing, so that updates queued from an earlier test are delivered now and
        // do not refill the lists afterwards.
        deliverDroppedLiveData()
        // clearAllTables is run through offMain, which suggests Room refuses it on the main
        // thread; it empties every table, not just the saved data.
        offMain { app.db.clearAllTables() }
        // The repository mirrors the saved sets separately from the table, so the test waits until
        // that mirror also reads empty (null counts as empty).
        idleUntil("the emptied saved-set mirror") { TagRepository.tags.value.isNullOrEmpty() }
        // Only created, never resumed; this is enough for the app-wide start-up that the screens
        // below depend on.
        Robolectric.buildActivity(SplashActivity::class.java).create()
    }

    @Test
    fun searchedSetIsSavedFoundAndRemovedInTheMenuLists() {
        // A real search for "travel" on the profile's platforms writes exactly one history row,
        // which the list below waits for.
        runBlocking { TagFindRunner("travel", TagRepository.profileData.platforms).run() }
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()

        val history = openList(home, R.string.history_title)
        idleUntil("the searched set in history") { history.childCount == 1 }
        // The single history row, read from the table; its data3 is the tag set that the saved
        // state is keyed on.
        val found = dao.getBySourceLive(SavedDataSource.HISTORY, 10).awaitValue().single()
        // Pressing "add to list" on a history row saves a copy of its set, which shows up in the
        // repository through containsTag.
        actionButton(history.getChildAt(0), R.string.add_to_list).performClick()
        idleUntil("the saved set") { TagRepository.containsTag(found.data3) }

        // Goes back to the tools menu so the other list can be opened from it.
        home.onBackPressedDispatcher.onBackPressed()
        val saved = openList(home, R.string.my_list_title)
        idleUntil("the saved list") { saved.childCount == 1 }
        // The search box belongs to the list's parent layout, not to the recycler view.
        val search = (saved.parent as View).findViewById<EditText>(R.id.et_search)
        // Matching ignores case: "TRAV" still finds the travel set.
        search.setText("TRAV")
        idleUntil("a match") { saved.childCount == 1 }
        search.setText("nowhere")
        idleUntil("no match") { saved.childCount == 0 }
        // Clearing the search brings back the whole list.
        search.setText("")
        idleUntil("the saved list again") { saved.childCount == 1 }

        // On an already saved row the same button removes the set, so it works as a toggle.
        actionButton(saved.getChildAt(0), R.string.add_to_list).performClick()
        idleUntil("the emptied saved list") { saved.childCount == 0 }
        assertFalse(TagRepository.containsTag(found.data3))
        // Removing the set leaves the history row untouched, with the same id.
        assertEquals(listOf(found.id), dao.getBySourceLive(SavedDataSource.HISTORY, 10).awaitValue().map { it.id })
    }

    @Test
    fun aiResultIsSavedRemovedAndOpensInItsResultPages() {
        // Constructor order as used throughout this file: id, text, type, source, data1, data2,
        // data3, then an eighth value. Here data3 holds the same text as the bio.
        val bio = SavedDataEntity("gpt1", "A bio for a traveller", SavedDataType.BIO_GENERATE, SavedDataSource.HISTORY, "traveller", null, "A bio for a traveller", null)
        // Inserted directly, so this test does not depend on the AI backend.
        runBlocking { dao.insertList(listOf(bio)) }
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val history = openList(home, R.string.history_title)
        idleUntil("the result in history") { history.childCount == 1 }
        // An AI result row is laid out through its gpt_saved view, not the tag collection.
        val row = history.getChildAt(0).findViewById<View>(R.id.gpt_saved)

        // The saved copy is a row of its own, found again by its content when it is removed.
        row.findViewById<View>(R.id.bt_save).performClick()
        // Saving adds a separate saved row; the history row's content, data3, is what containsTag
        // checks.
        idleUntil("the saved copy") { TagRepository.containsTag(bio.data3) }
        row.findViewById<View>(R.id.bt_save).performClick()
        idleUntil("the removed copy") { !TagRepository.containsTag(bio.data3) }
        // After the save and the removal, the history list still holds only the original row.
        assertEquals(listOf("gpt1"), dao.getBySourceLive(SavedDataSource.HISTORY, 10).awaitValue().map { it.id })

        // Tapping the row starts the result activity; the intent carries the row id under
        // "savedDataEntityId".
        row.findViewById<View>(R.id.main_view).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals("gpt1", intent.getStringExtra("savedDataEntityId"))
        // The result activity is built from that same intent, so it loads the row by its id.
        val result = Robolectric.buildActivity(GPTResultActivity::class.java, intent).setup().get()
        idleUntil("the result page") { result.findViewById<TextView>(R.id.tv_text)?.text?.toString() == bio.text }
        val pages = result.findViewById<ViewPager2>(R.id.view_pager)
        // A single page for a single saved result, titled with the bio tool's name.
        assertEquals(1, pages.adapter!!.itemCount)
        assertEquals(result.getString(R.string.tool_bio_title), pages.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun savedListPagesSearchesAndPicks() {
        // Five rows, ids s1 to s5, each with a last value of 1 to 5. s5 is in history, the rest
        // are saved, and every row contains "#sun".
        val rows = (1..5).map { i ->
            SavedDataEntity("s$i", "#sea$i #sun", SavedDataType.HASHTAGS, if (i == 5) SavedDataSource.HISTORY else SavedDataSource.SAVED, null, null, "#sea$i #sun", null, i.toLong())
        }
        runBlocking {
            dao.insertList(rows)
            // Only the saved list's rows holding the word come back, newest first, one page at a time,
            // with the excluded set left out.
            val source = dao.getPagingSource("s3", SavedDataSource.SAVED, "%sun%")
            // Refresh with a load size of 2. Leaving out s3 (excluded) and s5 (history) and
            // sorting by the last value descending gives s4, s2, s1, so the first page is s4 and
            // s2.
            val first = source.load(LoadParams.Refresh(null, 2, false)) as LoadResult.Page
            assertEquals(listOf("s4", "s2"), first.data.map { it.id })
            val next = source.load(LoadParams.Append(first.nextKey!!, 2, false)) as LoadResult.Page
            assertEquals(listOf("s1"), next.data.map { it.id })
            // The last page has no nextKey, and its prevKey of 2 points back at the page before
            // it.
            assertEquals(null to 2, next.nextKey to next.prevKey)
            // Prepending with that key returns the first page again.
            val back = source.load(LoadParams.Prepend(next.prevKey!!, 2, false)) as LoadResult.Page
            assertEquals(listOf("s4", "s2"), back.data.map { it.id })
            // With an empty exclusion, the pattern "%sea2%" matches only s2.
            assertEquals(listOf("s2"), (dao.getPagingSource("", SavedDataSource.SAVED, "%sea2%").load(LoadParams.Refresh(null, 20, false)) as LoadResult.Page).data.map { it.id })

            // A remove reaches only the saved list's row of that content.
            dao.insertList(listOf(rows[0].copy(id = "h1", source = SavedDataSource.HISTORY)))
            // The copy h1 has the same data3 as s1 but comes from history; deleting by content
            // removes only s1.
            dao.deleteTagSet(rows[0].data3)
            assertEquals(listOf(null, "h1"), listOf(dao.getById("s1")?.id, dao.getById("h1")?.id))
        }

        // The tools pick a saved set from the dialog.
        val activity = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        // Receives whatever row the dialog's callback hands back.
        var picked: SavedDataEntity? = null
        SavedTagSelectDialog.newInstance { picked = it }.show(activity)
        lateinit var list: RecyclerView
        idleUntil("the saved sets") {
            // Looked up again on every poll, because the dialog's view exists only after the
            // fragment transaction runs.
            list = activity.supportFragmentManager.fragments.filterIsInstance<SavedTagSelectDialog>().single().requireView().findViewById(R.id.recyclerView)
            // Three sets: s2, s3 and s4 are still saved, since s1 was deleted above and s5 is
            // history.
            list.childCount == 3
        }
        list.getChildAt(0).findViewById<View>(R.id.bt_complete).performClick()
        // The first row is the newest saved set, s4.
        assertEquals("s4", picked?.id)
    }

    /** Opens a list from the hashtag tools menu, as its menu entry does, and gives its recycler view. */
    private fun openList(home: FragmentActivity, title: Int): RecyclerView {
        // Page 1 of the home pager is the hashtag tools tab.
        home.findViewById<ViewPager>(R.id.pager).currentItem = 1
        idleUntil("the hashtag tools") { menuEntry(home, title) != null }
        // The click goes to the entry's main_content child, where the entry's click handling sits.
        menuEntry(home, title)!!.findViewById<View>(R.id.main_content).performClick()
        lateinit var list: RecyclerView
        idleUntil("the list screen") {
            // The list screen is placed in the tab's own child fragment manager, in its rootView
            // container.
            val screen = tab(home).childFragmentManager.findFragmentById(R.id.rootView)
            (screen as? SavedDataListFragment)?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.also { list = it } != null
        }
        return list
    }

    /**
     * single() fails if the home activity holds no tools tab, or more than one.
     */
    private fun tab(home: FragmentActivity) = home.supportFragmentManager.fragments.filterIsInstance<HomeTagToolsMainFragment>().single()

    private fun menuEntry(home: FragmentActivity, title: Int): ToolMenuView? {
        // Returns null until the tab's view exists, which lets callers poll for it.
        val menus = tab(home).view?.findViewById<ViewGroup>(R.id.ly_menus) ?: return null
        // Every child of ly_menus is assumed to be a ToolMenuView. The entry whose header matches
        // the title string is returned.
        return (0 until menus.childCount).map { menus.getChildAt(it) as ToolMenuView }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_text_header).text == home.getString(title) }
    }

    private fun actionButton(row: View, text: Int): View {
        // Action buttons sit under the row's tag collection, in ly_actions.
        val actions = row.findViewById<View>(R.id.tag_collection).findViewById<ViewGroup>(R.id.ly_actions)
        // Picks the button by its shown text, so its label string must match exactly; first()
        // throws if no button has it.
        return (0 until actions.childCount).map { actions.getChildAt(it) as TextView }.first { it.text == row.context.getString(text) }
    }
}
