/*
 * Renders preset hashtag collections, each in a TagCollectionView. Every row gets its title and
 * tags, the list actions add to list, analyse and copy, the copy, save and analyse user actions,
 * and the preset source and place. A second call then shows the collection's copy and list counts.
 * The list and the source name can both be replaced from outside, but neither setter notifies the
 * adapter, so the change only shows once the rows are rebound.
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
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.TagListActions
import lanrozo.app.models.PresetCollection

class CollectionAdapter(private val activity: BaseActivity, private var collections: List<PresetCollection>, private var sourceName: String? = null) : RecyclerView.Adapter<CollectionAdapter.CollectionHolder>() {

  fun setSourceName(name: String?) {
    sourceName = name
  }

  fun setCollections(newCollections: List<PresetCollection>) {
    collections = newCollections
  }

  inner class CollectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val collectionView: TagCollectionView = itemView.findViewById(R.id.tag_collection)
  }

  override fun getItemCount(): Int {
    return collections.size
  }

  override fun onBindViewHolder(holder: CollectionHolder, position: Int) {
    val collection = collections[position]
    val collectionView = holder.collectionView
    // The source name is passed as searchText, so every row receives the same value. The hashtags
    // are wrapped into a new mutable list of ViewTagData on each bind.
    collectionView.bindData(
            ViewTagCollectionData(
                    collection.getTitle(),
                    collection.hashtags.map { ViewTagData(it) }.toMutableList(),
                    listOf(TagListActions.ADD_TO_LIST, TagListActions.ANALYZE, TagListActions.COPY),
                    ETagSetSource.PRESET,
                    currentPlace = ETagPlace.PRESET),
            listOf(
                    EUserActions.COPY_PRESET,
                    EUserActions.SAVE_PRESET,
                    EUserActions.ANALYZE
            ), searchText = sourceName)
    collectionView.setCounts(collection.copyCount, collection.listCount)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionHolder {
    val v = LayoutInflater.from(parent.context).inflate(R.layout.item_preset_category_view, parent, false)
    return CollectionHolder(v)
  }
}
