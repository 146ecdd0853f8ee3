package app.collections

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import kotlinx.coroutines.runBlocking
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.callables.RemoteConfigCallable
import lanrozo.app.customview.HashtagMenuItem
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.openHashtagTool
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CollectionsListFragmentTest {

    @Test
    fun eachListShowsTheAppStartCollections() {
        Robolectric.buildActivity(SplashActivity::class.java).create()
        runBlocking { RemoteConfigCallable.refreshConfig(true) }
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        for (item in listOf(HashtagMenuItem.NEW_COLLECTIONS, HashtagMenuItem.TOP_COLLECTIONS, HashtagMenuItem.TRENDING_COLLECTIONS)) {
            val screen = home.openHashtagTool(item).requireView()
            val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
            idleUntil("${item.name} rows") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                (list.adapter?.itemCount ?: 0) > 0
            }
            assertEquals(View.GONE, screen.findViewById<View>(R.id.ly_nodata).visibility)
            home.onBackPressedDispatcher.onBackPressed()
        }
    }
}
