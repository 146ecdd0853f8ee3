/*
 * Offers a dropdown for choosing a content length, led by a keep-same choice. Construction
 * inflates a layout, finds the DropdownPickerView and fills it once, starting selected at the
 * first entry. Callers read the choice through getValue.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

import hashtagmanager.app.R

import lanrozo.app.activities.BaseActivity
import lanrozo.app.enums.ContentLengthEnum
import lanrozo.app.util.BaseInjector

class ContentLengthPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val activityProvider: BaseInjector = BaseInjector(context)

    private lateinit var content: ViewGroup
    private lateinit var pickerView: DropdownPickerView

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = inflate(context, R.layout.view_language_picker, this) as ViewGroup
        pickerView = content.findViewById(R.id.view)

        // A "keep same" entry without id comes first, followed by every content length option
        pickerView.setItems(
            listOf(
                DropdownPickerItem(
                    key = null,
                    text = context.getString(R.string.keep_same)
                )
            ) + ContentLengthEnum.values()
                .map {
                    // Each item's key is the enum's id and its text is the enum's text resource,
                    // in the enum's declaration order.
                    DropdownPickerItem(
                        key = it.id,
                        text = context.getString(it.text)
                    )
                },
            initialItemPosition = 0,
            onSelectionChangedAction = null
        )
    }

    fun getBaseActivity(): BaseActivity = activityProvider.getHostActivity()

    /**
     * Returns the picker's current selection. The initial keep-same entry carries a null key, so
     * callers must handle that case.
     */
    fun getValue () = pickerView.selectedItem
}
