/*
 * Feeds pages of SavedDataEntity rows into a RecyclerView, where each row holds two views and
 * shows whichever fits the entity: a TagCollectionView for entities that convert to a tag set, and
 * a GPTSavedDataView for entities whose type has a gptType. PagingDataAdapter diffs incoming pages
 * with DIFF_CALLBACK. The query stored through setQuery is passed to both views when a row is
 * bound, as their search text.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.SavedDataEntity
import lanrozo.app.customview.GPTSavedDataView
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.TagListActions

class SavedDataPagingAdapter(
    private val baseActivity: BaseActivity,
    private var query: String? = null
) : PagingDataAdapter<SavedDataEntity, SavedDataPagingAdapter.SavedDataViewHolder>(
    DIFF_CALLBACK
) {

    companion object {
        /**
         * Items match by id, and their contents count as unchanged when data1 and text are equal,
         * so a change in any other field does not rebind the row.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SavedDataEntity>() {
            override fun areContentsTheSame(
                oldItem: SavedDataEntity,
                newItem: SavedDataEntity
            ): Boolean {
                return oldItem.data1 == newItem.data1 && oldItem.text == newItem.text
            }

            override fun areItemsTheSame(
                oldItem: SavedDataEntity,
                newItem: SavedDataEntity
            ): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    fun setQuery(text: String?) {
        // Only stores the text: rows already on screen keep the query they were bound with until
        // they are bound again.
        query = text
    }

    inner class SavedDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagCollection: TagCollectionView = itemView.findViewById(R.id.tag_collection)
        val gptSavedView: GPTSavedDataView = itemView.findViewById(R.id.gpt_saved)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SavedDataViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_my_tag_list_view, parent, false)
        return SavedDataViewHolder(view)
    }

    override fun onBindViewHolder(holder: SavedDataViewHolder, position: Int) {
        val data = getItem(position)

        // Both views start hidden because holders are recycled and a row may earlier have shown
        // either one. A null item, such as a paging placeholder, leaves the row empty.
        holder.tagCollection.visibility = View.GONE
        holder.gptSavedView.visibility = View.GONE

        data?.let {
            // The tag view is shown only when this conversion succeeds; its title, tags, source
            // and resolved tag string all come from the converted model.
            val daoModel = data.toTagSetREntity()
            if (daoModel != null) {
                holder.tagCollection.visibility = View.VISIBLE
                holder.tagCollection.bindData(
                    ViewTagCollectionData(
                        daoModel.title,
                        daoModel.tags.map { t -> ViewTagData(t.tag) }.toMutableList(),
                        listOf(
                            TagListActions.ADD_TO_LIST,
                            TagListActions.ANALYZE,
                            TagListActions.COPY
                        ),
                        daoModel.source,
                        currentPlace = ETagPlace.HISTORY,
                        originalTagString = daoModel.resolvedTagString
                    ),
                    listOf(EUserActions.COPY_HISTORY, EUserActions.SAVE_HISTORY, EUserActions.ANALYZE),
                    searchText = query,
                    creationTime = daoModel.creationTime
                )
            }

            // This is checked separately from the tag set, so an entity that passes both checks
            // shows both views.
            val gptData = data.type.gptType
            if (gptData != null) {
                holder.gptSavedView.visibility = View.VISIBLE
                holder.gptSavedView.bindData(data, true, false, query)
            }
        }
    }
}
