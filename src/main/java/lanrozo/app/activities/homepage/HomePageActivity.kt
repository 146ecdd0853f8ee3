/*
 * Builds the tab bar first, then a pager with as many pages as there are tabs, and links the two
 * both ways. Page changes move the tab highlight and update the title, and tab taps move the
 * pager. The tag finder is chosen as the starting page only on a fresh start, so a restored
 * instance keeps the page the pager brings back. Link extras are consumed on every entry, through
 * creation or through onNewIntent.
 */
package lanrozo.app.activities.homepage

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.enums.ToolbarMode
import lanrozo.app.fragments.dialogs.PostPlanDialog
import lanrozo.app.util.LinkOpener
import lanrozo.app.util.ViewPagerTabListener
import viewmodel.BannedTagsViewModel
import viewmodel.HomeViewModel

/**
 * The home screen: a pager of the home tabs (tools, hashtag tools, tag finder, and where allowed the
 * post writer and the assistant) under HomePageTabBarLayout. The splash's extras stay on the
 * intent for the tabs: the tag finder runs INTENT_TAG_SEARCH; INTENT_LINK_OPEN is opened here.
 */
class HomePageActivity : BaseActivity() {

    companion object {
        /**
         * Index of the tag finder among the tabs. It is the page shown on a fresh start and the
         * page a new tag search switches to.
         */
        private const val FINDER_PAGE = 2
    }

    val homeViewModel: HomeViewModel by viewModels()
    private val bannedTagsViewModel: BannedTagsViewModel by viewModels()

    private lateinit var viewPager: ViewPager
    private lateinit var tabBar: HomePageTabBarLayout
    private lateinit var pagerAdapter: HomePagerAdapter

    override fun getToolbarMode(): ToolbarMode = ToolbarMode.MAIN_PAGE

    override fun shouldShowBackButton(): Boolean = false

    override fun onActivityReady(savedInstanceState: Bundle?) {
        super.onActivityReady(savedInstanceState)
        setContentView(R.layout.activity_home_page)
        viewPager = findViewById(R.id.pager)
        tabBar = findViewById(R.id.tab_layout)

        // The tabs must exist before the adapter is built, because the page count is read from
        // tabCount.
        tabBar.populateTabs()
        // One page per tab, so the writer and assistant pages exist exactly when their tabs do.
        pagerAdapter = HomePagerAdapter(supportFragmentManager, bannedTagsViewModel, tabBar.tabCount)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabBar))
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                title = pagerAdapter.pageTitle(position)
            }
        })
        tabBar.addOnTabSelectedListener(ViewPagerTabListener(viewPager, false))

        // The "post now" card asks for the post plan of the user's platform.
        homeViewModel.openPostPlan.observe(this) { openPlan ->
            if (openPlan) PostPlanDialog().show(this)
        }

        if (savedInstanceState == null) viewPager.currentItem = FINDER_PAGE
        // Sets the title from the current page here as well as in the page listener, so the page
        // the pager starts on has a title too.
        title = pagerAdapter.pageTitle(viewPager.currentItem)
        openLink(intent)
    }

    /**
     * The splash brings an existing home screen to the front with new extras: they replace the old
     * ones for the tabs, and a tag search shows the tag finder, which runs it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the new extras, so tabs that read the intent later see
        // these extras and not the old ones.
        setIntent(intent)
        // Only a non-blank search switches pages; the finder itself runs the search it finds on
        // the intent.
        if (!intent.getStringExtra("INTENT_TAG_SEARCH").isNullOrBlank()) viewPager.currentItem = FINDER_PAGE
        openLink(intent)
    }

    /** Opens the link a notification handed in, once. */
    private fun openLink(intent: Intent) {
        val link = intent.getStringExtra("INTENT_LINK_OPEN")
        if (!link.isNullOrBlank()) {
            // The extra is removed before opening, so calling openLink again with this same intent
            // finds nothing to open.
            intent.removeExtra("INTENT_LINK_OPEN")
            LinkOpener.openUrl(this, link)
        }
    }
}
