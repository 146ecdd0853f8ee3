/*
 * Shows tags as selection chips with popularity bars, after sorting and filtering a source list.
 * Each setter stores its arguments and calls updateFilteredItems, which rebuilds filteredItems
 * from items and redraws every row; binding and counting read only filteredItems. Selection state
 * lives outside the adapter: isTagSelected is asked on each bind, and onTagSelected receives each
 * user toggle.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.PopularityProgress
import lanrozo.app.customview.TagChipView
import lanrozo.app.enums.SortOrder
import lanrozo.app.util.extensions.toDisplayText

class TagAdvancedAdapter(
    private val activity: BaseActivity,
    private var items: List<TagAdvancedAdapterItem>,
    private val isTagSelected: (String) -> Boolean,
    private val onTagSelected: (TagChipView, String, Boolean) -> Unit,
) :
    RecyclerView.Adapter<TagAdvancedAdapter.TagViewHolder>() {

    /**
     * Null keeps the source order.
     */
    private var sortOrder: SortOrder? = null
    private var minPopularity: Int = 0
    private var maxPopularity: Int = Int.MAX_VALUE
    private var filteredItems: List<TagAdvancedAdapterItem> = emptyList()

    /**
     * Must stay after the property declarations, or the filteredItems initializer would reset the
     * list built here.
     */
    init {
        updateFilteredItems()
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val item = filteredItems[position]
        // The listener is cleared before isChecked is set, so restoring a recycled chip's state
        // does not call onTagSelected.
        holder.tagChipView.setOnCheckedChangeListener(null)
        holder.tagChipView.isChecked = isTagSelected(item.tag)
        holder.tagChipView.setOnCheckedChangeListener { _, isChecked ->
            onTagSelected(holder.tagChipView, item.tag, isChecked)
        }

        // Popularity is scaled by 100 and truncated, so 0.456 shows as 45.
        holder.popularityProgress.updateProgress((item.popularity * 100).toInt())

        // The text is set only when it differs from the current one.
        if (holder.tagChipView.text != toDisplayText(item.tag)) {
            holder.tagChipView.text = toDisplayText(item.tag)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return TagViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tag_advanced, parent, false)
        )
    }

    /**
     * Replaces the data and the sort order together, rebuilding the list once through
     * setSortOrder.
     */
    fun setItems(data: List<TagAdvancedAdapterItem>, order: SortOrder?) {
        items = data
        setSortOrder(order)
    }

    fun setPopularityRange(minPopularity: Int, maxPopularity: Int) {
        this.minPopularity = minPopularity
        this.maxPopularity = maxPopularity
        updateFilteredItems()
    }

    fun setSortOrder(sortOrder: SortOrder?) {
        this.sortOrder = sortOrder
        updateFilteredItems()
    }

    override fun getItemCount(): Int = filteredItems.size

    override fun getItemId(position: Int): Long = filteredItems[position].hashCode().toLong()

    private fun updateFilteredItems() {
        // BOTTOM_TOP sorts ascending, so 0.2 comes before 0.9; any other non-null order sorts
        // descending.
        val items = if (sortOrder == null)
            this.items
        else if (sortOrder == SortOrder.BOTTOM_TOP)
            this.items.sortedWith(compareBy { it.popularity })
        else
            this.items.sortedWith(compareByDescending { it.popularity })

        // Filter popularity
        val filteredItems = items.filter {
            // Uses the same truncated scale as the progress bar, with an inclusive range. Negative
            // values are left to the tail below, whatever the range.
            val popularity = (it.popularity * 100).toInt()
            it.popularity >= 0 && popularity in minPopularity..maxPopularity
        }.toMutableList()

        // Add always the negative popularity values at the bottom
        filteredItems.addAll(items.filter { it.popularity < 0 })

        // Negative items follow in the same sorted order; with descending order, -0.1 comes before
        // -0.5.
        this.filteredItems = filteredItems
        notifyDataSetChanged()
    }

    inner class TagViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val container = v
        val tagChipView: TagChipView = container.findViewById(R.id.chip_view)
        val popularityProgress: PopularityProgress = container.findViewById(R.id.progress)
    }
}
