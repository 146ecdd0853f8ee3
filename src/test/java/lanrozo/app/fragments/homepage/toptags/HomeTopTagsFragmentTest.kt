/*
 * Opens the top tags tool from the hashtag menu after a forced config refresh. It reads the tags
 * that TopTagsAdapter exposes in the first tab, then in the trending tab, then after pressing the
 * sort button. Each switch changes the adapter's contents asynchronously, so the trending check
 * polls for its first tag.
 */
package lanrozo.app.fragments.homepage.toptags

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import kotlinx.coroutines.runBlocking
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.adapters.TopTagsAdapter
import lanrozo.app.callables.RemoteConfigCallable
import lanrozo.app.customview.HashtagMenuItem
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.openHashtagTool
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTopTagsFragmentTest {

    @Test
    fun topAndTrendingTagsShowInTheirTabsAndSortByPopularity() {
        Robolectric.buildActivity(SplashActivity::class.java).create()
        // Refreshed before the home screen opens, so the tool has its config when it loads.
        runBlocking { RemoteConfigCallable.refreshConfig(true) }
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        val screen = home.openHashtagTool(HashtagMenuItem.TOP_TAGS).requireView()
        val adapter = screen.findViewById<RecyclerView>(R.id.recyclerView).adapter as TopTagsAdapter
        // The list loads asynchronously; it waits until the adapter has any item.
        idleUntil("the top tags") { adapter.itemCount > 0 }
        // The stand-in backend's top tags: most posts first.
        assertEquals("love", adapter.tags()[0])

        // Tab index 1 holds the trending list.
        screen.findViewById<HomeTopTagsTabBarLayout>(R.id.tab_layout).let { it.selectTab(it.getTabAt(1)) }
        // Trending: the steepest rise first (festival, +11.2%); sorted, the most popular first.
        idleUntil("the trending tags") { adapter.tags().firstOrNull() == "festival" }
        // Sorting reorders the same trending tags by popularity, which puts "travel" first.
        screen.findViewById<View>(R.id.bt_sort).performClick()
        assertEquals("travel", adapter.tags()[0])
    }
}
