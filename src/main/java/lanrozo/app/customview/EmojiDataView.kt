/*
 * Shows one emoji with its popularity as a progress bar. On tap it gives haptic feedback, copies
 * the emoji under the emoji label, shows a toast, marks the emoji used in AppPreferences and then
 * calls onUsed.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import hashtagmanager.app.R

import lanrozo.app.models.EmojiDataModel
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.HashtagCopier

/**
 * One emoji with its popularity. A tap copies it, moves it to the front of the used emojis and
 * then calls the given action.
 */
class EmojiDataView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val tvEmoji: TextView
    private val popularity: PopularityProgress

    init {
        inflate(context, R.layout.emoji_data_view, this)
        tvEmoji = findViewById(R.id.tv_emoji)
        popularity = findViewById(R.id.progress)
    }

    fun bind(model: EmojiDataModel, onUsed: () -> Unit) {
        tvEmoji.text = model.emoji
        // Popularity is scaled to a percent and truncated: 0.457 becomes 45.
        popularity.updateProgress((model.popularity * 100).toInt())
        // The listener is set on each bind, so a reused view acts on the emoji it now shows.
        findViewById<android.view.View>(R.id.main_content).setOnClickListener { view ->
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            HashtagCopier.copyToClipboard(context.getString(R.string.emoji), model.emoji)
            Toast.makeText(context, context.getString(R.string.copied_emoji, model.emoji), Toast.LENGTH_SHORT).show()
            AppPreferences.markEmojiUsed(model.emoji)
            onUsed()
        }
    }
}
