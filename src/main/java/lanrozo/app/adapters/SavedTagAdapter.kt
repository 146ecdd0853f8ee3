/*
 * Pages saved tag entries into a list where each row shows the entry's tags and a complete button
 * that hands the entry to onSelected. PagingDataAdapter receives items through the paging library
 * and uses diffCallback to match rows by id and to detect content changes. Each bound row shows
 * data1 as its title and the hashtags split from text. Its source and original tag string come
 * from the entry's tag-set form when there is one.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.appdata.room.tables.SavedDataEntity
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.util.GeneralKTUtil

class SavedTagAdapter(
    private val onSelected: (SavedDataEntity) -> Unit,
) : PagingDataAdapter<SavedDataEntity, SavedTagAdapter.SavedTagViewHolder>(diffCallback) {

    companion object {

        private val diffCallback = object : DiffUtil.ItemCallback<SavedDataEntity>() {
            override fun areItemsTheSame(
                oldItem: SavedDataEntity,
                newItem: SavedDataEntity
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: SavedDataEntity,
                newItem: SavedDataEntity
            ): Boolean {
                // Only data1 and text are compared, so a change in any other field does not count
                // as a content change and the row is not rebound.
                return oldItem.data1 == newItem.data1 && oldItem.text == newItem.text
            }
        }
    }

    inner class SavedTagViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val tagCollectionView = itemView.findViewById<TagCollectionView>(R.id.tag_collection)

        val completeButton = itemView.findViewById<Button>(R.id.bt_complete)
    }

    private fun dispatchSelection(item: SavedDataEntity?, v: View) {
        // A null item is ignored, so tapping the button on a row with no loaded item does nothing.
        item?.let(onSelected)
    }

    override fun onBindViewHolder(holder: SavedTagViewHolder, position: Int) {
        // With the paging library, getItem can return null for a placeholder row whose item is not
        // loaded yet.
        val data = getItem(position)

        data?.let {

            holder.tagCollectionView.visibility = View.VISIBLE

            val tagSet = data.toTagSetREntity()

            holder.tagCollectionView.bindData(
                ViewTagCollectionData(
                    title = it.data1 ?: "",
                    list = GeneralKTUtil.splitHashtags(it.text).map { tag -> ViewTagData(tag) }.toMutableList(),
                    actions = listOf(),
                    source = tagSet?.source ?: ETagSetSource.USER_CREATED,
                    currentPlace = ETagPlace.SAVED_TAG_SELECT,
                    originalTagString = tagSet?.resolvedTagString
                ),
                actions = listOf()
            )
        }

        // The listener is set even when data is null, and it captures this row's item as it was at
        // bind time.
        holder.completeButton.setOnClickListener { v ->
            dispatchSelection(data, v)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedTagViewHolder {

        return SavedTagViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_saved_tag_selection, parent, false
            )
        )
    }

}
