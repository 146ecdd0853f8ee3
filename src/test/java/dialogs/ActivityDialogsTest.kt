package dialogs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.activities.taganalyze.TagAnalyzeActivity
import lanrozo.app.activities.taganalyze.TagAnalyzeActivityInput
import lanrozo.app.customview.IntroductoryCountdownView
import lanrozo.app.enums.EUserActions
import lanrozo.app.repository.TagRepository
import lanrozo.app.testing.awaitValue
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.withoutPurchases
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.RemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivityDialogsTest {

    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun start() {
        unpaid()
        Robolectric.buildActivity(SplashActivity::class.java).create()
    }

    @After
    fun unpaid() = withoutPurchases()

    private fun setCopies(count: Int) = AppPreferences.prefs.edit().putInt("copyCount", count).commit()

    private fun paywallPlans(screen: TagAnalyzeActivity): LinearLayout? =
        screen.supportFragmentManager.findFragmentByTag("ProDialogFragment")?.view?.findViewById(R.id.pro_plans)

    @Test
    fun aCopyPastTheFreeLimitOpensThePaywallWithPricesAndAnUnpaidBuyKeepsTheGate() {
        val input = TagAnalyzeActivityInput(listOf("travel", "food"), title = "Trip")
        val intent = Intent(app, TagAnalyzeActivity::class.java).putExtra("input", GeneralKTUtil.gson.toJson(input))
        val screen = Robolectric.buildActivity(TagAnalyzeActivity::class.java, intent).setup().get()
        val freeCopies = RemoteConfig.RetryCountConfig.value
        setCopies(freeCopies - 1)
        assertTrue(screen.canPerformAction(EUserActions.COPY_ANALYZE))
        assertTrue(screen.canPerformAction(EUserActions.SAVE_CREATED))

        setCopies(freeCopies)
        screen.findViewById<View>(R.id.copy).performClick()
        idleUntil("the paywall's prices") { paywallPlans(screen)?.childCount == 4 }
        val plans = paywallPlans(screen)!!
        assertEquals(
            listOf("Pro Monthly · USD 4.99", "Pro 6 Months · USD 19.99", "Pro Yearly · USD 29.99", "Pro Lifetime · USD 59.99"),
            (0 until plans.childCount).map { (plans.getChildAt(it) as TextView).text.toString() }
        )

        plans.getChildAt(2).performClick()
        idleUntil("the buy flow's end") { true }
        assertFalse(ActivityDialogs.isPremium())
        assertFalse(screen.canPerformAction(EUserActions.COPY_ANALYZE))
        assertFalse(screen.canPerformAction(EUserActions.ANALYZE_SORT))
    }

    @Test
    fun aTestAddedPurchaseOpensTheGatesClosesThePaywallAndHidesTheBanner() {
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        app.gpClient.subsProductDetails.awaitValue { "hm_pro_12_month_v9" in it }
        TagRepository.timestamp.value = 60_000L
        val banner = findView(home.window.decorView, IntroductoryCountdownView::class.java)!!
        assertEquals(View.VISIBLE, banner.visibility)
        assertFalse(home.canPerformAction(EUserActions.ANALYZE_SORT))
        idleUntil("the paywall") { home.supportFragmentManager.findFragmentByTag("ProDialogFragment") != null }

        BillingClient.addPurchaseForTest("hm_pro_12_month", true)
        idleUntil("Pro") { ActivityDialogs.isPremium() && banner.visibility == View.GONE }
        idleUntil("the paywall closed") { home.supportFragmentManager.findFragmentByTag("ProDialogFragment") == null }
        setCopies(RemoteConfig.RetryCountConfig.value)
        assertTrue(home.canPerformAction(EUserActions.ANALYZE_SORT))
        assertTrue(home.canPerformAction(EUserActions.COPY_ANALYZE))
    }

    private fun <T : View> findView(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findView(view.getChildAt(it), type) }
        else -> null
    }
}
