/*
 * Opens the tag analysis screen with three tags and checks that their popularities load, that
 * tapping the popularity header sorts only for a Pro user, and how comparePopularity ranks unknown
 * values. start clears purchases and the TagAnalysisREntity table, so popularities are never read
 * from an earlier run, and creates the splash before the screen starts. unpaid also runs after
 * each test, so the purchase added here never reaches other tests.
 */
package lanrozo.app.activities.taganalyze

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import dialogs.ActivityDialogs
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.adapters.TagAdvancedAdapter
import lanrozo.app.adapters.TagAdvancedAdapterItem
import lanrozo.app.adapters.TagAnalyzeContentAdapter
import lanrozo.app.enums.SortOrder
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.withoutPurchases
import lanrozo.app.testing.offMain
import lanrozo.app.util.GeneralKTUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TagAnalyzeActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun start() {
        unpaid()
        // offMain runs the delete off the main thread, because Room refuses database work there.
        offMain { app.db.openHelper.writableDatabase.execSQL("DELETE FROM TagAnalysisREntity") }
        Robolectric.buildActivity(SplashActivity::class.java).create()
    }

    @After
    fun unpaid() = withoutPurchases()

    @Test
    fun threeTagsShowTheirPopularityAndSortOnlyForPro() {
        // As a tag collection hands them on: bare, with '#' and in capitals alike.
        val input = TagAnalyzeActivityInput(listOf("yoga", "#Travel", "coffee"), title = "Mine")
        // The screen reads its input as Gson JSON from the "input" extra.
        val intent = Intent(app, TagAnalyzeActivity::class.java).putExtra("input", GeneralKTUtil.gson.toJson(input))
        val activity = Robolectric.buildActivity(TagAnalyzeActivity::class.java, intent).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as TagAnalyzeContentAdapter
        // Waits until every row has a positive popularity, so the sort below works on loaded
        // values.
        idleUntil("the popularities") { adapter.elements.all { it.popularity > 0 } }

        // Sorting needs Pro: a free user's tap leaves the order.
        val popularity = activity.findViewById<View>(R.id.popularity)
        popularity.performClick()
        // Tags come back lowercase with one '#', in input order; the free tap changed nothing.
        assertEquals(listOf("#yoga", "#travel", "#coffee"), adapter.tags())

        BillingClient.addPurchaseForTest("hm_pro_12_month", true)
        idleUntil("Pro") { ActivityDialogs.isPremium() }
        popularity.performClick()
        // Once Pro, each tap flips the order, so the second tap gives the exact reverse of the
        // first.
        assertEquals(listOf("#travel", "#coffee", "#yoga"), adapter.tags())
        popularity.performClick()
        assertEquals(listOf("#yoga", "#coffee", "#travel"), adapter.tags())

        // Tags of unknown (negative) popularity are equal among themselves and go last.
        assertEquals(listOf(0, 1, -1), listOf(-1.0 to -0.5, -1.0 to 0.2, 0.2 to -1.0).map { (a, b) -> activity.comparePopularity(a, b, SortOrder.TOP_BOTTOM) })
        // The advanced list shows the tags it is built with, each once.
        val advanced = TagAdvancedAdapter(activity, listOf(TagAdvancedAdapterItem("a", -0.001), TagAdvancedAdapterItem("b", 0.5)), { false }, { _, _, _ -> })
        // Two items give two rows, whatever their popularity, even a slightly negative one.
        assertEquals(2, advanced.itemCount)
    }
}
