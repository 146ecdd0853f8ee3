/*
 * Shows a created tag set as a header row at position 0, followed by one row per related
 * collection. All rows share the item_tag_result_list layout. onBindViewHolder switches each
 * holder between header and list mode by toggling visibility and alpha, since holders are recycled
 * across both modes. The header binds tagEntity and records its laid-out height for headerHeight,
 * and list rows receive headerTitle as searchText. setDimmed and setCollections change this shared
 * state and then rebind every row.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hashtagmanager.app.R

import lanrozo.app.activities.BaseActivity
import lanrozo.app.activities.tagview.TagsResultViewActivityInput
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.callables.output.RelatedCollectionsTagData
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.TagListActions
import lanrozo.app.util.extensions.toDisplayText

class TagResultListAdapter(
    baseActivity: BaseActivity,
    private var input: TagsResultViewActivityInput
) : RecyclerView.Adapter<TagResultListAdapter.TagResultViewHolder>() {

    private val activity = baseActivity
    /**
     * Replaced wholesale by setCollections; both the row count and the header's no-data message
     * depend on it.
     */
    private var tagCollections = input.tagCollections
    private val tagEntity = input.tagEntity

    /**
     * This is the first tag in display form, or null when there is no entity or it has no tags. It
     * is passed to every list row as searchText.
     */
    private val headerTitle: String? = tagEntity?.tags
        ?.firstOrNull()?.tag
        ?.let { toDisplayText(it) }

    /**
     * Starts true, so list rows and the more-tags text render at 0.3 alpha until setDimmed(false)
     * is called.
     */
    private var dimmed: Boolean = true

    // -- ViewHolder --
    inner class TagResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagCollection: TagCollectionView = itemView.findViewById(R.id.tag_collection)
        val headCollection: TagCollectionView = itemView.findViewById(R.id.tag_collection_head)
        val historyText: TextView = itemView.findViewById(R.id.tv_hist_exp)
        val headLayout: ViewGroup = itemView.findViewById(R.id.ly_head)
        val noDataLayout: LinearLayout = itemView.findViewById(R.id.ly_nodata)
        val moreTagsText: TextView = itemView.findViewById(R.id.tv_more_tags)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagResultViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tag_result_list, parent, false)
        return TagResultViewHolder(view)
    }

    /**
     * The extra slot is the header. With no collections the count is 1, so the header and its
     * no-data message still show.
     */
    override fun getItemCount(): Int = tagCollections.size + 1

    override fun onBindViewHolder(holder: TagResultViewHolder, position: Int) {
        if (position == 0) {
            // Header: show head layout, hide list view
            holder.headLayout.visibility = View.VISIBLE
            holder.tagCollection.visibility = View.GONE
            // Alpha is reset in both branches because a recycled holder may still carry the value
            // from the other mode.
            holder.itemView.alpha = 1.0f
            bindHeader(holder)
        } else {
            // List items: hide head, show list view
            holder.headLayout.visibility = View.GONE
            holder.tagCollection.visibility = View.VISIBLE
            holder.itemView.alpha = if (dimmed) 0.3f else 1.0f

            // Position p shows collection p-1, so position 3 shows tagCollections[2]. A null
            // result returns early and leaves the row's earlier content in place.
            val data = getCollectionAt(position - 1) ?: return
            holder.tagCollection.bindData(
                data = ViewTagCollectionData(
                    title = data.title,
                    list = data.tags.map { t -> ViewTagData(t) }.toMutableList(),
                    actions = listOf(
                        TagListActions.ADD_TO_LIST,
                        TagListActions.ANALYZE,
                        TagListActions.COPY
                    ),
                    source = ETagSetSource.RELATED_CREATE,
                    currentPlace = ETagPlace.RELATED_CREATEDS,
                    sourceId = data.id
                ),
                actions = listOf(
                    EUserActions.COPY_RELATED_COLLECTION,
                    EUserActions.SAVE_RELATED_COLLECTION,
                    EUserActions.ANALYZE
                ),
                searchText = headerTitle
            )
            holder.tagCollection.setCounts(copyCount = data.copyCount, likeCount = data.listCount)
        }
    }

    private fun bindHeader(holder: TagResultViewHolder) {
        holder.historyText.visibility = View.GONE

        // The header uses the entity's own source and setId with CREATED_RESULT and passes
        // resolvedTagString through. List rows instead use the fixed RELATED_CREATE source.
        val headData = ViewTagCollectionData(
            title = tagEntity.title,
            list = tagEntity.tags.map { t -> ViewTagData(t.tag) }.toMutableList(),
            actions = listOf(
                TagListActions.ADD_TO_LIST,
                TagListActions.ANALYZE,
                TagListActions.COPY
            ),
            source = tagEntity.source,
            sourceId = tagEntity.setId,
            false,
            currentPlace = ETagPlace.CREATED_RESULT,
            originalTagString = tagEntity.resolvedTagString
        )

        holder.headCollection.bindData(
            data = headData,
            actions = listOf(
                EUserActions.COPY_CREATED,
                EUserActions.SAVE_CREATED,
                EUserActions.ANALYZE
            )
        )

        // Show no-data layout if there are no related collections
        if (tagCollections.isEmpty()) {
            // The no-data layout lives in the header, so an empty result still explains itself in
            // the single header row.
            holder.noDataLayout.visibility = View.VISIBLE
        } else {
            holder.noDataLayout.visibility = View.GONE
        }

        // Remember the head height once it has been laid out
        holder.headCollection.postDelayed({
            // Read 400 ms later so layout has likely run. Until then, or if the header is never
            // bound, headerHeight stays 0. Each header bind schedules a fresh read.
            cachedHeaderHeight = holder.headCollection.height
        }, 400)

        holder.historyText.visibility = View.VISIBLE

        // more_tags is formatted with the first tag in display form; with no tags the text keeps
        // its previous value.
        val tags = tagEntity?.tags
        if (!tags.isNullOrEmpty()) {
            holder.moreTagsText.text = activity.getString(
                R.string.more_tags,
                toDisplayText(tags[0].tag)
            )
        }
        // The header row itself stays at full alpha; only this line follows the dimmed flag.
        holder.moreTagsText.alpha = if (dimmed) 0.3f else 1.0f
    }

    private var cachedHeaderHeight: Int = 0

    val headerHeight: Int get() = cachedHeaderHeight

    private fun getCollectionAt(i: Int): RelatedCollectionsTagData? {
        return tagCollections.getOrNull(i)
    }

    fun setDimmed(dim: Boolean) {
        // Equal values return early and skip a full rebind.
        if (dimmed != dim) {
            dimmed = dim
            // A full refresh is needed because the flag affects both the header text and every
            // list row.
            notifyDataSetChanged()
        }
    }

    fun setCollections(collections: List<RelatedCollectionsTagData>) {
        // The header is rebound too, so the no-data layout tracks whether the new list is empty.
        tagCollections = collections
        notifyDataSetChanged()
    }
}
