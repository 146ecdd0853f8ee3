/*
 * A caption card showing a short quote with copy and save buttons, where every action depends on
 * the unlocked flag passed to bind. bind sets the text, blurs it when locked, picks the save icon
 * from whether the repository already holds the caption's data3, and wires three click listeners
 * that capture unlocked and the model. When locked, each tap opens the paywall with its own source
 * label. When unlocked, copy and body taps copy the caption and show a preview toast, while save
 * toggles the stored record in a coroutine and posts the toast and icon change through the
 * main-thread executor.
 */
package lanrozo.app.customview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import dialogs.ActivityDialogs

import com.varunest.sparkbutton.SparkButton

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.appdata.room.tables.SavedDataEntity
import lanrozo.app.enums.SavedDataSource
import lanrozo.app.models.ShortQuoteModel
import lanrozo.app.util.BaseInjector
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.HashtagCopier

import kotlinx.coroutines.launch

class ShortCaptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {
    private val helper = BaseInjector(context)
    private lateinit var content: ViewGroup

    private lateinit var textViewCaption: TextView
    private lateinit var saveImageView: SparkButton
    private lateinit var copyImageView: SparkButton
    private lateinit var mainView: RelativeLayout
    val baseActivity: BaseActivity get() = helper.getHostActivity()

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = inflate(context, R.layout.short_caption_view, this) as ViewGroup
        textViewCaption = content.findViewById(R.id.tv_text_caption)
        saveImageView = content.findViewById(R.id.save_bt)
        copyImageView = content.findViewById(R.id.copy_bt)
        mainView = content.findViewById(R.id.main_content)
    }

    /**
     * The toast preview keeps at most the first 20 characters and adds "..." only when the caption
     * is longer. For example, a 25-character caption shows 20 characters plus "...", while a
     * 12-character one shows all 12. coerceAtMost keeps the substring end inside short captions.
     */
    private fun onCopyClick(unlocked: Boolean, data: ShortQuoteModel, view: View) {
        if (unlocked) {
            copyImageView.playAnimation()
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            HashtagCopier.copyToClipboard(data.category, data.caption)
            Toast.makeText(context, context.getString(R.string.copied_quote, "${data.caption.substring(0, 20.coerceAtMost(data.caption.length))}${if (data.caption.length > 20) "..." else ""}"), Toast.LENGTH_SHORT).show()
        } else {
            ActivityDialogs.showPaywall(baseActivity, "short_cap_copy")
        }
    }

    /**
     * This does the same copy and toast as the copy button but skips the spark animation, and it
     * reports a different paywall label.
     */
    private fun onMainClick(unlocked: Boolean, data: ShortQuoteModel, view: View) {
        if (unlocked) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            HashtagCopier.copyToClipboard(data.category, data.caption)
            Toast.makeText(context, context.getString(R.string.copied_quote, "${data.caption.substring(0, 20.coerceAtMost(data.caption.length))}${if (data.caption.length > 20) "..." else ""}"), Toast.LENGTH_SHORT).show()
        } else {
            ActivityDialogs.showPaywall(baseActivity, "short_cap_copy_main")
        }
    }

    /**
     * This toggles membership keyed by data3. If the caption is not yet saved, the record is
     * inserted and the icon becomes list_white. Otherwise every entry with that data3 is deleted
     * and the icon goes back to add_to_list, which matches the icon rule in bind.
     */
    private fun onSaveClick(unlocked: Boolean, tagData: SavedDataEntity, view: View) {
        if (unlocked) {
            saveImageView.playAnimation()
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            // The saved check is repeated inside the coroutine rather than reused from bind, so
            // repeated taps toggle against the current stored state.
            App.app.scope.launch {
                if (!App.app.dataRepository.containsTag(tagData.data3)) {
                    App.app.db.savedDataDao.insertList(listOf(tagData))
                    // The toast and SparkButton image changes are posted to the main-thread
                    // executor rather than run directly in the coroutine.
                    App.app.executors.mainThread.execute {
                        Toast.makeText(
                            context, context.getString(R.string.added_to_list_short),
                            Toast.LENGTH_LONG
                        ).show()
                        saveImageView.setActiveImage(R.drawable.list_white)
                        saveImageView.setInactiveImage(R.drawable.list_white)
                    }
                } else {
                    App.app.db.savedDataDao.deleteTagSet(tagData.data3)
                    App.app.executors.mainThread.execute {
                        Toast.makeText(
                            context, context.getString(R.string.cap_deleted),
                            Toast.LENGTH_LONG
                        ).show()
                        saveImageView.setActiveImage(R.drawable.add_to_list)
                        saveImageView.setInactiveImage(R.drawable.add_to_list)
                    }
                }
            }
        } else {
            ActivityDialogs.showPaywall(baseActivity, "short_cap_save")
        }
    }

    fun bind(data: ShortQuoteModel, unlocked: Boolean) {
        textViewCaption.text = data.caption
        // On API 31 and above a RenderEffect blur is applied to the view. Older versions switch
        // the layer type and put a blur mask filter on the text paint.
        if (!unlocked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                textViewCaption.setRenderEffect(GeneralKTUtil.blurEffectMedium)
            } else {
                textViewCaption.setLayerType(GeneralKTUtil.getBlurLayerType(), null)
                textViewCaption.paint.maskFilter = GeneralKTUtil.strongBlurFilter
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                textViewCaption.setRenderEffect(null)
            } else {
                // The filter is cleared only if it is the shared blur filter set above, so an
                // unrelated mask filter on the paint is left alone. The layer type goes back to
                // none with it.
                if (textViewCaption.paint.maskFilter == GeneralKTUtil.strongBlurFilter) {
                    textViewCaption.setLayerType(LAYER_TYPE_NONE, null)
                    textViewCaption.paint.maskFilter = null
                }
            }
        }
        // The entity is built once per bind and captured by the save listener. The active and
        // inactive images are set to the same drawable, so the icon shows saved state rather than
        // press state.
        val tagData = SavedDataEntity.fromShortCap(data, SavedDataSource.SAVED)
        if (App.app.dataRepository.containsTag(tagData.data3)) {
            saveImageView.setActiveImage(R.drawable.list_white)
            saveImageView.setInactiveImage(R.drawable.list_white)
        } else {
            saveImageView.setActiveImage(R.drawable.add_to_list)
            saveImageView.setInactiveImage(R.drawable.add_to_list)
        }
        // Each bind replaces all three listeners, so a reused view never acts on an earlier model
        // or unlocked flag.
        copyImageView.setOnClickListener {
            onCopyClick(unlocked, data, it)
        }
        mainView.setOnClickListener {
            onMainClick(unlocked, data, it)
        }
        saveImageView.setOnClickListener {
            onSaveClick(unlocked, tagData, it)
        }
    }
}
