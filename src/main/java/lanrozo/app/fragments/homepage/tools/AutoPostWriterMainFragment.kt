/*
 * Supplies AutoPostWriterFragment as the root screen that HomeTabContainerFragment places in this
 * tab.
 */
package lanrozo.app.fragments.homepage.tools

import androidx.fragment.app.Fragment
import lanrozo.app.fragments.homepage.HomeTabContainerFragment

/** Home tab 3: the auto post writer in this tab's R.id.rootView. */
class AutoPostWriterMainFragment : HomeTabContainerFragment() {

    override fun createRootFragment(): Fragment = AutoPostWriterFragment()
}
