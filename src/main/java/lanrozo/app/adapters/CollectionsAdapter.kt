/*
 * Holds a list that setItems replaces whole and binds each entry to a TagCollectionView. Each row
 * gets the entry's title, its tags wrapped as ViewTagData, the three list actions, and the
 * adapter's fixed source and place with the entry id as the source id. The copy and list counts
 * are shown alongside. Every replace redraws all rows, since notifyDataSetChanged reports no
 * per-item changes.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.callables.output.CollectionsInfoOutput
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.TagListActions

/**
 * The new, top or trending collections of the app start, each row a tag collection with copy, add
 * and analyze actions, tagged with the list's source and place.
 */
class CollectionsAdapter(
    private val activity: BaseActivity,
    private val source: ETagSetSource,
    private val place: ETagPlace
) : RecyclerView.Adapter<CollectionsAdapter.CollectionsViewHolder>() {

    /**
     * Starts empty, so no rows show until setItems is called.
     */
    private var items: List<CollectionsInfoOutput> = emptyList()

    fun setItems(items: List<CollectionsInfoOutput>) {
        this.items = items
        notifyDataSetChanged()
    }

    inner class CollectionsViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tagCollectionView: TagCollectionView = v.findViewById(R.id.tag_collection)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionsViewHolder {
        return CollectionsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_collection_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CollectionsViewHolder, position: Int) {
        val data = items[position]
        // Builds a fresh ViewTagCollectionData on every bind and copies the wrapped tags into a
        // new mutable list, so the view never holds data.tags itself.
        holder.tagCollectionView.bindData(
            ViewTagCollectionData(
                data.title,
                data.tags.map { ViewTagData(it) }.toMutableList(),
                listOf(TagListActions.ADD_TO_LIST, TagListActions.ANALYZE, TagListActions.COPY),
                source,
                sourceId = data.id,
                currentPlace = place
            ),
            listOf(EUserActions.COPY_COLLECTION, EUserActions.SAVE_COLLECTION, EUserActions.ANALYZE)
        )
        // Set on every bind, since a recycled view still carries the counts of the entry it showed
        // before.
        holder.tagCollectionView.setCounts(data.copyCount, data.listCount)
    }

    override fun getItemCount(): Int = items.size
}
