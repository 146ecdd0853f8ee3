/*
 * Tab bar with two fixed tabs, each drawn from the tab_trending layout with its label set.
 * setupTabs removes all existing tabs first, so calling it again still leaves exactly two.
 */
package lanrozo.app.fragments.homepage.toptags

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import hashtagmanager.app.R

class HomeTopTagsTabBarLayout : TabLayout {

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle)

    private fun addTab(title: String) {
        val tabView = LayoutInflater.from(context).inflate(R.layout.tab_trending, null)
        tabView.findViewById<TextView>(R.id.tv_tab).text = title

        newTab().apply {
            customView = tabView
            // Given a Tab, this resolves to TabLayout's own addTab, not the private String
            // overload.
            addTab(this)
        }
    }

    fun setupTabs() {
        removeAllTabs()

        addTab(context.getString(R.string.top250))
        addTab(context.getString(R.string.trending))
    }

}
