/*
 * Shows short captions, choosing between the full list and a separately supplied list, then
 * narrowing either one by the selected categories. getDisplayedCaptions recomputes that result on
 * every call, so getItemCount and each bind both do a full pass. Each setter redraws everything so
 * that the counts and the bound rows stay consistent. The flag passed to each row is true for
 * premium users; otherwise it is true only for rows of the full list placed before the remote
 * blurCaptionAfterPosition value.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dialogs.ActivityDialogs
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.ShortCaptionView
import lanrozo.app.models.ShortQuoteModel
import lanrozo.app.util.RemoteConfig

class ShortCaptionAdapter(
    private val baseActivity: BaseActivity,
    private var shortCaptions: List<ShortQuoteModel>
) : RecyclerView.Adapter<ShortCaptionAdapter.ShortCaptionViewHolder>() {

    inner class ShortCaptionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val shortCaptionView = itemView.findViewById<ShortCaptionView>(R.id.short_cap)
    }

    private var selectedCategories: Set<String> = setOf()
    private var showingFiltered = false
    private var filteredCaptions: List<ShortQuoteModel> = listOf()

    private fun getFilteredCaptions(): List<ShortQuoteModel> {

        // The supplied list is used only while updateCaptions has set showingFiltered to true.
        val data = if (showingFiltered) {
            filteredCaptions
        } else shortCaptions

        // An empty selection, or one that contains "All", turns off category filtering; for
        // example, {"All","Love"} shows every item.
        return if (selectedCategories.contains("All") || selectedCategories.isEmpty()) {
            data
        } else {
            val filteredList = mutableListOf<ShortQuoteModel>()
            data.forEach { item ->
                if (item.category in selectedCategories) {
                    filteredList.add(item)
                }
            }
            filteredList
        }
    }


    private fun getDisplayedCaptions(): List<ShortQuoteModel> {
        return getFilteredCaptions()
    }

    override fun onBindViewHolder(holder: ShortCaptionViewHolder, position: Int) {

        val caption = getDisplayedCaptions()[position]
        holder.shortCaptionView.bind(caption,
            ActivityDialogs.isPremium() ||
                    !showingFiltered && position < RemoteConfig.BlurTagCollectionsConfig.value.blurCaptionAfterPosition
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortCaptionViewHolder {

        return ShortCaptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_short_caption, parent, false)
        )
    }

    /**
     * If filtered is false, the given list is still stored, but the full list is the one
     * displayed.
     */
    fun updateCaptions(list: List<ShortQuoteModel>, filtered: Boolean) {
        showingFiltered = filtered
        this.filteredCaptions = list
        notifyDataSetChanged()
    }

    fun setSelectedCategories(categories: Set<String>) {
        selectedCategories = categories
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return getDisplayedCaptions().size
    }


}
