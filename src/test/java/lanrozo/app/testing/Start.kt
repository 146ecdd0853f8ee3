/*
 * Drives the app's launch path and home menu under Robolectric. The network state is set on the
 * shadow ConnectivityManager, and the splash is started without being drawn. The activity the
 * splash starts is then read back from its shadow, and home tools are opened by tapping the
 * matching menu row. Waits idle the main looper between 10 ms sleeps, because results from the
 * app's real executor threads arrive as posts to that looper.
 */
package lanrozo.app.testing

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import hashtagmanager.app.R
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.customview.HashtagMenuItem
import lanrozo.app.customview.ToolMenuItem
import lanrozo.app.fragments.homepage.toolsmain.HomeTagToolsMainFragment
import lanrozo.app.fragments.homepage.toolsmain.HomeToolsMainFragment
import lanrozo.app.repository.TagRepository
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The host's part: the device is on Wi-Fi, or on no network at all. */
fun setWifi(on: Boolean) {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    // A new capabilities object lists no transport. With on false, the active network is therefore
    // given capabilities that have none.
    val caps = ShadowNetworkCapabilities.newInstance()
    if (on) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/** The launcher's intent, as the manifest gives it. */
fun launcherIntent(): Intent = RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName)!! }

/**
 * Starts the splash with [intent] as Android does, up to its gate, but never makes it visible (its
 * keep-on-screen condition would redraw for ever).
 */
fun startSplash(intent: Intent = launcherIntent()): ActivityController<SplashActivity> {
    // Splash screens from earlier tests still observe this app-wide status. They are removed
    // first, so that the new splash receives its events.
    TagRepository.remoteConfigStatus.dropEarlierTestsScreens()
    // The same steps as setup() but without visible(), so the splash is never drawn.
    return Robolectric.buildActivity(SplashActivity::class.java, intent).create().start().postCreate(null).resume()
}

/** The next screen that [activity] opens (waiting for the app's executors), or null if it opens none in time. */
fun nextScreen(activity: Activity, waitMillis: Long = 30_000): Intent? {
    val shadow = shadowOf(activity)
    // The deadline is measured in wall-clock time rather than Robolectric's clock, since the start
    // waits on real threads.
    val end = System.currentTimeMillis() + waitMillis
    while (true) {
        // Idling runs main-looper posts from those threads, and one of them may start the next
        // activity.
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric lists every start by an activity here, for a result or not.
        shadow.nextStartedActivityForResult?.let { return it.intent }
        // The deadline is checked only after one idle and one poll, so even a waitMillis of 0 gets
        // one try.
        if (System.currentTimeMillis() > end) return null
        Thread.sleep(10)
    }
}

/** Opens [item] from the home screen's tools tab, as a tap on its row does, and returns the screen it opens. */
fun HomePageActivity.openTool(item: ToolMenuItem): Fragment =
    openFromTab(0, HomeToolsMainFragment::class.java, item.textHeader, "toolcontent")

/** Opens [item] from the home screen's hashtag tools tab, as a tap on its row does, and returns the screen it opens. */
fun HomePageActivity.openHashtagTool(item: HashtagMenuItem): Fragment =
    openFromTab(1, HomeTagToolsMainFragment::class.java, item.textHeader, "tooltagcontent")

/** Shows tab [page], taps the menu row headed [header] in it, and returns the screen put under [tag]. */
private fun HomePageActivity.openFromTab(page: Int, tabClass: Class<out Fragment>, header: String, tag: String): Fragment {
    // The tab's fragment may not exist, or may have no view, until the looper runs; that is why
    // the wait follows.
    findViewById<ViewPager>(R.id.pager).currentItem = page
    idleUntil("tab $page") { supportFragmentManager.fragments.any { tabClass.isInstance(it) && it.view != null } }
    // If several fragments of tabClass are attached, the first one listed is used.
    val tab = supportFragmentManager.fragments.first { tabClass.isInstance(it) }
    // Rows are matched by exact equality of their header text. A header that no row has makes
    // first throw NoSuchElementException.
    val menu = tab.requireView().findViewById<ViewGroup>(R.id.ly_menus)
    (0 until menu.childCount).map { menu.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tv_text_header).text == header }
        .findViewById<View>(R.id.main_content).performClick()
    // The tool is a child fragment of the tab, added under tag. Once its view exists, its
    // transaction has run and the fragment has been created.
    idleUntil("the tool $header") { tab.childFragmentManager.findFragmentByTag(tag)?.view != null }
    return tab.childFragmentManager.findFragmentByTag(tag)!!
}
