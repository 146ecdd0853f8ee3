/*
 * Robolectric test that the preset tool on the home page lists four categories and that the first
 * one opens a list of its collections. The tap only records the next screen's intent, so the test
 * builds TagListActivity from that intent to check that it shows two collections.
 */
package lanrozo.app.fragments.homepage.presets

import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.activities.taglist.TagListActivity
import lanrozo.app.customview.HashtagMenuItem
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.nextScreen
import lanrozo.app.testing.openHashtagTool
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PresetCategoriesFragmentTest {

    @Test
    fun aCategoryOpensItsCollections() {
        Robolectric.buildActivity(SplashActivity::class.java).create()
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val categories = home.openHashtagTool(HashtagMenuItem.PRESETS).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(4, categories.adapter!!.itemCount)
        // The item count comes from the adapter at once, but tapping needs a bound holder, which
        // exists only after layout.
        idleUntil("the categories") { categories.findViewHolderForAdapterPosition(0) != null }
        categories.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val intent = nextScreen(home)!!
        assertEquals(TagListActivity::class.java.name, intent.component?.className)
        // Robolectric does not launch started activities, so the list screen is built by hand from
        // the recorded intent to see what that intent loads.
        val list = Robolectric.buildActivity(TagListActivity::class.java, intent).setup().get()
        assertEquals(2, list.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
