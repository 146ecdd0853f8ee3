/*
 * Lists fonts from a FontContainer, and each row previews either the current search text or a
 * default prompt string. setSearchText redraws all rows only when the text actually changes. A row
 * callback rebuilds the container with its fonts sorted by the stored font order, keeps the
 * ignored-characters setting, and posts a full refresh 500 ms later. Refreshes posted earlier are
 * left in place, so each callback schedules its own redraw.
 */
package lanrozo.app.adapters

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dialogs.ActivityDialogs
import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.FontView
import lanrozo.app.models.FontContainer
import lanrozo.app.util.AppPreferences
import hashtagmanager.app.R

class FontAdapter(
    private val baseActivity: BaseActivity,
    private var fontContainer: FontContainer
) : RecyclerView.Adapter<FontAdapter.FontViewHolder>() {

    inner class FontViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val fontView = itemView.findViewById<FontView>(R.id.font_view)
    }

    private var searchText = ""

    fun setSearchText(text: String) {
        if (searchText != text) {
            searchText = text
            notifyDataSetChanged()
        }
    }

    val handler = Handler()

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {

        // A null font list makes getItemCount return 0, so in that case no row is ever bound.
        fontContainer.fonts?.let {

            val font = it[position]

            holder.fontView.bind(
                font = font,
                suffixPrefixIgnoredChars = fontContainer.suffixPrefixIgnoredChars ?: "",
                isPro = ActivityDialogs.isPremium(),
            ) {
                // Re-sort by the stored font order and refresh the list shortly after
                val preferedFonts = AppPreferences.getFontOrder()
                // The container is replaced rather than changed in place, and a null font list
                // becomes an empty one.
                fontContainer = FontContainer(
                    suffixPrefixIgnoredChars = fontContainer.suffixPrefixIgnoredChars,
                    fontContainer.fonts?.sortedWith(FontComparator(preferedFonts)) ?: emptyList()
                )

                handler.postDelayed({
                    notifyDataSetChanged()
                }, 500)
            }

            // Text made only of spaces counts as no search and falls back to the prompt.
            if (searchText.isNotBlank()) {
                holder.fontView.setText(searchText)
            } else {
                holder.fontView.setText(baseActivity.getString(R.string.write_something))
            }


        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {

        return FontViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_font_view,
                parent, false
            )
        )
    }


    override fun getItemCount(): Int {
        return fontContainer.fonts?.size ?: 0
    }


}
