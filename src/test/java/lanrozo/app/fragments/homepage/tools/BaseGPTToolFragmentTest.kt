/*
 * Exercises the AI tools in the home screen's tabs, with purchases turned off and the free-use
 * limit set through remote config defaults. setFreeUsesLeft sets usageCount to 1 and puts the
 * limit one day above or below the days already used. The caption-to-tags test then gets a reply,
 * stores it as a history row and shows it. The writer test goes past the limit and expects the
 * paywall instead of a stored reply. An @After reset clears the limit default so it does not carry
 * over into other tests.
 */
package lanrozo.app.fragments.homepage.tools

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dravirio.soc.src.buypage.ProDialogFragment
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ToolMenuItem
import lanrozo.app.enums.SavedDataSource
import lanrozo.app.enums.SavedDataType
import lanrozo.app.testing.awaitValue
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.openTool
import lanrozo.app.testing.withoutPurchases
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.RemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseGPTToolFragmentTest {

    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * A fresh LiveData of up to 10 history rows each time it is read.
     */
    private val savedRows get() = app.db.savedDataDao.getBySourceLive(SavedDataSource.HISTORY, 10)

    @Before
    fun start() {
        // Only created; this runs the app start-up before preferences and config are touched.
        Robolectric.buildActivity(SplashActivity::class.java).create()
        withoutPurchases()
        // Raw SQL clears just the saved data table, so that single() below finds exactly this
        // test's row.
        app.db.openHelper.writableDatabase.execSQL("DELETE FROM SavedDataEntity")
    }

    @After
    fun resetConfig() {
        // An empty value replaces the limit set by setFreeUsesLeft, so the next test does not
        // inherit it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("freeAIToolUsageCount" to ""))
    }

    /** Free AI uses left (or none) whatever days earlier tests used. */
    private fun setFreeUsesLeft(left: Boolean) {
        AppPreferences.usageCount = 1
        // The limit is derived from the days already used. If getDaysUsed() returns 3, the limit
        // is 4 when uses are left and 2 when they are not.
        val limit = AppPreferences.getDaysUsed() + if (left) 1 else -1
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("freeAIToolUsageCount" to limit))
    }

    @Test
    fun captionToTagsFromTheToolsTabShowsAndStoresTheReply() {
        setFreeUsesLeft(true)
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val tool = home.openTool(ToolMenuItem.CAPTION_TO_TAGS).requireView()

        val content = tool.findViewById<EditText>(R.id.et_content)
        // Input longer than MaxContentLimitConfig is cut to that length, 20 characters short of
        // what was typed.
        content.setText("a".repeat(RemoteConfig.MaxContentLimitConfig.value + 20))
        assertEquals(RemoteConfig.MaxContentLimitConfig.value, content.text.length)
        content.setText("Sunset on the beach")
        tool.findViewById<View>(R.id.bt_generate).performClick()

        // Waits for the first non-empty list; single() then requires exactly one stored row.
        val row = savedRows.awaitValue { it.isNotEmpty() }.single()
        assertEquals(SavedDataType.CAP_TO_TAG, row.type)
        assertEquals("Sunset on the beach", row.data1)
        // The reply starts with the caption's words turned into lowercase tags; the message shows
        // the text on failure.
        assertTrue(row.text, row.text.startsWith("#sunset #on #the #beach"))
        idleUntil("result") { tool.findViewById<View>(R.id.gpt_result).visibility == View.VISIBLE }
        // dataAsText gives the shown tags as one string, and the reply must include "#vacation".
        val shown = tool.findViewById<TagCollectionView>(R.id.tag_collection).dataAsText
        assertTrue(shown, shown.contains("#vacation"))
    }

    @Test
    fun pastTheFreeUsesTheWriterOpensThePaywall() {
        setFreeUsesLeft(false)
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        // Tab 3 holds the writer.
        home.findViewById<ViewPager>(R.id.pager).currentItem = 3
        // A lambda, so each poll looks the tab up again until it exists and is resumed.
        val tab = { home.supportFragmentManager.fragments.firstOrNull { it is AutoPostWriterMainFragment && it.isResumed } }
        idleUntil("the writer tab") { tab() != null }
        // The writer screen sits in the tab's child fragment manager, in the rootView container.
        val writer = tab()!!.childFragmentManager.findFragmentById(R.id.rootView) as AutoPostWriterFragment
        val content = writer.requireView().findViewById<EditText>(R.id.et_content)
        // The writer caps its input at GptCharLimitConfig, a separate limit from the caption
        // tool's, so one character over is dropped.
        content.setText("b".repeat(RemoteConfig.GptCharLimitConfig.value + 1))
        assertEquals(RemoteConfig.GptCharLimitConfig.value, content.text.length)
        content.setText("A morning run by the sea")
        writer.requireView().findViewById<View>(R.id.bt_generate).performClick()

        // With the limit below the days used, generating opens the Pro dialog in the activity's
        // fragment manager.
        idleUntil("paywall") { home.supportFragmentManager.fragments.any { it is ProDialogFragment } }
        // A locked offline sample shows instead of a reply, and nothing is stored.
        val result = writer.requireView().findViewById<View>(R.id.gpt_result)
        assertEquals(View.VISIBLE, result.visibility)
        val sample = result.findViewById<TextView>(R.id.tv_text).text.toString()
        assertTrue(sample, sample.isNotBlank() && !sample.contains("Stand-in"))
        // No history row is written when the paywall is shown.
        assertTrue(savedRows.awaitValue().isEmpty())
    }
}
