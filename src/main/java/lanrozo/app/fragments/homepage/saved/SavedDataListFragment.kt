/*
 * Pages SavedDataEntity rows from Room for one SavedDataSource, whose name travels in the
 * arguments. Every search builds a fresh Pager over the DAO with a LIKE pattern. The fragment then
 * moves its observer to the new LiveData, which feeds pages into SavedDataPagingAdapter.
 */
package lanrozo.app.fragments.homepage.saved

import android.os.Bundle
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.SavedDataPagingAdapter
import lanrozo.app.appdata.room.tables.SavedDataEntity
import lanrozo.app.enums.SavedDataSource
import lanrozo.app.fragments.BaseHomePageFragment

/**
 * The saved list (source SAVED, ETagPlace.MY_LIST) or the history (source HISTORY), newest
 * first, searched by a word of their text.
 */
class SavedDataListFragment : BaseHomePageFragment() {

    companion object {
        fun newInstance(source: SavedDataSource): SavedDataListFragment {
            val fragment = SavedDataListFragment()
            fragment.arguments = Bundle().apply { putString("source", source.name) }
            return fragment
        }

        /** The rows of source whose text holds query, newest first. */
        fun pagedData(source: SavedDataSource, query: String): LiveData<PagingData<SavedDataEntity>> =
            Pager(PagingConfig(pageSize = 20)) {
                // The query is wrapped in %, so "cat" becomes %cat% and matches any text
                // containing it; the pager makes a new PagingSource each time it needs one.
                App.instance.db.savedDataDao.getPagingSource("", source, "%$query%")
            }.liveData
    }

    private lateinit var adapter: SavedDataPagingAdapter
    /**
     * The LiveData currently feeding the adapter, kept so the next search can detach it.
     */
    private var pagedLive: LiveData<PagingData<SavedDataEntity>>? = null

    /**
     * Read from the arguments on each use; with no argument it falls back to SAVED, and an unknown
     * name makes valueOf throw.
     */
    private val source: SavedDataSource
        get() = SavedDataSource.valueOf(arguments?.getString("source") ?: SavedDataSource.SAVED.name)

    override fun getLayoutResId() = R.layout.fragment_saved_data_list

    override fun getTitle(): String =
        getString(if (source == SavedDataSource.HISTORY) R.string.history_title else R.string.my_list_title)

    override fun setupViews() {
        val recyclerView = findView(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = SavedDataPagingAdapter(requireBaseActivity())
        recyclerView.adapter = adapter

        val etSearch = findView(R.id.et_search) as EditText
        etSearch.doAfterTextChanged { search(it?.toString()?.trim() ?: "") }
        // Loads the unfiltered list before any typing.
        search("")
    }

    private fun search(query: String) {
        // A blank query reaches the adapter as null.
        adapter.setQuery(query.ifBlank { null })
        // Without this, the previous search's LiveData would keep submitting its pages into the
        // same adapter alongside the new ones.
        pagedLive?.removeObservers(viewLifecycleOwner)
        pagedLive = pagedData(source, query).also { live ->
            live.observe(viewLifecycleOwner) { adapter.submitData(viewLifecycleOwner.lifecycle, it) }
        }
    }
}
