/*
 * Shows emoji entries in a RecyclerView, each bound to an EmojiDataView. When a row's callback
 * fires, the adapter reorders its list using the order stored in AppPreferences. It then posts a
 * full refresh half a second later, first cancelling any pending refresh so that rapid callbacks
 * collapse into one redraw.
 */
package lanrozo.app.adapters

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.EmojiDataView
import lanrozo.app.models.EmojiDataModel
import lanrozo.app.util.AppPreferences

class EmojiAdapter(
    private val baseActivity: BaseActivity,
    private var emojis: List<EmojiDataModel>
) : RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {

    inner class EmojiViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val emojiView = itemView.findViewById<EmojiDataView>(R.id.emoji_view)
    }

    /**
     * Handler() with no argument binds to the calling thread's looper, so the adapter must be
     * created on a thread that has one, normally the main thread.
     */
    val handler = Handler()

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {

        val emoji = emojis[position]

        holder.emojiView.bind(emoji) {
            // Re-sort by the stored emoji order and refresh the list shortly after
            val preferedEmojis = AppPreferences.getEmojiOrder()
            emojis = emojis.sortedWith(EmojiComparator(preferedEmojis))

            // Dropping every pending message means only the last reorder within 500 ms triggers a
            // refresh.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                notifyDataSetChanged()
            }, 500)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {

        return EmojiViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_emoji_data,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return emojis.size
    }


}
