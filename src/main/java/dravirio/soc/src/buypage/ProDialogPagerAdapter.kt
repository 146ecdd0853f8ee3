/*
 * Feeds a view pager one page per model in the container, each a new ProDialogContentFragment
 * given the shared pager height. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page
 * is resumed.
 */
package dravirio.soc.src.buypage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

public class ProDialogPagerAdapter(private val fragmentManager: FragmentManager,
                                    private val info : GPProDialogInfoContainer, private val pagerHeight : Int) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return info.list.size
    }

    override fun getItem(position: Int): Fragment {
        return ProDialogContentFragment.create(info.list[position], pagerHeight)
    }
}
