/*
 * Keeps a ViewPager in step with a TabLayout and recolors each tab's custom view to show which tab
 * is active. Every tab needs a custom view that is a ViewGroup. Only its direct children are
 * recolored, so views nested deeper keep their colors.
 */
package lanrozo.app.util

import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import hashtagmanager.app.R

class ViewPagerTabListener(private val viewPager: ViewPager, private val smoothScroll: Boolean) : TabLayout.OnTabSelectedListener {

    /**
     * Reselecting leaves the pager where it is and only reapplies the accent color.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        // This cast throws if the tab has no custom view or if that view is not a ViewGroup, and
        // each callback below repeats the same cast.
        val tabView = tab.customView as ViewGroup
        tabView.children.forEach {
            if (it is TextView) {
                it.setTextColor(ContextCompat.getColor(viewPager.context, R.color.color_secondary_accent))
            } else if (it is ImageView) {
                it.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(viewPager.context, R.color.color_secondary_accent))
            }
        }
    }
    /**
     * Children that are neither TextView nor ImageView keep their colors; this override tints gray
     * while onTabReselected and onTabSelected tint with the accent color.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        val tabView = tab.customView as ViewGroup
        tabView.children.forEach {
            if (it is TextView) {
                it.setTextColor(ContextCompat.getColor(viewPager.context, R.color.gray))
            } else if (it is ImageView) {
                it.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(viewPager.context, R.color.gray))
            }
        }
    }
    /**
     * This is the only override that moves the pager, using smoothScroll for the scroll
     * animation.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        // The tab position is used directly as the page index, which assumes that tabs and pages
        // are in the same order.
        viewPager.setCurrentItem(tab.position, smoothScroll)

        val tabView = tab.customView as ViewGroup
        tabView.children.forEach {
            if (it is TextView) {
                it.setTextColor(ContextCompat.getColor(viewPager.context, R.color.color_secondary_accent))
            } else if (it is ImageView) {
                it.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(viewPager.context, R.color.color_secondary_accent))
            }
        }
    }

}
