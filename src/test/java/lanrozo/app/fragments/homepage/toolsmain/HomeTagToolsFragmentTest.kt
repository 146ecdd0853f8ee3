/*
 * Checks the hashtag tools tab on the home screen. It checks the number of menu entries, the
 * posts-analyzed count read from the data cache, and that each tool opens in the tab's child
 * fragment manager with a back stack entry. A second test closes AI tools for a country through
 * the gpt_close_countries config and checks that only the tools without AI stay in the menu. The
 * @After step resets that config, so a closed list never carries over into another test.
 */
package lanrozo.app.fragments.homepage.toolsmain

import android.telephony.TelephonyManager
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import hashtagmanager.app.R
import kotlinx.coroutines.runBlocking
import lanrozo.app.App
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.callables.RemoteConfigCallable
import lanrozo.app.customview.HashtagMenuItem
import lanrozo.app.testing.awaitValue
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.openHashtagTool
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.NumberFormat

@RunWith(RobolectricTestRunner::class)
class HomeTagToolsFragmentTest {

    @After
    fun openCountries() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("gpt_close_countries" to ""))
    }

    private fun startHome(): HomePageActivity {
        // Created before the home screen, so the app's start-up work has run.
        Robolectric.buildActivity(SplashActivity::class.java).create()
        return Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
    }

    private fun menuTitles(home: HomePageActivity): List<CharSequence> {
        // Switches to page 1, then waits for the tools fragment's view to exist before reading its
        // menu.
        home.findViewById<ViewPager>(R.id.pager).currentItem = 1
        idleUntil("the hashtag tools") { home.supportFragmentManager.fragments.any { it is HomeTagToolsMainFragment && it.view != null } }
        val menu = home.supportFragmentManager.fragments.first { it is HomeTagToolsMainFragment }
            .requireView().findViewById<ViewGroup>(R.id.ly_menus)
        // Headers are returned as CharSequence, so callers convert them to strings themselves.
        return (0 until menu.childCount).map { menu.getChildAt(it).findViewById<TextView>(R.id.tv_text_header).text }
    }

    @Test
    fun postsAnalyzedCountAndEachToolOpensInTheTabWithBackStack() {
        // A forced refresh, so the config and the posts-analyzed cache are filled before the
        // screen is built.
        runBlocking { RemoteConfigCallable.refreshConfig(true) }
        val home = startHome()
        val tab = home.supportFragmentManager.fragments.first { it is HomeTagToolsMainFragment }
        // With no country closed, every HashtagMenuItem gets its own menu entry.
        assertEquals(HashtagMenuItem.values().size, menuTitles(home).size)
        val count = (RuntimeEnvironment.getApplication() as App).db.dataCacheDao
            .getCacheLive(DataCacheEntityTypeRM.POSTS_ANALYZED).awaitValue { it.isNotEmpty() }[0].object1!!.toLong()
        val shown = tab.requireView().findViewById<TextView>(R.id.tv_posts_analyzed)
        // Shown with the default locale's grouping; in a US locale, 1234567 would read as
        // "1,234,567".
        idleUntil("the count") { shown.text == NumberFormat.getNumberInstance().format(count) }

        for (item in HashtagMenuItem.values()) {
            // The returned screen's class must match the fragment class named by the item.
            val screen = home.openHashtagTool(item)
            assertEquals(item.fragment.javaClass, screen.javaClass)
            // popBackStackImmediate returns true only when there was an entry to pop, which shows
            // the tool was added to the back stack.
            assertTrue(tab.childFragmentManager.popBackStackImmediate())
            // Popping brings back the tools list in the rootView container, ready for the next
            // item.
            assertTrue(tab.childFragmentManager.findFragmentById(R.id.rootView) is HomeTagToolsFragment)
        }
    }

    @Test
    fun aiToolsAreLeftOutWhereTheCountryIsClosed() {
        // With no SIM and no network, the country is the device's (US here).
        val phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)
        // Both country sources are emptied, so the device locale decides.
        shadowOf(phone).setSimCountryIso("")
        shadowOf(phone).setNetworkCountryIso("")
        // "all" closes every country and "us" closes the device's own, and both must give the same
        // menu.
        for (closed in listOf("all", "us")) {
            // The config value is JSON: an object whose "list" array holds the closed codes.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("gpt_close_countries" to "{\"list\":[\"$closed\"]}"))
            val titles = menuTitles(startHome()).map { it.toString() }
            // Compared as sets, so only which titles appear matters, not their order.
            assertEquals(HashtagMenuItem.values().filter { !it.hasGPT }.map { it.textHeader }.toSet(), titles.toSet())
        }
    }
}
