/*
 * Shows related tag collections, with each row a TagCollectionView built from one
 * RelatedCollectionsTagData. Binding turns the collection's tags into view tag data and attaches a
 * fixed set of list actions and user actions. It marks both source and place as related search and
 * passes sourceTag as the search text. setCollections swaps the whole list and redraws every row.
 * sourceTag is public and mutable, but changing it alone does not redraw anything.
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
import lanrozo.app.callables.output.RelatedCollectionsTagData
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.TagListActions

class RelatedCollectionsAdapter(
    private val baseActivity: BaseActivity,
    private var collections: List<RelatedCollectionsTagData>,
    var sourceTag: String?
) : RecyclerView.Adapter<RelatedCollectionsAdapter.RelatedCollectionViewHolder>() {

    /**
     * Returns null for an index outside the current list instead of throwing, so a stale position
     * binds nothing.
     */
    private fun getCollectionAt(position: Int): RelatedCollectionsTagData? {
        return if (position in collections.indices) {
            collections[position]
        } else null
    }


    inner class RelatedCollectionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tagCollectionView = itemView.findViewById<TagCollectionView>(R.id.tag_collection)
    }

    override fun onBindViewHolder(holder: RelatedCollectionViewHolder, position: Int) {

        val data = getCollectionAt(position)

        // For a null entry the holder is left untouched and keeps whatever it showed before.
        if (data != null) {
            holder.tagCollectionView.bindData(
                ViewTagCollectionData(
                    title = data.title,
                    list = data.tags.map { ViewTagData(it) }.toMutableList(),
                    listOf(
                        TagListActions.ADD_TO_LIST,
                        TagListActions.ANALYZE,
                        TagListActions.COPY
                    ),
                    ETagSetSource.RELATED_SEARCH, currentPlace = ETagPlace.RELATED_SEARCH,
                    sourceId = data.id
                ),
                actions = listOf(
                    EUserActions.COPY_RELATED_COLLECTION,
                    EUserActions.SAVE_RELATED_SEARCH,
                    EUserActions.ANALYZE
                ),
                searchText = sourceTag
            )

            // Copy and list counts are applied after bindData, taken straight from the collection
            // entry.
            holder.tagCollectionView.setCounts(data.copyCount, data.listCount)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedCollectionViewHolder {

        return RelatedCollectionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_collection_list, parent, false)
        )
    }

    /**
     * Every row is rebound after the swap, with no diffing between the old list and the new one.
     */
    fun setCollections(data: List<RelatedCollectionsTagData>) {
        this.collections = data
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return collections.size
    }


}
