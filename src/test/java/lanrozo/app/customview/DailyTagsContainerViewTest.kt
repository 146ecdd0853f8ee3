/*
 * Robolectric test of the home screen's daily tags strip, from its dated caption to copying a
 * card's tags. The @Before step runs before the test: it clears the stored preferences, sets
 * Instagram as the platform and creates the splash activity, so the home screen opened by the rule
 * starts from that state. The test finds the strip by walking the window's view tree, waits for
 * the first card to be bound, taps it, and checks the clipboard text and the copy count together.
 */
package lanrozo.app.customview

import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.repository.TagRepository
import lanrozo.app.testing.dropEarlierTestsScreens
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.withoutPurchases
import lanrozo.app.util.AppPreferences
import lanrozo.app.testing.HomeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DailyTagsContainerViewTest {

    private val app get() = RuntimeEnvironment.getApplication() as App

    @get:Rule
    val homeScreen = HomeScreen()

    private fun openHome() = homeScreen.open()

    @Before
    fun start() {
        withoutPurchases()
        AppPreferences.prefs.edit().clear().commit()
        TagRepository.profileData.setPlatform(SocialPlatforms.INSTA)
        Robolectric.buildActivity(SplashActivity::class.java).create()
        TagRepository.tagCollectionSelection.dropEarlierTestsScreens()
    }

    /**
     * Depth-first search that checks the view itself before its children, so the first match in
     * child order wins; a matching ViewGroup is returned without looking inside it, and null comes
     * back when nothing in the tree matches.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun aDailyCardOnHomeCopiesItsTagsThroughTheCopySheet() {
        val home = openHome()
        val strip = find(home.window.decorView, DailyTagsContainerView::class.java)!!
        // The caption must carry the current date formatted by AppPreferences.currentDate(), so
        // the expected text is built with the same call rather than a fixed date.
        assertEquals(app.getString(R.string.daily_tags_cap, AppPreferences.currentDate()), strip.findViewById<TextView>(R.id.tv_text_caption).text.toString())
        val list = strip.findViewById<RecyclerView>(R.id.recyclerView)
        // A RecyclerView has no holder for a position until a layout pass binds it, so the card is
        // polled for instead of read straight away.
        idleUntil("the cards") { list.findViewHolderForAdapterPosition(0) != null }
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Good morning", card.findViewById<TextView>(R.id.tv_header).text.toString())

        card.findViewById<View>(R.id.main_content).performClick()
        idleUntil("the copy sheet") { home.getRootLayout().findViewWithTag<View>("CopySummaryBottomSheetView") != null }
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip
        assertNotNull(clip)
        assertEquals("#goodmorning #morning #coffee #sunrise #morningvibes", clip!!.getItemAt(0).text.toString())
        // The preferences were cleared in start, so this one tap is expected to bring the count
        // from nothing to exactly 1.
        assertEquals(1, AppPreferences.getCopyCount())
    }
}
