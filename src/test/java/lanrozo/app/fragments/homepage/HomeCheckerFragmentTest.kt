/*
 * Robolectric test of the banned-hashtag checker tool on the home page. It opens the checker from
 * the hashtag menu and waits until the filler view under the card has been laid out 80dp taller
 * than the card. It then checks two inputs with the check button. Text without a hashtag must open
 * no dialog. A mixed text must open a result dialog that puts the banned tag apart from the normal
 * ones, keeping their order. Last, a word typed in the search field must show the banned tags that
 * match it in a tag collection view.
 */
package lanrozo.app.fragments.homepage

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import hashtagmanager.app.R
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.customview.HashtagMenuItem
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.openHashtagTool
import lanrozo.app.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeCheckerFragmentTest {

    @Test
    fun textIsSplitIntoBannedAndNormalTagsAndBannedTagsAreSearched() {
        Robolectric.buildActivity(SplashActivity::class.java).create()
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val checker = home.openHashtagTool(HashtagMenuItem.BANNED_CHECKER).requireView()
        // The filler under the card is laid out 80dp taller than the card.
        val card = checker.findViewById<View>(R.id.iv_card)
        // Both heights are set during layout, so the test waits for a non-zero card height before
        // comparing; dpToPx turns the 80dp into pixels for the test device's density.
        idleUntil("the filler's height") { card.height > 0 && checker.findViewById<View>(R.id.view_fill).height == card.height + AppPreferences.dpToPx(80) }

        // A text without a hashtag never reaches the service.
        checker.findViewById<EditText>(R.id.et_checkban).setText("a sunny day")
        checker.findViewById<View>(R.id.bt_check_tags).performClick()
        // Idling the main looper once runs any posted work, so a missing dialog afterwards means
        // the plain text was refused and not just slow.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(home.supportFragmentManager.findFragmentByTag("BannedTagsResultDialog"))

        checker.findViewById<EditText>(R.id.et_checkban).setText("A sunny day #travel #pushups #beach")
        checker.findViewById<View>(R.id.bt_check_tags).performClick()
        idleUntil("the result") { home.supportFragmentManager.findFragmentByTag("BannedTagsResultDialog")?.view != null }
        val result = home.supportFragmentManager.findFragmentByTag("BannedTagsResultDialog")!!.requireView()
        // Only #pushups is banned among the three tags; the texts are trimmed so spaces around the
        // tags don't count.
        assertEquals("#pushups", result.findViewById<TextView>(R.id.tv_banned_tags).text.toString().trim())
        // The normal tags keep the order they had in the input: #travel before #beach.
        assertEquals("#travel #beach", result.findViewById<TextView>(R.id.tv_normal_tags).text.toString().trim())

        // The search word has no leading hash, yet the match found is #beautyblogger, so the
        // search matches part of a tag.
        checker.findViewById<EditText>(R.id.tag_search).setText("blog")
        checker.findViewById<View>(R.id.bt_search_tags).performClick()
        idleUntil("the banned tags") { checker.findViewById<View>(R.id.ly_banneds).visibility == View.VISIBLE }
        val found = checker.findViewById<TagCollectionView>(R.id.banned_tags)
        assertEquals(View.VISIBLE, found.visibility)
        assertEquals("#beautyblogger", found.dataAsText.trim())
    }
}
