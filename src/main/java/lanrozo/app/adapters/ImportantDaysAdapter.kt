/*
 * Shows a fixed list of ImportantDaysModel entries in a RecyclerView: onCreateViewHolder inflates
 * one item_imp_days row per holder, and onBindViewHolder hands the model at each position to that
 * row's ImpDaysView.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.ImpDaysView
import lanrozo.app.models.ImportantDaysModel

class ImportantDaysAdapter(
    private val baseActivity: BaseActivity,
    private val impDays: List<ImportantDaysModel>
): RecyclerView.Adapter<ImportantDaysAdapter.ImpDaysViewHolder>(){
    override fun onBindViewHolder(
        holder: ImpDaysViewHolder,
        position: Int
    ) {
        val model = impDays[position]
        holder.impDaysView.bindData(model)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImpDaysViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing parent with attachToRoot false gives the row layout params from the
        // RecyclerView, while the RecyclerView does the attaching itself.
        val view = inflater.inflate(R.layout.item_imp_days, parent, false)
        return ImpDaysViewHolder(view)
    }

    override fun getItemCount(): Int {
        return impDays.size
    }

    inner class ImpDaysViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val impDaysView: ImpDaysView = itemView.findViewById(R.id.imp_days)
    }
}
