/*
 * Shows one QuoteModel and lets the user copy it or toggle it in the saved list. bind fills the
 * texts, picks the blur for the locked state and sets both click listeners. The listeners close
 * over that item and its unlocked flag. The save state is read from App.app.dataRepository and
 * changed through the saved-data DAO inside App.app.scope. The button image is then updated back
 * on the UI thread.
 */
package lanrozo.app.customview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.varunest.sparkbutton.SparkButton

import dialogs.ActivityDialogs

import hashtagmanager.app.R

import kotlinx.coroutines.launch

import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.appdata.room.tables.SavedDataEntity
import lanrozo.app.enums.SavedDataSource
import lanrozo.app.models.QuoteModel
import lanrozo.app.util.BaseInjector
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.HashtagCopier

/**
 * One quote with its author, a copy and a save button. While locked the quote is blurred and the
 * buttons open a dialog instead.
 */
class QuoteCaptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val activityProvider = BaseInjector(context)
    /**
     * The host activity is looked up on every read rather than held, and it is used for the
     * paywall dialog and for the UI-thread switch.
     */
    val baseActivity: BaseActivity get() = activityProvider.getHostActivity()

    private val tvQuote: TextView
    private val tvAuthor: TextView
    private val copyButton: SparkButton
    private val saveButton: SparkButton

    init {
        inflate(context, R.layout.quote_caption_view, this)
        tvQuote = findViewById(R.id.tv_text_caption)
        tvAuthor = findViewById(R.id.tv_author)
        copyButton = findViewById(R.id.copy_bt)
        saveButton = findViewById(R.id.save_bt)
    }

    /**
     * Each call replaces both click listeners, so a recycled view acts only on the last item and
     * unlocked flag it was bound with.
     */
    fun bind(item: QuoteModel, unlocked: Boolean) {
        tvQuote.text = item.quote
        tvAuthor.text = item.author
        // API 31 and up blur through a RenderEffect on the view. Older versions use a layer type
        // together with a paint mask filter, and both are reset when the quote is unlocked so a
        // recycled view is not left blurred.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            tvQuote.setRenderEffect(if (unlocked) null else GeneralKTUtil.blurEffectMedium)
        } else {
            tvQuote.setLayerType(if (unlocked) LAYER_TYPE_NONE else GeneralKTUtil.getBlurLayerType(), null)
            tvQuote.paint.maskFilter = if (unlocked) null else GeneralKTUtil.strongBlurFilter
        }
        // The quote is turned into a SAVED entry up front. Its data3 value is the key for both the
        // saved-state check and the delete.
        val savedData = SavedDataEntity.fromQuote(item, SavedDataSource.SAVED)
        showSaved(App.app.dataRepository.containsTag(savedData.data3))
        copyButton.setOnClickListener { view ->
            if (!unlocked) {
                ActivityDialogs.showPaywall(baseActivity, "quote_copy")
                return@setOnClickListener
            }
            copyButton.playAnimation()
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            HashtagCopier.copyToClipboard(item.author, "${item.quote} - ${item.author}")
            // The toast quotes at most the first 20 characters of the quote.
            Toast.makeText(context, context.getString(R.string.copied_quote, item.quote.take(20)), Toast.LENGTH_SHORT).show()
        }
        saveButton.setOnClickListener {
            if (!unlocked) {
                ActivityDialogs.showPaywall(baseActivity, "quote_save")
                return@setOnClickListener
            }
            saveButton.playAnimation()
            // The saved state is read again at tap time rather than taken from bind, so repeated
            // taps alternate between insert and delete.
            val saved = App.app.dataRepository.containsTag(savedData.data3)
            // The DAO call runs in App.app.scope. runOnUiThread brings the button and toast update
            // back to the main thread whichever thread the block ran on.
            App.app.scope.launch {
                if (saved) App.app.db.savedDataDao.deleteTagSet(savedData.data3)
                else App.app.db.savedDataDao.insertList(listOf(savedData))
                baseActivity.runOnUiThread {
                    showSaved(!saved)
                    // saved holds the state before the toggle, so true means the quote was just
                    // removed.
                    Toast.makeText(context, if (saved) R.string.removed_from_list else R.string.added_to_list_quote, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun showSaved(saved: Boolean) {
        saveButton.setInactiveImage(if (saved) R.drawable.list_white else R.drawable.add_to_list)
    }
}
