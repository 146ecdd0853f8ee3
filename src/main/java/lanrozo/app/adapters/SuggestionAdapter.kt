/*
 * Lists suggestion strings, sorted with SuggestionComparator each time they are set, and calls
 * onClicked with the string that was tapped. The multiline flag only decides which item layout is
 * inflated.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R

class SuggestionAdapter(
    private val multiline: Boolean = false,
    private val onClicked: (String) -> Unit
) : RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {

    inner class SuggestionViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val textView = itemView.findViewById<TextView>(R.id.tv_text)
    }

    private var suggestions: List<String> = listOf()

    /**
     * sortedWith builds a new sorted list and leaves the caller's list as it was; every row is
     * then redrawn.
     */
    fun setSuggestions(suggestions: List<String>) {
        this.suggestions = suggestions.sortedWith(SuggestionComparator())
        notifyDataSetChanged()
    }

    private fun notifyClick(suggestion: String, v: View?) {
        onClicked(suggestion)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val suggestion = suggestions[position]

        holder.textView.text = suggestion

        // A fresh listener is set on each bind and captures this row's string, so a recycled row
        // reports the text it currently shows.
        holder.itemView.setOnClickListener {
            notifyClick(suggestion, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {

        return SuggestionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                if (multiline) R.layout.item_adapter_suggestion_multiline else R.layout.item_adapter_suggestion,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return suggestions.size
    }


}
