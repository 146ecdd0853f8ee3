/*
 * Wraps a DropdownPickerView filled with one item per Languages entry, and exposes its
 * selectedItem as value. When the keepSame XML attribute is true, a leading item with a null id
 * and the keep_same label comes first and starts selected. Otherwise the selection starts at the
 * language matching GeneralKTUtil.currentLanguageCode, falling back to English.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.enums.Languages
import lanrozo.app.util.BaseInjector
import lanrozo.app.util.GeneralKTUtil

class LanguagePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var container: ViewGroup
    private lateinit var pickerView: DropdownPickerView

    private val injector = BaseInjector(context)

    val baseActivity: BaseActivity
        get() = injector.getHostActivity()

    val value: String?
        get() = pickerView.selectedItem

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        container = View.inflate(context, R.layout.view_language_picker, this) as ViewGroup
        pickerView = container.findViewById(R.id.view)

        // Without attrs, as when the view is built in code, keepSame is false.
        val hasKeepSame = attrs?.let {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.LanguagePickerView, 0, 0)
            // The keep-same attribute defaults to false when it is not set.
            val hasKeepSame = attributes.getBoolean(R.styleable.LanguagePickerView_keepSame, false)
            attributes.recycle()

            hasKeepSame
        } ?: false

        val languageItems: List<DropdownPickerItem> = Languages.values().let { languages ->
            if (hasKeepSame) {
                val keepSameItem: MutableIterable<DropdownPickerItem> = mutableListOf(DropdownPickerItem(null, context.getString(R.string.keep_same)))
                val languageItems =  languages.map { DropdownPickerItem(it.id, it.langText) }

                // The keep-same item sits at index 0, so language i sits at index i + 1 in this
                // list.
                keepSameItem + languageItems
            } else {
                languages.map { DropdownPickerItem(it.id, it.langText) }
            }
        }

        // With keepSame, index 0 is the keep-same item. Without it, indexes into
        // Languages.values() match languageItems one to one.
        var defaultIdx = 0
        if (!hasKeepSame) {
            val currentLocale = Languages.values().find { GeneralKTUtil.currentLanguageCode == it.langCode }
            val defaultLocale = currentLocale ?: Languages.values().find { it.id == Languages.ENGLISH.id }
            // If indexOfFirst finds no match (for example, defaultLocale is null), it returns -1,
            // and max turns that into 0, the first language.
            defaultIdx = Math.max(0, Languages.values().indexOfFirst { it.id == defaultLocale?.id })
        }

        pickerView.setItems(languageItems, defaultIdx, R.drawable.ic_language)
    }
}
