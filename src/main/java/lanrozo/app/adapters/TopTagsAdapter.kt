/*
 * Both setters sort their input, turn it into the private Row form and replace all rows at once.
 * Top tags carry no trend, while trending tags carry theirs. Binding reads only Row, so both kinds
 * share one holder and layout. DEFAULT sorts ascending by the order field, and POPULARITY sorts
 * descending by popularity.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.customview.PopularityProgress
import lanrozo.app.models.TopTagsModel
import lanrozo.app.models.TrendingTagsModel
import lanrozo.app.util.extensions.toDisplayTag

/**
 * The app start's top or trending tags, one row each with its popularity bar (and its trend for
 * trending tags), in the server's order (DEFAULT) or most popular first (POPULARITY).
 */
class TopTagsAdapter : RecyclerView.Adapter<TopTagsAdapter.TopTagViewHolder>() {

    /**
     * trend is null for top tags, and that null is what hides the trend text on bind.
     */
    private class Row(val tag: String, val popularity: Double, val trend: Double?)

    private var rows: List<Row> = emptyList()

    fun setTopTags(tags: List<TopTagsModel>, sortType: ETopTagsSortType) {
        val sorted = when (sortType) {
            // sortedBy returns a new list and keeps entries with equal keys in their input order.
            ETopTagsSortType.DEFAULT -> tags.sortedBy { it.order }
            ETopTagsSortType.POPULARITY -> tags.sortedByDescending { it.popularity }
        }
        rows = sorted.map { Row(it.tag, it.popularity, null) }
        notifyDataSetChanged()
    }

    fun setTrendingTags(tags: List<TrendingTagsModel>, sortType: ETrendingTagsSortType) {
        val sorted = when (sortType) {
            ETrendingTagsSortType.DEFAULT -> tags.sortedBy { it.order }
            ETrendingTagsSortType.POPULARITY -> tags.sortedByDescending { it.popularity }
        }
        rows = sorted.map { Row(it.tag, it.popularity, it.trend) }
        notifyDataSetChanged()
    }

    /** The tags in the shown order. */
    fun tags(): List<String> = rows.map { it.tag }

    inner class TopTagViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tagText: TextView = v.findViewById(R.id.tv_tag)
        val trendText: TextView = v.findViewById(R.id.tv_trend)
        val progress: PopularityProgress = v.findViewById(R.id.progress)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopTagViewHolder {
        return TopTagViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_top_tag, parent, false))
    }

    override fun onBindViewHolder(holder: TopTagViewHolder, position: Int) {
        val row = rows[position]
        holder.tagText.text = toDisplayTag(row.tag)
        // A popularity of 0.75 shows as 75; any fraction left after scaling is cut off by toInt.
        holder.progress.updateProgress((row.popularity * 100).toInt())
        // Visibility and text are both reset on every bind, so a recycled row that showed a trend
        // loses it when it shows a top tag.
        holder.trendText.visibility = if (row.trend == null) View.GONE else View.VISIBLE
        // A null trend also sets the text to null, besides hiding the view.
        holder.trendText.text = row.trend?.let { holder.itemView.context.getString(R.string.trend_percent, it) }
    }

    override fun getItemCount(): Int = rows.size
}
