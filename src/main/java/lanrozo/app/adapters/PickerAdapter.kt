/*
 * Shows a single-choice list of options, each with a title, an optional description, an optional
 * icon and an optional title colour. The row whose id equals chosenId gets a check mark and a
 * bordered background, and every other row gets no check and a borderless one. Tapping a row that
 * needs a paid plan opens the paywall for users without one; otherwise the choice is stored in
 * chosenId and handed to pickEvent.
 */
package lanrozo.app.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dialogs.ActivityDialogs
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.enums.EUserActions

class PickerAdapter(private val activity: BaseActivity, private val items: List<PickerAdapterInfoData>, private var chosenId: String, private val pickEvent: (String) -> Unit) : RecyclerView.Adapter<PickerAdapter.PickerHolder>() {

  /**
   * chosenId changes here without a notify call, so the check mark moves only once the rows are
   * rebound.
   */
  private fun onItemClick(view: View, adapter: PickerAdapter, item: PickerAdapterInfoData) {
    if (item.proNeeded) {
      if(!ActivityDialogs.isPremium()){
        // The paywall is tagged with the CREATE_HASHTAGS action value plus "_adapter", and
        // chosenId is left unchanged.
        ActivityDialogs.showPaywall(adapter.activity, EUserActions.CREATE_HASHTAGS.value+"_adapter")
        return
      }
    }
    adapter.chosenId = item.idItem
    adapter.pickEvent.invoke(item.idItem)
  }

  inner class PickerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val explanationView: TextView = itemView.findViewById(R.id.explanation)
    val titleView: TextView = itemView.findViewById(R.id.title)
    val rootLayout: RelativeLayout = itemView.findViewById(R.id.rl_main)
    val checkIcon: ImageView = itemView.findViewById(R.id.check_iv)
    val iconView: ImageView = itemView.findViewById(R.id.iv_icon)
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onBindViewHolder(holder: PickerHolder, position: Int) {
    val item = items[position]
    holder.titleView.text = item.tvHeader
    // With no colour given, the title reuses the description's colour state list. Otherwise the
    // string goes through Color.parseColor, which throws on a format it cannot read.
    if (item.color.isNullOrBlank()) {
      holder.titleView.setTextColor(holder.explanationView.textColors)
    } else {
      holder.titleView.setTextColor(ColorStateList.valueOf(Color.parseColor(item.color)))
    }
    if (item.tvDesc.isNotBlank()) {
      holder.explanationView.text = item.tvDesc
      holder.explanationView.visibility = View.VISIBLE
    } else {
      holder.explanationView.visibility = View.GONE
    }
    // An icon id of 0 means there is no icon, so the view is hidden.
    if(item.ivIcon!=0){
      holder.iconView.setImageResource(item.ivIcon)
      holder.iconView.visibility = View.VISIBLE
    }else{
      holder.iconView.visibility = View.GONE
    }

    holder.itemView.setOnClickListener { onItemClick(it,this, item) }
    // Setting a background drawable resets the padding, so keep it and restore it afterwards
    val bckPadStart = holder.rootLayout.paddingLeft
    val bckPadTop = holder.rootLayout.paddingTop
    val bckPadEnd = holder.rootLayout.paddingRight
    val bckPadBottom = holder.rootLayout.paddingBottom
    if (item.idItem == chosenId) {
      holder.checkIcon.visibility = View.VISIBLE
      holder.rootLayout.background = activity.getDrawable(R.drawable.rounded_blue_variant)
    } else {
      holder.checkIcon.visibility = View.GONE
      holder.rootLayout.background = activity.getDrawable(R.drawable.rounded_blue_variant_no_border)
    }
    holder.rootLayout.setPadding(bckPadStart, bckPadTop, bckPadEnd, bckPadBottom)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerHolder {
    val v = LayoutInflater.from(parent.context).inflate(R.layout.item_algorithm_pick, parent, false)
    return PickerHolder(v)
  }
}
