/*
 * Robolectric tests of the content tools on the home page: quote captions, short captions, emojis,
 * fonts and important days. start calls unpaid, clears the preferences and every saved data row,
 * and creates the splash activity. unpaid also runs after each test. Together these give each test
 * an empty blur config, no purchases and no saved or history rows. Each test opens one tool
 * through tool(), which also sets the home field that paywallShown reads, so tool() must run
 * before any paywall check. Rows are reached through row(), which scrolls first because a
 * RecyclerView binds only rows near the visible area. Each test then checks its tool's copy, save
 * or paywall behavior.
 */
package lanrozo.app.fragments.homepage.content

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.customview.ToolMenuItem
import lanrozo.app.enums.SavedDataSource
import lanrozo.app.enums.SavedDataType
import lanrozo.app.fragments.homepage.toolsmain.HomeToolsMainFragment
import lanrozo.app.testing.awaitValue
import lanrozo.app.testing.deliverDroppedLiveData
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.openTool
import lanrozo.app.testing.withoutPurchases
import lanrozo.app.util.AppPreferences
import lanrozo.app.testing.HomeScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ContentToolsTest {

    private val app get() = RuntimeEnvironment.getApplication() as App
    private lateinit var home: HomePageActivity

    @get:Rule
    val homeScreen = HomeScreen()

    private fun openHome() = homeScreen.open()

    @Before
    fun start() {
        unpaid()
        AppPreferences.prefs.edit().clear().commit()
        app.db.openHelper.writableDatabase.execSQL("DELETE FROM SavedDataEntity")
        Robolectric.buildActivity(SplashActivity::class.java).create()
    }

    @After
    fun unpaid() {
        // The remote config default for blurTagCollections goes back to an empty string, so a blur
        // setting made by one test cannot carry into the next.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("blurTagCollections" to ""))
        withoutPurchases()
    }

    /**
     * Opens home through the rule and keeps the activity in home, the field paywallShown reads.
     */
    private fun tool(item: ToolMenuItem): Fragment {
        home = openHome()
        return home.openTool(item)
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Scrolling first brings the position into range; the poll then advances the looper 20 ms
        // at a time until that row is bound.
        list.scrollToPosition(position)
        idleUntil("row $position") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            list.findViewHolderForAdapterPosition(position) != null
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun list(fragment: Fragment) = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * With no clip, the null text turns into the string "null", so an empty clipboard fails a text
     * check instead of throwing.
     */
    private fun clipboard() = app.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text.toString()

    private fun paywallShown() = home.supportFragmentManager.findFragmentByTag("ProDialogFragment") != null

    @Test
    fun aGenreShowsItsQuotesFromRoomAndCopiesAnUnlockedOne() {
        // The config turns blur on with captions locked after position 2, so the third quote is
        // the first one a free user cannot copy.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("blurTagCollections" to """{"blurEnabled":true,"blurCollectionsAfterPosition":3,"blurCaptionAfterPosition":2}"""))
        val genres = list(tool(ToolMenuItem.QUOTE_CAPTIONS))
        row(genres, 0).findViewById<View>(R.id.main_content).performClick()
        // The quotes are shown in a child fragment of HomeToolsMainFragment tagged
        // "captioncontent", and its list fills after a Room load, so the wait is for a non-zero
        // item count.
        idleUntil("the quotes") {
            (home.supportFragmentManager.fragments.first { it is HomeToolsMainFragment }.childFragmentManager
                .findFragmentByTag("captioncontent")?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0
        }
        val quotes = list(home.supportFragmentManager.fragments.first { it is HomeToolsMainFragment }.childFragmentManager
            .findFragmentByTag("captioncontent")!!)
        assertEquals(3, quotes.adapter!!.itemCount)
        val first = row(quotes, 0)
        first.findViewById<View>(R.id.copy_bt).performClick()
        // A copied quote is the caption, a spaced hyphen, and the author, as the row shows them.
        assertEquals("${text(first, R.id.tv_text_caption)} - ${text(first, R.id.tv_author)}", clipboard())
        assertTrue(clipboard().contains("love", ignoreCase = true))

        // Past BlurTagCollectionsConfig's caption position a free user meets the paywall.
        row(quotes, 2).findViewById<View>(R.id.copy_bt).performClick()
        idleUntil("the paywall") { paywallShown() }
    }

    @Test
    fun aShortCaptionIsCopiedAndSavedAndALockedOneOpensThePaywall() {
        deliverDroppedLiveData()
        val captions = list(tool(ToolMenuItem.SHORT_CAPTIONS))
        val first = row(captions, 0)
        assertEquals("Good vibes only.", text(first, R.id.tv_text_caption))
        first.findViewById<View>(R.id.copy_bt).performClick()
        assertEquals("Good vibes only.", clipboard())

        first.findViewById<View>(R.id.save_bt).performClick()
        val saved = app.db.savedDataDao.getBySourceLive(SavedDataSource.SAVED, 10).awaitValue { it.isNotEmpty() }.single()
        assertEquals(SavedDataType.SHORT_CAP, saved.type)
        // Saving stores the caption text under the SAVED source with the SHORT_CAP type, and
        // single() checks that one tap saved one row.
        assertEquals("Good vibes only.", saved.text)

        row(captions, 5).findViewById<View>(R.id.copy_bt).performClick()
        idleUntil("the paywall") { paywallShown() }
        // Tapping the locked caption must open the paywall without copying, so the clipboard still
        // holds the first caption.
        assertEquals("Good vibes only.", clipboard())
    }

    @Test
    fun anEmojiIsCopiedAndMovesToTheFront() {
        val emojis = list(tool(ToolMenuItem.EMOJIS))
        assertEquals("😂", text(row(emojis, 0), R.id.tv_emoji))
        row(emojis, 2).findViewById<View>(R.id.main_content).performClick()
        assertEquals("🔥", clipboard())
        // The copied emoji moves to the front asynchronously, so each poll advances the looper 100
        // ms and re-reads the first row.
        idleUntil("the new order") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            text(row(emojis, 0), R.id.tv_emoji) == "🔥"
        }
    }

    @Test
    fun aTypedTextIsShownInEachFontAndAProFontIsLocked() {
        val fonts = tool(ToolMenuItem.FONTS)
        fonts.requireView().findViewById<EditText>(R.id.et_text).setText("Hi 5")
        val list = list(fonts)
        // Row 0 shows the typed text in bold sans-serif letters and digits once the text change
        // has reached the list.
        idleUntil("the typed text") { text(row(list, 0), R.id.tv_font_text) == "𝗛𝗶 𝟱" }
        assertEquals("𝙷𝚒 𝟻", text(row(list, 2), R.id.tv_font_text))
        // Row 5 reverses the characters, so "Hi 5" becomes "5 iH".
        assertEquals("5 iH", text(row(list, 5), R.id.tv_font_text))
        row(list, 1).findViewById<View>(R.id.main_content).performClick()
        // Row 1's style changes the letters but leaves the digit as a plain 5 in the copied text.
        assertEquals("𝘏𝘪 5", clipboard())

        val locked = row(list, 6)
        // Row 6 is the first one with a lock shown for a user without purchases, and tapping it
        // opens the paywall.
        assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.iv_lock).visibility)
        locked.findViewById<View>(R.id.main_content).performClick()
        idleUntil("the paywall") { paywallShown() }
    }

    @Test
    fun anImportantDaysTagIsSearchedInTheBackground() {
        val days = list(tool(ToolMenuItem.IMPORTANT_DAYS))
        val first = row(days, 0)
        val tag = text(first, R.id.tv_text_tag)
        first.findViewById<View>(R.id.main_content).performClick()
        // Tapping a day opens no result screen; the search is only seen through the single history
        // entry, which stores the row's tag and a non-blank text.
        val history = app.db.savedDataDao.getBySourceLive(SavedDataSource.HISTORY, 10).awaitValue { it.isNotEmpty() }
        assertEquals(tag, history.single().data1)
        assertTrue(history.single().text.isNotBlank())
    }
}
