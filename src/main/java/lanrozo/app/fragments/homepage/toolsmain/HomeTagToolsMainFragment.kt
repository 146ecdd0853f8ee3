/*
 * Supplies HomeTabContainerFragment with its root screen, a HomeTagToolsFragment.
 */
package lanrozo.app.fragments.homepage.toolsmain

import androidx.fragment.app.Fragment
import lanrozo.app.fragments.homepage.HomeTabContainerFragment

/** Home tab 1: the hashtag tools menu, whose tools open in this tab's R.id.rootView. */
class HomeTagToolsMainFragment : HomeTabContainerFragment() {

    /**
     * Each call builds a new instance.
     */
    override fun createRootFragment(): Fragment = HomeTagToolsFragment()
}
