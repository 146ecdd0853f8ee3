/*
 * Lists hashtag suggestion strings, each row showing its tags as chips and reporting a tap on the
 * row with the whole suggestion string. setSuggestions sorts by string length, shortest first, and
 * redraws every row. onBindViewHolder splits each string with splitHashtags and builds one chip
 * per tag.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import hashtagmanager.app.R
import lanrozo.app.customview.ViewTagData
import lanrozo.app.util.GeneralKTUtil.splitHashtags

class SuggestionTagAdapter(
    private val onTagClick: (String) -> Unit,
) :
    RecyclerView.Adapter<SuggestionTagAdapter.SuggestionViewHolder>() {

    private var suggestions = listOf<String>()

    /**
     * The chip is shown checked but is neither checkable nor clickable, so it only displays the
     * tag; its tag field stores the tag data.
     */
    private fun createChip(chipGroup: ChipGroup, data: ViewTagData): Chip {
        return (LayoutInflater.from(chipGroup.context)
            .inflate(R.layout.view_tag_chip, chipGroup, false) as Chip).apply {
            text = data.getTagWithDiaz()
            isChecked = true
            tag = data
            isCheckable = false
            isClickable = false
        }
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val item = suggestions[position]

        // The group's tag holds the string it last rendered, so rebinding the same suggestion
        // keeps the existing chips.
        if (holder.chipGroup.tag != item) {
            holder.chipGroup.removeAllViews()

            splitHashtags(item).forEach {
                val chip = createChip(holder.chipGroup, ViewTagData(it))
                holder.chipGroup.addView(chip)
            }
            holder.chipGroup.tag = item
        }

        // The listener is set on every bind because a recycled holder may now show a different
        // suggestion.
        holder.container.setOnClickListener { onTagClick.invoke(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        return SuggestionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_adapter_suggestion_tag, parent, false)
        )
    }

    fun setSuggestions(suggestions: List<String>) {
        // The sort is stable, so equal lengths keep their order; for example "#a #b" comes before
        // "#abc #def".
        this.suggestions = suggestions.sortedWith(compareBy { it.length })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = suggestions.size

    inner class SuggestionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val container: View = v
        val chipGroup: ChipGroup = container.findViewById(R.id.chip_group)
    }
}
