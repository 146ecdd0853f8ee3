/*
 * Builds the home screen's tab strip from custom views. populateTabs clears any existing tabs,
 * then adds three fixed tabs, and adds two more only when GeneralKTUtil.isCountryAllowed() is
 * true. The strip therefore holds either 3 or 5 tabs, always in this order.
 */
package lanrozo.app.activities.homepage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.tabs.TabLayout

import hashtagmanager.app.R

import lanrozo.app.util.GeneralKTUtil

class HomePageTabBarLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : TabLayout(context, attrs, defStyleAttr) {

    private fun addTab(iconResource: Int, labelResource: Int) {
        // Each call inflates its own tab_home_page view, fills in the icon and label from the
        // given resource ids, and appends the tab at the end, so the order of calls decides each
        // tab's position.
        val tabView = LayoutInflater.from(context).inflate(R.layout.tab_home_page, null)
        val icon = tabView.findViewById<ImageView>(R.id.iv_icon)
        tabView.findViewById<TextView>(R.id.tv_tab).setText(labelResource)
        icon.setImageResource(iconResource)
        val tab = this.newTab()
        tab.setCustomView(tabView)
        addTab(tab)
    }

    fun populateTabs() {
        this.removeAllTabs()
        addTab(R.drawable.tab_tools, R.string.tools_tab)
        addTab(R.drawable.tab_tag_tool, R.string.hashtag_tab)
        addTab(R.drawable.tab_finder, R.string.home)
        if (GeneralKTUtil.isCountryAllowed()) {
            addTab(R.drawable.tab_writer, R.string.tab_writer)
            addTab(R.drawable.tab_assistant, R.string.tab_assistant)
        }
    }

}
