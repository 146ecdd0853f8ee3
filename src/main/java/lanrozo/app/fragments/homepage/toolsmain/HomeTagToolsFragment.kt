/*
 * Shows a cached count of analyzed posts and a vertical list of tool menu entries, opening a
 * tool's fragment in place of this one when its entry is tapped. setupViews binds both lateinit
 * views first, then starts observing the cache, so onPostsAnalyzedLoaded can rely on the TextView
 * being set. Menu rows come from HashtagMenuItem, sorted by HashtagMenuItemSorter and filtered by
 * country for items with hasGPT.
 */
package lanrozo.app.fragments.homepage.toolsmain

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.customview.HashtagMenuItem
import lanrozo.app.customview.ToolMenuView
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.dpToPx
import java.text.NumberFormat
import java.util.Locale

class HomeTagToolsFragment: BaseFragment() {

    private lateinit var tvPostsAnalyzed: TextView
    private lateinit var lyMenus: LinearLayout

    /**
     * Only the first cached row is read; an empty list leaves the current text as is. The number
     * is grouped for the device locale, e.g. 12345 shows as "12,345" in an English locale.
     */
    private fun onPostsAnalyzedLoaded(list: List<DataCacheEntity>) {
        if (list.isNotEmpty()) {
            val numFormat = NumberFormat.getNumberInstance(Locale.getDefault())
            tvPostsAnalyzed.text = numFormat.format(list[0].object1?.toLong())
        }
    }

    private fun onMenuItemClicked(menuItem: HashtagMenuItem, view: View) {
        parentFragmentManager.beginTransaction().apply {
            // Each item carries its own fragment, which replaces the content of rootView; the back
            // stack entry lets Back return to this screen.
            replace(R.id.rootView, menuItem.fragment, "tooltagcontent")
            setReorderingAllowed(true)
            addToBackStack("replacement")// name can be null
            commit()
        }
    }

    override fun getLayoutResId() = R.layout.fragment_home_tag_tools

    override fun getTitle(): String {
        return App.instance.getString(R.string.tag_tools_title)
    }

    override fun setupViews() {
        tvPostsAnalyzed = findView(R.id.tv_posts_analyzed) as TextView
        lyMenus = findView(R.id.ly_menus) as LinearLayout

        // Tied to this view's lifecycle, so the count refreshes whenever the cached value changes
        // while the view lasts.
        App.instance.db.dataCacheDao.getCacheLive(DataCacheEntityTypeRM.POSTS_ANALYZED).observe(viewLifecycleOwner) {
            onPostsAnalyzedLoaded(it)
        }

        // add menu views
        lyMenus.removeAllViews()
        HashtagMenuItem.values().sortedWith(HashtagMenuItemSorter()).forEach { item ->
            if (!item.hasGPT || GeneralKTUtil.isCountryAllowed()) {
                ToolMenuView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        bottomMargin = dpToPx(16)
                    }
                    bindHashtagItem(item) { view ->
                        onMenuItemClicked(item, view)
                    }
                    lyMenus.addView(this)
                }
            }
        }
    }
}
