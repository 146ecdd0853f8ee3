/*
 * Feeds a fixed list of DailyTagModel items into a RecyclerView. Each row inflates item_daily_tag
 * and caches its DailyTagsView, and binding hands the model at that position to the view's bind.
 * Nothing here replaces the list or signals changes.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import hashtagmanager.app.R

import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.DailyTagsView
import lanrozo.app.models.DailyTagModel

class DailyTagsAdapter(baseActivity: BaseActivity, private var tagModels: List<DailyTagModel>) : RecyclerView.Adapter<DailyTagsAdapter.DailyTagViewHolder>() {

    private val activity = baseActivity

    inner class DailyTagViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tagsView : DailyTagsView = itemView.findViewById(R.id.daily_tag)
    }

    override fun onBindViewHolder(holder: DailyTagViewHolder, position: Int) {
        val model = tagModels[position]
        holder.tagsView.bind(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyTagViewHolder {
        // Passing attachToRoot as false lets the RecyclerView attach the row itself, while the
        // parent still supplies its layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_daily_tag, parent, false)
        return DailyTagViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tagModels.size
    }
}
