/*
 * Drives a hashtag search dropdown. TagSearchFilter waits 300 ms after the last query of at least
 * two characters, then looks the words up through tagDao on the App coroutine scope. The answer is
 * handled on the UI thread: it is dropped if the query has changed meanwhile, and otherwise it
 * replaces results and refreshes the list. The list is a header row at position 0 followed by one
 * row per result.
 */
package lanrozo.app.adapters

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.callables.output.TagContainingInternalOutput
import lanrozo.app.callables.output.TagContainingItemOutput
import lanrozo.app.customview.PopularityProgress
import lanrozo.app.util.extensions.toDisplayTag
import lanrozo.app.util.extensions.toSearchTag
import kotlinx.coroutines.launch

class TagSearchAutoCompleteAdapter(val baseActivity: BaseActivity) :
    ArrayAdapter<TagAutoCompleteData>(baseActivity, R.layout.item_search_auto_complete), Filterable {
    private var results: List<TagAutoCompleteData> = arrayListOf()
    private var currentQuery: String = ""
    private val searchHandler = Handler()

    override fun getItem(position: Int): TagAutoCompleteData {
        // Position 0 yields the current query with zero popularity, so result i sits at position i
        // + 1; with three results, positions 1 to 3 map to results 0 to 2.
        return if (position == 0) {
            TagAutoCompleteData(currentQuery, 0.0)
        } else {
            results[position - 1]
        }
    }

    override fun getCount(): Int {
        // The header row is counted only when there is at least one result, so an empty result
        // list shows no rows at all.
        return if (results.isNotEmpty()) {
            results.size + 1
        } else {
            0
        }
    }

    override fun getFilter(): Filter {
        return TagSearchFilter()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: run {
            val inflater = LayoutInflater.from(parent.context)
            inflater.inflate(R.layout.item_search_auto_complete, parent, false)
        }

        // A fresh holder is built on every call, so the three findViewById lookups run even when
        // convertView is reused.
        val holder = TagAutoCompleteViewHolder(view)
        bindItem(holder, position)

        return view
    }

    private fun bindItem(holder: TagAutoCompleteViewHolder, position: Int) {
        // Row 0 is the column header
        if (position == 0) {
            holder.tagText.text = baseActivity.getString(R.string.hashtag)
            holder.popularityText.text = baseActivity.getString(R.string.popularity)
            holder.progressBar.visibility = View.GONE
            holder.popularityText.visibility = View.VISIBLE
        } else {
            if (count > position) {
                val item = getItem(position)

                holder.tagText.text = toDisplayTag(item.tag)
                // Popularity is scaled to a whole percent before it reaches the progress view, so
                // 0.42 becomes 42, and a missing popularity, stored as -1.0, becomes -100.
                holder.progressBar.updateProgress((item.popularity * 100).toInt())
                holder.progressBar.visibility = View.VISIBLE
                holder.popularityText.visibility = View.GONE
            }
        }
    }

    fun resetFilter() {
        // An empty string takes the short-query branch of performFiltering, so currentQuery
        // becomes empty and the published count of zero invalidates the list.
        filter.filter("")
    }

    class TagAutoCompleteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagText: TextView = itemView.findViewById(R.id.tv_1)
        val popularityText: TextView = itemView.findViewById(R.id.tv_2)
        val progressBar: PopularityProgress = itemView.findViewById(R.id.progress)
    }

    inner class TagSearchFilter : Filter() {

        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val filterResults = FilterResults()

            // Cancelling any search still waiting on the handler means only the last query typed
            // within 300 ms is looked up.
            searchHandler.removeCallbacksAndMessages(null)

            if (charSequence != null && charSequence.length >= 2) {
                // Store the query right away so the first item reflects it
                currentQuery = charSequence.toString()

                searchHandler.postDelayed({
                    runSearch(charSequence)
                }, 300) // Debounce the search by 300 ms
            } else {
                // The results are cleared in publishResults, on the UI thread that reads them.
                filterResults.values = arrayListOf<TagAutoCompleteData>()
                filterResults.count = 0

                if (charSequence != null) {
                    currentQuery = charSequence.toString()
                }
            }

            // When a search was scheduled, values stays null, so publishResults keeps the previous
            // results, while the count of zero still invalidates the list.
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
            (filterResults?.values as? List<TagAutoCompleteData>)?.let { results = it }
            if (filterResults != null && filterResults.count > 0) {
                notifyDataSetChanged()
            } else {
                notifyDataSetInvalidated()
            }
        }

        private fun runSearch(charSequence: CharSequence) {
            tagSearchFromDB(charSequence.toString()) { autoCompleteData ->
                baseActivity.runOnUiThread {
                    // A search for a query that has since changed is dropped.
                    if (charSequence.toString() != currentQuery) return@runOnUiThread
                    // The mapped list becomes results directly and then goes through
                    // publishResults, so the same notify logic applies.
                    results = autoCompleteData.results.map { d ->
                        TagAutoCompleteData(
                            d.name,
                            d.popularity ?: -1.0
                        )
                    }.toMutableList()

                    val tempResults = FilterResults()

                    tempResults.values = results
                    tempResults.count = results.size

                    publishResults(charSequence, tempResults)
                }
            }
        }
    }

    fun tagSearchFromDB(query: String, success: (TagContainingInternalOutput) -> Unit) {
        // The database call runs inside the App coroutine scope and success is called from that
        // coroutine, which is why runSearch switches to the UI thread before it touches results.
        App.getInstance().scope.launch {
            val words = App.getInstance().db.tagDao.searchByWord(query)
            // Each word is trimmed and converted with toSearchTag, and the same converted text
            // fills both the first and third fields of the output item.
            val outData = words.map { w ->
                TagContainingItemOutput(
                    toSearchTag(w.word.trim()),
                    w.popularity,
                    toSearchTag(w.word.trim())
                )
            }
            success(TagContainingInternalOutput(outData))
        }
    }
}
