/*
 * Shows one font of the converter. bind stores the font and the characters to ignore, and setText
 * then renders the text through FontConverter with them, so bind must come before setText or the
 * text shows unconverted. On tap, a locked font opens the paywall; otherwise the shown text is
 * copied, a toast appears, the font is marked used and onUsed is called.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import dialogs.ActivityDialogs

import hashtagmanager.app.R

import lanrozo.app.activities.BaseActivity
import lanrozo.app.models.FontModel
import lanrozo.app.util.AppPreferences
import lanrozo.app.util.BaseInjector
import lanrozo.app.util.FontConverter
import lanrozo.app.util.HashtagCopier

/**
 * One font of the font converter: the typed text written in it. A tap copies that text and moves
 * the font to the front of the used fonts; a Pro-only font (disabled) asks free users to upgrade.
 */
class FontView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val activityProvider = BaseInjector(context)
    val baseActivity: BaseActivity get() = activityProvider.getHostActivity()

    private val tvName: TextView
    private val tvText: TextView
    private val ivLock: ImageView

    /**
     * Null until bind; while it is null, setText shows the raw text.
     */
    private var font: FontModel? = null
    /**
     * Passed to FontConverter along with the text; it keeps the value from the last bind.
     */
    private var suffixPrefixIgnoredChars = ""

    init {
        inflate(context, R.layout.font_view, this)
        tvName = findViewById(R.id.tv_font_name)
        tvText = findViewById(R.id.tv_font_text)
        ivLock = findViewById(R.id.iv_lock)
    }

    fun bind(font: FontModel, suffixPrefixIgnoredChars: String, isPro: Boolean, onUsed: () -> Unit) {
        this.font = font
        this.suffixPrefixIgnoredChars = suffixPrefixIgnoredChars
        // A font is locked only when it is marked disabled and the user is not Pro; a null
        // disabled counts as unlocked.
        val locked = font.disabled == true && !isPro
        tvName.text = font.fontName
        ivLock.visibility = if (locked) View.VISIBLE else View.GONE
        // locked is fixed when bind runs, so a locked card stays locked until bind runs again with
        // isPro true.
        findViewById<View>(R.id.main_content).setOnClickListener { view ->
            if (locked) {
                // Opens the paywall with the source name font_copy and copies nothing.
                ActivityDialogs.showPaywall(baseActivity, "font_copy")
            } else {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                // Copies what is on screen, which is the text converted by the last setText, not
                // the raw input.
                val text = tvText.text.toString()
                HashtagCopier.copyToClipboard(font.fontName, text)
                Toast.makeText(context, context.getString(R.string.copied_font_text, text), Toast.LENGTH_SHORT).show()
                AppPreferences.markFontUsed(font.id)
                onUsed()
            }
        }
    }

    /** Shows [text] written in the bound font. */
    fun setText(text: String) {
        // A later bind with another font does not convert the text again; setText has to run again
        // for that.
        tvText.text = font?.let { FontConverter.convertText(text, it, suffixPrefixIgnoredChars) } ?: text
    }
}
