/*
 * Lists preset categories as image-and-title rows; tapping one opens TagListActivity with the
 * category's title and collections packed into a JSON string extra. One SnapHelperCompat belongs
 * to the adapter: it is attached to the RecyclerView when the adapter is attached, and each new
 * holder's image view is configured with it when the holder is created. setCategories swaps in a
 * whole new list and redraws every row.
 */
package lanrozo.app.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.activities.taglist.TagListActivity
import lanrozo.app.activities.taglist.TagListActivityInput
import lanrozo.app.models.PresetCategory
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.extensions.loadImage
import snaphelper.SnapHelperCompat

class CategoryAdapter(private val activity: BaseActivity, private var categories: List<PresetCategory>) : RecyclerView.Adapter<CategoryAdapter.CategoryHolder>() {

  private val snapHelper = SnapHelperCompat()

  inner class CategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val imageView: ImageView = itemView.findViewById(R.id.iv_image)
    val titleView: TextView = itemView.findViewById(R.id.tv_title)
  }

  fun setCategories(presetCategories: List<PresetCategory>) {
    categories = presetCategories
    notifyDataSetChanged()
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    snapHelper.attachTo(recyclerView)
  }

  override fun getItemCount(): Int {
    return categories.size
  }

  private fun onItemClick(view: View, adapter: CategoryAdapter, item: PresetCategory) {
    val intent = Intent(adapter.activity, TagListActivity::class.java)
    val input = TagListActivityInput(item.getTitle(), item.collections)
    // The input is serialised with the shared Gson instance under the key "input", so the
    // receiving activity must read that key and decode the same type.
    intent.putExtra(
            "input",
            GeneralKTUtil.gson.toJson(input))
    adapter.activity.startActivity(intent)
  }

  override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
    val item = categories[position]
    activity.loadImage(item.image, holder.imageView, R.color.color_background)
    holder.titleView.text = item.getTitle()

    // A new listener is set on every bind, so a recycled row always opens the category it
    // currently shows.
    holder.itemView.setOnClickListener { onItemClick(it, this, item) }

  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
    val v = LayoutInflater.from(parent.context).inflate(R.layout.item_preset_list, parent, false)
    val h = CategoryHolder(v)
    // Done once per holder rather than on each bind, because the same image view is reused for
    // every position the holder later shows.
    snapHelper.configure(h.imageView)
    return h
  }

}
