/*
 * Shows one cached list of collections in a RecyclerView, fed by LiveData from the app database
 * for the cache type a subclass picks. setupViews must run first: it builds the views and adapter,
 * then subscribes. Each emission is passed to the main thread, and every entry's JSON is parsed
 * with Gson into CollectionsInfoOutput. The parsed list goes to the adapter, and the list scrolls
 * to the top after 200 ms. A separate observer on the app-wide ready state redraws the adapter
 * whenever that state emits.
 */
package app.collections

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.CollectionsAdapter
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.callables.output.CollectionsInfoOutput
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.util.GeneralKTUtil

abstract class CollectionsListFragment : BaseFragment() {

    /**
     * Keeps the current source so that a later subscription can detach its observers; it is null
     * until the first subscription.
     */
    private var pagedListLive: LiveData<List<DataCacheEntity>>? = null
    private lateinit var adapter    : CollectionsAdapter
    private lateinit var noDataLayout: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: RecyclerView.LayoutManager

    abstract fun getDataCacheType() : DataCacheEntityTypeRM
    abstract fun getTagPlace()      : ETagPlace
    abstract fun getTagSetSource()  : ETagSetSource

    override fun setupViews() {
        recyclerView   = findView(R.id.recyclerView) as RecyclerView
        noDataLayout   = findView(R.id.ly_nodata) as LinearLayout
        layoutManager  = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        adapter        = CollectionsAdapter(requireBaseActivity(), getTagSetSource(), getTagPlace())
        recyclerView.adapter = adapter
        // The adapter must be assigned before subscribing, because any emission ends in
        // adapter.setItems.
        observePagedList()
        App.getInstance().getReadyState().observe(viewLifecycleOwner){ refreshAdapter() }
    }

    private fun observePagedList(){
        onDataLoadStarted()
        val liveData = App.getInstance().getDb().dataCacheDao.getCacheLive(getDataCacheType())
        // Detach the previous source before switching to the new one
        pagedListLive?.removeObservers(viewLifecycleOwner)
        pagedListLive = liveData
        pagedListLive?.observe(viewLifecycleOwner){ onPagedListChanged(it) }
    }
    private fun onPagedListChanged(list: List<DataCacheEntity>){
        // The update is queued as a main-thread task rather than run inline, so it can execute
        // after the fragment has been detached; the isAdded check below guards that.
        App.getInstance().getExecutors().mainThread.execute { updateListOnUi(list) }
    }

    private fun updateListOnUi(liveList: List<DataCacheEntity>){
        if(!isAdded) return
        val list = ArrayList<CollectionsInfoOutput>(liveList.size)
        liveList.forEach {
            // A malformed JSON payload in any entry makes Gson throw, and the whole emission is
            // then lost.
            list.add(GeneralKTUtil.gson.fromJson(it.data, CollectionsInfoOutput::class.java))
        }
        adapter.setItems(list)

        // The isRemoving test also skips the delayed scroll while the fragment is being taken
        // down.
        if(isAdded && !isRemoving){
            recyclerView.postDelayed({ scrollToTop() }, 200)
        }

        // An empty emission leaves the no-data view and the loaded flag as they were, so a list
        // that empties after having items does not show the no-data view again.
        if(list.isNotEmpty()){
            setDataLoaded(true)
            noDataLayout.visibility = View.GONE
        }
    }
    private fun scrollToTop(){ recyclerView.scrollToPosition(0) }

    private fun refreshAdapter(){ adapter.notifyDataSetChanged() }

}
