/*
 * Shows a chat history in a RecyclerView with three row kinds: GPT or app messages, other
 * messages, and date headlines. getItemViewType maps each item to view type 0, 1 or 2,
 * onCreateViewHolder picks the layout and holder from that number, and onBindViewHolder casts the
 * holder to match. setItems sorts by timestamp and redraws every row. For selected GPT or app
 * messages, two id lists kept across binds make sure the typing animation starts at most once per
 * message, and a blank message shows a spinner instead.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.ybq.android.spinkit.SpinKitView
import com.hanks.htextview.typer.TyperTextView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.enums.GPTMessageType
import java.text.SimpleDateFormat
import java.util.Calendar

class GPTChatAdapter(items: List<ChatItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Items passed to the constructor keep the given order; only setItems sorts them by timestamp.
     */
    private var items = items
    /**
     * Uses the app locale, so dates read as day, full month name and four-digit year.
     */
    private val dateFormat = SimpleDateFormat("dd MMMM yyyy", App.instance.locale)
    /**
     * Ids whose typing animation has ended; once an id is here, that message shows as plain text
     * on every later bind.
     */
    private val finishedMessageIds = ArrayList<String>()
    /**
     * Ids of messages whose typing animation has started. An id can be here and not yet in
     * finishedMessageIds.
     */
    private val animatedMessageIds = ArrayList<String>()

    fun getItems() = items

    fun setItems(items: List<ChatItem>) {
        this.items = items.sortedWith(compareBy { it.timestamp })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].id.toLong()

    /**
     * Returns 0 for GPT and app messages, 1 for other message types and 2 for any non-message
     * item; these numbers must match the branches in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return if (item.type == GPTChatAdapterType.MESSAGE) {
            val message = item as GPTAdapterMessageData

            if (message.message.type == GPTMessageType.GPT || message.message.type == GPTMessageType.APP_MESSAGE) 0 else 1
        } else {
            2
        }
    }

    /**
     * The holder casts below rely on getItemViewType having chosen the matching layout for the
     * same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        if (item.type == GPTChatAdapterType.MESSAGE) {
            val message = item as GPTAdapterMessageData

            if (message.message.type != GPTMessageType.GPT && message.message.type != GPTMessageType.APP_MESSAGE) {
                val textNotSelected = holder as TextNotSelectedViewHolder
                textNotSelected.textView.text = message.message.message
            } else {
                val textSelected = holder as TextSelectedViewHolder
                // Animates only while the item is selected and its animation has not yet finished.
                val shouldAnimate = message.selected && !finishedMessageIds.contains(message.message.messageId)

                if (shouldAnimate) {
                    // Null or blank text shows only the spinner, with both text views hidden.
                    if (message.message.message.isNullOrBlank()) {
                        textSelected.textView.visibility = View.GONE
                        textSelected.typerTextView.visibility = View.GONE
                        textSelected.spinKit.visibility = View.VISIBLE
                    } else {
                        textSelected.typerTextView.visibility = View.VISIBLE
                        textSelected.textView.visibility = View.GONE
                        textSelected.spinKit.visibility = View.GONE

                        // The first bind with text starts the animation and records the id; a
                        // rebind before the animation ends takes the else branch and shows the
                        // plain text view.
                        if (!animatedMessageIds.contains(message.message.messageId)) {
                            animatedMessageIds.add(message.message.messageId)
                            textSelected.typerTextView.animateText(message.message.message)
                            // When typing ends, the id is marked finished and the animated text
                            // becomes selectable.
                            textSelected.typerTextView.setAnimationListener {
                                finishedMessageIds.add(message.message.messageId)
                                textSelected.typerTextView.setTextIsSelectable(true)
                            }
                        } else {
                            textSelected.typerTextView.visibility = View.GONE
                            textSelected.textView.visibility = View.VISIBLE
                            textSelected.spinKit.visibility = View.GONE
                        }
                    }
                } else {
                    textSelected.typerTextView.visibility = View.GONE
                    textSelected.textView.visibility = View.VISIBLE
                    textSelected.spinKit.visibility = View.GONE
                }

                // The plain text view always gets the text, so it is ready whenever the typer view
                // is hidden.
                textSelected.textView.text = message.message.message
            }
        } else {
            // A new calendar is built on each bind and set to the date item's timestamp before
            // formatting.
            val calendar = Calendar.getInstance(App.instance.locale)
            val date = item as DateChatItem
            val dateHolder = holder as DateViewHolder
            calendar.timeInMillis = date.timestamp
            dateHolder.titleView.text = dateFormat.format(calendar.time)
        }
    }

    /**
     * Any view type other than 0 or 1 gets the date headline layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> TextSelectedViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_gpt_chat_text_selected, parent, false)
            )

            1 -> TextNotSelectedViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_gpt_chat_text_not_selected, parent, false)
            )

            else -> DateViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_gpt_chat_headline, parent, false)
            )
        }
    }

    inner class DateViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val container: View = v
        val titleView: TextView = container.findViewById(R.id.tv_title)
    }

    /**
     * Holds three overlapping views; each branch of onBindViewHolder makes exactly one of them
     * visible.
     */
    inner class TextSelectedViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val container: View = v
        val textView: TextView = container.findViewById(R.id.tv_text)
        val typerTextView: TyperTextView = container.findViewById(R.id.tv_text_typer)
        val spinKit: SpinKitView = container.findViewById(R.id.spin_kit)
    }

    inner class TextNotSelectedViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val container: View = v
        val textView: TextView = container.findViewById(R.id.tv_text)
    }
}
