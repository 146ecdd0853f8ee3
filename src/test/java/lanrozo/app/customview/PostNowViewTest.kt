/*
 * Robolectric test of the home screen's post-now card and the post plan dialog it opens. Setup
 * sets Instagram as the platform and creates the splash activity before the rule opens home. The
 * test then switches the platform to TikTok while the card is already on screen, and expects the
 * card to follow without being reopened. Tapping the card opens the dialog tagged
 * "PostPlanDialog", whose title, seven day rows, hour points and three fact rows are checked.
 * Purchases are turned off in start, so tapping a fact ends at the paywall fragment.
 */
package lanrozo.app.customview

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.repository.TagRepository
import lanrozo.app.testing.deliverDroppedPost
import lanrozo.app.testing.idleUntil
import lanrozo.app.testing.withoutPurchases
import lanrozo.app.testing.HomeScreen
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PostNowViewTest {

    private val app get() = RuntimeEnvironment.getApplication() as App

    @get:Rule
    val homeScreen = HomeScreen()

    private fun openHome() = homeScreen.open()

    @Before
    fun start() {
        withoutPurchases()
        TagRepository.profileData.liveDataObject.deliverDroppedPost()
        TagRepository.profileData.setPlatform(SocialPlatforms.INSTA)
        Robolectric.buildActivity(SplashActivity::class.java).create()
    }

    /**
     * Depth-first search over the view tree; the view itself is tested first, and null is returned
     * when no view of the type is found.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /**
     * findViewById returns null for an id missing from the view, and reading its text then throws,
     * so a wrong id fails the test at once.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun theHomeCardFollowsTheUsersPlatformAndOpensItsPostPlan() {
        val home = openHome()
        val card = find(home.window.decorView, PostNowView::class.java)!!
        assert(text(card, R.id.tv_text_info).contains("Instagram"))
        TagRepository.profileData.setPlatform(SocialPlatforms.TIKTOK)
        // The platform change reaches the card asynchronously, so the new text is polled rather
        // than asserted right after setPlatform.
        idleUntil("the new platform") { text(card, R.id.tv_text_info).contains("TikTok") }

        card.findViewById<View>(R.id.ly_click).performClick()
        // The dialog's view only exists once the fragment transaction has run and the view has
        // been created, so the wait checks for the view and not just the fragment.
        idleUntil("the plan") { home.supportFragmentManager.findFragmentByTag("PostPlanDialog")?.view != null }
        val plan = home.supportFragmentManager.findFragmentByTag("PostPlanDialog")!!.requireView()
        assertEquals("TikTok post plan", text(plan, R.id.tv_title))
        // Seven days, Sunday first, each with its best hours drawn on the day line.
        val days = plan.findViewById<LinearLayout>(R.id.ly_days)
        assertEquals(7, days.childCount)
        assertEquals("Sun", text(days.getChildAt(0), R.id.tv_text))
        // The hour points are added after the day rows appear, so Sunday's line is polled until it
        // holds 1 + 3 children.
        idleUntil("the hour points") { days.getChildAt(0).findViewById<ViewGroup>(R.id.ly_view).childCount == 1 + 3 }

        val facts = plan.findViewById<LinearLayout>(R.id.ly_facts)
        // The facts must appear in this exact order: how often to post, then strategy, then what
        // not to do, each read from its TikTok string resource.
        assertEquals(listOf(app.getString(R.string.tiktok_howoften), app.getString(R.string.tiktok_strategy), app.getString(R.string.tiktok_dontdo)),
            (0 until facts.childCount).map { text(facts.getChildAt(it), R.id.tv_text_desc) })
        facts.getChildAt(0).performClick()
        idleUntil("the paywall") { home.supportFragmentManager.findFragmentByTag("ProDialogFragment") != null }
    }
}
