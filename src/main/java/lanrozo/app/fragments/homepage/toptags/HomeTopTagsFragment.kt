/*
 * Keeps two lists parsed from the Room cache and shows one of them at a time through a single
 * adapter. Each LiveData observer decodes every row's JSON with Gson, replaces its list and calls
 * showList. Tab selection and the sort button call showList too. That makes showList the one place
 * that pushes the chosen tab's list and sort into the adapter and sets the button's icon. Each tab
 * keeps its own sort state.
 */
package lanrozo.app.fragments.homepage.toptags

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.ETopTagsSortType
import lanrozo.app.adapters.ETrendingTagsSortType
import lanrozo.app.adapters.TopTagsAdapter
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.models.TopTagsModel
import lanrozo.app.models.TrendingTagsModel
import lanrozo.app.util.GeneralKTUtil

/**
 * The top and trending tags of the app start (the cache rows RemoteConfigCallable keeps), one tab
 * each under HomeTopTagsTabBarLayout; the sort button switches the shown tab between the server's
 * order and popularity.
 */
class HomeTopTagsFragment : BaseFragment() {

    private lateinit var tabBar: HomeTopTagsTabBarLayout
    private lateinit var btSort: MaterialButton
    private val adapter = TopTagsAdapter()

    /**
     * These lists stay empty until the first cache emission, so showList may first render an empty
     * list.
     */
    private var topTags: List<TopTagsModel> = emptyList()
    private var trendingTags: List<TrendingTagsModel> = emptyList()
    private var topSort = ETopTagsSortType.DEFAULT
    private var trendingSort = ETrendingTagsSortType.DEFAULT

    override fun getLayoutResId() = R.layout.fragment_home_top_tags

    override fun getTitle(): String = App.instance.getString(R.string.menu_top_tags)

    override fun setupViews() {
        tabBar = findView(R.id.tab_layout) as HomeTopTagsTabBarLayout
        btSort = findView(R.id.bt_sort) as MaterialButton
        val recyclerView = findView(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // The tabs exist before the observers can call showList, which reads the selected tab
        // position.
        tabBar.setupTabs()
        tabBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showList()
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        btSort.setOnClickListener { toggleSort() }

        val dao = App.instance.db.dataCacheDao
        val gson = GeneralKTUtil.gson
        // Observing with viewLifecycleOwner stops updates when the view is destroyed; any change
        // to the cache rows rebuilds the whole list.
        dao.getCacheLive(DataCacheEntityTypeRM.TOP_TAGS).observe(viewLifecycleOwner) { rows ->
            topTags = rows.map { gson.fromJson(it.data, TopTagsModel::class.java) }
            showList()
        }
        dao.getCacheLive(DataCacheEntityTypeRM.TRENDING_TAGS).observe(viewLifecycleOwner) { rows ->
            trendingTags = rows.map { gson.fromJson(it.data, TrendingTagsModel::class.java) }
            showList()
        }
    }

    /**
     * Position 1 is the trending tab; every other position, including -1 when no tab is selected,
     * shows the top tags.
     */
    private fun isTrendingTab() = tabBar.selectedTabPosition == 1

    /**
     * Only the shown tab's sort flips. On the trending tab, DEFAULT becomes POPULARITY while the
     * top tab keeps whatever it had.
     */
    private fun toggleSort() {
        if (isTrendingTab()) {
            trendingSort = if (trendingSort == ETrendingTagsSortType.DEFAULT) ETrendingTagsSortType.POPULARITY else ETrendingTagsSortType.DEFAULT
        } else {
            topSort = if (topSort == ETopTagsSortType.DEFAULT) ETopTagsSortType.POPULARITY else ETopTagsSortType.DEFAULT
        }
        showList()
    }

    private fun showList() {
        val byPopularity = if (isTrendingTab()) {
            adapter.setTrendingTags(trendingTags, trendingSort)
            trendingSort == ETrendingTagsSortType.POPULARITY
        } else {
            adapter.setTopTags(topTags, topSort)
            topSort == ETopTagsSortType.POPULARITY
        }
        // The icon is sort_up_down under popularity sort and sort_none under the server's order.
        btSort.setIconResource(if (byPopularity) R.drawable.sort_up_down else R.drawable.sort_none)
    }
}
