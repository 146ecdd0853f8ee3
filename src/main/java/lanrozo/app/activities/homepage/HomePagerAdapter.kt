/*
 * Supplies the home screen pages by position and tracks which one is showing. Positions 0 to 4
 * each map to a fixed fragment class and title, while any higher position gets an empty Fragment
 * and an empty title. Because of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is
 * resumed. The page order here has to match the tab order built for the home screen.
 */
package lanrozo.app.activities.homepage

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.fragments.homepage.HomeTagFinderFragment
import lanrozo.app.fragments.homepage.tools.AutoPostWriterMainFragment
import lanrozo.app.fragments.homepage.tools.GPTAssistantFragment
import lanrozo.app.fragments.homepage.toolsmain.HomeTagToolsMainFragment
import lanrozo.app.fragments.homepage.toolsmain.HomeToolsMainFragment

import viewmodel.BannedTagsViewModel

/**
 * pages is used as-is for the count, so it should equal the number of tabs added.
 */
class HomePagerAdapter(
    fm: FragmentManager,
    private val viewModel: BannedTagsViewModel,
    private val pages: Int,
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return pages
    }

    /**
     * Updated from setPrimaryItem each time the pager settles, so it stays null until the first
     * page has been set as primary.
     */
    var currentFragment: Fragment? = null
        private set

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        if (currentFragment != `object`) {
            currentFragment = `object` as Fragment
        }
        super.setPrimaryItem(container, position, `object`)
    }

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so each
     * call returns a new instance. With pages = 3, positions 3 and 4 are never requested.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> HomeToolsMainFragment()
            1 -> HomeTagToolsMainFragment()
            2 -> HomeTagFinderFragment()
            3 -> AutoPostWriterMainFragment()
            4 -> GPTAssistantFragment()
            else -> Fragment()
        }
    }

    /**
     * Strings are read through the App instance instead of an activity context, so this works
     * without a Context argument.
     */
    fun pageTitle(position: Int): String {
        return when (position) {
            0 -> App.instance.getString(R.string.tools_title)
            1 -> App.instance.getString(R.string.hashtag_tab)
            2 -> App.instance.getString(R.string.tagfinder_title)
            3 -> App.instance.getString(R.string.auto_post_title)
            4 -> App.instance.getString(R.string.gpt_assistant_title)
            else -> ""
        }
    }
}
