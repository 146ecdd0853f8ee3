/*
 * Lists remote short captions under a category spinner. Captions named in removeData are dropped,
 * and the spinner offers "All" followed by each category once. Picking an entry passes that single
 * category to ShortCaptionAdapter as its filter.
 */
package lanrozo.app.fragments.homepage.content

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.adapters.ShortCaptionAdapter
import lanrozo.app.fragments.BaseHomePageFragment
import lanrozo.app.util.RemoteConfig

/** The short captions of ShortQuotesConfig, filtered by one category or "All". */
class ShortCaptionsFragment : BaseHomePageFragment() {

    override fun getLayoutResId() = R.layout.fragment_short_captions

    override fun getTitle(): String = getString(R.string.short_captions)

    override fun setupViews() {
        val remote = RemoteConfig.ShortQuotesConfig.value
        val captions = remote.data.filter { it.caption !in remote.removeData }
        val adapter = ShortCaptionAdapter(requireBaseActivity(), captions)
        val recyclerView = findView(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // Categories keep the order of their first caption; captions tagged love, fun, love give
        // All, love, fun.
        val categories = listOf("All") + captions.map { it.category }.distinct()
        val spinner = findView(R.id.sp_category) as Spinner
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, categories)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner's adapter is built from this same list, so position indexes
                // categories directly; "All" is passed on like any other category name.
                adapter.setSelectedCategories(setOf(categories[position]))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
