/*
 * Owns its rows in a mutable list. elements exposes that list read-only and tags maps it to tag
 * strings, so both always match what is bound. setElements swaps the list without notifying, which
 * leaves the redraw to the caller. Each row shows its tag through toDisplayText and a bar from its
 * popularity scaled to a whole percent.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.PopularityProgress
import lanrozo.app.util.extensions.toDisplayText

/**
 * The analysed tags, one row each with its popularity bar, in the order the activity sorts them.
 */
class TagAnalyzeContentAdapter(
    private val activity: BaseActivity,
    private var items: MutableList<TagAnalyzeContentAdapterElement>
) : RecyclerView.Adapter<TagAnalyzeContentAdapter.TagAnalyzeViewHolder>() {

    val elements: List<TagAnalyzeContentAdapterElement>
        get() = items

    /**
     * The caller notifies the adapter after replacing the rows.
     */
    fun setElements(elements: List<TagAnalyzeContentAdapterElement>) {
        // toMutableList makes a copy, so later changes to the passed list do not reach the
        // adapter.
        items = elements.toMutableList()
    }

    /**
     * The tags in the shown order.
     */
    fun tags(): List<String> = items.map { it.tag }

    inner class TagAnalyzeViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tagText: TextView = v.findViewById(R.id.tv_tag)
        val progress: PopularityProgress = v.findViewById(R.id.progress)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagAnalyzeViewHolder {
        return TagAnalyzeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_tag_analyze, parent, false)
        )
    }

    /**
     * The popularity is scaled with toInt, which truncates toward zero: 0.429 becomes 42.
     */
    override fun onBindViewHolder(holder: TagAnalyzeViewHolder, position: Int) {
        val item = items[position]
        // Only the shown text is reshaped; the stored tag in items stays as it is, and that stored
        // form is what tags returns.
        holder.tagText.text = toDisplayText(item.tag)
        // Same scale as the other popularity bars: 0.42 shows 42; an unknown (negative) one hides it.
        holder.progress.updateProgress((item.popularity * 100).toInt())
    }

    override fun getItemCount(): Int = items.size
}
