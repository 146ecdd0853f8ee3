/*
 * Dropdown for choosing a writing tone, built in the constructor from every WritingToneEnum value,
 * with the tone stored in the app's profile data preselected. A keep-same XML attribute adds a
 * leading entry whose key is null; getValue returns whichever item the picker currently has
 * selected.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.enums.WritingToneEnum
import lanrozo.app.util.BaseInjector

class WritingTonePickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, style: Int = 0
) : LinearLayout(context, attrs, style) {

    // Views
    private lateinit var content: ViewGroup
    private lateinit var pickerView: DropdownPickerView

    private val viewModelHelper = BaseInjector(context)
    fun getBaseActivity() = viewModelHelper.getHostActivity()

    init {
        setUpPicker(context, attrs, style)
    }

    private fun setUpPicker(context: Context, attrs: AttributeSet?, style: Int) {
        // set up xml layout
        content = View.inflate(context, R.layout.view_language_picker, this) as ViewGroup
        pickerView = content.findViewById(R.id.view)

        // A view created in code has no attributes, so the keep-same entry is never added there;
        // the styled attributes are recycled right after reading.
        val keepSame = when (attrs) {
            null -> false
            else -> {
                val attributes = context.obtainStyledAttributes(
                    attrs, R.styleable.WritingTonePickerView,
                    0, 0
                )
                val keepSame = attributes.getBoolean(ATTR_KEEP_SAME, false)

                attributes.recycle()
                keepSame
            }
        }
        // With keep-same, index 0 is the null-key entry and the tones start at index 1, so every
        // tone's position shifts by one.
        val items: List<DropdownPickerItem> =
            if (keepSame) listOf(DropdownPickerItem(key = null, text = context.getString(R.string.keep_same))) +
                    WritingToneEnum.values().map {
                        DropdownPickerItem(
                            key = it.id,
                            text = context.getString(it.text)
                        )
                    }
            else WritingToneEnum.values().map {
                DropdownPickerItem(
                    key = it.id,
                    text = context.getString(it.text)
                )
            }

        val currentWritingTone = App.getInstance().getDataRepository().profileData.writingTone
        // Finds the stored tone by id; if no item matches, index 0 is used, which is the keep-same
        // entry when present, otherwise the first tone.
        val index =
            items.indexOfFirst { it.key == currentWritingTone.id }.takeIf { it != -1 } ?: 0

        pickerView.setItems(items, index, null)
    }

    fun getValue() = pickerView.selectedItem

    companion object {
        // Index of the keep-same attribute within R.styleable.WritingTonePickerView, as read by
        // getBoolean.
        const val ATTR_KEEP_SAME = 0
    }
}
