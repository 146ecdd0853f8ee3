package lanrozo.app.copy2tmp

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.EUserActions
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    fun idle() { repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }
    fun dump(v: View, d: Int = 0) {
        val t = if (v is TextView) " '" + v.text.toString().take(60) + "'" else ""
        val id = if (v.id > 0) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" } else ""
        if (v.visibility == View.VISIBLE) println("  ".repeat(d) + v.javaClass.simpleName + " " + id + t)
        if (v is ViewGroup && v.visibility == View.VISIBLE) for (i in 0 until v.childCount) dump(v.getChildAt(i), d + 1)
    }

    @Test
    fun explore() {
        Robolectric.buildActivity(SplashActivity::class.java).create()
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        idle()
        println("=== HOME"); dump(home.window.decorView)
        val pager = home.findViewById<ViewPager>(R.id.pager)
        pager.currentItem = 0
        idle()
        println("=== TOOLS"); dump(pager)
        TagCollectionView.copyTags(home, ViewTagCollectionData("t", listOf("a","bb","ccc","dddd","eeeee").map { ViewTagData(it) }), EUserActions.COPY_SAVED)
        idle()
        val cb = App.getInstance().getSystemService(ClipboardManager::class.java)
        println("CLIP: " + cb.primaryClip?.getItemAt(0)?.text)
        println("=== SHEET"); dump(home.getRootLayout().findViewWithTag("CopySummaryBottomSheetView"))
    }
}
