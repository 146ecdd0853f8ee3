/*
 * Supplies HomeTabContainerFragment with its root screen, a HomeToolsFragment.
 */
package lanrozo.app.fragments.homepage.toolsmain

import androidx.fragment.app.Fragment
import lanrozo.app.fragments.homepage.HomeTabContainerFragment

/** Home tab 0: the tools menu, whose tools open in this tab's R.id.rootView. */
class HomeToolsMainFragment : HomeTabContainerFragment() {

    /**
     * Each call builds a new instance.
     */
    override fun createRootFragment(): Fragment = HomeToolsFragment()
}
